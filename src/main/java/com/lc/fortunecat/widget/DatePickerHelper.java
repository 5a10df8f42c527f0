package com.lc.fortunecat.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lc.fortunecat.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Drives the year, month and day pickers of the birthday dialog (R.layout.date_picker_dialog).
 * The day range follows the chosen month and year.
 */
public final class DatePickerHelper implements NumberPicker.OnValueChangeListener {

    private static final int MIN_YEAR = 1900;

    // Display width in px; each picker takes a quarter of it, which fits inside the dialog.
    public int width;

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    public DatePickerHelper(View root) {
        yearPicker = (NumberPicker) root.findViewById(R.id.date_picker_year);
        monthPicker = (NumberPicker) root.findViewById(R.id.date_picker_month);
        dayPicker = (NumberPicker) root.findViewById(R.id.date_picker_day);
        yearPicker.setMinValue(MIN_YEAR);
        // The year limit is the current year, read once when the helper is built.
        yearPicker.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(31);
        // The day picker has no listener, because only the year and month change how many days
        // there are.
        yearPicker.setOnValueChangedListener(this);
        monthPicker.setOnValueChangedListener(this);
    }

    /** Month is 0-based, as from Calendar. */
    public void setDate(int year, int month0, int day) {
        // width is 0 until the caller sets it. Until then the pickers keep their layout widths.
        if (width > 0) {
            setPickerWidth(yearPicker);
            setPickerWidth(monthPicker);
            setPickerWidth(dayPicker);
        }
        yearPicker.setValue(year);
        monthPicker.setValue(month0 + 1);
        // The day range must be set before the day. setValue clamps to the current maximum, so Jan
        // 31 after Feb would otherwise become 28.
        updateDayRange();
        dayPicker.setValue(day);
    }

    public int getYear() {
        return yearPicker.getValue();
    }

    /** Month is 1-based. */
    public int getMonth() {
        return monthPicker.getValue();
    }

    public int getDay() {
        return dayPicker.getValue();
    }

    /** The chosen date as "yyyy-MM-dd". */
    public String getTime() {
        // Locale.US keeps the digits ASCII. For example, 1990, 3, 7 gives "1990-03-07".
        return String.format(Locale.US, "%04d-%02d-%02d", getYear(), getMonth(), getDay());
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        updateDayRange();
    }

    private void updateDayRange() {
        Calendar cal = Calendar.getInstance();
        // clear() drops the current time fields, so only the year, month and day 1 count.
        cal.clear();
        cal.set(getYear(), getMonth() - 1, 1);
        // Gives 29 for February 2000 and 28 for February 1900. NumberPicker lowers the current day
        // if it is above the new maximum.
        dayPicker.setMaxValue(cal.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void setPickerWidth(NumberPicker picker) {
        // The cast requires each picker to sit in a LinearLayout. Any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) picker.getLayoutParams();
        // A width of 1080 gives each picker 270 px.
        params.width = width / 4;
        picker.setLayoutParams(params);
    }
}
