package com.midevex.hoardingshipphotoframes.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Warm and rich: higher contrast and saturation with a golden cast.
 */
public class IFHefe extends GPUImageFilter {

    public IFHefe(Context context) {
        super(NO_FILTER_VERTEX_SHADER, FilterShader.fragment("lowp float l = dot(c, vec3(0.299, 0.587, 0.114));"
                + "c = mix(vec3(l), c, 1.3);"
                + "c = (c - 0.5) * 1.2 + 0.5;"
                + "c *= vec3(1.1, 1.0, 0.8);"));
    }
}
