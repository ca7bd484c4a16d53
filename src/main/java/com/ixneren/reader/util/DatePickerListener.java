/*
 * Receives the date chosen in the picker dialog and stores it in DatePickerHelper's shared
 * calendar, so the next picker opens on it. It then passes the date to onDatePicked with the
 * context and page controller given at creation.
 */
package com.ixneren.reader.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.ixneren.reader.ui.view.WebViewController;

import java.util.Calendar;

class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    final DatePickerHelper helper;
    final Context context;
    final WebViewController loadDataController;

    DatePickerListener(DatePickerHelper helper,Context context,WebViewController loadDataController) {
        this.helper = helper;
        this.context = context;
        this.loadDataController = loadDataController;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        DatePickerHelper.calendar.set(Calendar.YEAR, year);
        DatePickerHelper.calendar.set(Calendar.MONTH, month);
        DatePickerHelper.calendar.set(Calendar.DAY_OF_MONTH, day);
        DatePickerHelper.onDatePicked(context, loadDataController, year, month, day);
    }
    
}
