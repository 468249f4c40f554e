/*
 * Removes the tapped photo slot from PhotosAdapter2 and passes its path, caption and the adapter's
 * label to PhotoFileHelper.deletePhoto. When only one slot remains, it is blanked instead of
 * removed, so this listener never leaves the list empty.
 */
package app.loan.ui;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.network.util.PhotoFileHelper;

public class RemovePhotoClickListener implements View.OnClickListener
{

    public final PhotosAdapter2 adapter;
    public final PhotosAdapter2.PhotoViewHolder holder;

    public RemovePhotoClickListener(PhotosAdapter2 adapter, PhotosAdapter2.PhotoViewHolder holder)
    {

        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view)
    {

        final int position = holder.getAdapterPosition();

        Log.e("PhotosAdapter", "onClick: pic position is " + position);
        // A tap after a full refresh and before the next layout has no position; it is ignored.
        if (position == RecyclerView.NO_POSITION)
        {
            return;
        }
        final String photoPath = this.adapter.photoPaths.get(position);
        // Read before the map changes; null when the path has no caption entry.
        final String caption = this.adapter.photoCaptions.get(photoPath);

        // For example, with paths [a], tapping slot 0 leaves [""] and one row; with [a, b],
        // tapping slot 0 leaves [b].
        if (this.adapter.photoPaths.size() == 1)
        {
            this.adapter.photoPaths.set(position, "");
            this.adapter.photoCaptions.put(photoPath, "");
            this.adapter.notifyItemChanged(position);
        }
        else if (this.adapter.photoPaths.size() > 1)
        {
            this.adapter.photoPaths.remove(position);
            this.adapter.photoCaptions.remove(photoPath);

            // Removing a slot shifts every later label down by one, so the whole list is refreshed
            // rather than a single item.
            this.adapter.notifyDataSetChanged();
        }

        PhotoFileHelper.deletePhoto(photoPath, caption, this.adapter.photoLabel);
    }
}
