/*
 * Opens a dialog with a NumberPicker limited to 1 through 9 for choosing the order quantity,
 * preset from the activity's quantity field (phoneEditText). ConfirmQuantityOkListener receives
 * the picker and applies the chosen value.
 */
package com.lc.fortunecat.activity;

import android.view.View;
import android.widget.NumberPicker;

final class ConfirmQuantityClickListener implements View.OnClickListener
{
    final ConfirmActivity activity;

    ConfirmQuantityClickListener(ConfirmActivity confirmactivity)
    {
        activity = confirmactivity;
    }

    public final void onClick(View view)
    {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity.context);
        NumberPicker numberpicker = new NumberPicker(activity.context);
        numberpicker.setMinValue(1);
        numberpicker.setMaxValue(9);
        try
        {
            // Empty or non-numeric text falls back to 1.
            numberpicker.setValue(Integer.parseInt(activity.phoneEditText.getText().toString().trim()));
        }
        catch (NumberFormatException numberformatexception)
        {
            numberformatexception.printStackTrace();
            numberpicker.setValue(1);
        }
        numberpicker.getChildAt(0).setFocusable(false);
        builder.setView(numberpicker);
        builder.setPositiveButton("\u786E\u5B9A", new ConfirmQuantityOkListener(this, numberpicker));
        builder.setNegativeButton("\u53D6\u6D88", null);
        builder.create().show();
    }
}
