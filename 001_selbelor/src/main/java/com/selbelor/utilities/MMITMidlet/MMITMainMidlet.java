package com.selbelor.utilities.MMITMidlet;

import com.selbelor.utilities.advertisement_v3.BannerStarterImpl;
import com.selbelor.utilities.tools.ImageScalingHandler;

import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Static state shared by the whole suite. Every getter returns what InitializeMMITMidlet last
 * stored, and the screen size stays 240 by 400 until then.
 */
public class MMITMainMidlet  {

	private static int mWidthOfScreen = 240;
	private static int mHeigthOfScreen = 400;

	public static boolean mLaunchStatus = false;
	private static Display mMMITDisplay = null;
	public static MIDlet mMidletObject = null;
	public static MIDlet mMidlet = null;
	public static String mSeverId;
	public static String mBuyLink;
	public static  String mApplicationCode= "";
	public static final int ClIENT_NOKIA =		100;
	public static final int ClIENT_MOBILE9 =	101;
	public static final int ClIENT_MOBANGO =	102;
	public static final int ClIENT_HANDANGO =	103;
	public static final int ClIENT_INFOSYS =	104;
	/**
	 * LaunchMoreApps sends this as the client query value, so the more-apps request carries
	 * client=100.
	 */
	public static final int CURRENT_CLIENT =ClIENT_NOKIA;
	/**
	 * <p>
	 * It will return current screen height set through InitializeMMITMidlet
	 * </p>
	 * <p>
	 * Note: This method can be called at any time after invocation of
	 * {@link #InitializeMMITMidlet(int, int, MIDlet, Display, String)}
	 * </p>
	 * 
	 * @see #InitializeMMITMidlet(int, int, MIDlet, Display, String)
	 * @return int Height of canvas in pixel.
	 */
	public static int GetScreenHeight() {
		return mHeigthOfScreen;
	}

	/**
	 * <p>
	 * It will return current screen width set through InitializeMMITMidlet
	 * </p>
	 * <p>
	 * Note: This method can be called at any time after invocation of
	 * {@link #InitializeMMITMidlet(int, int, MIDlet, Display, String)}
	 * </p>
	 * 
	 * @see #InitializeMMITMidlet(int, int, MIDlet, Display, String)
	 * @return int Width of canvas in pixel.
	 */
	public static int GetScreenWidth() {
		return mWidthOfScreen;
	}

	/**
	 * <p>
	 * This method opens the more-apps page in the browser
	 * </p>
	 */
	public static void LaunchMoreApps() {
		LaunchBrowser("http://www.apps-vendor.example/moreapps/j2me/moreapps.aspx?client="+MMITMainMidlet.CURRENT_CLIENT);
	}

