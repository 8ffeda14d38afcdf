/*
 * Game-over screen that updates and shows the best local score for the current mode, along with
 * the run's score and a fetched score entry. showNotify resets the game state, keeps the stored
 * best under the key "locals" plus the mode, builds the images and buttons, asks mSubmitScore for
 * a score and starts an MMITThread. The thread's callback repaints and sets the device lights
 * until hideNotify stops it. The buttons lead back to GameMode, start a new MainCanvas in the same
 * mode, or show the SubmitScore display.
 */
package com.selbelor.realcolor;

import com.selbelor.utilities.MMITMidlet.IExitNotifierInterface;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.advertisement_v3.BannerStarterImpl;
import com.selbelor.utilities.advertisement_v3.IBannerChangeCallback;
import com.selbelor.utilities.buttonclass.ButtonClass;
import com.selbelor.utilities.buttonclass.IButtonInterface;
import com.selbelor.utilities.tools.FileHandler;
import com.nokia.mid.ui.DeviceControl;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LevelFailed extends Canvas implements IButtonInterface,
		IMmitThreadInterface {
	private Image mBgImage;
	private MainMIDlet mMIDlet;
	private ButtonClass mButtonBack, mButtonPlayAgain, mButtonSubmit;
	private final int BUTTON_BACK = 1;
	private final int BUTTON_PLAYAGAIN = 2;
	private final int BUTTON_SUBMIT = 3;

	private MMITThread mThread;

	public LevelFailed(MainMIDlet mMainMIDlet) {

		setFullScreenMode(true);
		mMIDlet = mMainMIDlet;

		// Setting The back command for the canvas.
		MMITMainMidlet.SetBackCommand(this, new IExitNotifierInterface() {

			public void Exit() {
				mMIDlet.StartNewCanvas(new GameMode(mMIDlet));
			}
		});

	}

	/**
	 * Holds the best score as read back from storage after any update in showNotify.
	 */
	private int localScore;

	protected void showNotify() {
		super.showNotify();
		MainCanvas.mGameState = GameState.GAMEINITIAL;
		localScore = Integer.parseInt(FileHandler.ReadData("locals"
				+ GameMode.mGameMode, "0"));
		// If the stored score is 40 and this run scored 55, 55 is written. A stored 0 is always
		// overwritten, even by a run score of 0.
		if (localScore < MainMIDlet.mGameScore || localScore == 0) {
			FileHandler.WriteData("locals" + GameMode.mGameMode, ""
					+ MainMIDlet.mGameScore);
		}
		// Read back so that the value painted matches what is now in storage.
		localScore = Integer.parseInt(FileHandler.ReadData("locals"
				+ GameMode.mGameMode, "0"));

		mBgImage = MMITMainMidlet.loadImage("failed/failedbg.jpg");

		mButtonSubmit = new ButtonClass("failed/1.png", "failed/1s.png", 70,
				270, BUTTON_SUBMIT, this);

		mButtonPlayAgain = new ButtonClass("failed/2.png", "failed/2s.png",
				150, 270, BUTTON_PLAYAGAIN, this);

		mButtonBack = new ButtonClass("gameButton/3.png", "gameButton/3s.png",
				186, 270, BUTTON_BACK, this);

		// paint later reads the static SubmitScore.mScore together with mName and mCountry.
		mMIDlet.mSubmitScore.getScore();
		SubmitScore.mFlagImage = MMITMainMidlet.loadImage("gameImage/thumbnail.png");

		// The thread is started with 200 and id 1, and each callback repaints and sets the lights.
		// It is stopped in hideNotify.
		mThread = new MMITThread(this, 1);
		mThread.StartThread(200);

	}

	protected void hideNotify() {
		super.hideNotify();
		try {
			mButtonBack.ClearButton();
			mBgImage = null;
			
			// Stopping the thread here ends the repaint and light calls while the screen is
			// hidden.
			mThread.StopThread();
			mButtonPlayAgain.ClearButton();
			System.gc();
		} catch (Exception e) {

		}
	}

	protected void paint(Graphics g) {
		g.drawImage(mBgImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		mButtonPlayAgain.DrawButtons(g);
		if (!MMITMainMidlet.IsHardwareBackKeySupported()) {
			mButtonBack.DrawButtons(g);
		}

		mButtonSubmit.DrawButtons(g);
		g.setColor(0xffffff);

		Font newFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		g.setFont(newFont);

		// A score of "0" or null counts as no entry, so placeholder text is shown instead.
		if (!"0".equals(SubmitScore.mScore) && SubmitScore.mScore != null) {

			g.drawString("" + mMIDlet.mSubmitScore.mName, 105, 210,
					Graphics.TOP | Graphics.LEFT);
			g.drawString(SubmitScore.mScore, 105, 226, Graphics.TOP
					| Graphics.LEFT);
			g.drawString("" + mMIDlet.mSubmitScore.mCountry, 105, 245,
					Graphics.TOP | Graphics.LEFT);
			if (SubmitScore.mFlagImage != null) {
				g.drawImage(SubmitScore.mFlagImage, 145, 150, Graphics.TOP
						| Graphics.LEFT);
			}
		} else {
			g.drawString("Not Found", 105, 210, Graphics.TOP | Graphics.LEFT);
			g.drawString("0", 105, 226, Graphics.TOP | Graphics.LEFT);
			g.drawString("Not Found", 105, 245, Graphics.TOP | Graphics.LEFT);

			if (SubmitScore.mFlagImage != null) {
				g.drawImage(SubmitScore.mFlagImage, 145, 150, Graphics.TOP
						| Graphics.LEFT);
			}
		}

		// The current run's score is drawn at y 86, with the local best just below it at y 102.
		g.drawString("" + MainMIDlet.mGameScore, 105, 86, Graphics.TOP
				| Graphics.LEFT);
		g.drawString("" + localScore, 105, 102, Graphics.TOP | Graphics.LEFT);

		// Ad call back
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
		mButtonPlayAgain.IsButtonPointerPressed(x, y);
		if (!MMITMainMidlet.IsHardwareBackKeySupported()) {
			mButtonBack.IsButtonPointerPressed(x, y);
		}

		mButtonSubmit.IsButtonPointerPressed(x, y);

		// Repaint
		if (!BannerStarterImpl.mAdsHandler.IsAdsClicked(x, y, true, false)) {
			repaint();
		} else {
			repaint();
		}
	}

	public void ButtonClickNotification(int aButtonId) {
		switch (aButtonId) {
		case BUTTON_BACK:
			mMIDlet.StartNewCanvas(new GameMode(mMIDlet));
			break;
		case BUTTON_PLAYAGAIN:
			// The mode is kept, and the game state was already set to GAMEINITIAL in showNotify,
			// so only the score needs resetting.
			MainMIDlet.mGameScore = 0;
			MainCanvas mCanvas = new MainCanvas(mMIDlet);
			mMIDlet.StartNewCanvas(mCanvas);
			break;
		case BUTTON_SUBMIT:
			// A score of zero isn't submitted, and the screen stays as it is.
			if (MainMIDlet.mGameScore > 0) {
				MainMIDlet.mMaintMidlet.mSubmitScore
						.submitScore(MainMIDlet.mGameScore);
				MainMIDlet.mMaintMidlet.mDisplay
						.setCurrent(MainMIDlet.mMaintMidlet.mSubmitScore);
			}

			break;
		}
		repaint();

	}

	public void MMITThreadNotificationCallback(int aNumber) {
		repaint();
		// DeviceControl.setLights(0, 100) sets light 0 to full brightness on every tick, which
		// keeps the backlight on.
		DeviceControl.setLights(0, 100);
	}

}
