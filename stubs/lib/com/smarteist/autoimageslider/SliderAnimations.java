/* Stand-in for the image slider's SliderAnimations (see SliderView): how a new page comes in. */
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    /** The new page slides in from the side it comes from. */
    SIMPLETRANSFORMATION
}
