/*
 * Feeds an auto image slider with one page per Slider, and each page shows the slide's image
 * loaded from imageurl through Glide. The context argument is not kept; pages are inflated with
 * the parent's context.
 */
package app.loan.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Slider;

public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderViewHolder> {
    public List<Slider> slides;

    public SliderAdapter(Context context, List<Slider> slides) {
        this.slides = slides;
    }

    @Override
    public int getCount() {
        // slides must be non-null, and its size is the page count.
        return slides.size();
    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, parent, false);
        return new SliderViewHolder(itemView);
    }

    /**
     * Loads the slide's image into the page; a plain placeholder shows while it loads and if it fails.
     */
    @Override
    public void onBindViewHolder(SliderViewHolder viewHolder, int position) {
        // Glide.with(view) ties the request to the view's host screen, so the load stops with that
        // screen. fitCenter scales the image to fit inside the view.
        Glide.with(viewHolder.view).load(slides.get(position).imageurl).placeholder(R.drawable.slide_placeholder)
                .error(R.drawable.slide_placeholder).fitCenter().into(viewHolder.image);
    }


    /**
     * Only the root view and the main image view are stored, and image loads use both.
     */
    public class SliderViewHolder extends SliderViewAdapter.ViewHolder{
        public View view;
        public ImageView image;

        public SliderViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_auto_image_slider);

            ImageView image = itemView.findViewById(R.id.iv_gif_container);
            TextView tvTitle = itemView.findViewById(R.id.tv_auto_image_slider);
            view = itemView;
        }


    }
}
