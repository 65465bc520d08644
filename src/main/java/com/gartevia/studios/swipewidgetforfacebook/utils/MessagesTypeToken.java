package com.gartevia.studios.swipewidgetforfacebook.utils;

import java.util.ArrayList;

import com.gartevia.studios.swipewidgetforfacebook.pojo.MessageThread;

/**
 * An empty subclass. Java keeps its generic supertype argument ArrayList<MessageThread> at
 * runtime, and getUserMessages passes its getType().
 */
final class MessagesTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<MessageThread>> {
}
