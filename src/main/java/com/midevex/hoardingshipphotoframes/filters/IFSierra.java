package com.midevex.hoardingshipphotoframes.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Soft and faded: lowered contrast with a gentle warm tone.
 */
public class IFSierra extends GPUImageFilter {

    public IFSierra(Context context) {
        super(NO_FILTER_VERTEX_SHADER, FilterShader.fragment("c = (c - 0.5) * 0.8 + 0.55;"
                + "c *= vec3(1.05, 1.0, 0.92);"));
    }
}
