/*
 * Builds a GPUImage filter that raises saturation and contrast by 1.4, then darkens pixels between
 * 0.3 and 0.75 of texture distance from the centre; a corner, 0.71 out, keeps about 3% of its
 * light.
 */
package com.midevex.hoardingshipphotoframes.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Saturated and contrasty, darkened towards the corners.
 */
public class IFLomo extends GPUImageFilter {

    public IFLomo(Context context) {
        super(NO_FILTER_VERTEX_SHADER, FilterShader.fragment("c = mix(vec3(dot(c, vec3(0.299, 0.587, 0.114))), c, 1.4);"
                + "c = (c - 0.5) * 1.4 + 0.5;"
                + "lowp float d = distance(textureCoordinate, vec2(0.5));"
                + "c *= 1.0 - smoothstep(0.3, 0.75, d);"));
    }
}
