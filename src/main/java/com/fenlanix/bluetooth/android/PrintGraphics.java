/*
 * Renders print content onto an off-screen white bitmap and tracks the lowest y coordinate
 * reached, so the image can be cropped to the height actually used. Either init, or initCanvas
 * followed by initPaint, must run before any drawing or font call, because canvas and paint start
 * out null. Each draw method paints with the one shared paint and raises length to the greatest y
 * it touched. getCanvasImage crops the bitmap using that length, and saveCanvasImage and the
 * deprecated print methods pass the crop to Utils.
 */
package com.fenlanix.bluetooth.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.fenlanix.bluetooth.android.util.Utils;

public class PrintGraphics {
	private Canvas canvas = null;

	public Paint paint = null;

	private Bitmap bm = null;

	/**
	 * Greatest y coordinate touched by any drawing so far; it only grows and serves as the content
	 * height before tolerance.
	 */
	private float length = 0;

	private int width;

	/**
	 * Truncates length and adds 20 pixels, so a last text baseline at 100.7 gives 120, keeping
	 * glyph parts that hang below the baseline.
	 */
	public int getLength() {
		// 加上一点容差
		return ((int) length + 20);
	}

	public int getWidth() {
		return width;
	}

	/**
	 * The height is fixed at five times the width, so 384 gives 1920 rows; anything drawn lower
	 * than that is clipped.
	 */
	public void initCanvas(int width) {
		// 高度是宽度的5倍
		int height = width * 5;
		bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
		canvas = new Canvas(bm);
		canvas.drawColor(Color.WHITE);
		this.width = width;
	}

	public void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * T9 gets a 576-pixel-wide canvas; every other printer type gets 384.
	 */
	public void init(PrinterType type) {
		if (type == PrinterType.T9) {
			initCanvas(576);
		} else {
			initCanvas(384);
		}
		initPaint();
	}

	/**
	 * Sets every attribute from fontProperty, explicitly turning off the ones not requested, so no
	 * style from an earlier call carries over; italic is simulated with a -0.5 horizontal skew.
	 */
	public void setFontProperty(FontProperty fontProperty) {
		if (fontProperty.sFace != null) {
			try {
				paint.setTypeface(fontProperty.sFace);
			} catch (Exception e) {
				// 默认
				paint.setTypeface(Typeface.DEFAULT);
			}
		} else {
			// 默认
			paint.setTypeface(Typeface.DEFAULT);
		}
		if (fontProperty.bBold) {
			paint.setFakeBoldText(true);
		} else {
			paint.setFakeBoldText(false);
		}
		if (fontProperty.bItalic) {
			paint.setTextSkewX(-0.5f);
		} else {
			paint.setTextSkewX(0);
		}
		if (fontProperty.bUnderLine) {
			paint.setUnderlineText(true);
		} else {
			paint.setUnderlineText(false);
		}
		if (fontProperty.bStrikeout) {
			paint.setStrikeThruText(true);
		} else {
			paint.setStrikeThruText(false);
		}
		paint.setTextSize(fontProperty.iSize);
	}

	public void setLineWidth(float lineWidth) {
		paint.setStrokeWidth(lineWidth);
	}

	public void setTextSize(int textSize) {
		paint.setTextSize(textSize);
	}

	public void setItalic(boolean italic) {
		if (italic) {
			paint.setTextSkewX(-0.5f);
		} else {
			paint.setTextSkewX(0);
		}
	}

	public void setStrikeThruText(boolean strikethru) {
		paint.setStrikeThruText(strikethru);
	}

	public void setUnderlineText(boolean underline) {
		paint.setUnderlineText(underline);
	}

	public void setFakeBoldText(boolean fakeBold) {
		paint.setFakeBoldText(fakeBold);
	}

	/**
	 * y is the text baseline, so length follows the baseline and the tolerance in getLength covers
	 * descenders.
	 */
	public void drawText(float x, float y, String text) {
		canvas.drawText(text, x, y, paint);
		if (length < y) {
			length = y;
		}
	}

	/**
	 * Only the larger of the two y values can extend the content height.
	 */
	public void drawLine(float startX, float startY, float stopX, float stopY) {
		canvas.drawLine(startX, startY, stopX, stopY, paint);
		float tempY = 0;
		if (startY > stopY) {
			tempY = startY;
		} else {
			tempY = stopY;
		}

		if (length < tempY) {
			length = tempY;
		}

	}

	public void drawRectangle(float left, float top, float right, float bottom) {
		canvas.drawRect(left, top, right, bottom, paint);
		float tempY = 0;
		if (top > bottom) {
			tempY = top;
		} else {
			tempY = bottom;
		}
		if (length < tempY) {
			length = tempY;
		}
	}

	/**
	 * The oval's lowest point is the larger of top and bottom, which is what length records.
	 */
	public void drawEllips(float left, float top, float right, float bottom) {
		RectF oval = new RectF(left, top, right, bottom);
		canvas.drawOval(oval, paint);
		float tempY = 0;
		if (top > bottom) {
			tempY = top;
		} else {
			tempY = bottom;
		}

		if (length < tempY) {
			length = tempY;
		}
	}

	/**
	 * Any exception from decoding or drawing is caught and printed rather than passed to the
	 * caller.
	 */
	public void drawImage(float left, float top, String path) {
		try {
			Bitmap btm = BitmapFactory.decodeFile(path);
			canvas.drawBitmap(btm, left, top, null);
			if (length < (top + btm.getHeight())) {
				length = top + btm.getHeight();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void drawImage(float left, float top, Context context, int imageId) {
		try {
			Bitmap btm = BitmapFactory.decodeResource(context.getResources(), imageId);
			canvas.drawBitmap(btm, left, top, null);
			if (length < (top + btm.getHeight())) {
				length = top + btm.getHeight();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void drawImage(float left, float top, Bitmap image) {
		try {
			canvas.drawBitmap(image, left, top, null);
			if (length < (top + image.getHeight())) {
				length = top + image.getHeight();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int saveCanvasImage(String filename) {
		return Utils.printBitmap2File(getCanvasImage(), filename);
	}

	/**
	 * Crops to the lowest drawn extent plus tolerance, at most the canvas height.
	 */
	public Bitmap getCanvasImage() {
		// With length 300 the crop is 320 rows; with length 1950 on a 1920-row canvas it stops at
		// 1920.
		return Bitmap.createBitmap(bm, 0, 0, width, Math.min(getLength(), bm.getHeight()));
	}

	@Deprecated
	public void printPng() {
		saveCanvasImage("/sdcard/0.png");
	}

	@Deprecated
	public byte[] printDraw() {
		return Utils.bitmap2PrinterBytes(getCanvasImage());
	}

	@Deprecated
	public byte[] printDrawDot() {
		return Utils.bitmap2PrinterBytes(getCanvasImage());
	}

	/**
	 * Temporarily switches to textSize to read that size's line spacing, then restores the
	 * previous size so later text is unaffected.
	 */
	public float getCharacterWidth(int textSize) {
		float originalSize = paint.getTextSize();

		paint.setTextSize(textSize);
		float interval = paint.getFontSpacing();
		paint.setTextSize(originalSize);
		return interval;
	}
}
