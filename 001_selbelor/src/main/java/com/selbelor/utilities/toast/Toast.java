/*
 * Shows a toast by putting its image in the shared static mShowImg and repainting the canvas. It
 * clears the image again after SHOW_DURATION ms or on StopToast, and repaints once more.
 */
package com.selbelor.utilities.toast;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * A toast image shown over a canvas for a few seconds. mShowImg holds the
 * image while it is on screen.
 */
public class Toast {
	public static Image mShowImg = null;
	private Image mImage;
	private int mXPos;
	private int mYPos;
	private IToastNotifier mNotifier;
	private Canvas mCanvas;
	private Timer mTimer = null;
	private final int SHOW_DURATION = 4000;

	public Toast(Image aImage, int aXPos, int aYPos, IToastNotifier aNotifier,
			Canvas aCanvas) {
		mImage = aImage;
		mXPos = aXPos;
		mYPos = aYPos;
		mNotifier = aNotifier;
		mCanvas = aCanvas;
	}

	public void SetToastYCordinate(int aYPos) {
		mYPos = aYPos;
	}

	public void Show() {
		mShowImg = mImage;
		mCanvas.repaint();
		// Cancelling the earlier timer gives a repeated Show a full 4000 ms instead of letting the
		// first timer end it early.
		if (mTimer != null)
			mTimer.cancel();
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			public void run() {
				StopToast();
			}
		}, SHOW_DURATION);
	}

	public void StopToast() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		mShowImg = null;
		mCanvas.repaint();
	}
}
