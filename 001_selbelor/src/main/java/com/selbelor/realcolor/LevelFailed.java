package com.selbelor.realcolor;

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

/**
 * Level-failed screen. When shown, it updates the stored best score for the current mode, builds
 * three buttons, requests the top score entry and starts a 200 ms ticker thread that repaints and
 * keeps the backlight on. paint shows the current score, the local best, and either the fetched
 * top player or "Not Found" placeholders. The buttons go back to the menu, replay with a fresh
 * MainCanvas, or open the submit screen, and hideNotify stops the ticker and frees the images.
 */
public class LevelFailed extends Canvas implements IButtonInterface, IMmitThreadInterface
{

    private MainMIDlet mMIDlet;
    private Image mBgImage;
    private ButtonClass mButtonBack;
    private ButtonClass mButtonPlayAgain;
    private ButtonClass mButtonSubmit;
    private final int BUTTON_BACK = 1;
    private final int BUTTON_PLAYAGAIN = 2;
    private final int BUTTON_SUBMIT = 3;
    private int localScore;
    private MMITThread mThread;
    
    public LevelFailed(MainMIDlet mMainMIDlet)
    {
        setFullScreenMode(true);
        this.mMIDlet = mMainMIDlet;
    }

    /*
     * (non-Javadoc)
     * @see javax.microedition.lcdui.Canvas#showNotify()
     */
   
	protected void showNotify()
    {
		 super.showNotify();
		 // Resetting here means the next MainCanvas, such as the one made by play again, starts
		 // from the initial state.
		 MainCanvas.mGameState=GameState.GAMEINITIAL;
		// The best score is stored under one key per mode, for example "locals2" for mode 2, and
		// defaults to "0" when nothing is saved.
		localScore=Integer.parseInt(FileHandler.ReadData("locals"+GameMode.mGameMode, "0"));
    	// Example: with 120 stored and a score of 150, "150" is written; with 150 stored and a
    	// score of 90, nothing is written. A stored 0 is always overwritten, even by a score of 0.
    	if(localScore<MainMIDlet.mGameScore || localScore==0){
				   FileHandler.WriteData("locals"+GameMode.mGameMode, String.valueOf(MainMIDlet.mGameScore));
			   }
				// Read again so that localScore shows the value actually stored.
				localScore=Integer.parseInt(FileHandler.ReadData("locals"+GameMode.mGameMode, "0"));
       mBgImage = MMITMainMidlet.loadImage("failed/failedbg.jpg");
        mButtonSubmit = new ButtonClass("failed/1.png", "failed/1s.png", 38, 350, BUTTON_SUBMIT, this);
        mButtonPlayAgain = new ButtonClass("failed/2.png", "failed/2s.png", 110, 350, BUTTON_PLAYAGAIN, this);
        mButtonBack = new ButtonClass("gameButton/3.png", "gameButton/3s.png", 186, 350, BUTTON_BACK, this);
        // Requests the top score that paint draws; paint reads the result from SubmitScore's
        // static fields.
        mMIDlet.mSubmitScore.getScore();
        SubmitScore.mFlagImage = MMITMainMidlet.loadImage("gameImage/thumbnail.png");
        // Ticker number 1 with a 200 ms period; each tick calls MMITThreadNotificationCallback.
        mThread=new MMITThread(this, 1);
        mThread.StartThread(200);
    }
    
    /*
     * (non-Javadoc)
     * @see javax.microedition.lcdui.Canvas#hideNotify()
     */
    protected void hideNotify()
    {
        super.hideNotify();
        // Any exception is swallowed so it does not leave hideNotify, but the release steps after
        // the failing one are then skipped.
        try
        {
            mButtonBack.ClearButton();
            mBgImage = null;
            // Stopping clears the loop flag, so the thread exits only after its current sleep
            // ends.
            mThread.StopThread();
            mButtonPlayAgain.ClearButton();
            System.gc();
        } catch (Exception e)
        {
        }
    }

