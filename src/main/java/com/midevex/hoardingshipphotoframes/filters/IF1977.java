package com.midevex.hoardingshipphotoframes.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * A faded, pink-washed look: lifted blacks and a warm red cast.
 */
public class IF1977 extends GPUImageFilter {

    public IF1977(Context context) {
        super(NO_FILTER_VERTEX_SHADER, FilterShader.fragment("c = mix(vec3(0.12, 0.05, 0.08), vec3(1.0, 0.96, 0.92), c);"
                + "c.r = pow(c.r, 0.85);"));
    }
}
