package com.selbelor.utilities.tools;

import javax.microedition.lcdui.Image;

public class ImageScalingHandler {

	/**
	 * Scales the image to the given size, picking the nearest source pixel
	 * for each target pixel.
	 */
	public static Image scaleImage(Image aImage, int aWidth, int aHeight) {
		int srcWidth = aImage.getWidth();
		int srcHeight = aImage.getHeight();
		int[] src = new int[srcWidth * srcHeight];
		aImage.getRGB(src, 0, srcWidth, 0, 0, srcWidth, srcHeight);
		int[] dst = new int[aWidth * aHeight];
		for (int y = 0; y < aHeight; y++) {
			// The source row comes from integer division. Scaling height 100 to 50 takes rows 0,
			// 2, 4 and so on.
			int row = (y * srcHeight / aHeight) * srcWidth;
			for (int x = 0; x < aWidth; x++) {
				dst[y * aWidth + x] = src[row + x * srcWidth / aWidth];
			}
		}
		// Alpha is kept, so transparent pixels stay transparent.
		return Image.createRGBImage(dst, aWidth, aHeight, true);
	}
}
