/*
 * Draws the theme's list divider after each visible child of a RecyclerView and reserves room for
 * it. The constructor reads the listDivider drawable and checks the orientation. getItemOffsets
 * adds space below each item (vertical) or to its right (horizontal), and onDraw paints the
 * drawable into that space. dpToPx converts the fixed 36 dp insets to pixels using the screen
 * density.
 */
package app.loan.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration
{

    /**
     * The single theme attribute read in the constructor; index 0 of the TypedArray refers to it.
     */
    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public Drawable divider;

    public Context context;

    public int orientation;

    public DividerItemDecoration(Context context, int orientation, int resId)
    {

        // Obtain the default divider
        this.context = context;
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);

        this.divider = styledAttributes.getDrawable(0);

        // The TypedArray must be recycled once read; the drawable taken from it stays usable
        // afterwards.
        styledAttributes.recycle();

        // Only HORIZONTAL or VERTICAL is accepted; any other value throws before the orientation
        // is stored.
        if (orientation != RecyclerView.HORIZONTAL && orientation != RecyclerView.VERTICAL)
        {
            throw new IllegalArgumentException("invalid orientation");
        }

        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
    {

        // Setup the list item divider
        if (this.orientation == RecyclerView.VERTICAL)
        {
            final int left = parent.getPaddingLeft();

            final int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();

            for (int i = 0; i < childCount; i++)
            {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The divider starts just below the child, including its bottom margin, inside the
                // gap reserved by getItemOffsets.
                int top = child.getBottom() + params.bottomMargin;

                int bottom = top + this.divider.getIntrinsicHeight();

                // The left edge is inset by 36 dp, for example 72 px at density 2.0, so the line
                // does not span the full width.
                this.divider.setBounds(left + this.dpToPx(36), top, right, bottom);

                this.divider.draw(c);
            }
        }
        else
        {
            final int top = parent.getPaddingTop();

            final int bottom = parent.getHeight() - parent.getPaddingBottom();

            final int count = parent.getChildCount();

            for (int i = 0; i < count; i++)
            {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                int left = child.getRight() + params.rightMargin;

                int right = left + this.divider.getIntrinsicHeight();

                // The vertical line is inset 36 dp from both the top and the bottom.
                this.divider.setBounds(left, top + this.dpToPx(36),
                        right, bottom - this.dpToPx(36));

                this.divider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {

        if (this.orientation == RecyclerView.VERTICAL)
        {
            // Every item, the last one included, gets bottom space equal to the divider's height.
            outRect.set(0, 0, 0, this.divider.getIntrinsicHeight());
        }
        else
        {
            outRect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
        }
    }

    public final int dpToPx(int dp)
    {

        // For example, 36 dp at density 1.5 gives 54.0, which rounds to 54 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                this.context.getResources().getDisplayMetrics()));
    }
}
