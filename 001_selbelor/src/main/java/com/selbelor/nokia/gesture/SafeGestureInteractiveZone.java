package com.selbelor.nokia.gesture;

/**
 * The interactive zone of a gesture event, as named by
 * SafeGestureListener.gestureAction.
 */
public class SafeGestureInteractiveZone {
}
