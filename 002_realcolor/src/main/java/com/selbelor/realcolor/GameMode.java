/*
 * Mode-selection screen with a background, four mode buttons in a two-by-two grid, a back button
 * in the bottom-right corner and an ad banner. Images and buttons are built in showNotify and
 * released in hideNotify, so paint and pointerPressed depend on showNotify having run first. A
 * mode button stores its id in the static mGameMode, resets the score and game state, and opens a
 * fresh MainCanvas. The back button (id 5) and the hardware back key both return to MainMenu.
 */
package com.selbelor.realcolor;

import com.selbelor.utilities.MMITMidlet.IExitNotifierInterface;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.advertisement_v3.BannerStarterImpl;
import com.selbelor.utilities.advertisement_v3.IBannerChangeCallback;
import com.selbelor.utilities.buttonclass.ButtonClass;
import com.selbelor.utilities.buttonclass.IButtonInterface;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameMode extends Canvas implements IButtonInterface {

	private Image mImageBg;
	/**
	 * Slots 0 to 3 hold the mode buttons with ids 1 to 4, and slot 4 holds the back button with id
	 * 5, which is why BUTTON_BACK is 5.
	 */
	private ButtonClass[] mButtonGame = new ButtonClass[5];
	private final int BUTTON_BACK = 5;
	private int mScreenWidth, mScreenHeight;
	MainMIDlet mMainMIDlet;
	/**
	 * Static, so other screens can read the chosen mode; LevelFailed builds its stored score key
	 * from it.
	 */
	public static int mGameMode = 1;

	public GameMode(MainMIDlet mMIDlet) {
		setFullScreenMode(true);
		mMainMIDlet = mMIDlet;

		// Getting the screen dimension.
		mScreenWidth = MMITMainMidlet.GetScreenWidth();
		mScreenHeight = MMITMainMidlet.GetScreenHeight();
		// The hardware back key leads to the same place as the on-screen back button.
		MMITMainMidlet.SetBackCommand(this, new IExitNotifierInterface() {
			public void Exit() {
				mMainMIDlet.StartNewCanvas(new MainMenu(mMainMIDlet));
			}
		});

	}

	protected void showNotify() {
		super.showNotify();
		// setting the image on the canvas
		mImageBg = MMITMainMidlet.loadImage("mode/bg.jpg");

		// Setting the buttons.
		for (int i = 0; i < mButtonGame.length; i++) {
			// The last slot is placed using its own image size, so it sits 8 px in from the right
			// and bottom edges at any screen size.
			if (i == (mButtonGame.length - 1)) {
				mButtonGame[i] = new ButtonClass("gameButton/3.png",
						"gameButton/3s.png", 0, 0, (i + 1), this);
				mButtonGame[i]
						.SetCordinates(
								mScreenWidth
										- mButtonGame[i].GetWidthOfImage() - 8,
								mScreenHeight
										- mButtonGame[i].GetHeightOfImage() - 8);

			} else {
				mButtonGame[i] = new ButtonClass("mode/" + (i + 1) + ".png",
						"mode/" + (i + 1) + "s.png", 0, 0, (i + 1), this);
				// The grid is 115 px per column: i=0 goes to (15,85), i=1 to (130,85), i=2 to
				// (15,170) and i=3 to (130,170).
				if (i < 2) {
					mButtonGame[i].SetCordinates((15 + i * 115), 85);
				} else {
					mButtonGame[i].SetCordinates((15 + (i - 2) * 115), 170);
				}
			}

		}

	}

	protected void paint(Graphics g) {
		g.drawImage(mImageBg, 0, 0, Graphics.TOP | Graphics.LEFT);
		for (int i = 0; i < mButtonGame.length; i++) {
			if (i == (mButtonGame.length - 1)) {
				// This condition matches the one in pointerPressed, so a hidden back button can't
				// be tapped.
				if (!MMITMainMidlet.IsHardwareBackKeySupported()) {
					mButtonGame[i].DrawButtons(g);
				}
			} else {
				mButtonGame[i].DrawButtons(g);
			}
		}

		// Drawing the banner.
		BannerStarterImpl.mAdsHandler.DrawGraphics(g, true, false,
				new IBannerChangeCallback() {
					public void BannerChangedNotification(boolean mShowingAds) {
						// Calling the repaint method to get new ads image.
						repaint();
					}
				}, 100, 15, this);
	}

	protected void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		for (int i = 0; i < mButtonGame.length; i++) {
			if (i == (mButtonGame.length - 1)) {
				// Checking the hardware back support.
				if (!MMITMainMidlet.IsHardwareBackKeySupported()) {
					mButtonGame[i].IsButtonPointerPressed(x, y);
				}
			} else {
				mButtonGame[i].IsButtonPointerPressed(x, y);
			}

		}
		// Checking for the banner Clicking
		if (!BannerStarterImpl.mAdsHandler.IsAdsClicked(x, y, true, false)) {
			// Both branches repaint, but IsAdsClicked is still called so the banner gets its hit
			// test.
			repaint();
		} else {
			repaint();// calling the repaint method to get new ads image.
		}

	}

	public void ButtonClickNotification(int aButtonId) {
		switch (aButtonId) {

		case BUTTON_BACK:
			mMainMIDlet.StartNewCanvas(new MainMenu(mMainMIDlet));
			break;
		default:
			// Ids 1 to 4 become the selected mode that the new game canvas will use.
			mGameMode = aButtonId;
			MainMIDlet.mGameScore = 0;
			MainCanvas.mGameState = GameState.GAMEINITIAL;
			MainCanvas mainCanvas = new MainCanvas(mMainMIDlet);
			mMainMIDlet.StartNewCanvas(mainCanvas);
			break;
		}
		repaint();
	}

	protected void hideNotify() {
		super.hideNotify();
		mImageBg = null;
		for (int i = 0; i < mButtonGame.length; i++) {

			mButtonGame[i].ClearButton();

		}
	}

}
