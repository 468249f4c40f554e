/*
 * Removes the photo under a tapped remove button from the PhotosAdapter's shared state, then
 * deletes it through PhotoFileHelper. The holder's position is read at click time. The adapter's
 * photos list and photoNotes map are updated together, and the adapter is notified before the
 * delete call.
 */
package app.loan.ui;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.network.util.PhotoFileHelper;

public class PhotoRemoveClickListener implements View.OnClickListener {
    public final PhotosAdapter adapter;
    public final PhotosAdapter.PhotoViewHolder holder;

    public PhotoRemoveClickListener(PhotosAdapter pPhotosAdapter, PhotosAdapter.PhotoViewHolder pPhotoViewHolder) {
        adapter = pPhotosAdapter;
        holder = pPhotoViewHolder;
    }

    @Override
    public void onClick(View view) {
        int pos = holder.getAdapterPosition();

        Log.e("PhotosAdapter", "onClick: pic position is " + pos);
        // A tap after a full refresh and before the next layout has no position; it is ignored.
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }

        String filePath = adapter.photos.get(pos);
        // The note is read before the map entry changes, so the delete call still receives it.
        String note = adapter.photoNotes.get(filePath);

        // the last remaining slot is cleared instead of removed
        if ((adapter.photos.size()) == 1) {
            adapter.photos.set(pos, "");
            adapter.photoNotes.put(filePath, "");
            adapter.notifyItemChanged(pos);
        } else if ((adapter.photos.size()) > 1) {
            adapter.photos.remove(pos);
            adapter.photoNotes.remove(filePath);
            // A full refresh renumbers every row's 1-based label; removing the second of three
            // photos leaves two rows labelled 1 and 2.
            adapter.notifyDataSetChanged();
        }

        // Runs in both branches, including when the slot's path was already empty.
        PhotoFileHelper.deletePhoto(filePath, note, adapter.source);
    }
}
