/*
 * Shows a list of photo file paths as numbered tiles of the item_photo layout, each with a remove
 * button. The photos list and the photoNotes map, keyed by path, are public and shared with
 * PhotoRemoveClickListener, which edits both and notifies this adapter. The list starts with one
 * empty slot. The remove listener clears the last slot instead of removing it, so removals through
 * it never empty the list.
 */
package app.loan.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tormetra.mobile.apps.counter.thirdparty.R;

public class PhotosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<String> photos = new ArrayList<>();
    public HashMap<String, String> photoNotes = new HashMap<>();
    public Context context;
    /**
     * Passed to PhotoFileHelper.deletePhoto with each removal.
     */
    public String source = "";

    public PhotosAdapter(Context pContext, String pSource) {
        context = pContext;
        source = pSource;
        // start with one empty photo slot
        photos.add("");
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup pViewGroup, int pViewType) {
        View photoView = LayoutInflater.from(context).inflate(R.layout.item_photo, pViewGroup, false);
        return new PhotoViewHolder(photoView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder pViewHolder, int pPosition) {
        PhotoViewHolder photoViewHolder = ((PhotoViewHolder) pViewHolder);
        String photoPath = photos.get(pPosition);

        try {
            // load the photo into the image view
            Glide.with(context).load(photoPath).centerCrop().into(photoViewHolder.photoView);
        } catch (Exception err) {
            Log.e("TAG", "Exception::::" + err.getMessage());
        }

        // An empty path marks a slot with no photo and shows the placeholder layout; any other
        // path hides it.
        photoViewHolder.noPhotoLayout.setVisibility(photoPath.isEmpty() ? View.VISIBLE : View.GONE);
        photoViewHolder.removeButton.show();

        // Labels are 1-based, so position 0 shows "1".
        photoViewHolder.labelView.setText(String.valueOf(pPosition + 1));

        // A new listener is made on each bind and asks the holder for its position only when
        // clicked, so it stays correct after rows move.
        photoViewHolder.removeButton.setOnClickListener(new PhotoRemoveClickListener(this, photoViewHolder));
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public TextView labelView;

        public LinearLayout noPhotoLayout;

        public ImageView photoView;
        public FloatingActionButton removeButton;

        public PhotoViewHolder(View pPhotoView) {
            super(pPhotoView);

            labelView = pPhotoView.findViewById(R.id.label_text_view);

            noPhotoLayout = pPhotoView.findViewById(R.id.no_photo_layout);

            photoView = pPhotoView.findViewById(R.id.photo_image_view);
            removeButton = pPhotoView.findViewById(R.id.remove_photo_button);
        }
    }
}
