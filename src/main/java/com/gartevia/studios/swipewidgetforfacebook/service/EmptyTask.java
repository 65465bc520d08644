/*
 * Declares a package-private class with no fields or methods.
 */
package com.gartevia.studios.swipewidgetforfacebook.service;

class EmptyTask {
}
