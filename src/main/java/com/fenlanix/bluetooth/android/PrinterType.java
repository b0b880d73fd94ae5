/*
 * Printer models; only T9 changes PrintGraphics, selecting the 576-pixel canvas.
 */
package com.fenlanix.bluetooth.android;

public enum PrinterType {
	TIII, T5, T8, T9,
	POS76
}
