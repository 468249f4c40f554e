/*
 * Holds the label TextView of one drop-down row, so UserModeAdapter can find it again through the
 * view's tag without another lookup.
 */
package app.loan.ui;

import android.view.View;
import android.widget.TextView;

import tormetra.mobile.apps.counter.thirdparty.R;

public class DropDownViewHolder
{

    public TextView labelView;

    public DropDownViewHolder(UserModeAdapter adapter, View view)
    {

        this.labelView = view.findViewById(R.id.txtDropDownLabel);
    }
}