    /*
     * (non-Javadoc)
     * @see javax.microedition.lcdui.Canvas#paint(javax.microedition.lcdui.Graphics)
     */
    protected void paint(Graphics g)
    {
        g.drawImage(mBgImage, 0, 0, 0);
        mButtonPlayAgain.DrawButtons(g);
        mButtonBack.DrawButtons(g);
        mButtonSubmit.DrawButtons(g);
        g.setColor(255, 255, 255);
        Font newFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        g.setFont(newFont);
        // "0".equals(null) is false, so the separate null test is needed to treat a missing score
        // as not found; both cases draw the placeholders.
        if (!("0".equals(SubmitScore.mScore)||(SubmitScore.mScore==null)))
        {
            g.drawString("" + mMIDlet.mSubmitScore.mName, 105, 248, 0);
            g.drawString("" + mMIDlet.mSubmitScore.mCountry, 105, 282, 0);
            g.drawString(SubmitScore.mScore, 105, 265, 0);
            if (SubmitScore.mFlagImage != null)
            {
                g.drawImage(SubmitScore.mFlagImage, 145, 200, 0);
            }
        } else
        {
            g.drawString("Not Found", 105, 248, 0);
            g.drawString("Not Found", 105, 282, 0);
            g.drawString("0", 105, 265, 0);
            if (SubmitScore.mFlagImage != null)
            {
                g.drawImage(SubmitScore.mFlagImage, 145, 200, 0);
            }
        }
        // The current score is drawn at y 127 and the local best just below it at y 142.
        g.drawString("" + MainMIDlet.mGameScore, 105, 127, 0);
       
        g.drawString("" + localScore, 105, 142, 0);
        BannerStarterImpl.mAdsHandler.DrawGraphics(g, true, false, new IBannerChangeCallback() {
			public void BannerChangedNotification(boolean mShowingAds) {
				LevelFailed.this.repaint();
			}

		}, 100,15, LevelFailed.this);
    }

    /*
     * (non-Javadoc)
     * @see javax.microedition.lcdui.Canvas#pointerPressed(int, int)
     */
    protected void pointerPressed(int x, int y)
    {
        super.pointerPressed(x, y);
        mButtonPlayAgain.IsButtonPointerPressed(x, y);
        mButtonBack.IsButtonPointerPressed(x, y);
        mButtonSubmit.IsButtonPointerPressed(x, y);
        if (!BannerStarterImpl.mAdsHandler.IsAdsClicked(x, y, true, false)) {
			repaint();
		}
		else{
			repaint();

		}
    }

    /*
     * (non-Javadoc)
     * @see com.selbelor.utilities.buttonclass.IButtonInterface#ButtonClickNotification(int)
     */
    public void ButtonClickNotification(int aButtonId)
    {
        switch (aButtonId)
        {
        case BUTTON_BACK:
        {
            mMIDlet.StartNewCanvas(new MainMenu(mMIDlet));
            break;
        }
        case BUTTON_PLAYAGAIN:
            // mGameMode is left as it is, so the replay uses the same mode; the game state was
            // already set to initial in showNotify.
            MainMIDlet.mGameScore = 0;
            MainCanvas mCanvas = new MainCanvas(mMIDlet);
            mMIDlet.StartNewCanvas(mCanvas);
        
            break;
        case BUTTON_SUBMIT:
            // A score of zero is not submitted, and the screen stays as it is.
            if (MainMIDlet.mGameScore > 0)
            {
                    MainMIDlet.mMaintMidlet.mSubmitScore.submitScore(MainMIDlet.mGameScore);
                    MainMIDlet.mMaintMidlet.mDisplay.setCurrent(MainMIDlet.mMaintMidlet.mSubmitScore);
            }
        default:
            break;
        }
        repaint();
    }

    /*
     * (non-Javadoc)
     * @see com.selbelor.realcolor.IMmitThreadInterface#MMITThreadNotificationCallback(int)
     */
    public void MMITThreadNotificationCallback(int aNumber)
    {
        // Runs on the ticker thread every 200 ms; setLights(0, 100) sets the backlight to full
        // brightness so the screen stays lit.
        repaint();
        DeviceControl.setLights(0, 100);
    }
}
