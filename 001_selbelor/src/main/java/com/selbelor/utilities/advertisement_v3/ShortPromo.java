/*
 * Shows a remote banner ad and an optional full-screen overlay, using static state shared by every
 * caller. The first paint call starts a background thread that fetches a one-line reply. That
 * thread splits the reply at its first '#' into an image link and a click URL, loads and scales
 * the image, and repaints the canvas. A touch or soft key then opens the click URL directly or,
 * when the URL starts with "uc", shows the overlay with its own accept and dismiss areas. paint
 * must run first, because it sets the canvas, size and position that the fetch uses.
 */
package com.selbelor.utilities.advertisement_v3;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.canvas.MMIT_Wrapper;
import com.selbelor.utilities.rectangle.Rectangle;
import com.selbelor.utilities.tools.ImageScalingHandler;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ShortPromo {
	/**
	 * Key codes compared in keyPressed: -6 opens the ad and -7 dismisses the overlay.
	 */
	final int KEY_CODE_OK   = -6;  
    final int KEY_CODE_BACK = -7; 

	public static Image mImage = null;
	public static int mImageWidth = -1;
	public static int mImageHeight = -1;
	/**
	 * Set by the first paint call so that the fetch thread starts only once; no method in this
	 * class resets it.
	 */
	public static boolean mIsStartLoading = false;
	private static int mXCordinate = 0;
	private static int mYCordinate = 0;
	private static Rectangle mRectangle = null;
	private static Rectangle mOk = null;
	private static Rectangle mCancel = null;
	public static String mClickUrl = null;
	public static Canvas mCanvas;
	public static Image mUcBrowser = null;

	public ShortPromo() {

	}

	/**
	 * Each call records the latest position, size and canvas, so a fetch that finishes later
	 * scales to the most recent size. The banner is drawn at the given point and the overlay over
	 * the whole screen at 0,0. Without pointer events, "Yes" and "No" labels are drawn near the
	 * bottom edge at the left and right.
	 */
	public static void paint(int aXPos, int aYPos, int aWidth, int aHeight,
			Graphics g, Canvas aCanvas) {
		mCanvas = aCanvas;
		mXCordinate = aXPos;
		mYCordinate = aYPos;
		mImageWidth = aWidth;
		mImageHeight = aHeight;
		if (!mIsStartLoading) {
			mIsStartLoading = true;
			// Fetch the ad once, in the background
			Thread t = new Thread(new Runnable() {

				public void run() {
					ShortPromo p = new ShortPromo();
					p.GetServerTextAds("http://ads.example/adsserver/shortads/j2me/shortads.aspx?appid="+BannerStarterImpl.mBlockFileName+"&w="+MMITMainMidlet.GetScreenWidth()+"&h="+MMITMainMidlet.GetScreenHeight()+"&adsstatus="+BannerStarterImpl.mBlockStatus);
				}
			});
			t.start();
		}
		if (mImage != null) {
			g.drawImage(mImage, aXPos, aYPos, 0);

		}
		if (mUcBrowser != null) {
			g.drawImage(mUcBrowser, 0, 0, 0);
			if(TouchHandlerClass.IsTouchScreen()==false){
			g.setColor(0x00f1f3f9);
			g.drawString("Yes", 5,MMITMainMidlet.GetScreenHeight()-g.getFont().getHeight()-2, 0);
			g.drawString("No",MMITMainMidlet.GetScreenWidth()-(g.getFont().stringWidth("No")+5) ,MMITMainMidlet.GetScreenHeight()-g.getFont().getHeight()-2, 0);}
		}
	}
	/**
	 * Drops the first two characters of the click URL before launching it, so "ucabc" becomes
	 * "abc". When the file is blocked, the more-apps screen opens instead.
	 */
	public static void OpenAdvertisement() {
		if(BannerStarterImpl.IsFileBlocked())
			MMITMainMidlet.LaunchMoreApps();
		else
			MMITMainMidlet.LaunchBrowser(mClickUrl
					.substring(2, mClickUrl.length()));
	}
	public static void CancelAds() {
		mUcBrowser = null;
		System.gc();
		mCanvas.repaint();
	}
	/**
	 * Acts only while the overlay image is loaded; any other key is ignored.
	 */
	public void keyPressed(int keyCode) {
		if (mUcBrowser == null)
			return;
		switch (keyCode) {
		case KEY_CODE_BACK: {
			ShortPromo.CancelAds();
			break;
		}
		case KEY_CODE_OK: {
			ShortPromo.OpenAdvertisement();
			break;
		}
		}
		return;
	}

	/**
	 * Runs on the background thread. Reads the reply byte by byte, dropping '\n' but keeping every
	 * other character. An IO, security or null-pointer error returns before parsing and leaves the
	 * ad unset; the finally block still closes the connection and stream.
	 */
	public void GetServerTextAds(String aUrl) {

		System.out.println("Check Ads Provider");
		int maximumtoast = 1;
		StreamConnection connection = null;
		InputStream in = null;
		int ch;
		StringBuffer buffer = new StringBuffer();

		try {

			connection = (StreamConnection) Connector.open(aUrl);

			in = connection.openInputStream();

			while ((ch = in.read()) != -1) {
				if (ch != '\n') {
					buffer.append((char) ch);

				}

			}

		} catch (IOException e) {
			return;

		} catch (SecurityException e) {
			return;

		} catch (NullPointerException e) {
			return;

		} finally {
			try {

				if (connection != null) {

					connection.close();

					if (in != null) {
						in.close();
					}

				}

			} catch (IOException ex) {

				ex.printStackTrace();

			}

		}
		// Response format: <icon link>#<click url>
		String str = buffer.toString();
		int ind = 0;
		int index = -1;

		// Only the first '#' counts: for "icon#ucpage" the link is "icon" and the click URL is
		// "ucpage". Without a '#', nothing is set and no repaint happens.
		for (ind = 0; ind < str.length(); ind++) {
			if (str.charAt(ind) == '#') {
				index = ind;
				break;
			}

		}

		if (index != -1) {
			String iconlink = str.substring(0, index);
			mClickUrl = str.substring(index + 1, str.length());
			try {
				mImage = loadImage(iconlink);
				mImage = ImageScalingHandler.scaleImage(mImage, mImageWidth,
						mImageHeight);
				mRectangle = new Rectangle(mXCordinate, mYCordinate,
						mXCordinate + mImage.getWidth(), mYCordinate
								+ mImage.getHeight(), false);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			mCanvas.repaint();
		}
	}

	public static Image loadImage(String url) throws IOException {
		Image image = null;
		image = MMIT_Wrapper.getImage(url);
		return image;

	}

	/**
	 * Loads "ucpromo.jpg" for widths 240 and 360, or "ucpromoland.jpg" for 320, 400 and 640. It
	 * then sets fixed accept and dismiss rectangles for each listed resolution; for any other
	 * size, the rectangles keep their earlier values.
	 */
	public static void HandleUCBrowser() {
		if (MMITMainMidlet.GetScreenWidth() == 240
				|| MMITMainMidlet.GetScreenWidth() == 360) {

			mUcBrowser = MMITMainMidlet.loadImage("ucpromo.jpg",
					MMITMainMidlet.GetScreenWidth(),
					MMITMainMidlet.GetScreenHeight());
			if (MMITMainMidlet.GetScreenHeight() == 400) {
				mOk = new Rectangle(45, 304, 187, 338, false);
				mCancel = new Rectangle(44, 343, 184, 378, false);
			} else if (MMITMainMidlet.GetScreenHeight() == 320) {
				mOk = new Rectangle(45, 242, 187, 270, false);
				mCancel = new Rectangle(44, 273, 184, 303, false);
			} else if (MMITMainMidlet.GetScreenHeight() == 640) {
				mOk = new Rectangle(63, 482, 280, 538, false);
				mCancel = new Rectangle(64, 550, 280, 607, false);

			}

		} else if (MMITMainMidlet.GetScreenWidth() == 320
				|| MMITMainMidlet.GetScreenWidth() == 400
				|| MMITMainMidlet.GetScreenWidth() == 640) {

			mUcBrowser = MMITMainMidlet.loadImage("ucpromoland.jpg",
					MMITMainMidlet.GetScreenWidth(),
					MMITMainMidlet.GetScreenHeight());
			if (MMITMainMidlet.GetScreenWidth() == 400) {
				mOk = new Rectangle(215, 57, 376, 105, false);
				mCancel = new Rectangle(215, 111, 378, 153, false);
			} else if (MMITMainMidlet.GetScreenWidth() == 320) {
				mOk = new Rectangle(170, 56, 304, 100, false);
				mCancel = new Rectangle(170, 110, 302, 153, false);
			} else if (MMITMainMidlet.GetScreenWidth() == 640) {
				mOk = new Rectangle(344, 85, 602, 150, false);
				mCancel = new Rectangle(345, 166, 604, 224, false);
			}
		}

		mCanvas.repaint();

	}

	/**
	 * Returns true when the touch is consumed. While the overlay is shown, the accept area
	 * launches the URL without its two-character prefix and the dismiss area clears the overlay.
	 * Otherwise, a touch on the banner opens the overlay for "uc" URLs and launches any other URL
	 * unchanged.
	 */
	public static boolean pointerPressed(int aXCordi, int aYCordi) {
		if (mUcBrowser != null) {
			if (mOk.contains(aXCordi, aYCordi)) {
				if(BannerStarterImpl.IsFileBlocked())
					MMITMainMidlet.LaunchMoreApps();
				else
					MMITMainMidlet.LaunchBrowser(mClickUrl
						.substring(2, mClickUrl.length()));
				return true;
			} else if (mCancel.contains(aXCordi, aYCordi)) {
				mUcBrowser = null;
				System.gc();
				mCanvas.repaint();
				return true;
			}

		} else {

			if (mRectangle != null && mRectangle.contains(aXCordi, aYCordi)) {
				if (mClickUrl.substring(0, 2).compareTo("uc") == 0) {
					HandleUCBrowser();
				} else {
					MMITMainMidlet.LaunchBrowser(mClickUrl);
				}
				return true;

			}
		}

		return false;
	}

	/**
	 * True only while the overlay image is loaded.
	 */
	public static boolean IsAdsLaunchedBoolean() {
		if (mUcBrowser == null)
			return false;
		return true;
	}

}
