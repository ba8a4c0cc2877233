/*
 * Builds a GPUImage filter that keeps 60% of each pixel's saturation, stretches contrast by 1.3
 * about mid-grey and cuts blue to 0.85.
 */
package com.midevex.hoardingshipphotoframes.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Contrasty and metallic: desaturated, with a yellow-green cast.
 */
public class IFBrannan extends GPUImageFilter {

    public IFBrannan(Context context) {
        super(NO_FILTER_VERTEX_SHADER, FilterShader.fragment("lowp float l = dot(c, vec3(0.299, 0.587, 0.114));"
                + "c = mix(vec3(l), c, 0.6);"
                + "c = (c - 0.5) * 1.3 + 0.5;"
                + "c *= vec3(1.05, 1.05, 0.85);"));
    }
}
