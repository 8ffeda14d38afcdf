/*
 * Shows a full-screen advertisement canvas before handing the display to a stored next canvas, or
 * ends the MIDlet when there is none. On its first showNotify it loads the title and soft-key
 * images, starts an animated progress bar and spawns threads: one builds a query URL, reads a
 * "<br/>"-separated text reply from the ad server, stores the reply's flags in BannerStarterImpl
 * and downloads and scales the ad image; on 240-pixel-wide touch screens another fetches a top
 * banner through BannerHandlerInWrapper. paint layers whatever images have arrived, and key and
 * pointer handlers turn presses into browser launches, the purchase page or a skip. LaunchNextView
 * performs the hand-over, and timer threads force it if the progress bar is still running after 13
 * or 20 seconds. Most state is held in static fields that these threads read and write directly.
 */
package com.selbelor.utilities.canvas;

import com.selbelor.utilities.MMITMidlet.IExitNotifierInterface;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.advertisement_v3.AdsCacheEngine;
import com.selbelor.utilities.advertisement_v3.BannerStarterImpl;
import com.selbelor.utilities.advertisement_v3.ServerAdsHandler;
import com.selbelor.utilities.advertisement_v3.TouchHandlerClass;
import com.selbelor.utilities.buttonclass.ButtonClass;
import com.selbelor.utilities.buttonclass.IButtonInterface;
import com.selbelor.utilities.rectangle.IRectSelectedNotificationImpl;
import com.selbelor.utilities.rectangle.Rectangle;
import com.selbelor.utilities.tools.ImageScalingHandler;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MMIT_Wrapper extends Canvas implements IButtonInterface,
        IRectSelectedNotificationImpl {

    /**
     * Canvas shown once the ad finishes; set by the constructor. When it is null, LaunchNextView
     * and the timeout threads end the MIDlet instead, and IsCallingForMiddleScreen returns -2.
     */
    private static Canvas mNextView;
    private Image mTitle;
    private ButtonClass mButtonLeft;
    private ButtonClass mButtonRight;
    /**
     * Id shared by the left soft button and mBuyRect; ButtonClickNotification maps it to opening
     * the ad's click URL.
     */
    private final int BUTTON_ADS_CLICK = 1;
    /**
     * Id of the right button; ButtonClickNotification maps it to the skip path that leaves this
     * screen.
     */
    private final int BUTTON_ADS_SKIP = 2;
    /**
     * Set by getImage to the text after the marker in an image URL; a background thread then
     * requests that URL and discards the result.
     */
    private static String mBeakonUrl = null;
    /**
     * -1 means the centred title position has not been computed yet; paint computes it once and
     * reuses it.
     */
    private int mTitlePos = -1;
    String mServerUrl = "http://www.adserver.example/adsserver/j2me/get_mmit_largebanner_j2me.aspx";
    /**
     * Main ad image set by ParseServerAdsData through loadImage and cleared by LaunchNextView; the
     * refresh thread repaints only while it is non-null.
     */
    public static Image mAdsImage = null;
    public static String mImageURL_Provider1 = null;
    public static String mClickURL_Provider1 = null;
    /**
     * Tap area whose selection calls back RectSelectedNotification, which opens the purchase page;
     * pointerPressed forwards taps to it only in banner mode. The screen size is read when this
     * field is initialised.
     */
    Rectangle mBuyRect = new Rectangle(30, 88, 69, 100, true,
            MMITMainMidlet.GetScreenWidth(), MMITMainMidlet.GetScreenHeight(),
            this, BUTTON_ADS_CLICK);
    Canvas mBackCanvas;
    /**
     * Set in showNotify from the screen width (240, 360 or 320 means true); it picks the scaling
     * rule in loadImage and the width/height order sent in GetAdsFetchingURL.
     */
    public static boolean mIsPhonePortrait;
    boolean mCheckRepaint = false;
    int mShowText = -1;
    int mBuyText = -1;
    /**
     * -1 until the first paint computes the centred position of the "Remove Ads" text.
     */
    int mBuyTextX = -1;
    int mBuyTextY = -1;
    /**
     * One-shot guard: only the first showNotify loads images and starts fetching, so returning to
     * this screen does not repeat the work.
     */
    boolean mExecuteShowNotify = true;
    /**
     * Set only when leaving for the next view (LaunchNextView or a timeout), so hideNotify frees
     * images only on that final hide and not on a temporary one.
     */
    boolean mExecuteHideNotify = false;
    /**
     * True until the launch ad has been left; while true, CancelAdvertisement arms no timer,
     * IsCallingForMiddleScreen returns -1 and LaunchNextView may end the MIDlet if the progress
     * bar is still running.
     */
    public static boolean mIsCallingFirstAds = true;
    public static String mUseragent;
    /**
     * Set by the timeout threads after they switch screens themselves, so a late LaunchNextView
     * from the fetch thread returns at once; showNotify resets it.
     */
    static boolean mIsForcedClosed = false;

    /**
     * Counts middle-screen requests; IsCallingForMiddleScreen increments it and its value becomes
     * the pos parameter of the ad URL.
     */
    public static int mCounterForMidAds;
    public static boolean mIsTestModeOn = false;
    /**
     * Makes StartAdvertiementFetching(true) fetch a banner only once per run; calls with false
     * skip this guard.
     */
    public static boolean mIsFirstTimeAdsFetchingBanner = false;
    /**
     * Off-screen canvas used only to query touch support and the full-screen width and height.
     */
    public TouchHandlerClass mEmptyCanvas = new TouchHandlerClass();

    /**
     * Banner image and click URL filled by BannerHandlerInWrapper; the banner is already scaled to
     * full width and 12% of the screen height.
     */
    public static Image mBannerImage = null;
    public static String mBannerClickURL = null;
    /**
     * Set to true when any step of the banner fetch fails and reset at the start of each fetch.
     */
    boolean mException = false;

    public static int adscount1 = 0;
    /**
     * Each slot flag is raised when paint first draws that slot; the matching rectangle is created
     * lazily at the same time and is then tested by pointerPressed.
     */
    boolean mIsShowingFirstAds = false;
    boolean mIsShowingSecondAds = false;
    boolean mIsShowingThirdAds = false;
    boolean mIsShowingFourthAds = false;
    Rectangle mRectFirstAds = null;
    Rectangle mRectSecondAds = null;
    Rectangle mRectThirdAds = null;
    Rectangle mRectFourthAds = null;
    BannerHandlerInWrapper mBannerHandler = new BannerHandlerInWrapper();
    /**
     * Repaint thread that runs while mIsInLoop is true; hideNotify clears the flag so the loop
     * ends after its current 1.5 second sleep.
     */
    Thread mRefreshThread;
    boolean mIsInLoop = false;
    /**
     * Remembers whether the last tap fell in the top banner band; pointerPressed sets and reads
     * it.
     */
    boolean mIsAdsClick = false;
    /**
     * Handles soft key and select key presses
     * 
     * @param keyCode
     */
    protected void keyPressed(int keyCode) {
        // -7 takes the skip path, -6 opens the ad's click URL and -5 opens the purchase page;
        // every other key code is ignored.
        if (keyCode == -7) {
            ButtonClickNotification(BUTTON_ADS_SKIP);
        } else if (keyCode == -6) {
            ButtonClickNotification(BUTTON_ADS_CLICK);
        } else if (keyCode == -5) {
            RectSelectedNotification(BUTTON_ADS_CLICK);
        }
    }

    /**
     * Animation of four frames that is drawn centred inside this canvas. Its own thread advances
     * the frame every 200 ms and calls the outer repaint, and the outer paint delegates to its
     * paint. The running flag is what LaunchNextView and the timeout threads test to decide
     * whether the ad is still loading.
     */
    public class ProgressBar {

        private int xCordiOfProgressBar;
        private int yCordiOfProgressBar;
        private int mProgrssBarCounter = 0;
        private boolean mIsShowProgressBar = true;
        private Image mProgessBar[] = new Image[4];
        int xCordinate;
        int yCordinate;
        Thread mThread;
        int mTextXPosition = -1;
        int mTextYPosition = -1;

        public ProgressBar() {

            // Loads pro1.png to pro4.png into slots 0 to 3.
            for (int ind = 0; ind < 4; ind++) {
                mProgessBar[ind] = MMITMainMidlet
                        .loadImage("progressbar/pro" + (ind + 1) + ".png");

            }
            mProgessBar[0].getWidth();
            // Provisional centring; paint recomputes the position on its first draw to make room
            // for the text line under the frame.
            xCordinate = (MMITMainMidlet.GetScreenWidth() - mProgessBar[0]
                    .getWidth()) / 2;
            yCordinate = (MMITMainMidlet.GetScreenHeight() - mProgessBar[0]
                    .getHeight()) / 2;

        }

        public void StartProgressBar() {

            mIsShowProgressBar = true;
            mThread = null;
            mThread = new Thread(new Runnable() {

                public void run() {

                    while (mIsShowProgressBar) {
                        mProgrssBarCounter++;
                        // Wraps the frame index so it stays within 0..3.
                        if (mProgrssBarCounter >= 4) {
                            mProgrssBarCounter = 0;
                        }
                        repaint();
                        MMITMainMidlet.sleep(200);
                    }
                }
            });
            mThread.start();
        }

        public boolean IsProgressBarRunning() {
            return mIsShowProgressBar;
        }

        /**
         * Stops the animation. The 210 ms sleep is just longer than the 200 ms tick, so the
         * animation thread sees the flag and exits before the frames are nulled. The frames are
         * not reloaded afterwards, so showing the bar again needs a new ProgressBar, as showNotify
         * does.
         */
        public void StopProgressBar() {
            mIsShowProgressBar = false;
            MMITMainMidlet.sleep(210);
            for (int ind = 0; ind < 4; ind++) {
                mProgessBar[ind] = null;

            }
            System.gc();
            repaint();

        }

        /**
         * Frees the frame images without touching the running flag; hideNotify uses it before
         * dropping the bar.
         */
        public void ClearProgressBar() {
            for (int ind = 0; ind < 4; ind++) {
                mProgessBar[ind] = null;
            }
            System.gc();
        }

        public void paint(Graphics g) {
            try {
                if (mIsShowProgressBar) {
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

                    // Computed once: the frame and the text are centred as one block. For example,
                    // with a 240x320 screen, a 40x40 frame and a 14-pixel font, the gap is
                    // 320*1/100 = 3 (the literal 01 is one), so y = (320-57)/2 = 131, x = 100 and
                    // the text baseline is at 131+40+3 = 174.
                    if (mTextXPosition == -1) {
                        xCordinate = (MMITMainMidlet.GetScreenWidth() - mProgessBar[0].getWidth()) / 2;
                        yCordinate = (MMITMainMidlet.GetScreenHeight() - (mProgessBar[0].getHeight() + g.getFont().getHeight() + (MMITMainMidlet.GetScreenHeight() * 01) / 100)) / 2;

                        mTextXPosition = (MMITMainMidlet.GetScreenWidth() - g.getFont().stringWidth("Processing...")) / 2;
                        mTextYPosition = yCordinate + mProgessBar[0].getHeight() + (MMITMainMidlet.GetScreenHeight() * 01) / 100;

                    }

                    g.drawImage(mProgessBar[mProgrssBarCounter], xCordinate, yCordinate, 0);
                    g.setColor(255, 255, 255);
                    g.drawString("Processing...", mTextXPosition, mTextYPosition, 0);

                }
            } catch (Exception e) {
            }
        }
    }

    public static ProgressBar mProgressBar;

    /**
     * Returns -1 during the launch ad and -2 when there is no next view; otherwise it increments
     * the counter and returns it, so the first middle request gives 1. Each call consumes a
     * number, even when the URL it goes into is not used.
     */
    public static int IsCallingForMiddleScreen() {

        if (mIsCallingFirstAds)
            return -1;
        if (mNextView == null)
            return -2;

        return ++mCounterForMidAds;
    }

    /**
     * Stores the next canvas statically and caches the user agent. It registers a back handler
     * that leaves through LaunchNextView, which makes the back key equivalent to a skip without
     * the fetch reset.
     */
    public MMIT_Wrapper(Canvas aBackCanvas) {
        mNextView = aBackCanvas;
        setFullScreenMode(true);
        mUseragent = GetUserAgent();

        MMITMainMidlet.SetBackCommand(this, new IExitNotifierInterface() {

            public void Exit() {
                LaunchNextView();
                System.gc();
            }
        });
    }

    boolean IsCurrentScreenActivated() {

        if (MMITMainMidlet.GetDisplay().getCurrent() == this) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * True only on touch screens exactly 240 pixels wide. This banner mode gates the banner fetch,
     * the extra ad slots, the tap zones and where the progress bar is stopped.
     */
    boolean IsBlockAdsBannerModule() {

        if (MMITMainMidlet.GetScreenWidth() == 240
                && mEmptyCanvas.IsTouchSupported()) {
            return true;
        }
        return false;
    }

    /**
     * Arms the 13 second cancel timer first, since CancelAdvertisement returns at once during the
     * launch ad. It then starts the repaint threads and, on the first showing only, loads the UI
     * images and starts the fetches.
     */
    protected void showNotify() {
        CancelAdvertisement();

        Thread t = new Thread(new Runnable() {

            public void run() {

                // In banner mode, repaints once a second until both server images exist, so paint
                // can lay them out as they arrive; it stops early when this canvas is no longer
                // the one on screen.
                while (ServerAdsHandler.mImageProvider1 == null
                        || ServerAdsHandler.mBottomImage == null) {

                    repaint();
                    MMITMainMidlet.sleep(1000);
                    if (IsCurrentScreenActivated() == false)
                        break;

                }
            }
        });
        if (IsBlockAdsBannerModule()) {
            t.start();
        }

        // Clears a forced close left from an earlier timeout so LaunchNextView works again on this
        // showing.
        if (mIsForcedClosed)
            mIsForcedClosed = false;
        mIsInLoop = true;

        // Repaints every 1.5 s once an ad image exists, which picks up banner and slot images
        // loaded later by other threads.
        mRefreshThread = new Thread(new Runnable() {
            public void run() {
                while (mIsInLoop) {
                    MMITMainMidlet.sleep(1500);
                    if (mAdsImage != null) {
                        repaint();
                    }
                }
            }
        });
        mRefreshThread.start();

        if (MMITMainMidlet.GetScreenWidth() == 240
                || MMITMainMidlet.GetScreenWidth() == 360
                || MMITMainMidlet.GetScreenWidth() == 320) {
            mIsPhonePortrait = true;

        } else {

            mIsPhonePortrait = false;

        }
        if (mExecuteShowNotify) {
            mExecuteShowNotify = false;
            // The progress bar is shown only when no ad image is cached yet.
            if (mAdsImage == null) {
                mProgressBar = new ProgressBar();
                mProgressBar.StartProgressBar();
            }

            mTitle = MMITMainMidlet.loadImage("progressbar/title.png");
            mButtonLeft = new ButtonClass(MMITMainMidlet
                    .loadImage("progressbar/left.png"), MMITMainMidlet
                    .loadImage("progressbar/leftp.png"), 0, 0,
                    BUTTON_ADS_CLICK, this);

            mButtonRight = new ButtonClass(MMITMainMidlet
                    .loadImage("progressbar/right.png"), MMITMainMidlet
                    .loadImage("progressbar/rightp.png"), 0, 0,
                    BUTTON_ADS_SKIP, this);

            // Anchors the buttons to the bottom-left and bottom-right corners; both rows use the
            // left button's height for their y.
            mButtonLeft.SetCordinates(0, MMITMainMidlet.GetScreenHeight()
                    - mButtonLeft.GetHeightOfImage());
            mButtonRight.SetCordinates(MMITMainMidlet.GetScreenWidth()
                    - mButtonRight.GetWidthOfImage(), MMITMainMidlet
                    .GetScreenHeight()
                    - mButtonLeft.GetHeightOfImage());

            // Passing true asks for the banner only if it has not been fetched before in this run.
            mBannerHandler.StartAdvertiementFetching(true);

            // Fetches from the server only when no image is cached and the cache engine is not
            // loading. If the engine is loading, a progress bar is shown while it works, unless
            // one already exists.
            if (mAdsImage == null && !AdsCacheEngine.mIsDatLoadingInProcess)
                StartFetchingAdsURL_From_Server();
            else if (mProgressBar == null
                    && AdsCacheEngine.mIsDatLoadingInProcess) {
                mProgressBar = new ProgressBar();
                mProgressBar.StartProgressBar();
            }
        }
    }

    /**
     * Always stops the refresh loop. Images are freed only when mExecuteHideNotify marks a final
     * exit, and since mExecuteShowNotify is already false, a later showNotify does not reload
     * them.
     */
    protected void hideNotify() {
        mIsInLoop = false;
        mRefreshThread = null;
        System.gc();
        if (mExecuteHideNotify) {
            if (mProgressBar != null)
                mProgressBar.ClearProgressBar();
            mProgressBar = null;
            mTitle = null;
            mButtonLeft.ClearButton();
            mButtonRight.ClearButton();
            System.gc();
        }
    }

    /**
     * Draws layers in order inside one try: black background, progress bar, title, banner, main ad
     * and extra slots, soft buttons, and the "Remove Ads" text. An exception ends the frame at
     * that layer without drawing the rest.
     */
    protected void paint(Graphics g) {
        try {

            g.setColor(0x00000000);

            g.fillRect(0, 0, MMITMainMidlet.GetScreenWidth(),
                    MMITMainMidlet.GetScreenHeight());
            if (mProgressBar != null)
                mProgressBar.paint(g);

            // Centres the title once; for example, a 200-pixel title on a 240-pixel screen gives
            // 20.
            if (mTitlePos == -1)
                mTitlePos = (MMITMainMidlet.GetScreenWidth() - mTitle
                        .getWidth()) / 2;

            if (mTitle != null) {
                g.drawImage(mTitle, mTitlePos, 0, 0);
            }

            if (mIsPhonePortrait) {
                if (mTitle != null)
                    g.drawImage(mTitle, mTitlePos, 0, 0);

            }

            // In banner mode the banner is drawn at the top once the main ad exists; Draw also
            // creates the first tap rectangle.
            if (mAdsImage != null && IsBlockAdsBannerModule()) {

                mIsShowingFirstAds = true;

                mBannerHandler.Draw(g);

            }

            // The main ad is drawn right away outside banner mode; in banner mode it waits for the
            // banner image, which is why the later slot code can read mBannerImage.
            if (mAdsImage != null
                    && (mBannerImage != null || (!IsBlockAdsBannerModule()))) {

                // Centred, except in banner mode where an image taller than 240 is pinned to the
                // top. For example, on a 240x400 screen a 300-high ad would start at 50 but is
                // moved to 0.
                int x = (MMITMainMidlet.GetScreenWidth() - mAdsImage.getWidth()) / 2;
                int y = (MMITMainMidlet.GetScreenHeight() - mAdsImage
                        .getHeight()) / 2;
                if (IsBlockAdsBannerModule()) {

                    if (mAdsImage.getHeight() > 240) {
                        y = 0;
                    }
                    mIsShowingSecondAds = true;
                    if (mRectSecondAds == null) {
                        mRectSecondAds = new Rectangle(x, y, mAdsImage
                                .getWidth(), y + mAdsImage.getHeight(), false);
                    }
                }
                g.drawImage(mAdsImage, x, y, 0);
                // The two extra slots are used only when the main ad is shorter than 100 pixels,
                // leaving room below and above it.
                if (IsBlockAdsBannerModule() && mAdsImage.getHeight() < 100) {

                    if (IsBlockAdsBannerModule()) {
                        try {
                            if (ServerAdsHandler.mBottomImage != null) {

                                mIsShowingThirdAds = true;
                                if (mRectThirdAds == null) {
                                    // Places the bottom image 30 pixels below the main ad; for
                                    // example, an ad at y=150 that is 80 pixels high puts it at
                                    // 260.
                                    int yCoridnate = y
                                            + mAdsImage.getHeight() + 30;
                                    mRectThirdAds = new Rectangle(
                                            x,
                                            yCoridnate,
                                            ServerAdsHandler.mBottomImage
                                                    .getWidth(),
                                            yCoridnate
                                                    + ServerAdsHandler.mBottomImage
                                                            .getHeight(), false);
                                }

                                g.drawImage(ServerAdsHandler.mBottomImage, x, y
                                        + mAdsImage.getHeight() + 30,
                                        0);
                            }
                        } catch (Exception e) {
                        }
                    }
                    if (IsBlockAdsBannerModule()) {
                        try {
                            if (ServerAdsHandler.mImageProvider1 != null) {
                                if (mRectFourthAds == null) {
                                    // The provider image sits at the left edge, 30 pixels under
                                    // the banner. mBannerImage is non-null here because the outer
                                    // condition requires it in banner mode.
                                    int yCoridnate = 0
                                            + mBannerImage.getHeight() + 30;
                                    mRectFourthAds = new Rectangle(
                                            0,
                                            yCoridnate,
                                            ServerAdsHandler.mImageProvider1
                                                    .getWidth(),
                                            yCoridnate
                                                    + ServerAdsHandler.mImageProvider1
                                                            .getHeight(), false);
                                }

                                g.drawImage(ServerAdsHandler.mImageProvider1, 0,
                                        0 + mBannerImage.getHeight() + 30,
                                        0);
                                mIsShowingFourthAds = true;
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

            // Centres the text at the bottom with a one percent gap; for example, on a
            // 320-pixel-high screen with a 14-pixel font, y = 320 - (14+3) = 303.
            if (mBuyTextX == -1) {
                mBuyTextX = (MMITMainMidlet.GetScreenWidth() - g.getFont()
                        .stringWidth("Remove Ads")) / 2;
                mBuyTextY = MMITMainMidlet.GetScreenHeight()
                        - (g.getFont().getHeight() + (MMITMainMidlet
                                .GetScreenHeight() * 01) / 100);

            }

            // The left button is hidden while the progress bar animates, so the ad cannot be
            // opened before its URL exists.
            if (mProgressBar != null) {
                if (!mProgressBar.IsProgressBarRunning()) {
                    mButtonLeft.DrawButtons(g);
                }
            } else {
                mButtonLeft.DrawButtons(g);
            }

            // Decides whether the right skip button is shown. With no progress bar, or with the
            // bar stopped, it shows unless the device has a hardware back key and either the block
            // status is not 1 or no ad image exists. While the bar runs after the launch ad, it
            // shows only when an image is present and the block status is 1.
            boolean Condition = true;
            if (mProgressBar != null)
                Condition = !mProgressBar.IsProgressBarRunning()
                        || mIsCallingFirstAds;
            if ((MMITMainMidlet.IsHardwareBackKeySupported() && (BannerStarterImpl.mBlockStatus != 1 || mAdsImage == null))
                    || !Condition) {

                if (mAdsImage != null)
                    if (BannerStarterImpl.mBlockStatus == 1)
                        mButtonRight.DrawButtons(g);

            } else {
                mButtonRight.DrawButtons(g);
            }

            // The text is drawn on every frame, even while loading; taps on it are handled
            // separately through mBuyRect in banner mode.
            g.setColor(255, 255, 255);
            g.drawString("Remove Ads", mBuyTextX, mBuyTextY, 0);

        } catch (Exception e) {
        }

    }

    /**
     * Opens the main ad's click URL if parsing has set one; otherwise it does nothing.
     */
    void HandleAdsClick() {
        if (mClickURL_Provider1 != null)
            MMITMainMidlet.LaunchBrowser(mClickURL_Provider1);

    }

    /**
     * The skip path clears the image URL and three slot rectangles, and restarts the banner fetch
     * with false so the once-only guard is bypassed. It then leaves through LaunchNextView.
     */
    public void ButtonClickNotification(int aButtonId) {

        repaint();
        switch (aButtonId) {
            case BUTTON_ADS_CLICK:
                HandleAdsClick();
                break;

            case BUTTON_ADS_SKIP:

                mImageURL_Provider1 = null;
                mRectFirstAds = null;
                mRectSecondAds = null;
                mRectFourthAds = null;
                mBannerHandler.StartAdvertiementFetching(false);
                LaunchNextView();
                System.gc();
                break;

        }
    }

    void ExitAppFunction() {
        MMITMainMidlet.mMidlet.notifyDestroyed();
    }

    /**
     * A null rectangle means the slot has not been drawn yet, so taps cannot hit it.
     */
    boolean CheckBannerAdsClick(Rectangle aRect, int aX, int aY) {
        if (aRect == null)
            return false;
        if (aRect.contains(aX, aY)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks targets in priority order and stops at the first match: soft buttons, then in banner
     * mode the purchase rectangle (no early return) and slots one to four, each opening its own
     * URL. Next comes the top band of 12% of the screen height (48 pixels on a 400-pixel screen),
     * then anything above the button row, which opens the main ad URL.
     */
    protected void pointerPressed(int x, int y) {
        System.out.println("Pointer pressed");

        if (mButtonLeft.IsButtonPointerPressed(x, y)) {
            return;
        }

        if (mButtonRight.IsButtonPointerPressed(x, y)) {
            return;
        }

        if (IsBlockAdsBannerModule()) {

            mBuyRect.PointerPressed(x, y);
            if (CheckBannerAdsClick(mRectFirstAds, x, y)) {
                if (mBannerClickURL != null)
                    MMITMainMidlet.LaunchBrowser(mBannerClickURL);
                return;
            }

            if (CheckBannerAdsClick(mRectSecondAds, x, y)) {
                if (mClickURL_Provider1 != null)
                    MMITMainMidlet.LaunchBrowser(mClickURL_Provider1);
                return;
            }

            if (CheckBannerAdsClick(mRectThirdAds, x, y)) {
                if (ServerAdsHandler.mBottomImageClickURL != null)
                    MMITMainMidlet
                            .LaunchBrowser(ServerAdsHandler.mBottomImageClickURL);
                return;
            }
            if (CheckBannerAdsClick(mRectFourthAds, x, y)) {
                if (ServerAdsHandler.mClickURL_Provider1 != null)
                    MMITMainMidlet
                            .LaunchBrowser(ServerAdsHandler.mClickURL_Provider1);
                return;
            }
        }
        if (mBannerImage != null && IsBlockAdsBannerModule()) {
            System.out.println("Pointer pressed1");
            if (y < (MMITMainMidlet.GetScreenHeight() * 12) / 100) {
                mIsAdsClick = true;
                MMITMainMidlet.LaunchBrowser(mBannerClickURL);
                return;
            } else {
                mIsAdsClick = false;
                System.out.println("Pointer pressed2");
            }
        }
        System.out.println("Pointer pressed3");
        if (mIsAdsClick && IsBlockAdsBannerModule()) {
            return;
        }
        // Any tap above the top of the button row counts as a tap on the main ad.
        if (y < mButtonLeft.GetY()) {
            if (mClickURL_Provider1 != null)
                MMITMainMidlet.LaunchBrowser(mClickURL_Provider1);

            repaint();
            return;
        }

        repaint();

    }

    /**
     * getDataFromUrl stores each byte as a char from 0 to 255, and ISO-8859-1 maps those chars
     * back to the same bytes, so the image data survives the round trip. It returns null if the
     * download or decoding fails.
     */
    public static Image getImageFromUrl(String url) {
        Image img = null;
        try {
            String imageData = getDataFromUrl(url);
            img = Image
                    .createImage(imageData.getBytes("ISO-8859-1"), 0, imageData.length());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return img;
    }

    /**
     * Follows HTTP redirects by reopening the connection at the Location header until a
     * non-redirect status arrives, then reads the body. It reads exactly the announced length, or
     * to end of stream when the length is unknown. All errors are swallowed, so a failure returns
     * whatever was read, possibly an empty string.
     */
    public static String getDataFromUrl(String url) throws IOException {
        StringBuffer buffer = new StringBuffer();
        try {
            InputStream stream = null;
            HttpConnection conn = null;
            try {
                String redirectUrl = null;
                long len = 0;
                int ch = 0;
                boolean mHandleRedirect = true;
                while (mHandleRedirect) {

                    conn = (HttpConnection) Connector.open(url);
                    mHandleRedirect = true;
                    if (conn.getResponseCode() == HttpConnection.HTTP_MOVED_TEMP
                            || conn.getResponseCode() == HttpConnection.HTTP_MOVED_PERM
                            || conn.getResponseCode() == HttpConnection.HTTP_TEMP_REDIRECT) {
                        // Get new location from header
                        try {
                            redirectUrl = conn.getHeaderField("Location");
                        } catch (Exception e) {
                        }
                        url = redirectUrl;
                        try {
                            stream.close();
                        } catch (Exception e) {
                        }
                        try {
                            conn.close();
                        } catch (Exception e) {
                        }

                    } else
                        mHandleRedirect = false;
                }
                stream = conn.openInputStream();
                len = conn.getLength();
                if (len != -1) {
                    // With a known length, the loop runs len times and appends only the reads that
                    // return data.
                    for (int i = 0; i < len; i++) {
                        if ((ch = stream.read()) != -1) {
                            buffer.append((char) ch);
                        }
                    }
                } else {

                    while ((ch = stream.read()) != -1) {
                        len = stream.available();
                        buffer.append((char) ch);
                    }
                }

            } catch (Exception e) {

            } finally {
                // Each close has its own try so a failure closing the stream still lets the
                // connection close.
                try {
                    stream.close();
                } catch (Exception e) {
                }
                try {
                    conn.close();
                } catch (Exception e) {
                }
            }

        } catch (Exception ex) {

        }

        return (buffer.toString());
    }

    /**
     * Looks for the seven-character marker "mmittag" in the URL. If it is present, the part before
     * it is the image URL and the part after it is a beacon URL. For example, "a.png" + marker +
     * "b" loads "a.png" and requests "b" on a background thread. Reads past the end of the string
     * throw and are caught as "not found".
     */
    public static Image getImage(String url) throws IOException {
        boolean found = false;
        int ind = 0;

        for (ind = 0; ind < url.length(); ind++) {
            int index = ind;
            try {
                if (url.charAt(index++) == 'm' && url.charAt(index++) == 'm'
                        && url.charAt(index++) == 'i'
                        && url.charAt(index++) == 't'
                        && url.charAt(index++) == 't'
                        && url.charAt(index++) == 'a'
                        && url.charAt(index++) == 'g') {
                    found = true;
                    break;
                }
            } catch (IndexOutOfBoundsException e) {
                found = false;
            }
        }

        if (found) {
            // ind still points at the marker's first character, so skipping 7 characters lands on
            // the beacon URL.
            mBeakonUrl = url.substring(ind + 7, url.length());
            System.out.println(" beakon is " + mBeakonUrl);
            url = url.substring(0, ind);
        }
        System.out.println("found or not" + found);

        Image image = getImageFromUrl(url);

        if (found) {

            // The beacon request reuses getImage and discards the image, so only the request
            // itself matters.
            Thread t = new Thread(new Runnable() {

                public void run() {

                    try {
                        Image img = getImage(mBeakonUrl);
                        img = null;
                        System.gc();
                    } catch (Exception e) {

                    }
                }
            });
            t.start();

        }
        return image;
    }

    /**
     * True for screen widths 400 and 320.
     */
    boolean IsLandscapeApp() {
        if (MMITMainMidlet.GetScreenWidth() == 400
                || MMITMainMidlet.GetScreenWidth() == 320)
            return true;
        return false;
    }

    /**
     * Downloads through getImage and then scales the image; integer division truncates each
     * percentage.
     */
    public Image loadImage(String url) throws IOException {
        // a local image: the launch ad and the banner threads load at once
        Image image = null;

        try {

            image = getImage(url);

            if (mIsPhonePortrait && image != null) {

                // In portrait the image is stretched or shrunk to the screen width, and its height
                // changes by the same percentage. For example, on a 240-wide screen, 200x100 grows
                // by 20% to 240x120, and 300x150 shrinks by 20% to 240x120. A grown height is
                // capped at the screen height.
                if (image.getWidth() < MMITMainMidlet.GetScreenWidth()) {

                    int inincrementinwdth = image.getWidth();
                    int incrementinheight = MMITMainMidlet.GetScreenWidth()
                            - inincrementinwdth;
                    int inprecenage = (incrementinheight * 100)
                            / inincrementinwdth;
                    int ycordi = image.getHeight()
                            + ((image.getHeight() * inprecenage) / 100);

                    if (ycordi > MMITMainMidlet.GetScreenHeight())
                        ycordi = MMITMainMidlet.GetScreenHeight();

                    image = ImageScalingHandler.scaleImage(image,
                            MMITMainMidlet.GetScreenWidth(), ycordi);
                } else {
                    int inincrementinwdth = image.getWidth();
                    int incrementinheight = inincrementinwdth
                            - MMITMainMidlet.GetScreenWidth();
                    int inprecenage = (incrementinheight * 100)
                            / inincrementinwdth;

                    image = ImageScalingHandler.scaleImage(image,
                            MMITMainMidlet.GetScreenWidth(), image.getHeight()
                                    - ((image.getHeight() * inprecenage) / 100));
                }
            } else if (image != null
                    && image.getHeight() > (MMITMainMidlet.GetScreenHeight() * 25) / 100) {

                if (image.getHeight() < MMITMainMidlet.GetScreenHeight()) {
                    int incrementinheight = MMITMainMidlet.GetScreenHeight()
                            - image.getHeight();
                    int inpercent = (incrementinheight * 100)
                            / MMITMainMidlet.GetScreenHeight();
                    int width = image.getWidth()
                            + ((image.getWidth() * inpercent) / 100);
                    image = ImageScalingHandler.scaleImage(image, width,
                            MMITMainMidlet.GetScreenHeight());
                } else {
                    int width = MMITMainMidlet.GetScreenHeight();
                    image = ImageScalingHandler.scaleImage(image, width,
                            MMITMainMidlet.GetScreenHeight());
                }
            }
        } catch (Exception ex) {

        }
        // Outside banner mode every load ends the progress animation. In banner mode this is left
        // to ParseServerAdsData and HandleMultipleBannersForAsha; the try covers a null progress
        // bar.
        if (!IsBlockAdsBannerModule()) {
            try {
                mProgressBar.StopProgressBar();
            } catch (Exception e) {
            }
        }
        return image;
    }

    /**
     * Stops the progress bar and shows an alert whose two callbacks both end the MIDlet.
     */
    void CloseAppConnectionNotFound() {
        mProgressBar.StopProgressBar();
        ShowAlert.ShowAlert("Error",
                "Internet Connection required for free file", "Exit", null,
                new IAlertCallback() {

                    public void Ok() {

                        ExitAppFunction();
                    }

                    public void Cancel() {
                        ExitAppFunction();
                    }
                });
    }

    /**
     * Reads the response body from the ads server
     * 
     * @param url
     *            to read data from
     * @return data received from server on success, null on failure
     * @throws IOException
     */
    public String ReadDataFromStream(String url) throws IOException {
        // Returns the body only on a 200 reply, read into an array sized by the announced length.
        // An unknown length of -1 makes the array size negative, which is caught as a failure.
        System.out.println(url);
        String response = null;
        HttpConnection mHttpConnection = null;
        DataInputStream stream = null;
        boolean mIsException = false;
        try {
            mHttpConnection = (HttpConnection) Connector.open(url);
            if (mHttpConnection != null
                    && mHttpConnection.getResponseCode() == HttpConnection.HTTP_OK) {
                int length = (int) mHttpConnection.getLength();
                byte[] data = new byte[length];
                stream = new DataInputStream(mHttpConnection
                        .openInputStream());
                stream.readFully(data);
                response = new String(data);
            }
        } catch (SecurityException e) {
            // A refused network permission ends the app through the alert.
            CloseAppConnectionNotFound();

        } catch (ConnectionNotFoundException e) {
            System.out.println("Connection not found" + e);
            mIsException = true;

        } catch (NegativeArraySizeException e) {
            mIsException = true;
        } catch (NullPointerException e) {
            mIsException = true;

        } catch (StringIndexOutOfBoundsException caught) {
            mIsException = true;

        } catch (IOException e) {
            // An I/O error before the connection opened counts as a failure; an opened connection
            // whose status reads as -1 ends the app.
            if (mHttpConnection == null) {
                mIsException = true;
            } else if (mHttpConnection.getResponseCode() == -1) {
                CloseAppConnectionNotFound();
            }

        } catch (IllegalArgumentException e) {
            System.out.println("Connection not found" + e);
            mIsException = true;
        } finally {
            System.out.println("Here received");
            if (mHttpConnection == null) {
                System.out.println("http is null");
            } else try {
                // Statuses 404, 408 and 500 also count as failures, even though the try block has
                // already finished.
                if (mHttpConnection.getResponseCode() == HttpConnection.HTTP_INTERNAL_ERROR) {
                    mIsException = true;
                }
                System.out.println("http  is not null"
                        + mHttpConnection.getResponseCode());
                if (mHttpConnection.getResponseCode() == HttpConnection.HTTP_OK) {
                    System.out.println("Connection is  OK");
                } else if (mHttpConnection.getResponseCode() == HttpConnection.HTTP_NOT_FOUND
                        || mHttpConnection.getResponseCode() == HttpConnection.HTTP_CLIENT_TIMEOUT
                        || mHttpConnection.getResponseCode() == HttpConnection.HTTP_INTERNAL_ERROR) {
                    mIsException = true;
                }
            } catch (IOException e) {
                // the status cannot be read after a network failure
                mIsException = true;
            }
            if (mHttpConnection != null) {
                mHttpConnection.close();
            }
            if (stream != null) {
                stream.close();
            }
            // On failure the progress bar is stopped first, because LaunchNextView returns without
            // switching while it still runs.
            if (mIsException) {
                if (mProgressBar != null)
                    mProgressBar.StopProgressBar();
                LaunchNextView();
            }
        }
        return response;
    }

    /**
     * Builds the launch-ad query from device, package and BannerStarterImpl state. Outside
     * portrait, width and height are sent swapped; for example, a 320x240 screen reports width 240
     * and height 320. Spaces in the MIDlet name become underscores. Any exception, such as a
     * missing MIDlet-Name property, returns null.
     */
    public static String GetAdsFetchingURL() {
        String url = null;
        try {
            String imsi = null;
            System.out.println("value " + imsi);
            // The device IMEI comes from a system property; it is appended as the text "null" when
            // the property is absent.
            String imei = System.getProperty("com.nokia.mid.imei");
            System.out.println("Inside 5");
            String packagename = MMITMainMidlet.mMidlet
                    .getAppProperty("MIDlet-Name");
            System.out.println("Inside 6");
            packagename = packagename.replace(' ', '_');

            String metadata = null;
            String width = String.valueOf(MMITMainMidlet.GetScreenWidth());
            String height = String.valueOf(MMITMainMidlet.GetScreenHeight());
            if (mIsPhonePortrait) {
                width = String.valueOf(MMITMainMidlet.GetScreenWidth());
                height = String.valueOf(MMITMainMidlet.GetScreenHeight());

            } else {
                width = String.valueOf(MMITMainMidlet.GetScreenHeight());
                height = String.valueOf(MMITMainMidlet.GetScreenWidth());
            }

            String ServerUrl;
            if (mIsTestModeOn == false)
                ServerUrl = "http://www.adserver.example/adsserver/j2me/get_mmit_largebanner_j2me.aspx";
            else
                ServerUrl = "http://www.adserver.example/adsserver/test/get_mmit_largebanner_j2me.aspx";

            String clientId = String.valueOf(100);
            String platform = String.valueOf(1);
            String time = Long.toString(System.currentTimeMillis());
            url = ServerUrl + "?imei=" + imei + "&packagename=" + packagename
                    + "&md=" + BannerStarterImpl.mMetaData + "&width=" + width
                    + "&height=" + height + "&time=" + time + "&adsstatus="
                    + BannerStarterImpl.mBlockStatus + "&client=" + clientId
                    + "&id=" + BannerStarterImpl.mBlockFileName + "&api=2"
                    + "&bcode=" + MMITMainMidlet.mApplicationCode
                    + "&ua=" + mUseragent + "&pos="+IsCallingForMiddleScreen();
            System.out.println("URL " + url);
        } catch (Exception e) {
        }
        return url;
    }

    /**
     * Starts a thread that builds the ads URL and fetches the ads from the
     * server
     */
    private void StartFetchingAdsURL_From_Server() {
        // Runs the fetch off the thread that called showNotify. Only the three listed runtime
        // exceptions are caught; others end this thread.
        Thread t = new Thread(new Runnable() {

            public void run() {

                try {
                    System.out.println("Inside 4");
                    GetServerTextAds(GetAdsFetchingURL());
                } catch (ArrayIndexOutOfBoundsException ex) {
                } catch (NullPointerException ex) {
                } catch (StringIndexOutOfBoundsException ex) {
                }

            }
        });
        t.start();

    }

    /**
     * Joins platform, profile and configuration properties and strips all spaces. For example,
     * "P", "MIDP-2.0" and "CLDC-1.1" give "PProfile/MIDP-2.0Configuration/CLDC-1.1"; a missing
     * property appears as "null".
     */
    String GetUserAgent() {
        String profile;
        String configuration;
        String platform;
        profile = System.getProperty("microedition.profiles");
        configuration = System.getProperty("microedition.configuration");
        platform = System.getProperty("microedition.platform");
        String userAgent = "" + platform + "" + "Profile/" + profile + ""
                + "  Configuration/" + configuration;
        userAgent = replaceAll(userAgent, " ", "");
        return userAgent;

    }

    // This function Replace the string
    public static String replaceAll(String text, String searchString,
            String replacementString) {
        // Repeatedly finds the first occurrence, appends the text before it plus the replacement,
        // and continues after the match; for example, "a b c" with " " and "" gives "abc". The
        // search string must be non-empty, since an empty one is found at 0 each time and the text
        // never shrinks.
        StringBuffer sBuffer = new StringBuffer();
        int pos = 0;
        while ((pos = text.indexOf(searchString)) != -1) {
            sBuffer.append(text.substring(0, pos) + replacementString);
            text = text.substring(pos + searchString.length());
        }
        sBuffer.append(text);
        return sBuffer.toString();
    }

    /**
     * Skipped during the launch ad. Otherwise it waits 13 seconds, and if the progress bar is
     * still animating it stops it, marks a final and forced exit, and shows the next view or ends
     * the MIDlet. The timer is never cancelled, so it acts only if loading is still unfinished at
     * that moment.
     */
    void CancelAdvertisement() {
        if (mIsCallingFirstAds == true)
            return;
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(13000);

                    if (mProgressBar != null
                            && mProgressBar.IsProgressBarRunning()) {
                        mProgressBar.StopProgressBar();
                        mExecuteHideNotify = true;
                        mIsForcedClosed = true;
                        if (mNextView != null) {
                            MMITMainMidlet.GetDisplay().setCurrent(mNextView);
                        } else {
                            MMITMainMidlet.GetMidlet().notifyDestroyed();
                        }
                    }

                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }

            }
        });
        t.start();

    }

    /**
     * Arms a 20 second timeout and then reads and parses the reply on the calling thread. If the
     * timeout finds loading still running, it turns off the middle and exit ads when no image URL
     * was parsed. It then initialises banner data, leaves the launch-ad state and switches screens
     * itself.
     */
    public void GetServerTextAds(String aUrl) {

        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(20000);

                    if (mProgressBar != null
                            && mProgressBar.IsProgressBarRunning()) {
                        mProgressBar.StopProgressBar();
                        mExecuteHideNotify = true;
                        mIsForcedClosed = true;
                        if (mImageURL_Provider1 == null) {
                            BannerStarterImpl.mShowAdsAdsAtMiddle = 0;
                            BannerStarterImpl.mShowAdsAdsAtExit = 0;
                        }
                        BannerStarterImpl.mBannerAdsHandler
                                .initializedBannerData();
                        mIsCallingFirstAds = false;
                        if (mNextView != null) {
                            MMITMainMidlet.GetDisplay().setCurrent(mNextView);
                        } else {
                            MMITMainMidlet.GetMidlet().notifyDestroyed();
                        }
                    }

                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }

            }
        });
        t.start();
        try {
            String data = "";
            // ReadDataFromStream returns null on any failure, and has then already moved on
            // through LaunchNextView.
            data = ReadDataFromStream(aUrl);

            if (data != null)
                ParseServerAdsData(data);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true for 400- or 320-pixel-high screens when the ad is under 70 pixels high. In that
     * case a thread loops until Draw creates the first banner rectangle and only then stops the
     * progress bar, so the bar stays up until the banner is painted. A null ad image throws inside
     * the try, and the method returns false.
     */
    boolean HandleMultipleBannersForAsha() {
        boolean ret = false;
        try {
            if ((MMITMainMidlet.GetScreenHeight() == 400 || MMITMainMidlet
                    .GetScreenHeight() == 320)
                    && mAdsImage.getHeight() < 70) {
                ret = true;
                Thread t = new Thread(new Runnable() {

                    public void run() {
                        while (mRectFirstAds == null) {

                        }
                        mProgressBar.StopProgressBar();
                    }
                });
                t.start();
            }
        } catch (Exception e) {

        }
        return ret;
    }

    /**
     * Parses the launch-ad reply, whose fields are separated by "<br/>": click URL, image URL,
     * metadata, block status and change duration. The appended separator terminates the last
     * field. The scan stops 4 characters before the end so ind+4 stays in range, and it records up
     * to 10 separator positions; an eleventh would overflow the array, which is caught below.
     */
    void ParseServerAdsData(String aData) {

        mShowText = 1;
        repaint();
        aData = aData + "<br/>";

        System.out.println("data is " + aData);

        try {

            int count = aData.length() - 4;
            int counter = 0;
            int array[] = new int[10];
            System.out.println("here 1 " + aData);

            for (int ind = 0; ind < count; ind++) {
                if (aData.charAt(ind) == '<' && aData.charAt(ind + 1) == 'b'
                        && aData.charAt(ind + 2) == 'r'
                        && aData.charAt(ind + 3) == '/'
                        && aData.charAt(ind + 4) == '>') {
                    array[counter++] = ind;
                    System.out.println("Index " + ind);

                }
            }
            System.out.println("counter 2 " + counter);
            if (counter > 3) {
                System.out.println("Required server state" + count);

                // Each field runs from 5 characters past one separator to the start of the next;
                // the first field starts at 0.
                mClickURL_Provider1 = aData.substring(0, array[0]);
                mImageURL_Provider1 = aData.substring(array[0] + 5, array[1]);
                String metadata = aData.substring(array[1] + 5, array[2]);
                String adsblockstatus = aData.substring(array[2] + 5,
                        array[3]);
                String duration = aData.substring(array[3] + 5, array[4]);
                // The first 8 characters of the status field are digit flags: index 0 is launch, 1
                // is middle, 2 is exit and 7 is banner. Each is converted by subtracting '0'; for
                // example, "10100001" gives launch 1, middle 0 and exit 1, and leaves banner at 1.
                String visiblitystatus = adsblockstatus.substring(0, 8);

                BannerStarterImpl.mMetaData = metadata;
                if (BannerStarterImpl.IsApplicationBlocked(adsblockstatus))
                    BannerStarterImpl.mBlockStatus = 0;
                else
                    BannerStarterImpl.mBlockStatus = 1;
                BannerStarterImpl.mAdsChangeDuration = Integer
                        .parseInt(duration);

                BannerStarterImpl.mShowAdsAdsAtLaunch = visiblitystatus
                        .charAt(0) - '0';

                BannerStarterImpl.mShowAdsAdsAtMiddle = visiblitystatus
                        .charAt(1) - '0';

                BannerStarterImpl.mShowAdsAdsAtExit = visiblitystatus.charAt(2)
                        - '0';
                // The banner flag can only be lowered here: it is overwritten only while it is
                // currently 1.
                if (BannerStarterImpl.mShowBannerAds == 1)
                    BannerStarterImpl.mShowBannerAds = visiblitystatus
                            .charAt(7) - '0';

                // A launch flag of 0 is stored as -1 and the ad is skipped at once. The progress
                // bar is stopped first so LaunchNextView does not return early.
                if (BannerStarterImpl.mShowAdsAdsAtLaunch == 0) {
                    BannerStarterImpl.mShowAdsAdsAtLaunch = -1;
                    if (BannerStarterImpl.mShowBannerAds == 1) {
                        BannerStarterImpl.mBannerAdsHandler
                                .initializedBannerData();
                    }
                    mProgressBar.StopProgressBar();
                    LaunchNextView();

                }

            } else {
                // With three or fewer separators, only the click and image URLs are taken; because
                // of the appended separator, a reply of "click<br/>image" is enough.
                mClickURL_Provider1 = aData.substring(0, array[0]);
                mImageURL_Provider1 = aData.substring(array[0] + 5, array[1]);
            }
        } catch (NullPointerException e) {
            // A malformed reply leaves the screen, but the code below still tries to load the
            // image URL.
            LaunchNextView();
        } catch (ArrayIndexOutOfBoundsException e) {
            LaunchNextView();
        } catch (StringIndexOutOfBoundsException e) {
            LaunchNextView();
        } catch (IllegalArgumentException e) {
            LaunchNextView();
        }

        try {

            System.out.println("Inside1" + mImageURL_Provider1);
            String str = "http://eu-ast.adiquity.com/img/YntFRGAFXnARYUpBAWV2egUNZHMJRH4BZUUKA2FZdBhZeVZDVDF_Ynx9Dw/a/2195_101025/TVZaHR0cDovLzU0LjIzNi43My4yMjgvb2FwaS9nZXRBZE9seW1waWM7anNlc3Npb25pZD0yNzMxODY4Q0U0Nzk3MDZBNzYzQzNDQjBBRUQ1NDU0OC5pcC0xMC0wLTMzLTI0Mw";

            // Downloads and scales the ad; a null URL or a failed download leaves mAdsImage null,
            // which is handled further down.
            mAdsImage = loadImage(mImageURL_Provider1);
            System.out.println("Inside2");
            BannerStarterImpl.mBannerAdsHandler.initializedBannerData();
            System.out.println("Inside3");

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // The progress bar is stopped here unless the HandleMultipleBannersForAsha case will stop
        // it after the banner is drawn.
        if (!HandleMultipleBannersForAsha() && mProgressBar != null)
            mProgressBar.StopProgressBar();

        // Without an image there is nothing to show, so the screen is left.
        if (mAdsImage == null) {

            LaunchNextView();
        }
        repaint();
    }

    /**
     * Central exit. It returns at once after a forced close. During the launch ad with the
     * progress bar still running it ends the MIDlet, and otherwise a running bar makes it return,
     * which is why callers stop the bar first. Without a next view it ends the MIDlet; with one it
     * marks the final hide, switches the display, drops the ad and creates a new AdsCacheEngine.
     */
    void LaunchNextView() {

        System.out.println("Inside 11");
        if (mIsForcedClosed)
            return;
        System.out.println("Inside 1q");
        if (mIsCallingFirstAds && mProgressBar != null
                && mProgressBar.IsProgressBarRunning())

        {
            MMITMainMidlet.mMidlet.notifyDestroyed();
        }

        System.out.println("Inside 13");
        if (mProgressBar != null && mProgressBar.IsProgressBarRunning()) {
            System.out.println("Inside 14");
            return;
        }

        System.out.println("Inside 15");

        if (mNextView == null) {
            if (mProgressBar != null) {
                if (!mProgressBar.IsProgressBarRunning())
                    MMITMainMidlet.mMidlet.notifyDestroyed();
            } else {
                MMITMainMidlet.mMidlet.notifyDestroyed();
            }
        } else {
            mIsCallingFirstAds = false;
            mExecuteHideNotify = true;
            // mExecuteHideNotify is set before setCurrent so the hideNotify this switch triggers
            // frees the images.
            MMITMainMidlet.GetDisplay().setCurrent(mNextView);
            mAdsImage = null;

            System.gc();
            mClickURL_Provider1 = null;
            new AdsCacheEngine();
        }
        System.gc();
        System.out.println("On exit");
    }

    /**
     * Invisible canvas used only to read full-screen dimensions and pointer support. The size is
     * read in the constructor right after full-screen mode is set.
     */
    static class GetSizeCanvas extends Canvas {

        int mScreenHeight;
        int mScreenWidth;
        private final MMIT_Wrapper mWrapper;

        GetSizeCanvas(MMIT_Wrapper wrapper) {
            mWrapper = wrapper;
            setFullScreenMode(true);
            mScreenHeight = getHeight();
            mScreenWidth = getWidth();
        }

        protected void paint(Graphics g) {
        }

        public int GetScreenHeight() {
            return mScreenHeight;
        }

        public int GetScreenWidth() {
            return mScreenWidth;
        }

        public boolean IsTouchSupported() {
            return hasPointerEvents();
        }
    }

    /**
     * Ignores the id, so the select key and mBuyRect both open the purchase page with the block
     * file name, client id 100 and the current block status.
     */
    public void RectSelectedNotification(int aRectId) {
        MMITMainMidlet
                .LaunchBrowser("http://www.adserver.example/buyapps/buyapps.aspx?id="
                        + BannerStarterImpl.mBlockFileName
                        + "&client="
                        + 100
                        + "&platform=j2me&"
                        + "adsstatus="
                        + BannerStarterImpl.mBlockStatus);
    }

    /**
     * Stops and drops the shared progress bar. After this, paint skips it and LaunchNextView
     * treats the bar as not running.
     */
    public static void StopProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.StopProgressBar();
            mProgressBar = null;
            System.gc();
        }
    }

    /**
     * Fetches one top banner in banner mode: a thread builds the query and reads the reply,
     * ParseServerAdsData1 extracts the image and click URLs, and another thread loads and scales
     * the image. Draw then paints it at the origin and creates its tap rectangle.
     */
    class BannerHandlerInWrapper {

        String mBannerImageURL;

        public void StartAdvertiementFetching(boolean aExecute) {
            // A call with true runs only once per run, a call with false always proceeds, and a
            // banner flag of 0 disables fetching. Even then, the thread starts only in banner
            // mode.
            mException = false;
            if (mIsFirstTimeAdsFetchingBanner && aExecute)
                return;
            if (mIsFirstTimeAdsFetchingBanner == false && aExecute) {
                mIsFirstTimeAdsFetchingBanner = true;
            }

            if (BannerStarterImpl.mShowBannerAds == 0)
                return;

            Thread t = new Thread(new Runnable() {

                public void run() {
                    try {
                        String url = null;
                        String imsi = null;
                        String mcc = BannerStarterImpl.mCountryCode;
                        String nc = BannerStarterImpl.mNetworkCode;
                        if (imsi != null)
                            nc = imsi.substring(3, 5);

                        String imei = System.getProperty("com.nokia.mid.imei");
                        String packagename = MMITMainMidlet.mMidlet
                                .getAppProperty("MIDlet-Name");
                        packagename = packagename.replace(' ', '_');

                        String metadata = null;
                        // Width and height come from the full-screen helper canvas, not from the
                        // screen-size values used elsewhere.
                        String width = String.valueOf(mEmptyCanvas
                                .GetScreenWidth());
                        String height = String.valueOf(mEmptyCanvas
                                .GetScreenHeight());
                        String bid = String
                                .valueOf(BannerStarterImpl.mBlockStatus);
                        String time = Long.toString(System.currentTimeMillis());
                        int apiversion = 2;
                        // Test mode changes only the server path; the query is identical in both
                        // branches.
                        if (!mIsTestModeOn)
                            url = "http://www.adserver.example/adsserver/j2me/get_mmit_ads_j2me.aspx?"
                                    + "mcc="
                                    + mcc
                                    + "&nc="
                                    + nc
                                    + "&imei="
                                    + imei
                                    + "&packagename="
                                    + packagename
                                    + "&metadata="
                                    + BannerStarterImpl.mMetaData
                                    + "&width="
                                    + width
                                    + "&height="
                                    + height
                                    + "&time="
                                    + time
                                    + "&adsstatus="
                                    + BannerStarterImpl.mBlockStatus
                                    + "&ua="
                                    + MMIT_Wrapper.this.GetUserAgent()
                                    + "&cid="
                                    + BannerStarterImpl.mCellCode
                                    + "&bid="
                                    + BannerStarterImpl.mBlockFileName
                                    + "&clientid=" + 100 + "&api=" + apiversion
                                    + "&adsnumber=" + 1 + "&wrapper=" + 1;
                        else
                            url = "http://www.adserver.example/adsserver/test/get_mmit_ads_j2me.aspx?"
                                    + "mcc="
                                    + mcc
                                    + "&nc="
                                    + nc
                                    + "&imei="
                                    + imei
                                    + "&packagename="
                                    + packagename
                                    + "&metadata="
                                    + BannerStarterImpl.mMetaData
                                    + "&width="
                                    + width
                                    + "&height="
                                    + height
                                    + "&time="
                                    + time
                                    + "&adsstatus="
                                    + BannerStarterImpl.mBlockStatus
                                    + "&ua="
                                    + MMIT_Wrapper.this.GetUserAgent()
                                    + "&cid="
                                    + BannerStarterImpl.mCellCode
                                    + "&bid="
                                    + BannerStarterImpl.mBlockFileName
                                    + "&clientid=" + 100 + "&api=" + apiversion
                                    + "&adsnumber=" + 1 + "&wrapper=" + 1;

                        GetServerTextAds_single_ads(url);
                    } catch (Exception ex) {
                        mException = true;
                    }

                }
            });

            if (IsBlockAdsBannerModule())
                t.start();

        }

        /**
         * Reads the whole reply, dropping byte 10 (line feed) so the URLs carry no line breaks. On
         * failure, whatever was read, possibly nothing, is still passed to the parser. The finally
         * block closes the connection and then the stream.
         */
        public void GetServerTextAds_single_ads(String aUrl) {

            System.out.println("Check Ads Provider");
            int maximumtoast = 1;
            StreamConnection connection = null;
            InputStream in = null;
            StringBuffer buffer = new StringBuffer();
            try {
                connection = (StreamConnection) Connector.open(aUrl);
                in = connection.openInputStream();
                int ch;

                while ((ch = in.read()) != -1) {
                    if (ch != 10) // 10 is for newline
                        buffer.append((char) ch);
                }

            } catch (Exception e) {
                mException = true;
            } finally {
                if (connection != null)
                    try {
                        connection.close();
                        in.close();
                    } catch (Exception ee) {
                    }
            }
            String str = buffer.toString();
            ParseServerAdsData1(str);
        }

        /**
         * Here the fields come in the opposite order to the launch reply: banner image URL first,
         * click URL second. No separator is appended, so the reply must contain two "<br/>"
         * markers; with fewer, the substring throws and mException is set.
         */
        void ParseServerAdsData1(String aData) {
            adscount1++;

            System.out.println("data for 2 ads"
                    + "  new Data ---------------------------" + aData);

            try {

                int count = aData.length() - 4;
                int counter = 0;
                int array[] = new int[10];

                for (int ind = 0; ind < count; ind++) {
                    if (aData.charAt(ind) == '<' && aData.charAt(ind + 1) == 'b'
                            && aData.charAt(ind + 2) == 'r'
                            && aData.charAt(ind + 3) == '/'
                            && aData.charAt(ind + 4) == '>') {
                        array[counter++] = ind;
                        System.out.println("Index " + ind);

                    }
                }

                mBannerImageURL = aData.substring(0, array[0]);
                mBannerClickURL = aData.substring(array[0] + 5, array[1]);

                Thread t = new Thread(new Runnable() {

                    public void run() {
                        try {

                            mBannerImage = loadImage(mBannerImageURL);
                            // Scales the banner to full width and 12% of the screen height; for
                            // example, 240x400 gives 240x48, which matches the top tap band in
                            // pointerPressed.
                            mBannerImage = ImageScalingHandler.scaleImage(
                                    mBannerImage,
                                    MMITMainMidlet.GetScreenWidth(),
                                    (MMITMainMidlet.GetScreenHeight() * 12) / 100);
                        } catch (Exception ex) {
                            mException = true;
                        }
                    }
                });
                t.start();

            } catch (Exception ex) {
                mException = true;

            }

        }

        /**
         * Draws the banner at the origin and creates the first tap rectangle on the first draw.
         * Creating that rectangle is also what releases the waiting thread in
         * HandleMultipleBannersForAsha.
         */
        public void Draw(Graphics g) {
            try {
                if (mBannerImage != null) {

                    if (MMITMainMidlet.GetScreenHeight() != 400) {
                        if (MMITMainMidlet.GetScreenHeight() == 320) {

                        }
                    }
                    if (mRectFirstAds == null) {

                        mRectFirstAds = new Rectangle(0, 0, mBannerImage
                                .getWidth(), mBannerImage.getHeight(), false);
                    }

                    g.drawImage(mBannerImage, 0, 0, 0);

                }
            } catch (Exception e) {
            }

        }
    }
}
