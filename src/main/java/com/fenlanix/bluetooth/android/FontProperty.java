package com.fenlanix.bluetooth.android;

import android.graphics.Typeface;

/**
 * A whole text style, applied at once by PrintGraphics.setFontProperty.
 */
public class FontProperty {
	/** The typeface; null means the default one */
	public Typeface sFace;

	/**
	 * Applied as fake bold on the paint, not as a bold typeface.
	 */
	public boolean bBold;

	public boolean bItalic;

	public boolean bUnderLine;

	public boolean bStrikeout;

	/** The text size */
	public int iSize;
}
