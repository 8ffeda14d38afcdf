package com.selbelor.utilities.tools;

import java.util.TimerTask;

/**
 * Closes the progress alert once ImageSaveHandlerClosure has saved the image.
 */
class ImageSaveHandlerClosure1x1 extends TimerTask {
	private final ImageSaveHandlerClosure mClosure;

	ImageSaveHandlerClosure1x1(ImageSaveHandlerClosure aClosure) {
		mClosure = aClosure;
	}

	public void run() {
		ImageSaveHandler.mHandler.closeProgressAlert();
	}
}
