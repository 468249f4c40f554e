package app.loan.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.Slider;

/**
 * Shares the caller's slide list rather than copying it, so the count follows any later changes
 * the caller makes to that list.
 */
public class SliderAdapter extends f.s.a.u<SliderAdapter.SliderViewHolder> {
    public List<Slider> slides;

    public SliderAdapter(Context context, List<Slider> slides) {
        this.slides = slides;
    }

    @Override
    public int c() {
        return slides.size();
    }


    public class SliderViewHolder extends f.s.a.t{
        public View view;
        public ImageView image;

        /**
         * Keeps the whole inflated row as view, alongside its slider image.
         */
        public SliderViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_auto_image_slider);

            ImageView image = itemView.findViewById(R.id.iv_gif_container);
            TextView tvTitle = itemView.findViewById(R.id.tv_auto_image_slider);
            view = itemView;
        }


    }
}
