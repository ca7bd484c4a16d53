/*
 * Writes the picked time into the given TextView as zero-padded 24-hour HH:mm, so hour 9 and
 * minute 5 become 09:05.
 */
package com.ixneren.reader.util;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final TextView timeView;
    TimeSetListener(TextView timeView) {
        this.timeView = timeView;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String hourStr = hourOfDay < 10?"0"+hourOfDay:hourOfDay+"";
        String minuteStr = minute < 10?"0"+minute:minute+"";
        timeView.setText(hourStr+":"+minuteStr);
    }
}
