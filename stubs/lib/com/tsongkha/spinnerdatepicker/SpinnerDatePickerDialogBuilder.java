/*
 * Stand-in for tsongkha's SpinnerDatePickerDialogBuilder (not served here): collects the dialog's
 * settings, with the library's defaults, and builds a DatePickerDialog. Only the calls the app
 * makes are here.
 */
package com.tsongkha.spinnerdatepicker;

import android.content.Context;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class SpinnerDatePickerDialogBuilder {
    private Context context;
    private DatePickerDialog.OnDateSetListener callback;
    private int spinnerTheme;
    private boolean dayShown = true;
    private boolean titleShown = true;
    private Calendar defaultDate = new GregorianCalendar(1980, 0, 1);
    private Calendar minDate = new GregorianCalendar(1900, 0, 1);
    private Calendar maxDate = new GregorianCalendar(2100, 0, 1);

    public SpinnerDatePickerDialogBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public SpinnerDatePickerDialogBuilder callback(DatePickerDialog.OnDateSetListener callback) {
        this.callback = callback;
        return this;
    }

    public SpinnerDatePickerDialogBuilder spinnerTheme(int spinnerTheme) {
        this.spinnerTheme = spinnerTheme;
        return this;
    }

    public SpinnerDatePickerDialogBuilder defaultDate(int year, int monthIndexedFromZero, int day) {
        defaultDate = new GregorianCalendar(year, monthIndexedFromZero, day);
        return this;
    }

    public SpinnerDatePickerDialogBuilder minDate(int year, int monthIndexedFromZero, int day) {
        minDate = new GregorianCalendar(year, monthIndexedFromZero, day);
        return this;
    }

    public SpinnerDatePickerDialogBuilder maxDate(int year, int monthIndexedFromZero, int day) {
        maxDate = new GregorianCalendar(year, monthIndexedFromZero, day);
        return this;
    }

    public SpinnerDatePickerDialogBuilder showDaySpinner(boolean dayShown) {
        this.dayShown = dayShown;
        return this;
    }

    public SpinnerDatePickerDialogBuilder showTitle(boolean titleShown) {
        this.titleShown = titleShown;
        return this;
    }

    public DatePickerDialog build() {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null");
        }
        if (maxDate.getTime().getTime() <= minDate.getTime().getTime()) {
            throw new IllegalArgumentException("Max date is not after Min date");
        }
        return new DatePickerDialog(context, spinnerTheme, callback, defaultDate, minDate, maxDate, dayShown, titleShown);
    }
}
