/*
 * Feeds UserMode entries to a spinner, showing each mode's name. getView builds the selected-item
 * view from period_menu, and getDropDownView builds each drop-down row from period_row. Both reuse
 * a recycled view by reading the holder stored in its tag. modes starts empty, and getCount
 * follows its size.
 */
package app.loan.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.UserMode;

public class UserModeAdapter extends BaseAdapter
{

    public LayoutInflater inflater;

    public ArrayList<UserMode> modes = new ArrayList<>();

    public UserModeAdapter(Context context)
    {

        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public long getItemId(int position)
    {

        // Positions double as ids, so an id does not follow its mode when modes changes.
        return position;
    }

    @Override
    public int getCount()
    {

        return this.modes.size();
    }

    @Override
    public Object getItem(int position)
    {

        return this.modes.get(position);
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent)
    {

        final DropDownViewHolder viewHolder;

        // A new view gets its holder stored as the tag, and later calls that reuse the view read
        // the holder back instead of calling findViewById again.
        if (view == null)
        {
            view = this.inflater.inflate(R.layout.period_row, parent, false);

            viewHolder = new DropDownViewHolder(this, view);

            view.setTag(viewHolder);
        }
        else
        {
            viewHolder = (DropDownViewHolder) view.getTag();
        }

        // Indexes modes directly, so position must be below getCount.
        viewHolder.labelView.setText(this.modes.get(position).name);

        return view;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {

        final SpinnerViewHolder viewHolder;

        if (view == null)
        {
            view = this.inflater.inflate(R.layout.period_menu, parent, false);

            viewHolder = new SpinnerViewHolder(this, view);

            view.setTag(viewHolder);
        }
        else
        {
            viewHolder = (SpinnerViewHolder) view.getTag();
        }

        viewHolder.labelView.setText(this.modes.get(position).name);

        return view;
    }
}
