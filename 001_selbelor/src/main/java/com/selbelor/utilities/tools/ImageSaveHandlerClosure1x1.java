package com.selbelor.utilities.tools;

import java.util.TimerTask;

/**
 * Closes the progress alert once ImageSaveHandlerClosure has saved the image.
 */
class ImageSaveHandlerClosure1x1 extends TimerTask {
	ImageSaveHandlerClosure1x1(ImageSaveHandlerClosure aClosure) {
	}

	public void run() {
		// Uses the newest ImageSaveHandler, which must exist before this runs.
		ImageSaveHandler.mHandler.closeProgressAlert();
	}
}
