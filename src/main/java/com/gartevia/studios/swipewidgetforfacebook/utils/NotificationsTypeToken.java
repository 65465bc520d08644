package com.gartevia.studios.swipewidgetforfacebook.utils;

import java.util.ArrayList;

import com.gartevia.studios.swipewidgetforfacebook.pojo.Notification;

/**
 * An empty subclass. Java keeps its generic supertype argument ArrayList<Notification> at runtime,
 * and getUserNotifications passes its b().
 */
final class NotificationsTypeToken extends com.b.a.c.a<ArrayList<Notification>> {
}
