package com.midevex.hoardingshipphotoframes.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Burnt and warm: strong red and yellow, faded blue.
 */
public class IFLordKelvin extends GPUImageFilter {

    public IFLordKelvin(Context context) {
        super(NO_FILTER_VERTEX_SHADER, FilterShader.fragment("c = vec3(pow(c.r, 0.7), pow(c.g, 0.9), c.b * 0.6 + 0.15);"));
    }
}
