/*
 * Shows photo slots in a RecyclerView from photoPaths, where an empty string marks a slot with no
 * photo. The constructor seeds one empty slot, so the list starts with a single row showing the
 * no-photo layout. Each bound row gets a RemovePhotoClickListener, which edits photoPaths and
 * photoCaptions in this adapter and then notifies it. photoCaptions maps a path to its caption,
 * and photoLabel is passed along when a photo is deleted.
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

public class PhotosAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    public Context context;

    public List<String> photoPaths = new ArrayList<>();

    /**
     * Keyed by photo path; RemovePhotoClickListener reads entries here and blanks or removes them.
     */
    public HashMap<String, String> photoCaptions = new HashMap<>();

    public String photoLabel = "";

    public PhotosAdapter2(Context context, String photoLabel)
    {

        this.context = context;
        this.photoLabel = photoLabel;
        // Seed slot: an empty path renders as the no-photo placeholder.
        this.photoPaths.add("");
    }

    @Override
    public int getItemViewType(int position)
    {

        // Every row uses the same default view type, so one holder class serves all positions.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount()
    {

        return this.photoPaths.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        final View itemView =
                LayoutInflater.from(this.context).inflate(R.layout.item_photo, parent, false);

        return new PhotoViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {

        final PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;

        final String photoPath = this.photoPaths.get(position);

        try
        {
            Glide.with(this.context).load(photoPath).centerCrop().into(photoViewHolder.photoView);
        }
        catch (Exception e)
        {
            Log.e("tag", "Error:" + e.getMessage());
        }

        // An empty path shows the no-photo layout over the image; any real path hides it.
        photoViewHolder.noPhotoLayout.setVisibility(photoPath.isEmpty() ? View.VISIBLE :
                View.GONE);

        photoViewHolder.removeButton.show();

        // Labels are one-based, so position 0 shows 1.
        photoViewHolder.labelView.setText(String.valueOf(position + 1));

        // A new listener is set on every bind, replacing the one from the row's previous contents.
        photoViewHolder.removeButton.setOnClickListener(new RemovePhotoClickListener(this,
                photoViewHolder));
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder
    {

        public TextView labelView;

        public LinearLayout noPhotoLayout;

        public ImageView photoView;

        public FloatingActionButton removeButton;

        public PhotoViewHolder(View itemView)
        {

            super(itemView);

            // One holder per inflated item_photo row, looked up once here and reused when the row
            // is recycled.
            this.labelView = itemView.findViewById(R.id.label_text_view);
            this.noPhotoLayout = itemView.findViewById(R.id.no_photo_layout);
            this.photoView = itemView.findViewById(R.id.photo_image_view);
            this.removeButton = itemView.findViewById(R.id.remove_photo_button);
        }
    }
}
