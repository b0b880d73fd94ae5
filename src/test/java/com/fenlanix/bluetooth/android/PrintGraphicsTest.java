/*
 * Exercises PrintGraphics, a drawing page whose width comes from the printer type and whose length
 * grows to 20 below the lowest point drawn. Every test starts from a T5 page made ready by setUp.
 * The checks cover how lines, shapes, text and images extend the length, how font settings reach
 * the shared Paint, saving as PNG, and the raster bytes from printDraw.
 */
package com.fenlanix.bluetooth.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PrintGraphicsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * JUnit builds a new test object for each test method, so each test draws on its own page.
	 */
	private PrintGraphics page = new PrintGraphics();

	@Before
	public void setUp() {
		page.init(PrinterType.T5);
	}

	/**
	 * Any pixel not exactly white counts as ink, the same rule Utils.bitmap2PrinterBytes uses when
	 * it sets a bit.
	 */
	private static boolean dark(Bitmap image, int x, int y) {
		return image.getPixel(x, y) != Color.WHITE;
	}

	@Test
	public void typeChoosesTheWidth() {
		// T5 gives 384 dots and T9 576, and init can be called again to switch.
		assertEquals(384, page.getWidth());
		page.init(PrinterType.T9);
		assertEquals(576, page.getWidth());
	}

	@Test
	public void drawingExtendsThePageToItsLowestPoint() {
		page.setLineWidth(3);
		page.drawLine(10, 50, 100, 40);
		// The line's lower end is y 50, and 50 plus the 20 margin gives 70, whatever the line
		// width. Likewise the rectangle's 120 gives 140, the ellipse's 160 gives 180 and the text
		// baseline 200 gives 220.
		assertEquals(70, page.getLength());
		page.drawRectangle(10, 120, 100, 80);
		assertEquals(140, page.getLength());
		page.drawEllips(10, 130, 100, 160);
		assertEquals(180, page.getLength());
		page.drawText(10, 200, "Total");
		assertEquals(220, page.getLength());
		// Drawing higher up never shortens the page.
		page.drawLine(0, 10, 10, 10);
		assertEquals(220, page.getLength());

		Bitmap image = page.getCanvasImage();
		assertEquals(384, image.getWidth());
		assertEquals(220, image.getHeight());
		// Point (55,120) lies on the rectangle's bottom edge and (55,159) on the ellipse's bottom,
		// while (300,100) is outside every shape and stays white.
		assertTrue(dark(image, 55, 120));
		assertTrue(dark(image, 55, 159));
		assertFalse(dark(image, 300, 100));

		page.drawLine(0, 1910, 10, 1910);
		// A line at y 1910 would give 1930, yet the image is expected to be 1920 rows high, so the
		// height stops at that bound.
		assertEquals(1920, page.getCanvasImage().getHeight());
	}

	@Test
	public void imagesExtendThePageToTheirBottom() throws Exception {
		Bitmap square = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
		square.eraseColor(Color.BLACK);
		File file = folder.newFile("square.png");
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
			square.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		page.drawImage(0, 100, file.getPath());
		// The 30-row square placed at y 100 ends at 130, which gives 150.
		assertEquals(150, page.getLength());
		assertTrue(dark(page.getCanvasImage(), 15, 115));
		// A missing file draws nothing and leaves the length unchanged instead of throwing.
		page.drawImage(0, 200, new File(folder.getRoot(), "missing.png").getPath());
		assertEquals(150, page.getLength());
		page.drawImage(50, 200, square);
		assertEquals(250, page.getLength());

		int id = android.R.drawable.ic_menu_add;
		// The expected height comes from the same resource decoder, so the check 300 + height + 20
		// holds at any screen density.
		int height = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), id).getHeight();
		page.drawImage(0, 300, RuntimeEnvironment.getApplication(), id);
		assertEquals(320 + height, page.getLength());
	}

	@Test
	public void characterWidthKeepsTheTextSize() {
		page.setTextSize(20);
		assertTrue(page.getCharacterWidth(30) > 0);
		// Measuring at size 30 must not leave that size on the shared paint.
		assertEquals(20, page.paint.getTextSize(), 0);
	}

	@Test
	public void fontPropertySetsAndClearsTheWholeStyle() {
		FontProperty font = new FontProperty();
		// With every flag set, bold, italic as a -0.5 skew, underline, strikeout, size and
		// typeface all land on the paint.
		font.bBold = font.bItalic = font.bUnderLine = font.bStrikeout = true;
		font.iSize = 28;
		font.sFace = Typeface.MONOSPACE;
		page.setFontProperty(font);
		Paint paint = page.paint;
		assertTrue(paint.isFakeBoldText() && paint.isUnderlineText() && paint.isStrikeThruText());
		assertEquals(-0.5f, paint.getTextSkewX(), 0);
		assertEquals(28, paint.getTextSize(), 0);
		assertSame(Typeface.MONOSPACE, paint.getTypeface());

		// A default FontProperty clears each flag and the skew, and its null face becomes
		// Typeface.DEFAULT.
		page.setFontProperty(new FontProperty());
		assertFalse(paint.isFakeBoldText() || paint.isUnderlineText() || paint.isStrikeThruText());
		assertEquals(0, paint.getTextSkewX(), 0);
		assertSame(Typeface.DEFAULT, paint.getTypeface());

		font.bItalic = font.bUnderLine = font.bStrikeout = false;
		page.setFontProperty(font);
		page.drawText(0, 40, "WWWW");
		// Bold 28-point text with its baseline at 40 must ink a pixel 5 rows above the baseline.
		assertTrue(dark(page.getCanvasImage(), 10, 35));
	}

	@Test
	public void savesThePageAsPng() throws Exception {
		page.drawLine(0, 30, 200, 30);
		File file = new File(folder.getRoot(), "page.png");
		assertEquals(0, page.saveCanvasImage(file.getPath()));
		Bitmap saved = BitmapFactory.decodeFile(file.getPath());
		assertEquals(384, saved.getWidth());
		assertEquals(50, saved.getHeight());
		// Saving into a folder that doesn't exist reports -1.
		assertEquals(-1, page.saveCanvasImage(new File(folder.getRoot(), "no/page.png").getPath()));
	}

	@Test
	public void printDrawGivesARasterImage() {
		page.setLineWidth(1);
		// At width 1 a line centred on y 300.5 fills only row 300, so 300 + 20 gives a length of
		// 320.
		page.drawLine(16, 300.5f, 36, 300.5f);
		byte[] bytes = page.printDraw();
		int length = page.getLength();
		assertEquals(320, length);
		// 384 dots make 48 bytes per row. The height 320 is split into a low byte of 64 and a high
		// byte of 1.
		byte[] header = {0x1D, 0x76, 0x30, 0x00, 48, 0, (byte) (length & 0xFF), 1};
		for (int i = 0; i < header.length; i++) {
			assertEquals(header[i], bytes[i]);
		}
		assertEquals(8 + 48 * length, bytes.length);
		int row = 8 + 300 * 48;
		// Byte 3 holds x 24 to 31, all inked. Byte 4 holds x 32 to 39, and 0xF0 means only x 32 to
		// 35 are inked, so the line stops before 36. Byte 10 (x 80 to 87) stays clear.
		assertEquals((byte) 0xFF, bytes[row + 3]);
		assertEquals((byte) 0xF0, bytes[row + 4]);
		assertEquals(0, bytes[row + 10]);
		for (int i = 0; i < 48; i++) {
			assertEquals(0, bytes[8 + 100 * 48 + i]);
		}
	}
}
