/*
 * Checks, on Robolectric's simulated default adapter, how BluetoothDiscover looks devices up. Each
 * test first fills the adapter's bonded set with fake devices, because the lookups are expected to
 * answer from that set alone.
 */
package com.fenlanix.bluetooth.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class BluetoothDiscoverTest {
	/**
	 * A shadow-built device lets the test set its name; passing null gives a device that reports
	 * no name.
	 */
	private static BluetoothDevice device(String address, String name) {
		BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
		shadowOf(device).setName(name);
		return device;
	}

	@Test
	public void findsBondedPrinterByPrefixInAnyCase() {
		// "MP-300" found with "mp" shows the name match is a prefix that ignores case, while the
		// nameless device and the "Headset" must be passed over without error.
		BluetoothDevice printer = device("00:11:22:33:44:55", "MP-300");
		Set<BluetoothDevice> bonded = new HashSet<>();
		bonded.add(device("00:11:22:33:44:66", null));
		bonded.add(device("00:11:22:33:44:77", "Headset"));
		bonded.add(printer);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(bonded);

		assertEquals(printer, BluetoothDiscover.getBondedPrinterByName("mp"));
		assertNull(BluetoothDiscover.getBondedPrinterByName("TM"));
		// getBondedPrinters is expected to hand back the whole bonded set, headset and nameless
		// device included, so it does no name filtering.
		assertEquals(bonded, BluetoothDiscover.getBondedPrinters());
	}

	@Test
	public void emptyBondedSetFindsNothing() {
		// With nothing paired the lookup yields null rather than throwing.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>());
		assertNull(BluetoothDiscover.getBondedPrinterByName("MP"));
	}

	@Test
	public void getPrinterChecksTheAddress() {
		assertEquals("00:11:22:33:44:55", BluetoothDiscover.getPrinter("00:11:22:33:44:55").getAddress());
		try {
			// The AssertionError is not an IllegalArgumentException, so it escapes the catch and
			// fails the test when a malformed address is accepted.
			BluetoothDiscover.getPrinter("not an address");
			throw new AssertionError("no IllegalArgumentException");
		} catch (IllegalArgumentException expected) {
		}
	}
}
