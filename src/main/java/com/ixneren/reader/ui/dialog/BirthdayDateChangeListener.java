/*
 * Copies each date the picker reports into the dialog's picked fields, with the month still
 * zero-based; the confirm listener later reads these fields to build the submitted date.
 */
package com.ixneren.reader.ui.dialog;

import android.widget.DatePicker;

class BirthdayDateChangeListener implements DatePicker.OnDateChangedListener {
    final BirthdayDialog dialog;

    BirthdayDateChangeListener(BirthdayDialog birthdayDialog) {
        dialog = birthdayDialog;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
        dialog.pickedYear = year;
        dialog.pickedMonth = monthOfYear;
        dialog.pickedDay = dayOfMonth;
    }
}
