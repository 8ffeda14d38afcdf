package com.selbelor.nokia.gesture;

/**
 * The listener interface for receiving safeGesture events. The class that is
 * interested in processing a safeGesture event implements this interface, and
 * the object created with that class is registered so as to be notified when
 * the gesture event have been triggered
 * 
 * 
 */
public interface SafeGestureListener {
	
	/**
	 * Invoked when a gesture event occurs.
	 * @param sender - The object that triggered the gesture event
	 * @param type - The type of action that triggered the event
	 * @param event - The SafeGestureEvent object
	 */
	 public void gestureAction(Object sender,
	                                            SafeGestureInteractiveZone type,
	                                            SafeGestureEvent event);
}
