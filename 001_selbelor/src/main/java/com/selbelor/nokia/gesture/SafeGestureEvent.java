package com.selbelor.nokia.gesture;

/**
 * A gesture event, as handed to SafeGestureListener.gestureAction.
 */
public class SafeGestureEvent {
}
