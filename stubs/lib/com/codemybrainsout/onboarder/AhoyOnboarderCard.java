/* Stand-in for the Ahoy onboarder's AhoyOnboarderCard (not served here): one card's text, image and colour resources. */
package com.codemybrainsout.onboarder;

public class AhoyOnboarderCard {
    final String title;
    final String description;
    final int imageResourceId;
    int backgroundColor;
    int titleColor;
    int descriptionColor;

    public AhoyOnboarderCard(String title, String description, int imageResourceId) {
        this.title = title;
        this.description = description;
        this.imageResourceId = imageResourceId;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setDescriptionColor(int descriptionColor) {
        this.descriptionColor = descriptionColor;
    }
}
