package com.fenlanix.bluetooth.android;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.Set;

public class BluetoothDiscover {
	/**
	 * Returns the first bonded device whose name starts with the given prefix
	 *
	 * @param partialName The name the printer's name starts with, everything after that is ignored
	 */
	public static BluetoothDevice getBondedPrinterByName(String partialName) {
		// Returns null when no bonded device matches, and also when the bonded set is empty;
		// devices reporting a null name are skipped.
		Set<BluetoothDevice> bondedPrinters = getBondedPrinters();
		if (bondedPrinters.size() > 0) {
			for (BluetoothDevice bd : bondedPrinters) {
				String name = bd.getName();
				if (name != null) {
					// Match is case-insensitive on the prefix only, so "MP" matches "mp-300";
					// which device wins among several matches follows the set's iteration order.
					if (name.toLowerCase().startsWith(partialName.toLowerCase())) {
						return bd;
					}
				}
			}
		}
		return null;
	}

	public static Set<BluetoothDevice> getBondedPrinters() {
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		return bluetoothAdapter.getBondedDevices();
	}

	public static BluetoothDevice getPrinter(String address) {
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// Delegates address format checks to the adapter.
		return bluetoothAdapter.getRemoteDevice(address);
	}
}
