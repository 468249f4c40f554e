/*
 * Holds the label TextView of the spinner's closed-state view, so UserModeAdapter can reuse it
 * through the view tag.
 */
package app.loan.ui;

import android.view.View;
import android.widget.TextView;

import tormetra.mobile.apps.counter.thirdparty.R;

public class SpinnerViewHolder
{

    public TextView labelView;

    public SpinnerViewHolder(UserModeAdapter adapter, View view)
    {

        this.labelView = view.findViewById(R.id.txtDropDownLabel);
    }
}
