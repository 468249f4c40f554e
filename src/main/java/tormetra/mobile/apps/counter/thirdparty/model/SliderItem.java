/*
 * Declares private description and imageUrl strings, both null on a new instance.
 */
package tormetra.mobile.apps.counter.thirdparty.model;

public class SliderItem {

    private String description;
    private String imageUrl;
}
