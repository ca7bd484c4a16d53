/*
 * Lets the user pick a birth date and sends it to the server, and also offers a time picker that
 * writes HH:mm into a TextView. showDatePicker opens at the shared static calendar.
 * DatePickerListener updates that calendar on each pick, so the next dialog opens at the last
 * chosen date. The pick goes through onDatePicked to a BirthUpdateRunnable posted on the main
 * thread.
 */
package com.ixneren.reader.util;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.ixneren.reader.ui.view.WebViewController;
import com.ixneren.readerapi.network.request.RequestService;
import com.ixneren.readerapi.utils.LogUtils;

import java.util.Calendar;

public class DatePickerHelper {
    /**
     * Shared request client that BirthUpdateRunnable sends the birth update through.
     */
    static RequestService requestClient = new RequestService();
    
    private static AlertDialog dateDialog = null;
    private static int pickerHour;
    private static int pickerMinute;
    static Calendar calendar = Calendar.getInstance();
    private static int yearBuffer;
    private static int monthBuffer;
    private static int dayBuffer;
    private static int hourBuffer;
    private static int minuteBuffer;
    private static int secondBuffer;

    /**
     * An instance method because CustomDatePickerDialog is an inner class and needs an enclosing
     * DatePickerHelper.
     */
    public void showDatePicker(Context context,final WebViewController loadDataController,final String originTime){

        final int year = calendar.get(Calendar.YEAR);
        final int monthOfYear = calendar.get(Calendar.MONTH);
        final int dayOfMonth= calendar.get(Calendar.DAY_OF_MONTH);
        CustomDatePickerDialog datePickerDialog = new CustomDatePickerDialog(context, new DatePickerListener(this,context,loadDataController) ,year,monthOfYear,dayOfMonth);
        datePickerDialog.show();
        
    }
    
    /**
     * The month is zero-based, as DatePicker gives it: year 1990, month 2, day 5 gives 1990-03-05.
     * Posting to the main looper makes the request and its toasts start on the main thread,
     * whatever thread calls this.
     */
    public static void onDatePicked(Context context,WebViewController loadDataController, int year, int month, int day) {
        StringBuilder dateBuilder = new StringBuilder().append(year).append("-").append((month + 1) < 10 ? "0" + (month + 1):(month + 1) + "")
                .append("-").append((day < 10) ? "0" + day:(day + "")); 
        LogUtils.debug("zx","android system select date:"+dateBuilder.toString());
        new Handler(Looper.getMainLooper()).post(new BirthUpdateRunnable(dateBuilder,context,loadDataController));
    }
    
    public static void showTimePicker(Context context, final TextView timeView) {
        Calendar ca = Calendar.getInstance();
        pickerHour = ca.get(Calendar.HOUR_OF_DAY);
        pickerMinute = ca.get(Calendar.MINUTE);
        // 24-hour clock with a light theme, starting at the current time.
        TimePickerDialog timePickerDialog = new TimePickerDialog(context,
                TimePickerDialog.THEME_HOLO_LIGHT, new TimeSetListener(timeView), pickerHour,
                pickerMinute, true);
        timePickerDialog.setTitle("请选择时间");
        timePickerDialog.show();
    }

    public class CustomDatePickerDialog extends DatePickerDialog{

        public CustomDatePickerDialog(Context context, int theme,
                OnDateSetListener listener, int year, int monthOfYear,
                int dayOfMonth) {
            super(context, theme, listener, year, monthOfYear, dayOfMonth);
        }

        public CustomDatePickerDialog(Context context,
                OnDateSetListener listener, int year, int monthOfYear,
                int dayOfMonth) {
            super(context, listener, year, monthOfYear, dayOfMonth);
        }

        /**
         * Overridden with an empty body, so DatePickerDialog's own stop handling does not run.
         */
        @Override
        protected void onStop() {
        }
        
    }
}
