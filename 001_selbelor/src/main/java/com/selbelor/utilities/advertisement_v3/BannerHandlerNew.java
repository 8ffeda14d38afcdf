/*
 * Rotates advertisement banners for the midlet across three image sources and downloads the MMIT
 * banner over HTTP. StartTimers starts two timer chains that reschedule themselves. CountDown
 * calls StartAdfetching once per change period. CountDownInternal moves a four-slot counter on
 * each quarter period and alternates mCurrentAdsProvider between vserv and buzzcity, switching to
 * MMIT on the fourth slot when only one of those has an image. GetBannerImage turns the current
 * provider into an image, with fallbacks. refreshCanvas repaints the banner canvas only when that
 * canvas is on screen. GetTextFromServer reads the banner count, and GetMMITServerBanner builds
 * the image and click URLs from the screen size, touch support and mBannerCounter, then getImage
 * stores the result in mImageMMITBanner.
 */
package com.selbelor.utilities.advertisement_v3;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.tools.FileHandler;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class BannerHandlerNew {
	/**
	 * Set by the one-argument constructor from the static MMITMainMidlet.mMidlet, not from its
	 * argument.
	 */
	MIDlet mMidlet;

	// This variable is the vserv provider for banner
	Image mImageVservBanner = null;

	// This variable is the buzzcity advertiement provide
	Image mImageBuzzCityBanner = null;

	// This variable is to hold original banner image
	Image mImageMMITBanner = null;

	// This variable is to hold image which is active on each
	// slot
	Image mActiveAdsImage = null;

	boolean mStopBannerDoubleFetch = false;

	// This is call back to be called when ever a new image is changed
	IBannerChangeCallback mCallback = null;

	// This is for development porpuse only
	boolean mTestMode = false;

	public final static int PID = 95449;

	// This is timer which is to call request after specified time.
	Timer mTimer;

	// This is Timer to start internal request in specified time
	Timer mTimerInternal;

	// Ads provider identifiers
	final int PROVIDER_BUZZCITY = 1;
	final int PROVIDER_VSERV = 2;
	final int PROVIDER_MMIT = 3;
	/**
	 * Only the starting value of mCurrentAdsProvider; GetBannerImage matches no provider case for
	 * it and falls through to the MMIT banner.
	 */
	final int PROVIDER_NONE = 4;

	// Provider whose banner is currently shown
	int mCurrentAdsProvider = PROVIDER_NONE;

	// Provider for the next slot, alternating between vserv (2) and
	// buzzcity (1); -1 before the first slot
	int mSessionCounter = -1;
	public static int test = 1;

	// This is banner server
	String mBannerImageUrl = "http://banners.example/bannerads.aspx";
	/**
	 * Set by GetMMITServerBanner to the .html page paired with the banner image just requested,
	 * and opened by HandleClickEvent.
	 */
	String mBannerImageClickUrl;

	// This is counter which will be uded to show banner image 1 and banner image 2
	int mBannerCounter = 1;

	// This is conter which show current slot number;
	// the ads change duration is split into four slots
	int mSlotCounter = 0;

	/**
	 * GetBannerImage sets this to true whenever it falls back to the MMIT banner.
	 */
	boolean mIsFetchMMITAds = true;
	/**
	 * Cleared at the start of every slot tick and set only on the tick that ends a four-slot round
	 * while at least one provider image exists.
	 */
	boolean mISShowSlot4 = false;

	// This is total number of slot we have in current allocated tie slot=4
	final int TOTAL_SLOT = 4;

	boolean mCallAdsFetch = true;

	public BannerHandlerNew() {
	}

	/**
	 * The argument is not stored; the MIDlet comes from MMITMainMidlet.mMidlet.
	 */
	public BannerHandlerNew(MIDlet aMidlet) {
		mMidlet = MMITMainMidlet.mMidlet;
	}

	public void vservAdReceived(Object arg0) {
	}

	/**
	 * Drops the vserv image, then asks GetBannerImage again, which may move mCurrentAdsProvider to
	 * buzzcity or MMIT, and repaints.
	 */
	public void vservAdFailed(Object arg0) {
		mImageVservBanner = null;
		mActiveAdsImage = GetBannerImage();
		refreshCanvas();
		System.out.println("Vserv failed");
		ShowCurrentTime();
	}

	public void StartBuzzProcessing() {
	}

	/**
	 * Runs StartBuzzProcessing on its own thread so the caller does not wait; the catch covers
	 * only creating and starting the thread, not failures inside run.
	 */
	public void StartBuzzAdsProvider() {
		try {
			Thread t = new Thread(new Runnable() {
				public void run() {
					StartBuzzProcessing();
				}
			});
			t.start();
		} catch (NullPointerException e) {
			System.out.println("Buzz failed exception");
		}

	}

	int[] mBuffer = new int[20];

	void testoutofbond() {
		mBuffer[23] = 90;
	}

	/**
	 * Static, so the first call on any instance starts server fetching once for the whole
	 * application.
	 */
	static boolean mIsBannerInitialied = false;

	public void initializedBannerData() {
		if (!mIsBannerInitialied) {
			mIsBannerInitialied = true;
			BannerStarterImpl.mServerAds.StartAdvertiementFetching();
		}
	}

	public void StartAdfetching() {
	}

	/**
	 * The first fetch runs 30 s later, and the first slot tick runs mAdsChangeDuration/4 seconds
	 * later with integer division (30 gives 7 s, so 7000 ms). Each task reschedules itself on
	 * whatever timer the field holds when it runs, so a second call starts a second chain of
	 * tasks.
	 */
	public void StartTimers() {
		mTimer = new Timer();
		mTimerInternal = new Timer();
		// Starting Timer to schedule Banner Fetching...
		mTimer.schedule(new CountDown(this), 30000);

		// Starting Internal Timer To display Banner In a slots ...
		mTimerInternal.schedule(new CountDownInternal(this), 1000
				* (BannerStarterImpl.mAdsChangeDuration / 4));

	}

	/**
	 * A one-shot task that schedules a new copy of itself, so each period reads the current
	 * mAdsChangeDuration (30 gives 30000 ms).
	 */
	public static class CountDown extends TimerTask {
		private final BannerHandlerNew bannerHandler;

		public CountDown(BannerHandlerNew bhn) {
			this.bannerHandler = bhn;
		}

		public void run() {
			System.out.print("_______________Ads Fatching time ");
			bannerHandler.ShowCurrentTime();
			System.out.println();
			bannerHandler.StartAdfetching();
			bannerHandler.mTimer.schedule(new CountDown(bannerHandler),
					1000 * BannerStarterImpl.mAdsChangeDuration);
		}
	};

	private static class CountDownInternal extends TimerTask {
		private final BannerHandlerNew bannerHandler;

		private CountDownInternal(BannerHandlerNew bhn) {
			this.bannerHandler = bhn;
		}

		public void run() {
			System.out.print("_______________internal Fatching time ");
			bannerHandler.ShowCurrentTime();
			System.out.println();
			// First tick: slot 1 goes to vserv, and alternation starts from there.
			if (bannerHandler.mSessionCounter == -1) {
				bannerHandler.mSlotCounter++;
				bannerHandler.mSessionCounter = bannerHandler.PROVIDER_VSERV;
				bannerHandler.mCurrentAdsProvider = bannerHandler.mSessionCounter;
				bannerHandler.mISShowSlot4 = false;
			} else {
				bannerHandler.mSlotCounter++;
				System.out.println(" Slot Count "
						+ (bannerHandler.mSlotCounter) + " Time "
						+ (bannerHandler.GetTime()));
				bannerHandler.mISShowSlot4 = false;
				// On the last slot, show the MMIT banner when only one of the
				// two providers has an image
				if (bannerHandler.mSlotCounter == bannerHandler.TOTAL_SLOT
						&& bannerHandler.mImageBuzzCityBanner == null
						&& bannerHandler.mImageVservBanner != null
						&& bannerHandler.mImageMMITBanner != null) {
					// These early returns leave mSessionCounter untouched, so after the MMIT slot
					// the vserv/buzzcity alternation resumes where it stopped. The slot counter is
					// reset to 0, so the next tick is slot 1.
					bannerHandler.mISShowSlot4 = true;
					bannerHandler.mCurrentAdsProvider = bannerHandler.PROVIDER_MMIT;
					bannerHandler.mSlotCounter = 0;
					bannerHandler.refreshCanvas();
					System.out.println("alex_________1");
					bannerHandler.mTimerInternal
							.schedule(
									new CountDownInternal(bannerHandler),
									1000 * (BannerStarterImpl.mAdsChangeDuration / bannerHandler.TOTAL_SLOT));
					return;
				}
				// Mirror case: only buzzcity has an image, so slot 4 goes to the MMIT banner.
				if (bannerHandler.mSlotCounter == bannerHandler.TOTAL_SLOT
						&& bannerHandler.mImageBuzzCityBanner != null
						&& bannerHandler.mImageVservBanner == null
						&& bannerHandler.mImageMMITBanner != null) {
					bannerHandler.mISShowSlot4 = true;
					bannerHandler.mCurrentAdsProvider = bannerHandler.PROVIDER_MMIT;
					bannerHandler.mSlotCounter = 0;
					bannerHandler.refreshCanvas();
					System.out.println("alex_________2");
					bannerHandler.mTimerInternal
							.schedule(
									new CountDownInternal(bannerHandler),
									1000 * (BannerStarterImpl.mAdsChangeDuration / bannerHandler.TOTAL_SLOT));
					return;
				}
				// With both provider images present, slot 4 only closes the round and the
				// alternation below continues. Trace: ticks 1 to 5 give vserv, buzzcity, vserv,
				// buzzcity, vserv.
				if (bannerHandler.mImageBuzzCityBanner != null
						&& bannerHandler.mImageVservBanner != null
						&& bannerHandler.mSlotCounter == bannerHandler.TOTAL_SLOT) {
					bannerHandler.mISShowSlot4 = true;
					System.out.println("alex_________3");
					bannerHandler.mSlotCounter = 0;
				} else if (bannerHandler.mImageBuzzCityBanner == null
						&& bannerHandler.mImageVservBanner == null) {
					// With no provider image, the alternated provider set below still resolves to
					// the MMIT banner in GetBannerImage.
					bannerHandler.mISShowSlot4 = false;
					if (bannerHandler.mSlotCounter == bannerHandler.TOTAL_SLOT)
						bannerHandler.mSlotCounter = 0;
					bannerHandler.mCurrentAdsProvider = bannerHandler.PROVIDER_MMIT;
				} else if (bannerHandler.mSlotCounter == bannerHandler.TOTAL_SLOT) {
					// last slot with no MMIT banner to show: start the next round
					bannerHandler.mSlotCounter = 0;
				}
				System.out.println("alex_________5");

				// Flips between the two providers on every tick that reaches here.
				if (bannerHandler.mSessionCounter == bannerHandler.PROVIDER_VSERV) {
					bannerHandler.mSessionCounter = bannerHandler.PROVIDER_BUZZCITY;
				} else {
					bannerHandler.mSessionCounter = bannerHandler.PROVIDER_VSERV;
				}
				bannerHandler.mCurrentAdsProvider = bannerHandler.mSessionCounter;

			}
			// The delay is mAdsChangeDuration/TOTAL_SLOT seconds with integer division, so a
			// duration below 4 gives a 0 ms delay and ticks run back to back.
			bannerHandler.refreshCanvas();
			bannerHandler.mTimerInternal
					.schedule(
							new CountDownInternal(bannerHandler),
							1000 * (BannerStarterImpl.mAdsChangeDuration / bannerHandler.TOTAL_SLOT));
		}
	};

	/**
	 * When the application or the banners are blocked, returns the MMIT image without touching the
	 * provider. Otherwise it returns the current provider's image. If that image is missing, it
	 * switches mCurrentAdsProvider to the other provider when that one has an image; failing that,
	 * it switches to MMIT. Example: provider vserv, vserv image null, buzzcity image set: returns
	 * the buzzcity image and the provider becomes buzzcity. The MMIT image itself may be null.
	 */
	public Image GetBannerImage() {
		if (!BannerStarterImpl.mIsApplicationBlocked && !IsBannerBlocked()

		) {

			if (mCurrentAdsProvider == PROVIDER_VSERV
					&& mImageVservBanner != null)
				return mImageVservBanner;
			if (mCurrentAdsProvider == PROVIDER_BUZZCITY
					&& mImageBuzzCityBanner != null)
				return mImageBuzzCityBanner;
			if (mCurrentAdsProvider == PROVIDER_VSERV
					&& mImageVservBanner == null && mImageBuzzCityBanner != null
					&& mCurrentAdsProvider != PROVIDER_MMIT) {
				System.out.println("Null returned1");
				mCurrentAdsProvider = PROVIDER_BUZZCITY;
				return mImageBuzzCityBanner;
			}
			if (mCurrentAdsProvider == PROVIDER_BUZZCITY
					&& mImageBuzzCityBanner == null && mImageVservBanner != null
					&& mCurrentAdsProvider != PROVIDER_MMIT) {
				System.out.println("Null returned2");
				mCurrentAdsProvider = PROVIDER_VSERV;
				return mImageVservBanner;
			}
			if (mImageBuzzCityBanner == null && mImageVservBanner == null) {

				System.out.println("Null returned3");

				mIsFetchMMITAds = true;
				mCurrentAdsProvider = PROVIDER_MMIT;
				return mImageMMITBanner;
			}

			mIsFetchMMITAds = true;
			mCurrentAdsProvider = PROVIDER_MMIT;
			return mImageMMITBanner;

		} else {
			return mImageMMITBanner;
		}
	}

	/**
	 * Prints the time without zero padding, e.g. 9:5:3.
	 */
	void ShowCurrentTime() {
		Date d = new Date();
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		String time = c.get(Calendar.HOUR_OF_DAY) + ":"
				+ c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND);
		System.out.println(time);
	}

	String GetTime() {
		Date d = new Date();
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		String time = c.get(Calendar.HOUR_OF_DAY) + ":"
				+ c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND);
		return time;
	}

	/**
	 * Repaints only when BannerAdsHanlder.mCurrentCanvas is the displayable on screen and returns
	 * whether it was. If both are null, it returns true without repainting.
	 */
	boolean refreshCanvas() {
		boolean isrefreshed = false;
		try {
			Displayable currentdisplay = MMITMainMidlet.GetDisplay()
					.getCurrent();
			Displayable adsdisplay = BannerAdsHanlder.mCurrentCanvas;
			if (adsdisplay == currentdisplay) {
				isrefreshed = true;
				System.out
						.println("Refreshed__________________________________");
				if (BannerAdsHanlder.mCurrentCanvas != null)
					BannerAdsHanlder.mCurrentCanvas.repaint();
			} else
				System.out
						.println("Not Refreshed__________________________________");
		} catch (java.lang.ClassCastException ex) {

		}
		return isrefreshed;
	}

	/**
	 * Both provider codes default to 's'; only '0' in both turns banners off.
	 */
	boolean IsBannerBlocked() {
		if (BannerStarterImpl.mFirstAdsProvider == '0'
				&& BannerStarterImpl.mSecondAdsProvider == '0')
			return true;
		else
			return false;
	}

	/**
	 * When blocked, the click opens the page only once an MMIT image has loaded. Otherwise it
	 * opens the page only while the MMIT banner is the current one, and clicks on other providers
	 * do nothing.
	 */
	public void HandleClickEvent() {

		if (BannerStarterImpl.mIsApplicationBlocked || IsBannerBlocked()) {

			if (mImageMMITBanner != null)
				MMITMainMidlet.LaunchBrowser(mBannerImageClickUrl);
			return;
		}

		switch (mCurrentAdsProvider) {
		case PROVIDER_MMIT:
			MMITMainMidlet.LaunchBrowser(mBannerImageClickUrl);
			break;
		default:
			break;
		}
	}

	/**
	 * If the current displayable is not a Canvas, the cast fails and touch is assumed.
	 */
	public static boolean IsTouchSupported() {
		System.out.println("dInsided istouch supporte");
		try {
			final Canvas c = (Canvas) MMITMainMidlet.GetDisplay().getCurrent();
			return c.hasPointerEvents();
		} catch (ClassCastException ex) {
			System.out
					.println("______________________alex __________________tes");
		}
		System.out.println("exit dInsided istouch supporte");
		return true;

	}

	/**
	 * The path is width x height plus "t" or "nt" by touch support, then banner<counter>; e.g. a
	 * 240x320 touch screen with counter 2 gives 240x320t/banner2.jpg and banner2.html. The counter
	 * then moves on and wraps: with 2 banners available, 2 becomes 3, which is over the limit, so
	 * it becomes 1. The value saved under "bannercount" is the next banner to fetch.
	 */
	void GetMMITServerBanner() {
		String url;
		if (!IsTouchSupported())
			url = "http://banners.example/NewBannerHandler/"
					+ (MMITMainMidlet.GetScreenWidth()) + "x"
					+ (MMITMainMidlet.GetScreenHeight()) + "nt/banner"
					+ mBannerCounter + ".jpg";

		else
			url = "http://banners.example/NewBannerHandler/"
					+ (MMITMainMidlet.GetScreenWidth()) + "x"
					+ (MMITMainMidlet.GetScreenHeight()) + "t/banner"
					+ mBannerCounter + ".jpg";

		if (!IsTouchSupported())
			mBannerImageClickUrl = "http://banners.example/NewBannerHandler/"
					+ (MMITMainMidlet.GetScreenWidth()) + "x"
					+ (MMITMainMidlet.GetScreenHeight()) + "nt/banner"
					+ mBannerCounter + ".html";

		else
			mBannerImageClickUrl = "http://banners.example/NewBannerHandler/"
					+ (MMITMainMidlet.GetScreenWidth()) + "x"
					+ (MMITMainMidlet.GetScreenHeight()) + "t/banner"
					+ mBannerCounter + ".html";

		mBannerCounter++;
		if (mBannerCounter > BannerStarterImpl.mAvailableBannersCount)
			mBannerCounter = 1;

		FileHandler.WriteData("bannercount", String.valueOf(mBannerCounter));
		StartToastLoading(url);
	}

	/**
	 * IOException is printed and NullPointerException dropped; any result reaches callers only
	 * through mImageMMITBanner.
	 */
	void StartToastLoading(String url) {
		try {
			getImage(url);
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Reads the whole body, using readFully when the length is known and byte by byte when it is
	 * -1. A failed decode leaves im null and clears mImageMMITBanner. An IOException from opening
	 * or reading propagates before the assignment, so the previous banner stays.
	 */
	private Image getImage(final String url) throws IOException {
		Image im = null;
		try {
			String link = url;
			ByteArrayOutputStream bStrm = null;
			if (link != null) {
				ContentConnection connection = null;

				connection = (ContentConnection) Connector.open(url);
				DataInputStream iStrm = null;
				try {
					iStrm = connection.openDataInputStream();
					int length = (int) connection.getLength();
					byte imageData[];
					if (length != -1) {
						imageData = new byte[length];
						iStrm.readFully(imageData);
					} else // Length not available...
					{
						bStrm = new ByteArrayOutputStream();
						int ch;
						while ((ch = iStrm.read()) != -1)
							bStrm.write(ch);
						imageData = bStrm.toByteArray();
						bStrm.close();
					}
					try {
						im = Image.createImage(imageData, 0,
								imageData.length);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} finally {
					if (iStrm != null)
						iStrm.close();
					if (connection != null)
						connection.close();
					if (bStrm != null)
						bStrm.close();

				}
			}
		} catch (NullPointerException e) {
		}
		mImageMMITBanner = im;
		refreshCanvas();
		if (im == null) {
			return null;
		} else
			return im;
	}

	/**
	 * Anchor 0 is treated as TOP|LEFT in MIDP, so the image's top-left corner is at (0,100).
	 */
	void DrawMMITBanner(Graphics g) {
		if (mImageMMITBanner != null)
			g.drawImage(mImageMMITBanner, 0, 100, 0);
	}

	/**
	 * Reads the body and drops LF (10) characters. Only a body of 0 to 2 characters counts as a
	 * number; longer bodies and unparsable ones, including an empty body, become "-1" and change
	 * nothing. Example: "5" sets 5 banners, and a saved counter of 3 resumes at 3 while a saved 7
	 * keeps the current counter. The raw text is returned either way.
	 */
	public String GetTextFromServer(String aUrl) {
		String result = null;
		int maximumtoast = 1;
		StreamConnection connection = null;
		InputStream in = null;

		StringBuffer buffer = new StringBuffer();
		try {
			connection = (StreamConnection) Connector.open(aUrl);
			in = connection.openInputStream();
			int ch;
			while ((ch = in.read()) != -1) {
				if (ch != 10)
					buffer.append((char) ch);
			}

		} catch (IOException error) {
			result = null;
		} catch (SecurityException error) {
			result = null;
		} catch (Throwable e) {
			result = null;
		} finally {
			System.out.println("Finally Executed");
			try {
				if (in != null)
					in.close();
				if (connection != null)
					connection.close();
			} catch (IOException e) {
			}
		}

		String str = buffer.toString();
		if (str.length() >= 0 && str.length() <= 2)
			result = str;
		else
			result = "-1";

		try {
			int value = Integer.parseInt(result);
			if (value != -1)
				BannerStarterImpl.mAvailableBannersCount = value;
		} catch (NumberFormatException ex) {
			result = "-1";
		}
		if (result != null)
			if (result.compareTo("-1") != 0) {

				// Get current banner which is last displayed
				int getlastdisplayedbanner = Integer.parseInt(FileHandler
						.ReadData("bannercount", "1"));
				BannerStarterImpl.mAvailableBannersCount = Integer
						.parseInt(result);
				// Resume from the last displayed banner if it is still
				// available, otherwise keep starting from banner 1
				if (getlastdisplayedbanner <= BannerStarterImpl.mAvailableBannersCount)
					mBannerCounter = getlastdisplayedbanner;
			}

		return str;
	}

}
