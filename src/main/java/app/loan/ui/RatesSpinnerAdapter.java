/*
 * Feeds a spinner from the public rates list, showing each Rates name in two layouts. getView uses
 * period_menu for the selected item, and getDropDownView uses period_row for the open list. When
 * given a row, both methods reuse it and its holder tag; otherwise they inflate a new row and
 * attach a new holder.
 */
package app.loan.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Rates;

public class RatesSpinnerAdapter extends BaseAdapter {

    /**
     * Filled by callers; it starts empty, so the spinner shows nothing until items are added.
     */
    public ArrayList<Rates> rates = new ArrayList<>();
    public LayoutInflater inflater;

    public RatesSpinnerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return rates.size();
    }

    @Override
    public Object getItem(int i) {
        return rates.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so it changes when the list is reordered.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View menuItemRow = view;
        MenuItemHolder holder;

        if (menuItemRow == null) {
            menuItemRow = inflater.inflate(R.layout.period_menu, parent, false);
            holder = new MenuItemHolder(this, menuItemRow);
            menuItemRow.setTag(holder);
        } else {
            // A reused row already carries the holder set when it was inflated.
            holder = (MenuItemHolder) menuItemRow.getTag();
        }

        holder.labelView.setText(rates.get(position).name);
        return menuItemRow;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        View menuItemRow = view;
        DropDownItemHolder holder;

        if (menuItemRow == null) {
            menuItemRow = inflater.inflate(R.layout.period_row, parent, false);
            holder = new DropDownItemHolder(this, menuItemRow);
            menuItemRow.setTag(holder);
        } else {
            holder = (DropDownItemHolder) menuItemRow.getTag();
        }

        holder.labelView.setText(rates.get(position).name);
        return menuItemRow;
    }

}
