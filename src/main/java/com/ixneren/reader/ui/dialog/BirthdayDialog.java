/*
 * Bottom dialog for choosing a birthday. The constructor binds the cancel and confirm buttons and
 * the date picker, then seeds the picker from an optional year-month-day string. The picker's
 * change listener keeps the picked fields current, and the confirm listener reads them to format
 * and submit the date. The request service sits in a static field that the submit task reads.
 * bindViews must run before initDate, because initDate calls init on the picker that bindViews
 * looks up.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.view.BaseBottomDialog;
import com.ixneren.reader.ui.view.WebViewController;
import com.ixneren.readerapi.network.request.RequestService;

import java.util.Calendar;

/**
 * 设置生日对话框
 */

public class BirthdayDialog extends BaseBottomDialog {

    static RequestService requestService;
    WebViewController webController;
    Context context;
    private TextView sureButton;
    private TextView cancelButton;
    private DatePicker datePicker;
    private int selectedYear;
    private int selectedMonth;
    int selectedDay;
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    int pickedYear;
    int pickedMonth;
    int pickedDay;

    public BirthdayDialog(Context context, WebViewController webController, String birthdayDate) {
        super(context);

        this.context = context;
        this.webController = webController;
        requestService = new RequestService();

        bindViews();
        initDate(birthdayDate);

    }

    private void initDate(String birthdayDate) {
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        if (TextUtils.isEmpty(birthdayDate)) {
            selectedYear = currentYear;
            selectedMonth = currentMonth;
            selectedDay = currentDay;
        } else {
            // Expects at least three dash-separated numeric parts; fewer parts or a non-number
            // throws out of the constructor.
            String[] strs = birthdayDate.split("-");
            selectedYear = Integer.parseInt(strs[0]);
            // The string's month is one-based while Calendar and DatePicker use zero-based months,
            // so "1990-05-20" gives the picker month 4.
            selectedMonth = Integer.parseInt(strs[1]) - 1;
            selectedDay = Integer.parseInt(strs[2]);
        }
        // The picked fields start equal to the initial date, so confirming without touching the
        // picker submits that date.
        pickedYear = selectedYear;
        pickedMonth = selectedMonth;
        pickedDay = selectedDay;

        datePicker.init(selectedYear, selectedMonth, selectedDay,
                new BirthdayDateChangeListener(this));
    }

    private void bindViews() {
        cancelButton = (TextView) findViewById(R.id.cancel_btn);
        sureButton = (TextView) findViewById(R.id.sure_btn);
        datePicker = (DatePicker) findViewById(R.id.date_picker);

        cancelButton.setOnClickListener(new BirthdayCancelListener(this));
        sureButton.setOnClickListener(new BirthdaySureListener(this));
    }

    public void closeDialog() {
        dismiss();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.selete_birthday_dialog_layout;
    }

}
