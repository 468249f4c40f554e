/*
 * Stand-in for tsongkha's spinner DatePickerDialog (not served here): the date spinners with OK and
 * Cancel; OK hands the picked date to the listener, the title shows it. Only the calls the app
 * makes are here; SpinnerDatePickerDialogBuilder builds it.
 */
package com.tsongkha.spinnerdatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {
    private final DatePicker picker;
    private final OnDateSetListener callback;

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    DatePickerDialog(Context context, int spinnerTheme, OnDateSetListener callback, Calendar defaultDate,
                     Calendar minDate, Calendar maxDate, boolean dayShown, boolean titleShown) {
        super(context);
        this.callback = callback;
        picker = new DatePicker(spinnerTheme == 0 ? context : new ContextThemeWrapper(context, spinnerTheme),
                minDate, maxDate, dayShown);
        if (titleShown) {
            picker.onDateChanged = () -> setTitle(DateFormat.getDateInstance(DateFormat.MEDIUM).format(
                    new GregorianCalendar(picker.getYear(), picker.getMonth(), picker.getDayOfMonth()).getTime()));
        }
        picker.updateDate(defaultDate.get(Calendar.YEAR), defaultDate.get(Calendar.MONTH),
                defaultDate.get(Calendar.DAY_OF_MONTH));
        setView(picker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && callback != null) {
            picker.clearFocus();
            callback.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        }
    }
}
