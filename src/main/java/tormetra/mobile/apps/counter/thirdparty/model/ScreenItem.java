/*
 * Holds a title, a description and an int image value, all set by the constructor and publicly
 * writable.
 */
package tormetra.mobile.apps.counter.thirdparty.model;

public class ScreenItem {

    public String Title,Description;
    public int ScreenImg;

    public ScreenItem(String title, String description, int screenImg) {
        Title = title;
        Description = description;
        ScreenImg = screenImg;
    }
}
