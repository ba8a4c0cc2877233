/*
 * Builds a GPUImage filter that sets every channel to the pixel's weighted luminance, with
 * contrast raised by 1.1 about mid-grey, so 0.9 becomes 0.94.
 */
package com.midevex.hoardingshipphotoframes.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Black and white: the picture's luminance only.
 */
public class IFInkwell extends GPUImageFilter {

    public IFInkwell(Context context) {
        super(NO_FILTER_VERTEX_SHADER, FilterShader.fragment("lowp float l = dot(c, vec3(0.299, 0.587, 0.114));"
                + "c = vec3((l - 0.5) * 1.1 + 0.5);"));
    }
}
