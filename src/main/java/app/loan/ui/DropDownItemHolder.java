/*
 * Caches the label view of one drop-down row; RatesSpinnerAdapter.getDropDownView stores this
 * holder as the row's tag to avoid repeated lookups.
 */
package app.loan.ui;

import android.view.View;
import android.widget.TextView;

import tormetra.mobile.apps.counter.thirdparty.R;

public class DropDownItemHolder {
    public TextView labelView;

    public DropDownItemHolder(RatesSpinnerAdapter pRatesSpinnerAdapter, View pDropDownRow) {
        labelView = pDropDownRow.findViewById(R.id.txtDropDownLabel);
    }
}