	/**
	 * <p>
	 * It will return current MMITDisplay object. It provides safety while
	 * dealing with MMITDisplay object.
	 * </p>
	 * <p>
	 * * Note: This method can be called at any time after invocation of
	 * {@link #InitializeMMITMidlet(int, int, MIDlet, Display, String)}
	 * </p>
	 * 
	 * @see #InitializeMMITMidlet(int, int, MIDlet, Display, String)
	 * @return Display MMITDisplay object.
	 */
	public static Display GetDisplay() {
		// When not initialized, this only logs a stack trace; the null is still returned to the
		// caller.
		if (mMMITDisplay == null) {
			try {
				throw new Exception(
						"MMITMainMidlet is Not initialized. Please call  in StartApp");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return mMMITDisplay;
	}

	/**
	 * <p>
	 * It will return current MIDlet object. Several device dependent inovcation
	 * through MIDlet is possible through this method.
	 * </p>
	 * <p>
	 * * Note: This method can be called at any time after invocation of
	 * {@link #InitializeMMITMidlet(int, int, MIDlet, Display, String)}
	 * </p>
	 * 
	 * @see #InitializeMMITMidlet(int, int, MIDlet, Display, String)
	 * @return MIDlet MIDlet object.
	 */
	public static MIDlet GetMidlet() {
		return mMidlet;
	}

	/**
	 * <p>
	 * It will initalize necessary variable for proper working of MMIT Suite.
	 * </p>
	 * 
	 * @param aScreenWidth
	 *            An integer value represents your current screen width
	 *            (NOT the canvas width).
	 * @param aScreenHeight
	 *            An integer value represents your current screen Height
	 *            (NOT the canvas Height).
	 * @param aMidet
	 *            An extension of MIDlet class.
	 * @param aDisplay
	 *            An object of Display class passed to argument of startApp() of
	 *            MIDlet.
	 * @param aBuyLink
	 *            A link to buy page of your product .
	 */

	public static void InitializeMMITMidlet(int aScreenWidth, int aScreenHeight,
			MIDlet aMidet, Display aDisplay, String aBuyLink) {
		BannerStarterImpl.mBlockFileName = aBuyLink;
		mMidlet = aMidet;
		mBuyLink = aBuyLink;
		// The server id is the MIDlet-Name attribute with ".txt" appended and every space turned
		// into an underscore, e.g. "Puzzle Pack" becomes "Puzzle_Pack.txt". A missing attribute
		// yields "null.txt".
		String serverid = mMidlet.getAppProperty("MIDlet-Name");
		serverid = serverid + ".txt";
		String temp = new String();
		for (int k = 0; k < serverid.length(); k++) {
			if (serverid.charAt(k) == ' ') {
				temp = temp + "_";
			} else {
				temp = temp + serverid.charAt(k);
			}
		}
		System.out
				.println("_____________________Server Id________________________________");
		System.out.println(temp);

		System.out.println("Buy Page - " + aBuyLink);
		System.out
				.println("_____________________End_____________________________");

		mSeverId = temp;
		mMMITDisplay = aDisplay;
		setScreen(aScreenWidth, aScreenHeight);
		mHeigthOfScreen = aScreenHeight;
		mWidthOfScreen = aScreenWidth;
		// Must come after mMidlet is set, since GetFileType loads its resource through mMidlet's
		// class. If that resource cannot be read, this call ends with a
		// StringIndexOutOfBoundsException.
		mApplicationCode=GetFileType();
	}

	/**
	 * <p>
	 * Private api for storing screen width and height
	 * </p>
	 * 
	 * @param aWidth
	 *            An integer value represents your current screen width
	 *            (NOT the canvas width).
	 * @param aHeight
	 *            An integer value represents your current screen Height
	 *            (NOT the canvas Height).
	 */
	private static void setScreen(int aWidth, int aHeight) {
		mWidthOfScreen = aWidth;
		mHeigthOfScreen = aHeight;
	}

	/**
	 * loadImage() method of this class provides safest way to load image from
	 * res folder. This method assures you the proper loading of image
	 * irrespective of is there in directory.
	 * 
	 * @param image
	 *            A string represents the path of image file
	 * 
	 * @return The object of Image class after loading image.
	 */

	public static Image loadImage(String image) {

		// Paths are relative to /res/ and must not start with "/" or "res"; such a path is only
		// logged and loading still goes on. An empty name, or one under three characters not
		// starting with "/", throws StringIndexOutOfBoundsException here.
		if (image.charAt(0) == '/' || image.substring(0, 3).equals("res")) {

			try {
				throw new Exception("Invalide Path " + image);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
		Image splashImage = null;

		try {

			// For example "logo.png" loads "/res/logo.png"; on failure the result is null.
			splashImage = Image.createImage("/res/" + image);

		} catch (Exception e) {
			try {
				throw new Exception("Invalid File Path" + image);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return splashImage;
	}

	/**
	 * <p>
	 * loadImage(String image, int aWidth, int aHeight) method of this class
	 * provides easiest way to load image from res folder. This method assures
	 * you the proper loading of image irrespective of is there in directory.
	 * </p>
	 * 
	 * It will internally call {@link ImageScalingHandler#scaleImage(Image aImage, int
	 * aWidth, int aHeight)} method for final loading.
	 * 
	 * @param image
	 *            A string represents the path of image file
	 * @param aWidth
	 *            An integer value represents the final width of loading image.
	 * @param aHeight
	 *            An integer value represents the final Height of loading image.
	 * 
	 * @return The object of Image class after loading image.
	 * 
	 */
	public static Image loadImage(String image, int aWidth, int aHeight) {

		if (image.charAt(0) == '/' || image.substring(0, 3).equals("res")) {

			try {
				throw new Exception("Invalide Path");
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
		Image splashImage = null;

		try {

			splashImage = Image.createImage("/res/" + image);

			// If scaling throws, the unscaled image already assigned is returned; if loading
			// fails, null is returned.
			splashImage = ImageScalingHandler.scaleImage(splashImage, aWidth,
					aHeight);

		} catch (Exception e) {
			try {
				throw new Exception("Invalid File Path");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return splashImage;
	}


	/**
	 * A convenient static method to invoke browser from MIDlet
	 * 
	 * @param url
	 *            String representing target link
     * 
	 * @return it will return true if application successfully launch
	 *         otherwise return false.
	 */
	public static boolean LaunchBrowser(String url) {
           boolean returnvalue = false;
            try {
                // platformRequest returns true when the platform needs the MIDlet to exit before
                // serving the request. Any exception, including a NullPointerException before
                // initialization, gives false.
                returnvalue = mMidlet.platformRequest(url);
            } catch (Exception e) {
            }
            return returnvalue;
	}

	/**
	 * Reads the application code from /res/filetype.txt
	 * 
	 * @return the first nine characters of the file content.
	 */
	public static String GetFileType() {
		String content = "";
		try {
			InputStream in = mMidlet.getClass().getResourceAsStream(
					"/res/filetype.txt");

			// Each read appends the whole 5000-byte buffer, so a short file is followed by zero
			// characters; only the first nine characters are kept. If the resource is missing,
			// content stays empty and substring throws StringIndexOutOfBoundsException to the
			// caller.
			byte[] buffer = new byte[5000];
			while (in.read(buffer) != -1) {
				content += new String(buffer);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content.substring(0,9);
	}

    /**
     * <p>
     * This method tells that is the hardware key supports on the device?
     * </p>
     *
     * @return boolean true if hardware is supports otherwise
     *         false.
     */
    public static boolean IsHardwareBackKeySupported()
    {
      
            // An absent property gives null, which does not equal "OnekeyBack", so the result is
            // false.
            if ("OnekeyBack".equals(System.getProperty("com.nokia.keyboard.type")))
            {
                return true;
            }
            else
            {
                return false;
            }
      
    }

   /**
    *
    * @param  aInterface
    * @param mCurrentCanvas
    * To manage  hardware key of the device
    * This methods fetches the canvas and registers the back command of the canvas.
    * whenever event occurs invokes the Exit() method
    *
    */
     public static void SetBackCommand(Canvas mCurrentCanvas,final IExitNotifierInterface aInterface)
    {
        if ("OnekeyBack".equals(System.getProperty("com.nokia.keyboard.type"))) {
            System.out.println("Hardware key  supported");
            // The BACK command has an empty label. setCommandListener replaces any listener the
            // canvas already has, and the new one ignores which command fired, so every command on
            // this canvas calls Exit.
            mCurrentCanvas.addCommand(new Command("", Command.BACK, 1));

            mCurrentCanvas.setCommandListener(new CommandListener() {

                public void commandAction(Command c, Displayable d) {
                    aInterface.Exit();



                }
            });
        } else {
            System.out.println("Hardware key not supported");
        }

    }

   /**
    *
    * @param  aDuration
    *
    * To sleep the process
    *
    */
  public static void sleep(int aDuration){
      try {
          // An interrupt ends the sleep early and is only logged.
          Thread.sleep(aDuration);
      } catch (InterruptedException ex) {
          ex.printStackTrace();
      }
  }
}
