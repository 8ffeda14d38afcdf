/*
 * Fetches text from a URL on a background thread and passes it to an ILoadingScreenCallback,
 * optionally drawing a round progress bar on this canvas meanwhile. The two-argument constructor
 * only stores its inputs, and the fetch starts on the first showNotify. The three-argument
 * constructor starts the fetch at once. When a fetch ends, the text or "0" on failure goes to the
 * callback, and showNotify is re-armed so that the next showing fetches again. ShowError offers a
 * retry or a way back.
 */
package com.selbelor.utilities.canvas;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.tools.ProgressBarRound;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * The Class HttpConnectionHandler.
 * 
 * Simple HTTP handler which fetches string data from a server URL and
 * passes the result to LoadingCanvasCallback(final String result);
 * "0" is passed when the data could not be read.
 */
public class HttpConnectionHandler extends GameCanvas {
	ProgressBarRound handler = null;
	/**
	 * Static, and each constructor overwrites it, so every instance fetches the URL given most
	 * recently.
	 */
	public static String URL = "http://studio-one.example/promo/j2me/block/TalkingCatMadamEngish.txt";
	public static int mStartAdsResponse = 1;
	public static int mMiddleAdsResponse = 0;
	public static int mEndAdsProResponse = 1;
	boolean mHandlerNextScreen = false;
	boolean mShowingAds = false;
	public static int mExitAdsProvider = 0;
	private ILoadingScreenCallback mCallback;
	boolean ExecuteCode = false;
	boolean mIsErrorShowing = false;
	boolean mBlockShowNotify = true;

	public HttpConnectionHandler(String aUrl, ILoadingScreenCallback aCallbcak) {
		super(true);
		System.out.println("Inside HTTp handler sdfasfsadf");
		URL = aUrl;
		// mBlockShowNotify stays true here, so the first showNotify starts the fetch with a
		// progress bar.
		mCallback = aCallbcak;
		this.setFullScreenMode(true);
	}

	public HttpConnectionHandler(String aUrl, ILoadingScreenCallback aCallbcak,
			boolean aProgressBar) {
		super(true);
		System.out.println("Inside HTTp handler sdfasfsadf");
		URL = aUrl;
		mCallback = aCallbcak;
		// the fetch starts here, so showing this canvas must not start another
		mBlockShowNotify = false;
		// With false no progress bar is created, and paint then draws nothing.
		startp(aProgressBar);
	}

	public void startp(boolean aShowProgressBar) {
		if (aShowProgressBar) {
			handler = new ProgressBarRound(this);
			handler.StartProgressBar();
		}
		// The read runs off the calling thread, and the callback is later invoked from this new
		// thread.
		Thread t = new Thread(new Runnable() {
			public void run() {
				CheckAdsProviderFromServer1();
			}
		});
		t.start();
	}

	public void CheckAdsProviderFromServer1() {
		System.out.println("Check Ads Provider");
		int maximumtoast = 1;
		ExecuteCode = true;
		StreamConnection connection = null;
		InputStream in = null;
		StringBuffer buffer = new StringBuffer();
		boolean dataStored = false;
		try {
			try {
				connection = (StreamConnection) Connector.open(URL);
				in = connection.openInputStream();

				int ch;
				// Reads one byte at a time until end of stream and drops only '\n'. Each byte is
				// cast straight to a char, with no charset decoding.
				while ((ch = in.read()) != -1) {
					if (ch != '\n') {
						buffer.append((char) ch);
					}
				}

				// Reached only when the whole stream was read; any exception leaves it false, so
				// the callback gets "0" even if some bytes arrived.
				dataStored = true;

			} catch (IOException error) {
				System.out.println(error.toString());
			}

			catch (SecurityException error) {
				System.out.println(error.toString());
			} catch (Throwable e) {
				System.out.println(e.toString());
				System.out.println("Finally Executed1");
			}
		} finally {
			System.out.println("Finally Executed");
			if (connection != null) {
				try {
					connection.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}

		}
		String str = buffer.toString();
		mHandlerNextScreen = true;
		mShowingAds = true;
		System.out.println("Received Data" + str);
		// Re-arms showNotify so that the next showing of this canvas starts a fresh fetch.
		mBlockShowNotify = true;
		if (handler != null) {
			handler.StopProgressBar();// -- Do not forget Close Progress bar
		}
		// A successful read of an empty body passes an empty string, not "0".
		if (dataStored) {
			mCallback.LoadingCanvasCallback(str);

		}

		else
			mCallback.LoadingCanvasCallback("0");
		
		buffer =null;
		System.gc();
	}

	public void showNotify() {
		// Fetches only when armed, then disarms at once, so repeated shows during a fetch start no
		// extra threads.
		if (mBlockShowNotify) {
			startp(true);
			mBlockShowNotify = false;
		}
	}

	public void paint(Graphics g) {
		if (handler != null) {
			handler.paint(g);
		}
	}

	public void ShowError() {
		ExecuteCode = false;
		com.selbelor.utilities.canvas.ShowAlert.ShowAlert(
				"Connection Error",
				"Unable to connect. Please try again...", "Retry", "Back",
				new IAlertCallback() {
					public void Ok() {
						mIsErrorShowing = false;
						ExecuteCode = false;
						MMITMainMidlet.GetDisplay().setCurrent(
								HttpConnectionHandler.this);

						// Retry waits one second and fetches again on a new thread, without
						// starting a new progress bar.
						Thread t = new Thread(new Runnable() {
							public void run() {
								try {
									Thread.sleep(1000);
								} catch (InterruptedException ex) {
									ex.printStackTrace();
								}
								CheckAdsProviderFromServer1();
							}
						});
						t.start();
					}

					// Back skips any further fetch and reports "0" to the callback.
					public void Cancel() {
						mCallback.LoadingCanvasCallback("0");
					}
				});
	}

}
