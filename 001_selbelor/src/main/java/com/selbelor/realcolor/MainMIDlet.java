/*
 * Entry point that sets up the game once and then hands control to the splash screen. On the first
 * startApp it stores itself in a static field, turns button sound off, gets the Display, and
 * initializes the shared library with a 240×400 layout and a block name. It then builds the score
 * canvas and score submitter and passes a splash screen to the ad library's full-screen launcher.
 * Static fields hold game-wide state that other screens read and write: the score, the
 * score-display flag, the sound choice and a game code. Screens switch through StartNewCanvas.
 */
package com.selbelor.realcolor;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.advertisement_v3.BannerStarterImpl;
import com.selbelor.utilities.buttonclass.ButtonClass;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class MainMIDlet extends MIDlet
{

    public Display mDisplay;
    /**
     * Static handle that other screens use to reach mDisplay without holding a reference of their
     * own.
     */
    public static MainMIDlet mMaintMidlet;
    public ScoreCanvas mScoreCanvas;
    public SubmitScore mSubmitScore;
    private SplashScreenView mSplashScreenView;
    public static int mGameScore;
    public static boolean IsShowScore = true;
    /**
     * Set by the sound prompt's yes/no answer before the main menu opens.
     */
    public static boolean isSoundPlay = false;
    public static String GameCode = "RealColor_J";

    public void startApp() throws MIDletStateChangeException
    {
        // Resumed after a pause: the library and the screens are already set up
        if (mDisplay != null)
        {
            resumeMainApp();
            return;
        }
        // Must be assigned before StartSplashScreen runs, because the splash screen is built from
        // this static field, not from this.
        mMaintMidlet = this;
        ButtonClass.mSoundOnStatus = false;
        mDisplay = Display.getDisplay(this);
        String BLOCK_FILE =
                "RealColor_J2me";
        MMITMainMidlet.InitializeMMITMidlet(240, 400,
                this,
                mDisplay, BLOCK_FILE);
        startMainApp();
    }

    public void StartSplashScreen()
    {
        // The 3000 is the splash timeout in milliseconds, used as the Timer delay.
        mSplashScreenView = new SplashScreenView(3000, mMaintMidlet);
        BannerStarterImpl.LaunchFullScreenAds(mSplashScreenView);
    }

    public void StartNewCanvas(Canvas canvas)
    {
        mDisplay.setCurrent(canvas);
    }

    public void close()
    {
        MMITExit();
    }

    protected void pauseApp()
    {
        throw new UnsupportedOperationException(
                "Not supported yet.");
    }

    protected void destroyApp(boolean unconditional)
            throws MIDletStateChangeException
    {
        throw new UnsupportedOperationException(
                "Not supported yet.");
    }

    public void startMainApp()
    {
        mScoreCanvas = new ScoreCanvas(this);
        mSubmitScore = new SubmitScore();
        StartSplashScreen();
    }

    public void resumeMainApp()
    {
        // On resume this shows the displayable held by the ad library rather than the canvas that
        // was current before the pause.
        Display.getDisplay(this).setCurrent(BannerStarterImpl.vservDisplayable);
    }

    public void MMITExit()
    {
        BannerStarterImpl.LaunchFullScreenAds(null);
    }
}
