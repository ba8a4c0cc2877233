package com.midevex.hoardingshipphotoframes.app;

/**
 * One entry of the navigation drawer: its name and the drawable id of its icon.
 */
public class ItemObject {
    private String name;
    private int imageId;

    public ItemObject(String name, int imageId) {
        this.name = name;
        this.imageId = imageId;
    }

    public String getName() {
        return name;
    }

    public int getImageId() {
        return imageId;
    }
}
