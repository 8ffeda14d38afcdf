package com.selbelor.utilities.rectangle;

/**
 * A touch area given by its top left (x1, y1) and bottom right (x2, y2)
 * corners. When aIsPercentage is true the corners are percentages of the
 * given screen size.
 */
public class Rectangle {
	private int mX1;
	private int mY1;
	private int mX2;
	private int mY2;
	private IRectSelectedNotificationImpl mNotifier = null;
	private int mRectId = -1;

	public Rectangle(int aX1, int aY1, int aX2, int aY2, boolean aIsPercentage) {
		// Using 100 by 100 as the screen leaves percentage corners as they are. There is no
		// listener and the id is -1.
		this(aX1, aY1, aX2, aY2, aIsPercentage, 100, 100, null, -1);
	}

	public Rectangle(int aX1, int aY1, int aX2, int aY2,
			boolean aIsPercentage, int aScreenWidth, int aScreenHeight,
			IRectSelectedNotificationImpl aNotifier, int aRectId) {
		// Integer division rounds down. On a 240x400 screen, 30% gives 72, 69% gives 165 and 88%
		// gives 352.
		if (aIsPercentage) {
			aX1 = aX1 * aScreenWidth / 100;
			aX2 = aX2 * aScreenWidth / 100;
			aY1 = aY1 * aScreenHeight / 100;
			aY2 = aY2 * aScreenHeight / 100;
		}
		mX1 = aX1;
		mY1 = aY1;
		mX2 = aX2;
		mY2 = aY2;
		mNotifier = aNotifier;
		mRectId = aRectId;
	}

	public boolean contains(int aX, int aY) {
		// Both edges are inclusive, so the corner (x2, y2) itself counts as inside.
		return aX >= mX1 && aX <= mX2 && aY >= mY1 && aY <= mY2;
	}

	public int GetX() {
		return mX1;
	}

	public int GetY() {
		return mY1;
	}

	/**
	 * Tells the listener that this rectangle was selected when the point is
	 * inside it.
	 */
	public boolean PointerPressed(int aX, int aY) {
		if (contains(aX, aY)) {
			if (mNotifier != null)
				mNotifier.RectSelectedNotification(mRectId);
			// A hit returns true even when there is no listener.
			return true;
		}
		return false;
	}
}
