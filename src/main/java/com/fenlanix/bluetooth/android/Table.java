/*
 * Collects table rows as raw strings sharing one separator, which the constructor passes to
 * String.split as a regular expression, along with per-column widths and a flag saying whether a
 * separator is shown.
 */
package com.fenlanix.bluetooth.android;

import java.util.ArrayList;
import java.util.List;

public class Table {
	private List<String> table = new ArrayList<>();

	private String tableReg;

	private int[] tableColWidth;

	/** Whether the table has a separator */
	private boolean mHasSeparator;

	/**
	 * When no widths are given, the column count comes from splitting the first row: "a,b,c" with
	 * "," gives widths {8,8,8}.
	 */
	public Table(String tableData, String separator, int[] columnWidth) {
		table.add(tableData);
		tableReg = separator;
		if (columnWidth == null) {
			tableColWidth = new int[tableData.split(separator).length];
			for (int i = 0; i < tableColWidth.length; i++) {
				tableColWidth[i] = 8;
			}
		} else {
			tableColWidth = columnWidth;
		}
	}

	public List<String> getTableData() {
		return table;
	}

	public void add(String row) {
		if (table != null) {
			table.add(row);
		}
	}

	public void get(int location) {
		if (table != null) {
			table.get(location);
		}
	}

	public String getRegularExpression() {
		return tableReg;
	}

	public void setHasSeparator(boolean hasSeparator) {
		mHasSeparator = hasSeparator;
	}

	public boolean hasSeparator() {
		return mHasSeparator;
	}

	public int[] getColumnWidth() {
		return tableColWidth;
	}

}
