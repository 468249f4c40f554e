package app.loan.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gesture callbacks for RecyclerTouchListener. A long press is passed on to that listener's
 * onItemLongClick for the row under the finger.
 */
public class LongPressGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final RecyclerView recyclerView;
    public final RecyclerTouchListener holder;

    public LongPressGestureListener(RecyclerTouchListener pHolder, RecyclerView pRecyclerView) {
        super();
        holder = pHolder;
        this.recyclerView = pRecyclerView;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Returning true makes the detector report a completed single tap as handled.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());

        // No callback when the press lands on empty space between rows or no listener is set.
        if (child != null && holder.listener!=null) {
            holder.listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
        }
    }
}
