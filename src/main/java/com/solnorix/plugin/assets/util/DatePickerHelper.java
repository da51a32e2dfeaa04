/*
 * Shows a date picker that writes the chosen day into a TextView as yyyy-MM-dd, or shows a toast
 * when the day is out of range. The dialog's opening year, month and day live in static fields
 * shared by every instance. initSelectedDate fills them from today. Each listener stores the pick
 * when it is accepted and then zeroes all three fields, so initSelectedDate has to run again
 * before each showDialog. showDialog uses the listener that bounds the pick by tomorrow; two more
 * listeners bound it by now or by yesterday.
 */
package com.solnorix.plugin.assets.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.solnorix.phantom.plugin.assets.R;
import com.solnorix.toast.ToastManager;
import com.solnorix.utils.date.DateUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerHelper {

    /**
     * Static, so every helper opens at the same date, and a pick made through one instance changes
     * it for all of them.
     */
    private static int selectedYear;
    private static int selectedMonth;
    private static int selectedDay;

    private final Activity activity;
    private final TextView dateView;

    public DatePickerHelper(Activity activity, TextView dateView) {
        this.activity = activity;
        this.dateView = dateView;
    }

    public static void initSelectedDate() {
        Calendar calendar = Calendar.getInstance();
        selectedYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is the form DatePickerDialog takes, so the value is
        // passed through unchanged.
        selectedMonth = calendar.get(Calendar.MONTH);
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static void setDateText(TextView dateBtn, Date date) {
        // A new formatter is built on each call; the numeric pattern pads month and day to two
        // digits, so the third month prints as 03.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        dateBtn.setText(dateFormat.format(date));
    }

    public void showDialog() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                activity, maxDateListener, selectedYear, selectedMonth, selectedDay);

        datePickerDialog.show();
    }


    /**
     * Accepts a day only when the picked moment is before now; otherwise it shows mm_dateError.
     */
    private final DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // The Calendar keeps the current time of day, so the comparison is between moments,
            // not bare days.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            Date date = calendar.getTime();
            Date today = new Date();
            if (today.after(date)) {
                selectedYear = year;
                selectedMonth = month;
                selectedDay = dayOfMonth;
                setDateText(dateView, date);
            } else {
                ToastManager.getInstance().showResId(R.string.mm_dateError);
            }
            selectedYear = 0;
            selectedMonth = 0;
            selectedDay = 0;
        }
    };

    /**
     * Compares the picked day, carrying the current time of day, with the same moment tomorrow: at
     * 10:00 on the 5th, picking the 4th is accepted and the 7th is rejected with mm_dateError.
     */
    private final DatePickerDialog.OnDateSetListener maxDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            Date date = calendar.getTime();
            Date tomorrow = DateUtil.addDays(new Date(), 1);
            if (tomorrow.after(date)) {
                selectedYear = year;
                selectedMonth = month;
                selectedDay = dayOfMonth;
                setDateText(dateView, date);
            } else {
                ToastManager.getInstance().showResId(R.string.mm_dateError);
            }
            selectedYear = 0;
            selectedMonth = 0;
            selectedDay = 0;
        }
    };

    /**
     * Accepts a picked moment after the same time yesterday, so today and later days pass and
     * earlier ones show mm_dateError1.
     */
    private final DatePickerDialog.OnDateSetListener minDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            Date date = calendar.getTime();
            Date yesterday = DateUtil.addDays(new Date(), -1);
            if (yesterday.before(date)) {
                selectedYear = year;
                selectedMonth = month;
                selectedDay = dayOfMonth;
                setDateText(dateView, date);
            } else {
                ToastManager.getInstance().showResId(R.string.mm_dateError1);
            }
            selectedYear = 0;
            selectedMonth = 0;
            selectedDay = 0;
        }
    };
}
