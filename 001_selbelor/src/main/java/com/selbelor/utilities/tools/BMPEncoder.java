/*
 * Encodes an Image as a 24-bit bottom-up BMP: a 54-byte header, then each pixel row from the last
 * to the first as blue, green and red bytes, padded to four bytes.
 */
package com.selbelor.utilities.tools;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.lcdui.Image;

/**
 * Writes an image as an uncompressed 24 bit Windows bitmap.
 */
public class BMPEncoder {
	private Image mImage;

	public BMPEncoder(Image aImage) {
		mImage = aImage;
	}

	public void writeImageToFile(OutputStream aOut) throws IOException {
		int width = mImage.getWidth();
		int height = mImage.getHeight();
		// Rows are padded to a multiple of four bytes: a 5 px row needs 15 bytes and takes (15 +
		// 3) & ~3 = 16.
		int rowSize = (width * 3 + 3) & ~3;
		int imageSize = rowSize * height;
		byte[] header = new byte[54];
		header[0] = 'B';
		header[1] = 'M';
		putInt(header, 2, 54 + imageSize);
		putInt(header, 10, 54);
		putInt(header, 14, 40);
		putInt(header, 18, width);
		putInt(header, 22, height);
		header[26] = 1;
		header[28] = 24;
		putInt(header, 34, imageSize);
		aOut.write(header);
		int[] pixels = new int[width];
		byte[] row = new byte[rowSize];
		for (int y = height - 1; y >= 0; y--) {
			mImage.getRGB(pixels, 0, width, 0, y, width, 1);
			for (int x = 0; x < width; x++) {
				row[x * 3] = (byte) pixels[x];
				row[x * 3 + 1] = (byte) (pixels[x] >> 8);
				row[x * 3 + 2] = (byte) (pixels[x] >> 16);
			}
			aOut.write(row);
		}
		aOut.flush();
	}

	/**
	 * Writes the value little-endian, lowest byte first.
	 */
	private static void putInt(byte[] aData, int aOffset, int aValue) {
		for (int i = 0; i < 4; i++)
			aData[aOffset + i] = (byte) (aValue >> (8 * i));
	}
}
