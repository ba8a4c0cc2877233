/*
 * Builds a GPUImage filter that halves saturation, tints green and blue down, and darkens by up to
 * 60% between 0.25 and 0.8 from the centre, so a corner keeps about 45%.
 */
package com.midevex.hoardingshipphotoframes.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Dark and moody: muted, purple-brown shadows and a dark edge.
 */
public class IFSutro extends GPUImageFilter {

    public IFSutro(Context context) {
        super(NO_FILTER_VERTEX_SHADER, FilterShader.fragment("lowp float l = dot(c, vec3(0.299, 0.587, 0.114));"
                + "c = mix(vec3(l), c, 0.5) * vec3(1.0, 0.9, 0.95);"
                + "c *= 1.0 - 0.6 * smoothstep(0.25, 0.8, distance(textureCoordinate, vec2(0.5)));"));
    }
}
