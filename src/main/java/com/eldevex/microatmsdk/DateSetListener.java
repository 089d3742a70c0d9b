/*
 * Writes a date picked in the picker into the history screen, as both label text and stored field,
 * choosing the from-date or to-date pair by the flag given at construction.
 */
package com.eldevex.microatmsdk;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
	
	private boolean fromDate = false;
	private MATMHistoryScreen screen = null;
	
	public DateSetListener(MATMHistoryScreen screen, boolean fromDate) {
		this.screen = screen;
		this.fromDate = fromDate;
	}
	
	@Override
	public void onDateSet(DatePicker picker, int year, int month, int day) {

		// The picker's month is zero-based, hence the +1, and no part is zero-padded: day 5 of
		// month index 2 gives "5-3-" followed by the year.
		String date = day + "-" + (month + 1) + "-" + year;

		if (fromDate) {
            screen.fromDateView.setText(date);
            screen.fromDate = date;
		}
		else {
            screen.toDateView.setText(date);
            screen.toDate = date;
		}
	}
}
