package com.selbelor.realcolor;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.advertisement_v3.BannerStarterImpl;
import com.selbelor.utilities.buttonclass.ButtonClass;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Entry point. The display, the shared score screens and the static flags here are read by the
 * other screens through mMaintMidlet.
 */
public class MainMIDlet extends MIDlet {

    // Display instance
    public  Display mDisplay;

    // Reference for MainMIDlet class
    public  static MainMIDlet mMaintMidlet;
    public  ScoreCanvas mScoreCanvas;
    public  SubmitScore mSubmitScore;
    private SplashScreenView mSplashScreenView; 
    public  static int  mGameScore=00;
    /**
     * MainMenu sets this to true just before it shows mScoreCanvas.
     */
    public static boolean IsShowScore = true;
    //Sound is on or Off
    public static boolean isSoundPlay=false;
    public static String GameCode = "RealColor_J";
    public void startApp() throws MIDletStateChangeException {

	// Resumed after a pause: the library and the screens are already set up
	if (mDisplay != null) {
	    // mDisplay is set only on the first start, so a non-null value means startApp is running
	    // again after an interruption.
	    resumeMainApp();
	    return;
	}

	// Assign the reference to midlet
	mMaintMidlet = this;

        // Reset before startMainApp builds any screen.
        ButtonClass.mSoundOnStatus = false;
	// Initialize the display reference
	mDisplay = Display.getDisplay(this);

	// Client Code provided for advertisement inside application.
	String BLOCK_FILE = "RealColor_J2me";

	// Call the initializing library method.
	MMITMainMidlet.InitializeMMITMidlet(240, 320, this, mDisplay,
		BLOCK_FILE);

	// Start the splash screen with ad.
	startMainApp();

    }

    /**
     * start splash screen Image
     */
    public void StartSplashScreen(){
	// mMaintMidlet is assigned in startApp before startMainApp runs, so it already points to this
	// instance here.
	mSplashScreenView = new SplashScreenView(3000, mMaintMidlet);
	BannerStarterImpl.LaunchFullScreenAds(mSplashScreenView);
    }
    

    /**
     * Display the next Canvas
     * 
     * @param c
     *            - Canvas to be displayed
     */
    public void StartNewCanvas(Canvas c) {
	mDisplay.setCurrent(c);
    }

    public void close() {
	// Before closing the application ensure that you call MMITExit()
	MMITExit();

    }

    /**
     * Starts the application with full advertisement screen.
     */
    public void startMainApp() {
	// Both screens are built once per run and reused. MainMenu shows mScoreCanvas directly, so it
	// must exist before the menu can appear.
	mScoreCanvas  = new ScoreCanvas(this);
	mSubmitScore = new SubmitScore();
	
	StartSplashScreen();

    }

    /**
     * Whenever application is interrupted the full file should be resumed
     */
    public void resumeMainApp() {
	// Here the application is resumed from interruption.
	Display.getDisplay(this).setCurrent(BannerStarterImpl.vservDisplayable);
    }

    /**
     * The application exit method. This method also informs the library
     * of the exit.
     */
    public void MMITExit() {
	// close() does nothing beyond this call, so ending the application depends entirely on the
	// library's handling of a null screen.
	BannerStarterImpl.LaunchFullScreenAds(null);

    }

    @Override
    protected void pauseApp() {
	throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void destroyApp(boolean unconditional)
	    throws MIDletStateChangeException {
	throw new UnsupportedOperationException("Not supported yet.");
    }

}
