package com.midevex.hoardingshipphotoframes;

import android.provider.MediaStore;

import org.robolectric.annotation.Implements;

/**
 * Takes the place of Robolectric's own shadow, which makes up a 100 by 100 bitmap for any URI, so
 * that getBitmap decodes the picture as the platform does.
 */
@Implements(MediaStore.Images.Media.class)
public class PlatformMediaStore {
}
