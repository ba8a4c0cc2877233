package com.midevex.hoardingshipphotoframes.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Cool and bright: a blue cast with lifted highlights.
 */
public class IFHudson extends GPUImageFilter {

    public IFHudson(Context context) {
        super(NO_FILTER_VERTEX_SHADER, FilterShader.fragment("c = c * vec3(0.9, 1.0, 1.15) + vec3(0.0, 0.02, 0.06);"
                + "c = pow(c, vec3(0.9));"));
    }
}
