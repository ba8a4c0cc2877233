package com.midevex.hoardingshipphotoframes.crop;

import android.net.Uri;

/**
 * Hands the picture to crop from the frames tab to CropImageActivity.
 */
public class CropUtil {
    public static Uri picpath;
}
