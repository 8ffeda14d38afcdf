/*
 * Full-screen help screen that loads its image and builds a back button each time it is shown, and
 * drops both when hidden. Going back works through the back command registered at construction. On
 * devices without a hardware back key it also works through the drawn button, which reports
 * BUTTON_ID_BACK to ButtonClickNotification.
 */
package com.selbelor.utilities.canvas;

import com.selbelor.utilities.MMITMidlet.IExitNotifierInterface;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.buttonclass.ButtonClass;
import com.selbelor.utilities.buttonclass.IButtonInterface;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows a product image (help screen) full screen with a back button that
 * returns to the given screen.
 */
public class AboutProductCanvas extends Canvas implements IButtonInterface {
	String mImageName;
	String mButtonImg;
	String mButtonPressedImg;
	Displayable mBackDisplayable;
	Image mImage = null;
	ButtonClass mBackButton = null;
	final int BUTTON_ID_BACK = 1;
	/**
	 * While the x value is -1, showNotify places the back button flush with the bottom right
	 * corner of the screen; SetXYPositionOfButton overrides that. Only x is tested.
	 */
	int mButtonXCordinate = -1;
	int mButtonYCordinate = -1;

	public AboutProductCanvas(String aImageName, String aButtonImg,
			String aButtonPressedImg, final Displayable aBackDisplayable) {
		mImageName = aImageName;
		mButtonImg = aButtonImg;
		mButtonPressedImg = aButtonPressedImg;
		mBackDisplayable = aBackDisplayable;
		setFullScreenMode(true);
		MMITMainMidlet.SetBackCommand(this, new IExitNotifierInterface() {
			public void Exit() {
				MMITMainMidlet.GetDisplay().setCurrent(aBackDisplayable);
			}
		});
	}

	public void SetXYPositionOfButton(int aXCordi, int aYCordi) {
		mButtonXCordinate = aXCordi;
		mButtonYCordinate = aYCordi;
	}

	protected void showNotify() {
		mImage = MMITMainMidlet.loadImage(mImageName);
		mBackButton = new ButtonClass(mButtonImg, mButtonPressedImg, 0, 0,
				BUTTON_ID_BACK, this);
		if (mButtonXCordinate != -1) {
			mBackButton.SetCordinates(mButtonXCordinate, mButtonYCordinate);
		} else {
			mBackButton.SetCordinates(MMITMainMidlet.GetScreenWidth()
					- mBackButton.GetWidthOfImage(), MMITMainMidlet
					.GetScreenHeight()
					- mBackButton.GetHeightOfImage());
		}
	}

	/**
	 * Relies on showNotify having built mBackButton.
	 */
	protected void hideNotify() {
		mImage = null;
		mBackButton.ClearButton();
	}

	protected void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, getWidth(), getHeight());
		if (mImage != null)
			g.drawImage(mImage, 0, 0, 0);
		if (!MMITMainMidlet.IsHardwareBackKeySupported())
			mBackButton.DrawButtons(g);
	}

	protected void pointerPressed(int x, int y) {
		// The drawn button only responds on devices without a hardware back key, and a hit on it
		// repaints the canvas.
		if (!MMITMainMidlet.IsHardwareBackKeySupported()
				&& mBackButton.IsButtonPointerPressed(x, y))
			repaint();
	}

	public void ButtonClickNotification(int aButtonId) {
		if (aButtonId == BUTTON_ID_BACK)
			MMITMainMidlet.GetDisplay().setCurrent(mBackDisplayable);
	}
}
