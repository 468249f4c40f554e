/*
 * A click listener whose onClick does nothing when the view is tapped.
 */
package app.loan.ui;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener
{

    public EmptyClickListener(BorrowedLoansAdapter adapter)
    {

    }

    @Override
    public void onClick(View v)
    {

    }
}
