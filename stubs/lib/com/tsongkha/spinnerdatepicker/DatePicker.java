/*
 * Stand-in for tsongkha's spinner date picker (not served here): day, month and year spinners
 * kept within the dialog's minimum and maximum dates. Part of DatePickerDialog.
 */
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;

public class DatePicker extends LinearLayout {
    private static final String[] MONTHS = DateFormatSymbols.getInstance().getShortMonths();
    private final NumberPicker day;
    private final NumberPicker month;
    private final NumberPicker year;
    private final Calendar min;
    private final Calendar max;
    private final Calendar date = Calendar.getInstance();
    Runnable onDateChanged;

    DatePicker(Context context, Calendar min, Calendar max, boolean dayShown) {
        super(context);
        this.min = (Calendar) min.clone();
        this.max = (Calendar) max.clone();
        day = spinner(context);
        month = spinner(context);
        year = spinner(context);
        day.setVisibility(dayShown ? VISIBLE : GONE);
    }

    private NumberPicker spinner(Context context) {
        NumberPicker spinner = new NumberPicker(context);
        // Each change rebuilds the date from the three spinners' values, so wrapping the day
        // spinner from the month's last day to 1 keeps the same month, and wrapping the month
        // spinner from December to January keeps the same year. The library's picker, like
        // Android's spinner DatePicker, moves on to the next month or year instead.
        spinner.setOnValueChangedListener((picker, oldValue, newValue) ->
                updateDate(year.getValue(), month.getValue(), day.getValue()));
        addView(spinner, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return spinner;
    }

    /** Shows the date, moved into the allowed range and to the month's last day if past it. */
    public void updateDate(int year, int monthOfYear, int dayOfMonth) {
        date.clear();
        date.set(year, monthOfYear, 1);
        date.set(Calendar.DAY_OF_MONTH, Math.min(dayOfMonth, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (date.before(min)) {
            date.setTimeInMillis(min.getTimeInMillis());
        } else if (date.after(max)) {
            date.setTimeInMillis(max.getTimeInMillis());
        }
        boolean minYear = getYear() == min.get(Calendar.YEAR);
        boolean maxYear = getYear() == max.get(Calendar.YEAR);
        boolean minMonth = minYear && getMonth() == min.get(Calendar.MONTH);
        boolean maxMonth = maxYear && getMonth() == max.get(Calendar.MONTH);
        show(this.year, min.get(Calendar.YEAR), max.get(Calendar.YEAR), getYear());
        month.setDisplayedValues(null);
        show(month, minYear ? min.get(Calendar.MONTH) : 0, maxYear ? max.get(Calendar.MONTH) : 11, getMonth());
        month.setDisplayedValues(Arrays.copyOfRange(MONTHS, month.getMinValue(), month.getMaxValue() + 1));
        show(day, minMonth ? min.get(Calendar.DAY_OF_MONTH) : 1,
                maxMonth ? max.get(Calendar.DAY_OF_MONTH) : date.getActualMaximum(Calendar.DAY_OF_MONTH), getDayOfMonth());
        if (onDateChanged != null) {
            onDateChanged.run();
        }
    }

    private static void show(NumberPicker spinner, int from, int to, int value) {
        spinner.setMinValue(from);
        spinner.setMaxValue(to);
        spinner.setValue(value);
    }

    public int getYear() {
        return date.get(Calendar.YEAR);
    }

    public int getMonth() {
        return date.get(Calendar.MONTH);
    }

    public int getDayOfMonth() {
        return date.get(Calendar.DAY_OF_MONTH);
    }
}
