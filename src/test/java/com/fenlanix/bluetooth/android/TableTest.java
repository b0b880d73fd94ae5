/*
 * Checks Table's column widths and stored rows without Android. The separator is a regular
 * expression, so "|" must be escaped.
 */
package com.fenlanix.bluetooth.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

public class TableTest {
	@Test
	public void firstRowFixesDefaultWidthsAndRowsKeepTheirOrder() {
		// With null widths each of the header's three columns defaults to 8, and rows are kept as
		// raw strings in the order added.
		Table table = new Table("Item|Qty|Price", "\\|", null);
		table.add("Tea|2|3.00");
		assertArrayEquals(new int[] {8, 8, 8}, table.getColumnWidth());
		assertEquals(Arrays.asList("Item|Qty|Price", "Tea|2|3.00"), table.getTableData());
	}

	@Test
	public void givenWidthsStay() {
		int[] widths = {12, 4};
		// Given widths come back unchanged, even when there are fewer of them than columns.
		assertArrayEquals(widths, new Table("Item;Qty;Price", ";", widths).getColumnWidth());
	}
}
