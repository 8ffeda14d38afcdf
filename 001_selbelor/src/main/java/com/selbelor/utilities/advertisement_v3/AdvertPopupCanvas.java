/*
 * Full-screen black canvas that centres the middle advertisement image. pointerPressed reuses the
 * position that paint computed to tell a tap on the image from a tap elsewhere.
 */
package com.selbelor.utilities.advertisement_v3;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows the middle advertisement; a tap on it opens the advertisement, any
 * other tap or key returns to mBackObject.
 */
public class AdvertPopupCanvas extends Canvas {
	/**
	 * The screen to return to; it must be set before a tap or key press leads away from the
	 * advert.
	 */
	public static Canvas mBackObject = null;
	private int mXPos;
	private int mYPos;

	public AdvertPopupCanvas() {
		setFullScreenMode(true);
	}

	protected void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, getWidth(), getHeight());
		Image image = BannerStarterImpl.mAdsHandler.GetMiddleImage();
		mXPos = (getWidth() - image.getWidth()) / 2;
		mYPos = (getHeight() - image.getHeight()) / 2;
		g.drawImage(image, mXPos, mYPos, 0);
	}

	protected void pointerPressed(int x, int y) {
		Image image = BannerStarterImpl.mAdsHandler.GetMiddleImage();
		// Taps on an edge of the image count as on it.
		if (x >= mXPos && x <= mXPos + image.getWidth() && y >= mYPos
				&& y <= mYPos + image.getHeight())
			BannerStarterImpl.mAdsHandler.LaunchMiddleAdvertisement();
		else
			MMITMainMidlet.GetDisplay().setCurrent(mBackObject);
	}

	protected void keyPressed(int keyCode) {
		MMITMainMidlet.GetDisplay().setCurrent(mBackObject);
	}
}
