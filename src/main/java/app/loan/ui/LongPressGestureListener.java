/*
 * Receives gesture callbacks from a GestureDetector and turns a long press into an item callback
 * on the RecyclerTouchListener it was built with. Both references are final and fixed at
 * construction.
 */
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
    public final RecyclerTouchListener touchListener;

    public LongPressGestureListener(RecyclerTouchListener pTouchListener, RecyclerView pRecyclerView) {
        super();
        touchListener = pTouchListener;
        this.recyclerView = pRecyclerView;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Returning true reports each single tap to the detector as consumed.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());

        // Nothing is reported when the press lands between rows or when no listener is set. The
        // position passed on can be RecyclerView.NO_POSITION for a row whose adapter data changed
        // before the next layout.
        if (child != null && touchListener.listener!=null) {
            touchListener.listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
        }
    }
}
