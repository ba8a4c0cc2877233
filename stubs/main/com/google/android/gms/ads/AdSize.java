// Stand-in for Google Mobile Ads, which can't be had here: the size of a banner.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    int getWidthInPixels(float density) {
        return (int) (width * density);
    }

    int getHeightInPixels(float density) {
        return (int) (height * density);
    }
}
