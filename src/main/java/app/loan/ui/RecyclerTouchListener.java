/*
 * Watches touches on a RecyclerView and reports a click on the row under the finger when the
 * gesture detector accepts the event. The detector's callbacks come from a
 * LongPressGestureListener, which is given this listener and the list.
 */
package app.loan.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    public GestureDetector gestureDetector;
    public RecyclerTouchListener.OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public RecyclerTouchListener(Context context, RecyclerView recyclerView, RecyclerTouchListener.OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
        this.gestureDetector = new GestureDetector(context, new LongPressGestureListener(this, recyclerView));
    }

    /**
     * Returning true claims the gesture, so the row's own views do not receive it. Touches over no
     * row, or ones the detector does not accept, return false.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        if (child == null || this.listener == null || !this.gestureDetector.onTouchEvent(motionEvent)) {
            return false;
        }
        // The position can be RecyclerView.NO_POSITION when the row's data changed before the next
        // layout.
        this.listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        return true;
    }
}
