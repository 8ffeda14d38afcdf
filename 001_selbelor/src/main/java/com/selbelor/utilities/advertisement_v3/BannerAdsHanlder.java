/*
 * Shows, hit-tests and opens banner advertisements on a Canvas, and fetches a "toast" image over
 * HTTP. Provider choice and on/off switches come from static flags in BannerStarterImpl, and the
 * top banner image comes from BannerStarterImpl.mServerAds. A DrawGraphics call records the screen
 * areas of the top and bottom images, and IsAdsClicked tests later touches against those areas, so
 * a draw must come before a click test. Most state is static and shared across instances: the
 * active banner, the toast image and URLs, and the provider flags. Two counters are kept between
 * runs through FileHandler: the bundled-banner index and the toast index.
 */
package com.selbelor.utilities.advertisement_v3;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.rectangle.Rectangle;
import com.selbelor.utilities.toast.IToastNotifier;
import com.selbelor.utilities.toast.Toast;
import com.selbelor.utilities.tools.FileHandler;
import com.selbelor.utilities.tools.ImageScalingHandler;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class BannerAdsHanlder {

	// ////////////////////SERVER FLAGS
	Rectangle mTopAdsRectangle = null;
	/**
	 * Hit area of the bottom image, rebuilt by each DrawGraphics call that draws it. While it is
	 * null, IsAdsClicked with the bottom flag set throws inside its try and returns whatever
	 * result it had already reached.
	 */
	Rectangle mBottomAdsRectangle = null;
	boolean mIsInnerActive = true;
	/**
	 * Last image decoded by getImage, shared by every instance. RegisterToast, GetMiddleImage and
	 * LaunchMiddleAdvertisement choose their behaviour by whether it is null.
	 */
	static Image mToastImage = null;
	static Image mToastTemp = null;
	public static final boolean SHOWADSON_TOP_YES = true;
	public static final boolean SHOWADSON_TOP_NO = false;
	
	public static final boolean SHOWADSON_BOTTOM_YES = true;
	public static final boolean SHOWADSON_BOTTOM_NO = false;
	
	public static final boolean TESTMODE_ON  = true;
	public static final boolean TESTMODE_OFF  = false;
	
	Image mBottomImage;
	/**
	 * Set to 1 for provider 'v', 2 for 'i' or 'b', and 3 at start or when the application is
	 * blocked. The first DrawGraphics overload picks its pen colour from this value.
	 */
	int mServerClientNo = 3;
	/**
	 * Index of the bundled banner that GetBanner loads next. The constructor reads it from
	 * MMIT_FILE_NAME, and GetBanner wraps it through 0, 1, 2 and writes it back.
	 */
	int mMMITBannerCounter = 0;
	int mToastIndex = 0;
	/**
	 * Read by every CountDown run. While it is false, no change is requested and LoadBanner is
	 * called instead.
	 */
	public static boolean mServerStatus = false; // Advertisement status flag
	static Toast mToast = null;
	int mValueToReduce = 0;
	int mValueXPos = 0;

	
	
	/**
	 * Set by the scaling DrawGraphics overloads to the canvas being painted.
	 */
	public static Canvas mCurrentCanvas;
	MIDlet mMidlet = null;

	Vector Ad;
	public static String mInnerActiveAdsId = "YOUR_INNERACTIVE_APP_ID";
	public static Image mMMITBannerOrignal = null;
	public static Image mInnerActiveOrignal = null;
	public static Image mVservOrignal = null;
	/**
	 * Top banner shared by all instances, with null meaning none. The scaling DrawGraphics
	 * overloads replace it on each call with the server image, rescaled if needed. A width exactly
	 * equal to WIDTH_OF_BANNER marks it as an in-house banner.
	 */
	public static Image mActiveBannerforAll = null;
	
	public static Image mMMITServerBanner = null;
	public static boolean mIsShowUpperAds = true;
	public static boolean mIsShowBottomAds = true;

	// /////////Request
	final static int IDLE = 0;
	final static int GET_BANNER_AD = 1;

	final static int DISPLAY_INTERSTITIAL_AD = 3;
	final static int EXIT = 4;
	final static int CLICK_THE_BANNER = 5;
	boolean mIsServerStatusChecked = false;
	// ////////////////Callback
	IBannerChangeCallback mCallback = null;
	boolean mTestMode = false;
	static String mTextFileName = null;
	String MMIT_FILE_NAME = "bannerstore.txt";
	/**
	 * Separate files hold the bundled-banner index and the toast index, so each counter survives
	 * restarts on its own.
	 */
	String MMIT_FILE_TOAST = "bannercounter2.txt";
	int mCurrentSelectedBanner;
	static boolean mIsShowAds = false;
	/**
	 * Starts as the device size. The constructor forces it to 320 for widths 400, 320 or 640, and
	 * SetDimention can replace it.
	 */
	int mWidthOfScreen = MMITMainMidlet.GetScreenWidth();
	int mHeightOfScreen = MMITMainMidlet.GetScreenHeight();
	static String mToastFileName = new String();
	
	/**
	 * Base address for every query URL built here: toast image, toast click and the popular-apps
	 * page.
	 */
	static String mToastImgURL = "http://adserver.example/bannerads.aspx";
	static String mToastClickURL = "";
	int mBannerAdsPercentage = 10;
	static boolean mShowAds = true;
	int mXAdsCordinate = -1;
	int mYAdsCordinate = -1;
	boolean mISCenter = false;
	private boolean mAdsStopStatus = true;
	int adscounter = 0;
	/**
	 * '0' means no provider, and CheckAdsProviderFromServer1 sets 'v', 'i' or 'b'. CountDown
	 * reloads banners while it is '0'.
	 */
	public static char mActivAdsProvider = '0';
	int mFailedCount = 0;
	String mBuzzText = null;
	public static final int PID = 95449;
	/**
	 * Seventy percent of the screen width in integer arithmetic: a 240-pixel screen gives 240 * 70
	 * / 100 = 168. Width checks compare against this value to recognise in-house banners.
	 */
	static int WIDTH_OF_BANNER = MMITMainMidlet.GetScreenWidth() * 70 / 100;
	boolean mIsShowingBannerForPopup = false;

	public void StartAdvertisementStatus(boolean mStatus) {

		mAdsStopStatus = mStatus;
		if (mAdsStopStatus) {
		}
	}

	public static void SetShowAds(boolean aShowAds) {
		mShowAds = aShowAds;
	}

	public void SetDimention(int x, int y) {

		mWidthOfScreen = x;
		mHeightOfScreen = y;

	}

	public static void SetServeId(String aServerTextFileName) {
		mTextFileName = aServerTextFileName;
	}

	public void SetTestMode(boolean aTestMode) {
		mTestMode = aTestMode;
	}

	/**
	 * Only NullPointerException is caught here, so a stored counter that is not a number makes
	 * parseInt throw out of the constructor.
	 */
	public BannerAdsHanlder(MIDlet aMidlet) {
		try {
			mMidlet = aMidlet;

			if (MMITMainMidlet.GetScreenWidth() == 400
					|| MMITMainMidlet.GetScreenWidth() == 320
					|| MMITMainMidlet.GetScreenWidth() == 640) {

				mWidthOfScreen = 320;
			}
			if (MMITMainMidlet.GetScreenHeight() == 240) {
				mValueToReduce = 40;
				mValueXPos = 40;
			}
			// Defaults to "0" when nothing is stored, so the first run starts with banner0.
			String data = FileHandler.ReadData(MMIT_FILE_NAME, "0");
			mMMITBannerCounter = Integer.parseInt(data);

			LoadBanner();
		} catch (NullPointerException ex) {

		}
	}

	/**
	 * Returns -1 when there is no banner, so callers must test for it before using the value in
	 * layout arithmetic.
	 */
	public static int GetHeight() {

		try {
			if (mActiveBannerforAll == null)
				return -1;
			return mActiveBannerforAll.getHeight();
		} catch (NullPointerException e) {
		}
		return -1;

	}

	public static int GetWidth() {

		try {
			if (mActiveBannerforAll == null)
				return -1;
			return mActiveBannerforAll.getWidth();

		} catch (NullPointerException e) {
		}
		return -1;

	}

	void StartAdvertisements() {

	}

	/**
	 * True only on an exact width match. On a 240-pixel screen, a banner 168 pixels wide counts as
	 * in-house even if it came from the server.
	 */
	public static boolean IsShowingInHouseAds() {
		boolean status = false;
		try {
			if (mActiveBannerforAll != null) {
				if (mActiveBannerforAll.getWidth() == WIDTH_OF_BANNER) {
					status = true;
				}
			}
		} catch (NullPointerException ex) {

		}
		return status;
	}

	/**
	 * Maps BannerStarterImpl.mFirstAdsProvider to a provider code, lets the blocked flag override
	 * that choice, advances the persisted toast index and reloads the banner. Any value other than
	 * "v", "i" or "b" leaves the earlier provider settings as they were.
	 */
	public void CheckAdsProviderFromServer1() {
		try {
			int maximumtoast = 1;
			mIsShowAds = true;
			int ChangeDuration = 30;
			String defaultAdsProvider = "1";
			boolean ShowAds = true;
			// The provider is compared in its string form, so only an exact one-character "v", "i"
			// or "b" selects a provider.
			if (String.valueOf(BannerStarterImpl.mFirstAdsProvider).compareTo(
					"v") == 0) {
				mActivAdsProvider = 'v';
				mServerStatus = true;
				mIsInnerActive = false;
				mServerClientNo = 1;

			} else if (String.valueOf(BannerStarterImpl.mFirstAdsProvider)
					.compareTo("i") == 0) {
				mActivAdsProvider = 'i';
				mServerStatus = true;
				mIsInnerActive = true;
				mServerClientNo = 2;
				mServerClientNo = 2;

			} else if (String.valueOf(BannerStarterImpl.mFirstAdsProvider)
					.compareTo("b") == 0) {

				mActivAdsProvider = 'b';
				mServerStatus = true;
				mIsInnerActive = true;
				mServerClientNo = 2;
				mServerClientNo = 2;

			}

			// Checked after the provider mapping so that blocking always wins, resetting the
			// provider to '0' and the client number to 3.
			if (BannerStarterImpl.mIsApplicationBlocked) {
				mActivAdsProvider = '0';
				mServerStatus = false;
				System.out.println("Do not show advertisement");

				ShowAds = false;
				mServerClientNo = 3;
			}
			// With maximumtoast at 1, a stored 3 is reset to 0, the name becomes "toast0", the
			// index goes to 1 and wraps back to 0, and "0" is written. The name is therefore
			// always "toast0".
			mToastIndex = GetToastCounter();
			if (mToastIndex > maximumtoast - 1)
				mToastIndex = 0;
			mToastFileName = "toast" + mToastIndex;
			mToastIndex++;

			if (mToastIndex > maximumtoast - 1)
				mToastIndex = 0;
			FileHandler.WriteData(MMIT_FILE_TOAST,
					String.valueOf(mToastIndex));
			LoadBanner();

			if (!BannerStarterImpl.mIsApplicationBlocked)

				StartAdvertisements();
		} catch (NullPointerException ex) {
		}

	}

	/**
	 * Network and null failures are swallowed here, so on failure mToastImage keeps whatever
	 * getImage last set.
	 */
	void StartToastLoading(String aUrl) {
		try {
			getImage(aUrl);

		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (NullPointerException ex) {
		}
	}

	int GetToastCounter() {
		String data = FileHandler.ReadData(MMIT_FILE_TOAST, "0");
		mToastIndex = Integer.parseInt(data);
		return mToastIndex;
	}

	// Returns the first position of aSearchNode in aNode, or -1
	int getIndex(String aNode, String aSearchNode) {

		int index = -1;
		try {
			for (int ind = 0; ind < aNode.length() - aSearchNode.length() + 1; ind++) {
				if (aNode
						.substring(ind, ind + aSearchNode.length())
						.compareTo(aSearchNode) == 0) {
					index = ind;
					return index;
				}
			}

		} catch (NullPointerException ex) {

		}
		return index;
	}

	// Reads an image path from aUrl, then downloads and decodes that image
	private Image getImage(String aUrl) throws IOException {
		Image im = null;
		try {

			String link = getURL(aUrl);

			ContentConnection connection = null;
			DataInputStream iStrm = null;
			ByteArrayOutputStream bStrm = null;
			if (link != null) {
				// Backslashes in the returned path become forward slashes so the path can be
				// appended to the host address.
				link = link.replace('\\', '/');
				aUrl = "http://www.adserver.example/" + link;
				connection = (ContentConnection) Connector.open(aUrl);

				try {
					iStrm = connection.openDataInputStream();
					byte[] imageData;
					int ch;
					// Get the length
					int len = (int) connection.getLength();
					// With a known content length the body is read in one readFully. Otherwise it
					// is copied byte by byte until end of stream.
					if (len != -1) {
						imageData = new byte[len];
						iStrm.readFully(imageData);
					} else {
						bStrm = new ByteArrayOutputStream();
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

					// Assigned even when decoding failed, so a bad download replaces any earlier
					// toast image with null.
					mToastImage = im;
					StartAdvertisements();
				} finally {
					if (iStrm != null) {
						iStrm.close();
					}
					if (connection != null) {
						connection.close();
					}

					if (bStrm != null) {
						bStrm.close();
					}
				}
			}
		} catch (NullPointerException ex) {
		}
		return im;
	}

	/**
	 * Returns the whole response body decoded as UTF-8 with no trimming, so surrounding whitespace
	 * or line breaks stay part of the path that getImage uses.
	 */
	private String getURL(String aUrl) throws IOException {
		String suburl = null;
		try {

			ContentConnection connection = null;
			DataInputStream iStrm = null;
			ByteArrayOutputStream bStrm = null;

			connection = (ContentConnection) Connector.open(aUrl);

			try {
				iStrm = connection.openDataInputStream();
				byte[] imageData;
				int ch;
				int len = (int) connection.getLength();
				if (len != -1) {
					imageData = new byte[len];
					iStrm.readFully(imageData);
				} else {
					bStrm = new ByteArrayOutputStream();
					while ((ch = iStrm.read()) != -1)
						bStrm.write(ch);
					imageData = bStrm.toByteArray();
					bStrm.close();
				}
				String decoded = new String(imageData, "UTF-8");

				suburl = decoded;
			} finally {
				if (iStrm != null) {
					iStrm.close();
				}
				if (connection != null) {
					connection.close();
				}
				if (bStrm != null) {
					bStrm.close();
				}
			}
		}

		catch (NullPointerException ex) {

		}
		return suburl;

	}

	public void startBannerAds() {

	}

	public void StartFullScreenAdsSkipIfFull(Canvas aBackCanvas) {

		BannerStarterImpl.LaunchFullScreenAds(aBackCanvas);
	}

	/**
	 * Opens the popular-apps page instead of a full-screen ad when the full file flag is set, the
	 * application is blocked, or middle ads are switched off (mShowAdsAdsAtMiddle == 0).
	 */
	public void StartFullScreenAds(Canvas aBackCanvas) {
		try {
			if (BannerStarterImpl.IsFullFile()
					|| BannerStarterImpl.mIsApplicationBlocked
					|| BannerStarterImpl.mShowAdsAdsAtMiddle == 0)
				LaunchPopularApp();
			else
				BannerStarterImpl.LaunchFullScreenAds(aBackCanvas);
		} catch (NullPointerException ex) {
		}
	}

	/**
	 * Maps mCurrentSelectedBanner to a store page. Values outside 0 to 14 open nothing. GetBanner
	 * sets the index to the banner counter before advancing it.
	 */
	void OpenBannerURL() {
		try {
			String content = "http://store.ovi.com/content/";
			switch (mCurrentSelectedBanner) {
			case 0:
				MMITMainMidlet
						.LaunchBrowser("http://www.adserver.example/ovi.html");
				break;
			case 1:
				MMITMainMidlet.LaunchBrowser(content + 323288);
				break;
			case 2:
				MMITMainMidlet.LaunchBrowser(content + 315064);
				break;
			case 3:
				MMITMainMidlet.LaunchBrowser(content + 336885);
				break;
			case 4:
				MMITMainMidlet.LaunchBrowser(content + 336419);
				break;
			case 5:
				MMITMainMidlet.LaunchBrowser(content + 333861);
				break;
			case 6:
				MMITMainMidlet.LaunchBrowser(content + 339588);
				break;
			case 7:
				MMITMainMidlet.LaunchBrowser(content + 338530);
				break;
			case 8:
				MMITMainMidlet.LaunchBrowser(content + 343019);
				break;
			case 9:
				MMITMainMidlet.LaunchBrowser(content + 334297);
				break;
			case 10:
				MMITMainMidlet.LaunchBrowser(content + 343924);
				break;
			case 11:
				MMITMainMidlet.LaunchBrowser(content + 343337);
				break;
			case 12:
				MMITMainMidlet.LaunchBrowser(content + 326897);
				break;
			case 13:
				MMITMainMidlet.LaunchBrowser(content + 322078);
				break;
			case 14:
				MMITMainMidlet.LaunchBrowser(content + 331400);
				break;
			}
		} catch (NullPointerException ex) {

		}
	}

	/**
	 * Opens a page only for in-house banners, recognised by their width. Banners from providers
	 * 'v' and 'b' fall into an empty branch.
	 */
	public void AdsClicked() {
		if (BannerStarterImpl.mShowBannerAds == 0)
			return;

		if (mActiveBannerforAll != null) {

			if (mActiveBannerforAll.getWidth() == WIDTH_OF_BANNER) {
				OpenBannerURL();
			}else if(mActivAdsProvider == 'v' || mActivAdsProvider == 'b'){
			}
		}
	}

	public void vservAdReceived(Object adHelper)
	{
		BannerStarterImpl.mBannerAdsHandler.vservAdReceived(adHelper);
	}

	public void vservAdFailed(Object adHelper) {

		BannerStarterImpl.mBannerAdsHandler.vservAdFailed(adHelper);
	}

	/**
	 * Uses the rectangles stored by the last DrawGraphics. The top area is tested only when a
	 * banner exists and mIsOnTop is set. If both areas contain the point, both server click
	 * handlers run and the result is true.
	 */
	public boolean IsAdsClicked(int aXcordi, int aYCordi,
			boolean mIsOnTop, boolean mIsBottom) {

		boolean adsclickstatus = false;
		try {
			if (BannerStarterImpl.IsFullFile()
					|| BannerStarterImpl.mShowBannerAds == 0)
				return false;
			if (mActiveBannerforAll != null && mIsOnTop) {
				if (mTopAdsRectangle.contains(aXcordi, aYCordi)) {
					adsclickstatus = true;
					BannerStarterImpl.mServerAds.HandleClickEvent();
				}
			}
			if (mIsBottom) {
				if (mBottomAdsRectangle.contains(aXcordi, aYCordi)) {
					adsclickstatus = true;
					BannerStarterImpl.mServerAds.HandleBottooAdsClick();
				}
			}
		} catch (Exception ex) {

		}
		return adsclickstatus;
	}

	boolean mFirstTimeCallback = false;

	/**
	 * Draws the current banner without fetching or rescaling it. This overload never reads
	 * aBannerWidthInPerct, aXPos, aYPos or mCenter, and after drawing it sets a pen colour chosen
	 * by mServerClientNo.
	 */
	public void DrawGraphics(Graphics g, boolean aTopAds, boolean aBottomAds,
			IBannerChangeCallback aCallback, int aBannerWidthInPerct,
			int aXPos, int aYPos, boolean mCenter) {
		mIsShowUpperAds = aTopAds;
		mIsShowBottomAds = aBottomAds;
		if (BannerStarterImpl.mShowBannerAds == 0)
			return;
		try {
			mCallback = aCallback;
			if (BannerStarterImpl.mIsApplicationFullVersion)
				return;
			int xcordinate = 0;
			// Centres the banner horizontally: a 240-pixel screen and a 168-pixel banner give (240
			// - 168) / 2 = 36. The bottom image reuses this offset, or 0 when there is no top
			// banner.
			if (mActiveBannerforAll != null)
				xcordinate = (MMITMainMidlet.GetScreenWidth() - mActiveBannerforAll
						.getWidth()) / 2;
			;

			if (aTopAds) {
				if (mActiveBannerforAll != null) {

					// Rebuilt on every draw, so the hit area follows the banner's current size and
					// position.
					mTopAdsRectangle = new Rectangle(xcordinate, 0, xcordinate
							+ mActiveBannerforAll.getWidth(),
							mActiveBannerforAll.getHeight(), false);
					g.drawImage(mActiveBannerforAll, xcordinate, 0, 0);

				}
			}

			if (aBottomAds) {
				if (ServerAdsHandler.mBottomImage != null) {
					// The bottom hit area starts at the shared x offset and the image's top edge,
					// and is bounded by the full screen width and height.
					mBottomAdsRectangle = new Rectangle(xcordinate,
							MMITMainMidlet.GetScreenHeight()
									- ServerAdsHandler.mBottomImage.getHeight(),
							MMITMainMidlet.GetScreenWidth(),
							MMITMainMidlet.GetScreenHeight(), false);
					g.drawImage(
							ServerAdsHandler.mBottomImage,
							xcordinate,
							((MMITMainMidlet.GetScreenHeight()) - ServerAdsHandler.mBottomImage
									.getHeight()), 0);
				}
			}

			int clr = g.getColor();

			if(mServerClientNo == 1){
			g.setColor(0x1EF608);
			}else if(mServerClientNo == 2){
			
				g.setColor(0xF30924);
			}else{
				g.setColor(0x06EFE7);
			}

		} catch (NullPointerException ex) {
		}
	}

	/**
	 * Sizes both images as percentages of the screen: on 240x320, 100 percent wide and 15 percent
	 * high gives 240x48. The top banner is fetched again on each call, so scaling runs on every
	 * call whose source size differs from the target.
	 */
	public void DrawGraphics(Graphics g, boolean aTopAds, boolean aBottomAds,
			IBannerChangeCallback aCallback, int aBannerWidthInPerct,
			int aBannerHeightInPerct, Canvas aCanvas) {
		mIsShowUpperAds = aTopAds;
		mIsShowBottomAds = aBottomAds;
		try {

			if (BannerStarterImpl.mShowBannerAds == 0)
				return;

			mCurrentCanvas = aCanvas;
			int bwidth = MMITMainMidlet.GetScreenWidth()
					* aBannerWidthInPerct / 100;
			int bheight = MMITMainMidlet.GetScreenHeight()
					* aBannerHeightInPerct / 100;

			mActiveBannerforAll = BannerStarterImpl.mServerAds.GetBannerImage();


			if (mActiveBannerforAll != null
					&& (mActiveBannerforAll.getWidth() != bwidth || mActiveBannerforAll
							.getHeight() != bheight)) {
				mActiveBannerforAll = ImageScalingHandler.scaleImage(
						mActiveBannerforAll, bwidth, bheight);
			}

			// The bottom image is scaled to the same size as the top banner, and the result is
			// stored back into ServerAdsHandler's shared field.
			if (ServerAdsHandler.mBottomImage != null
					&& (ServerAdsHandler.mBottomImage.getWidth() != bwidth || ServerAdsHandler.mBottomImage
							.getHeight() != bheight)) {
				ServerAdsHandler.mBottomImage = ImageScalingHandler
						.scaleImage(ServerAdsHandler.mBottomImage,
								bwidth, bheight);
			}

			try {
				mCallback = aCallback;
				if (BannerStarterImpl.mIsApplicationFullVersion)
					return;
				int xcordinate = 0;
				if (mActiveBannerforAll != null)
					xcordinate = (MMITMainMidlet.GetScreenWidth() - mActiveBannerforAll
							.getWidth()) / 2;
				;

				if (aTopAds) {
					if (mActiveBannerforAll != null) {

						mTopAdsRectangle = new Rectangle(xcordinate, 0,
								xcordinate + mActiveBannerforAll.getWidth(),
								mActiveBannerforAll.getHeight(), false);
						g.drawImage(mActiveBannerforAll, xcordinate, 0, 0);

					}
				}

				if (aBottomAds) {
					if (ServerAdsHandler.mBottomImage != null) {
						mBottomAdsRectangle = new Rectangle(
								xcordinate,
								MMITMainMidlet.GetScreenHeight()
										- ServerAdsHandler.mBottomImage.getHeight(),
								MMITMainMidlet.GetScreenWidth(),
								MMITMainMidlet.GetScreenHeight(), false);
						g.drawImage(
								ServerAdsHandler.mBottomImage,
								xcordinate,
								((MMITMainMidlet.GetScreenHeight()) - ServerAdsHandler.mBottomImage
										.getHeight()), 0);
					}
				}

			} catch (NullPointerException ex) {
			}

		} catch (Exception ex) {

		}

	}

	/**
	 * Same as the previous overload, except that the bottom image gets its own percentage size: on
	 * 240x320, 100 by 10 gives 240x32.
	 */
	public void DrawGraphics(Graphics g, boolean aTopAds, boolean aBottomAds,
			IBannerChangeCallback aCallback, int aBannerWidthInPerct,
			int aBannerHeightInPerct, int aBottomWidth, int aBottomHeight,
			Canvas aCanvas) {
		mIsShowUpperAds = aTopAds;
		mIsShowBottomAds = aBottomAds;
		try {

			if (BannerStarterImpl.mShowBannerAds == 0)
				return;

			mCurrentCanvas = aCanvas;
			int bwidth = MMITMainMidlet.GetScreenWidth()
					* aBannerWidthInPerct / 100;
			int bheight = MMITMainMidlet.GetScreenHeight()
					* aBannerHeightInPerct / 100;

			int bottomWidth = MMITMainMidlet.GetScreenWidth()
					* aBottomWidth / 100;
			int bottomHeight = MMITMainMidlet.GetScreenHeight()
					* aBottomHeight / 100;

			mActiveBannerforAll = BannerStarterImpl.mServerAds.GetBannerImage();

			
			if (mActiveBannerforAll != null
					&& (mActiveBannerforAll.getWidth() != bwidth || mActiveBannerforAll
							.getHeight() != bheight)) {
				mActiveBannerforAll = ImageScalingHandler.scaleImage(
						mActiveBannerforAll, bwidth, bheight);
			}

			if (ServerAdsHandler.mBottomImage != null
					&& (ServerAdsHandler.mBottomImage.getWidth() != bottomWidth || ServerAdsHandler.mBottomImage
							.getHeight() != bottomHeight)) {
				ServerAdsHandler.mBottomImage = ImageScalingHandler
						.scaleImage(ServerAdsHandler.mBottomImage,
								bottomWidth, bottomHeight);
			}

			try {
				mCallback = aCallback;
				if (BannerStarterImpl.mIsApplicationFullVersion)
					return;
				int xcordinate = 0;
				if (mActiveBannerforAll != null)
					xcordinate = (MMITMainMidlet.GetScreenWidth() - mActiveBannerforAll
							.getWidth()) / 2;
				;

				if (aTopAds) {
					if (mActiveBannerforAll != null) {

						mTopAdsRectangle = new Rectangle(xcordinate, 0,
								xcordinate + mActiveBannerforAll.getWidth(),
								mActiveBannerforAll.getHeight(), false);
						g.drawImage(mActiveBannerforAll, xcordinate, 0, 0);

					}
				}

				if (aBottomAds) {
					if (ServerAdsHandler.mBottomImage != null) {
						mBottomAdsRectangle = new Rectangle(
								xcordinate,
								MMITMainMidlet.GetScreenHeight()
										- ServerAdsHandler.mBottomImage.getHeight(),
								MMITMainMidlet.GetScreenWidth(),
								MMITMainMidlet.GetScreenHeight(), false);
						g.drawImage(
								ServerAdsHandler.mBottomImage,
								xcordinate,
								((MMITMainMidlet.GetScreenHeight()) - ServerAdsHandler.mBottomImage
										.getHeight()), 0);
					}
				}
			} catch (NullPointerException ex) {
			}

		} catch (Exception ex) {

		}

	}

	void RequestAdvertisementChanges() {


	}

	void ShowCurrentTime() {

		Date d = new Date();
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		String time1 = new StringBuffer()
				.append(c.get(Calendar.HOUR_OF_DAY)).append(":")
				.append(c.get(Calendar.MINUTE)).append(":")
				.append(c.get(Calendar.SECOND)).toString();
	}

	static class TimeHandler {
		private Timer mTimer;
		private final BannerAdsHanlder outer;

		TimeHandler(BannerAdsHanlder aHandler) {
			outer = aHandler;
			mTimer = null;
		}

		/**
		 * Starts the first countdown after mAdsChangeDuration seconds, multiplied by 1000 because
		 * Timer works in milliseconds. Each CountDown run then schedules the next one on the same
		 * Timer.
		 */
		public void ScheduleChangeNotification() {
			outer.ShowCurrentTime();
			mTimer = new Timer();
			mTimer.schedule(new CountDown(this),
					1000 * BannerStarterImpl.mAdsChangeDuration); // seconds to
																	// milliseconds
		}

		private static class CountDown extends TimerTask {
			private final TimeHandler timeHandler;

			private CountDown(TimeHandler handler) {
				timeHandler = handler;
			}

			/**
			 * Requests a change only while the server status is on and mShowAds is set. The next
			 * run is scheduled after mAdsChangeDuration seconds while a banner exists, or after 30
			 * seconds otherwise. A provider of '0' or a server status of false triggers
			 * LoadBanner.
			 */
			public void run() {

				if (mServerStatus == true) {
					timeHandler.outer.ShowCurrentTime();

					if (mShowAds == true) {
						timeHandler.outer.RequestAdvertisementChanges();
					} else {
						System.out.println("Ads Fetching Blocked");
					}
				}
				if (mActiveBannerforAll != null) {
					timeHandler.mTimer.schedule(new CountDown(timeHandler),
							1000 * BannerStarterImpl.mAdsChangeDuration);
				} else {
					timeHandler.mTimer
							.schedule(new CountDown(timeHandler), 30000);
				}
				if (mServerStatus == false
						|| mActivAdsProvider == '0') {
					timeHandler.outer.LoadBanner();
				}
			}

		}
	}

	void LoadBanner() {

	}

	/**
	 * Loads res/banners/banner<N>.jpg and advances N through 0, 1, 2 and back to 0, saving it each
	 * time. mBottomImage is updated only on 320-pixel-high screens, so elsewhere the previous
	 * value, possibly null, is returned.
	 */
	Image GetBanner() {
		try {

			mCurrentSelectedBanner = mMMITBannerCounter;
			mMMITBannerOrignal = null;
			// The old banner reference is dropped and collection requested before the new image is
			// decoded, so both images are not held at once.
			System.gc();
			mMMITBannerOrignal = Image.createImage("/res/banners/banner"
					+ mMMITBannerCounter + ".jpg");

			if (MMITMainMidlet.GetScreenHeight() == 320) {
				mBottomImage = mMMITBannerOrignal;
			}

			mMMITBannerCounter++;

			// Only three bundled banners are cycled: after banner2 the counter returns to 0.
			if (mMMITBannerCounter > 2)
				mMMITBannerCounter = 0;
			FileHandler.WriteData(MMIT_FILE_NAME,
					String.valueOf(mMMITBannerCounter));
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (NullPointerException ex) {
		}

		// Set even when loading failed, because it sits after the catch blocks.
		mIsShowingBannerForPopup = true;

		return mBottomImage;
	}

	public static void UnregisterToast() {
		if (mToast != null) {
			mToast.StopToast();
			mToast = null;
		}
	}

	public static boolean IsShowingToast() {
		if (Toast.mShowImg != null)
			return true;
		return false;
	}

	/**
	 * Does nothing until a toast image exists. The Toast is built only on the first such call, and
	 * later calls just move the existing one to aYPosition and show it.
	 */
	public static void RegisterToast(int aYPosition, Canvas acanvas) {
		if (mToastImage != null) {
			if (mToast == null) {
				mToast = new Toast(mToastImage, 0, aYPosition,
						new IToastNotifier() {

							public void ToastSelected() {

							}
						}, acanvas);
			}
			if (mToast != null) {
				mToast.SetToastYCordinate(aYPosition);
				mToast.Show();
			}
		}
	}

	/**
	 * Asks the shared handler to reload when no banner is held or the application is blocked, then
	 * returns whatever banner is present, which may still be null.
	 */
	public static Image GetUpperImage() {

		try {
			if (mActiveBannerforAll == null
					|| BannerStarterImpl.mIsApplicationBlocked)
				BannerStarterImpl.mAdsHandler.LoadBanner();
		} catch (NullPointerException ex) {
		}

		return mActiveBannerforAll;
	}

	public void LaunchUppderAdvertisement() {

		if (mActiveBannerforAll != null) {
			if (mActivAdsProvider == 'i') {
			} else if (mActivAdsProvider == 'v') {
			} else if(mActivAdsProvider == 'b'){
			}
		} else {
			MMITMainMidlet.LaunchMoreApps();
		}

	}

	/**
	 * Falls back to a text banner as wide as the screen and 50 pixels high. It is built once and
	 * cached in mToastTemp.
	 */
	public Image GetMiddleImage() {
		if (mToastImage != null)
			return mToastImage;
		if (mToastTemp == null)
			mToastTemp = BannerAdsHanlder.CreateImageBanner(
					"Get Free Games and Apps",
					MMITMainMidlet.GetScreenWidth(), 50);
		return mToastTemp;
	}

	public void LaunchMiddleAdvertisement() {
		if (mToastImage != null) {
			MMITMainMidlet.LaunchBrowser(mToastClickURL);
		} else {
			MMITMainMidlet.LaunchMoreApps();
		}
	}

	public Image GetBottomImage() {
		try {
			GetBuzzBanner();
		} catch (NullPointerException ex) {
		}
		return mBottomImage;
	}

	public boolean IsShowingAds() {
		if (mActiveBannerforAll == null)
			return false;
		return true;
	}

	public void LaunchBottomAdvertisement() {

	}

	public static void LaunchUpperAdvertisemnet() {
		BannerStarterImpl.mAdsHandler.AdsClicked();
	}

	/**
	 * On a 240x320 screen this opens mToastImgURL followed by
	 * ?width=240&height=320&touch=t&name=topapps&action=2.
	 */
	public static void LaunchPopularApp() {
		String url = mToastImgURL + "?width="
				+ MMITMainMidlet.GetScreenWidth() + "&height="
				+ MMITMainMidlet.GetScreenHeight() + "&touch=t&name="
				+ "topapps" + "&action=2";
		MMITMainMidlet.LaunchBrowser(url);
	}

	public void StartInnerActiveOnEntry() {

	}

	public void StartInnerActiveOnExit() {

	}

	boolean mShowingBottomAds = false;

	void GetBuzzBanner() {

	}

	boolean mStopBannerDoubleFetch = false;

	void StartBuzzProcessing() {

	}

	boolean mBuzzAdsRunning = false;

	/**
	 * Each call starts a new thread, so repeated calls run StartBuzzProcessing concurrently.
	 */
	public void StartBuzzAdsProvider() {
		try {
			Thread t = new Thread(new Runnable() {
				public void run() {
					StartBuzzProcessing();
				}
			});
			t.start();
		} catch (NullPointerException ex) {
		}
	}

	/**
	 * Paints aText on a filled aWidth by aHeight image. The image is null if creation throws a
	 * NullPointerException.
	 */
	static Image CreateImageBanner(String aText, int aWidth, int aHeight) {
		Image banner = null;
		try {
			banner = Image.createImage(aWidth, aHeight);
			Graphics g = banner.getGraphics();
			Font f = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
					Font.SIZE_SMALL);
			g.setFont(f);

			int backgroundColor = 0xFFFCFC;
			g.setColor(backgroundColor);
			g.fillRect(0, 0, aWidth, aHeight);

			// Centres against the screen width rather than aWidth, so the text is centred only
			// when the two are equal, as in GetMiddleImage.
			int xcordi = (MMITMainMidlet.GetScreenWidth() - f
					.stringWidth(aText)) / 2;

			// Vertical centring: with aHeight 50 and a 14-pixel font, ycordi is (50 - 14) / 2 =
			// 18.
			int ycordi = (aHeight - f.getHeight()) / 2;

			int textColor = 0x0A0909;
			g.setColor(textColor);

			g.drawString(aText, xcordi, ycordi, 0);

		} catch (NullPointerException ev) {
		}
		return banner;
	}
	

	
	/**
	 * Builds the image URL (action=0) and the click URL (action=1) with touch=t or nt, depending
	 * on touch support, and the current toast name. It then downloads synchronously on the calling
	 * thread and returns the shared toast image.
	 */
	Image GetMMITServerBanner()
	{
		String link;
		if (BannerHandlerNew.IsTouchSupported() == false) {
			link = mToastImgURL
					+ "?width="
					+ MMITMainMidlet.GetScreenWidth()
					+ "&height="
					+ MMITMainMidlet.GetScreenHeight()
					+ "&touch=nt&name=" + mToastFileName + "&action=" + "0";
		} else {
			link = mToastImgURL
					+ "?width="
					+ MMITMainMidlet.GetScreenWidth()
					+ "&height="
					+ MMITMainMidlet.GetScreenHeight()
					+ "&touch=t&name=" + mToastFileName + "&action=" + "0";
		}
		
		if (BannerHandlerNew.IsTouchSupported() == false) {
			mToastClickURL = mToastImgURL
					+ "?width="
					+ MMITMainMidlet.GetScreenWidth()
					+ "&height="
					+ MMITMainMidlet.GetScreenHeight()
					+ "&touch=nt&name=" + mToastFileName + "&action=" + "1";
		} else {
			mToastClickURL = mToastImgURL
					+ "?width="
					+ MMITMainMidlet.GetScreenWidth()
					+ "&height="
					+ MMITMainMidlet.GetScreenHeight()
					+ "&touch=t&name=" + mToastFileName + "&action=" + "1";
		}
		
		
		StartToastLoading(link);
		return mToastImage;

	}

	public void inneractiveOnReceiveAd() {

	}

	public void inneractiveOnFailedToReceiveAd()
	{

	}

	public void inneractiveOnReceiveDefaultAd() {

	}
	
}
