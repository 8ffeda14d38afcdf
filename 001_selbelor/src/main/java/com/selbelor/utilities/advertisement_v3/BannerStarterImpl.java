/*
 * Holds the advertisement settings and handler singletons shared as statics across the
 * application, and decides what screen to show around ads. The three handlers are built in the
 * static initializer on first use of the class. Blocking comes from several sources:
 * IsApplicationBlocked looks for the application code inside a server string, mBlockStatus feeds
 * IsFileBlocked, and both provider codes '0' stop banners. LaunchFullScreenAds chooses between
 * quitting, going straight to the next screen, and wrapping it in MMIT_Wrapper to show an ad
 * first.
 */
package com.selbelor.utilities.advertisement_v3;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.canvas.MMIT_Wrapper;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

public class BannerStarterImpl {
	/**
	 * Built when the class is first used and shared by every caller.
	 */
	public static BannerHandlerNew mBannerAdsHandler = new BannerHandlerNew(
			MMITMainMidlet.GetMidlet());
	public static BannerAdsHanlder mAdsHandler = new BannerAdsHanlder(
			MMITMainMidlet.GetMidlet());
	public static ServerAdsHandler mServerAds = new ServerAdsHandler(
			MMITMainMidlet.GetMidlet());
	public static AdvertPopupCanvas mPopupCanvas = null;
	public static Displayable vservDisplayable;

	public static final int ADS_LAUNCH_AT_START = 1;
	public static final int ADS_LAUNCH_AT_MIDDLE = 2;
	public static final int ADS_LAUNCH_AT_END = 3;

	public static boolean stopAdsCalling = false;
	public static boolean mInneractiveStartApp = true;

	public static boolean mIsApplicationBlocked = false;
	public static boolean mIsApplicationFullVersion = false;

	public static String mAdsProvider = "v302";
	public static String mPaidAppCode = "0";
	public static char mFirstAdsProvider = 's';
	public static char mSecondAdsProvider = 's';

	public static String mMetaData = "0";

	/**
	 * Only 0 means blocked in IsFileBlocked; -1 is the starting value.
	 */
	public static int mBlockStatus =-1;

	/**
	 * In seconds; BannerHandlerNew splits this period into four banner slots.
	 */
	public static int mAdsChangeDuration = 30;

	/**
	 * Limit at which the banner counter wraps back to 1, overwritten by the server count.
	 */
	public static int mAvailableBannersCount = 2;
	public static int mShowAdsAdsAtLaunch = 1;
	public static int mShowAdsAdsAtExit = 1;
	public static int mShowAdsAdsAtMiddle = 0;
	public static int mShowBannerAds = 1;

	public static String mCountryCode = null;
	public static String mNetworkCode = null;
	public static String mCellCode = null;
	public static String mBlockFileName;

	/**
	 * These three application codes are full builds, which skip the popup and exit ads.
	 */
	public static boolean IsFullFile() {
		if (MMITMainMidlet.mApplicationCode.compareTo("240x32000") == 0
				|| MMITMainMidlet.mApplicationCode.compareTo("240x40000") == 0
				|| (MMITMainMidlet.mApplicationCode.compareTo("360x64000") == 0))
			return true;
		else
			return false;
	}

	public static boolean IsFileBlocked() {
		if (mBlockStatus == 0)
			return true;
		else
		{
			return false;
		}
	}

	public void StartAdfetching()
	{
	}

	/**
	 * The hit test goes to the banner handler unless the application is blocked.
	 */
	public boolean IsAdsClicked(int aXcordi, int aYCordi, boolean mIsOnTop,
			boolean mIsBottom) {
		boolean status = false;
		if (!mIsApplicationBlocked)
			status = mAdsHandler.IsAdsClicked(aXcordi, aYCordi, mIsOnTop,
					mIsBottom);
		return status;

	}

	private static void StartAdsModule() {
		if (!mIsApplicationFullVersion)
			stopAdsCalling = true;
	}

	/**
	 * The popup canvas is created once and reused; mBackObject keeps the screen to return to.
	 */
	private static void LaunchAdvertisementInMid(Canvas mBackpop) {
		if (IsFullFile() || mIsApplicationBlocked)
			MMITMainMidlet.GetDisplay().setCurrent(mBackpop);
		else {
			if (BannerStarterImpl.mPopupCanvas == null)
				BannerStarterImpl.mPopupCanvas = new AdvertPopupCanvas();
			AdvertPopupCanvas.mBackObject = mBackpop;
			MMITMainMidlet.GetDisplay().setCurrent(
					BannerStarterImpl.mPopupCanvas);
		}
	}

	/**
	 * Compares each window of the application code's length in turn, e.g. code "ab" in "xxab"
	 * matches at index 2. A match sets the flag, which nothing here resets.
	 */
	public static boolean IsApplicationBlocked(final String aString) {
		boolean found = false;
		final String aStringToFind = MMITMainMidlet.mApplicationCode;
		int ind;
		for (ind = 0; ind < aString.length(); ind++) {
			if (ind + aStringToFind.length() <= aString.length()) {
				String substring = aString.substring(ind, ind
						+ aStringToFind.length());
				if (substring.compareTo(aStringToFind) == 0) {
					mIsApplicationBlocked = true;
					found = true;
					break;
				}
			}

		}
		return found;

	}

	private static void Start_MMIT_Method_v2(String aBlockPageName,
			String aAdsId, int aScreenWidth, int aScreenHeight) {
	}

	/**
	 * A null next view means exit.
	 */
	public static void LaunchFullScreenAds(Canvas aNextView) {
		System.out.println("Application code"
				+ MMITMainMidlet.mApplicationCode);
		if (IsFullFile()) {
			if (aNextView == null) {
				// Need to Exit Here from Application
				MMITMainMidlet.GetMidlet().notifyDestroyed();
			} else
				MMITMainMidlet.GetDisplay().setCurrent(aNextView);
		} else {
			if (aNextView == null && mShowAdsAdsAtExit == 0) {
				MMITMainMidlet.mMidlet.notifyDestroyed();
			}

			else {
				// Taken when no first ad is pending and middle ads are not forced: go straight on,
				// or show the exit ad.
				if (!MMIT_Wrapper.mIsCallingFirstAds
						&& mShowAdsAdsAtMiddle != 1) {
					if (aNextView == null) {
						if (mShowAdsAdsAtExit == 1) {
							MMIT_Wrapper mmitCanvas = new MMIT_Wrapper(
									aNextView);
							MMITMainMidlet.GetDisplay().setCurrent(mmitCanvas);
						} else
							MMITMainMidlet.mMidlet.notifyDestroyed();
					} else {
						// Screens call this from their own showNotify(): once the
						// display has settled, setting the screen that is already
						// current must change nothing (MIDP), so it is skipped.
						final Canvas next = aNextView;
						// callSerially runs the switch after pending UI events, so the check sees
						// the settled current screen.
						MMITMainMidlet.GetDisplay().callSerially(new Runnable() {
							public void run() {
								if (MMITMainMidlet.GetDisplay().getCurrent() != next)
									MMITMainMidlet.GetDisplay().setCurrent(next);
							}
						});
					}
				} else {
					// Wraps the next view so that an ad is shown before it.
					MMIT_Wrapper mmitCanvas = new MMIT_Wrapper(aNextView);
					MMITMainMidlet.GetDisplay().setCurrent(mmitCanvas);
				}

			}
		}

	}

}
