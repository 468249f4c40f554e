package app.loan.ui;

import android.view.View;
import android.widget.TextView;

import tormetra.mobile.apps.counter.thirdparty.R;

/**
 * Keeps the label view of one period_menu row. It is stored as the row's tag by getView.
 */
public class MenuItemHolder {
    public TextView labelView;

    public MenuItemHolder(RatesSpinnerAdapter pRatesSpinnerAdapter, View pMenuItemRow) {
        labelView = pMenuItemRow.findViewById(R.id.txtDropDownLabel);
    }
}
