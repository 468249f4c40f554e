/* Stand-in for the image slider's IndicatorAnimationType (see SliderView): how the page dots show. */
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    /** The current page's dot is stretched to twice its width. */
    WORM
}
