package com.fenlanix.bluetooth.android.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.FileOutputStream;
import java.io.IOException;

public class Utils {
	/**
	 * Writes the bitmap as a PNG file
	 *
	 * @return 0 when written, -1 when the file can't be written
	 */
	public static int printBitmap2File(Bitmap bitmap, String filename) {
		try (FileOutputStream out = new FileOutputStream(filename)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			return 0;
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Turns the bitmap into an ESC/POS raster bit image (GS v 0): a set bit for each pixel that
	 * is not white, the leftmost pixel of a byte in its highest bit.
	 */
	public static byte[] bitmap2PrinterBytes(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Bytes per row, rounded up: a 384-dot width gives 48 and 385 gives 49.
		int rowBytes = (width + 7) / 8;
		byte[] data = new byte[8 + rowBytes * height];
		data[0] = 0x1D;
		data[1] = 0x76;
		data[2] = 0x30;
		data[3] = 0x00;
		// Width in bytes, then height in dots, each low byte first.
		data[4] = (byte) rowBytes;
		data[5] = (byte) (rowBytes >> 8);
		data[6] = (byte) height;
		data[7] = (byte) (height >> 8);
		// Holds one row at a time, reused for every row.
		int[] pixels = new int[width];
		for (int y = 0; y < height; y++) {
			bitmap.getPixels(pixels, 0, width, 0, y, width, 1);
			for (int x = 0; x < width; x++) {
				// Any colour other than opaque white counts as dark, transparent pixels included.
				if (pixels[x] != Color.WHITE) {
					// Pixel x=10 sets bit 0x20 of the row's second byte.
					data[8 + y * rowBytes + x / 8] |= 0x80 >> (x % 8);
				}
			}
		}
		return data;
	}
}
