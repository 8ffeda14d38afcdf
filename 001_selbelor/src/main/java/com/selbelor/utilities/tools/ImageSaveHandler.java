/*
 * Drives a save progress alert with a spinning gauge, whose text can change while it shows, and an
 * error alert; both lead back to the screen given at construction. The most recently built handler
 * is kept in mHandler, where a timer task reaches it to close the progress alert.
 */
package com.selbelor.utilities.tools;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Gauge;

/**
 * Shows the progress of saving an image (ImageSaveHandlerClosure) and its
 * errors, then returns to the screen it was created for.
 */
public class ImageSaveHandler {
	public static ImageSaveHandler mHandler = null;
	private static Alert mProgressAlert = null;
	private Displayable mBackDisplayable;

	public ImageSaveHandler(Displayable aBackDisplayable) {
		mBackDisplayable = aBackDisplayable;
		mHandler = this;
	}

	public void showProgressAlert() {
		mProgressAlert = new Alert("Save", "", null, AlertType.INFO);
		mProgressAlert.setIndicator(new Gauge(null, false,
				Gauge.INDEFINITE, Gauge.CONTINUOUS_RUNNING));
		mProgressAlert.setTimeout(Alert.FOREVER);
		MMITMainMidlet.GetDisplay().setCurrent(mProgressAlert);
	}

	public static void updateProgressText(String aText) {
		// Does nothing when no progress alert is open, as after closeProgressAlert.
		if (mProgressAlert != null)
			mProgressAlert.setString(aText);
	}

	public void closeProgressAlert() {
		mProgressAlert = null;
		MMITMainMidlet.GetDisplay().setCurrent(mBackDisplayable);
	}

	public void showError(String aText) {
		Alert alert = new Alert("Error", aText, null, AlertType.ERROR);
		alert.setTimeout(Alert.FOREVER);
		MMITMainMidlet.GetDisplay().setCurrent(alert, mBackDisplayable);
	}
}
