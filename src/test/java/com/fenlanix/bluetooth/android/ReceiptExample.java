/*
 * Walks the flow an app would follow: find the paired printer by name prefix, lay out a receipt on
 * a T5 page, then save it as PNG and build the printer bytes. It asserts nothing and only prints
 * its results.
 */
package com.fenlanix.bluetooth.android;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.File;
import java.util.Collections;

/**
 * Prints a receipt as an app would; Robolectric is the Android host and a paired "MP-300" the printer.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiptExample {
	@Test
	public void printReceipt() {
		BluetoothDevice paired = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(paired).setName("MP-300");
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(paired));

		// A null result here would fail with a NullPointerException on the next line.
		BluetoothDevice printer = BluetoothDiscover.getBondedPrinterByName("mp");
		System.out.println("Printer: " + printer.getName() + " at " + printer.getAddress());

		PrintGraphics page = new PrintGraphics();
		page.init(PrinterType.T5);
		FontProperty title = new FontProperty();
		title.bBold = true;
		title.iSize = 36;
		page.setFontProperty(title);
		page.drawText(100, 50, "RECEIPT");
		page.setLineWidth(2);
		page.drawLine(0, 70, 384, 70);
		// Only bold and size change for the body text; the rest of the title style stays on the
		// page.
		page.setFakeBoldText(false);
		page.setTextSize(24);
		page.drawText(10, 110, "Tea x 2");
		page.drawText(280, 110, "6.00");
		page.drawLine(0, 130, 384, 130);
		page.drawText(10, 170, "Total");
		page.drawText(280, 170, "6.00");

		File png = new File("target/receipt.png");
		page.saveCanvasImage(png.getPath());
		System.out.println("Image: " + png.getAbsolutePath());
		// The lowest drawing is the text at 170, so the length is 190 and the count is 8 + 48 ×
		// 190 = 9128.
		System.out.println("Printer bytes: " + page.printDraw().length);
	}
}
