package com.midevex.hoardingshipphotoframes.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Saturated and contrasty, darkened towards the corners.
 */
public class IFLomo extends GPUImageFilter {
    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 c = color.rgb;\n"
            + "    c = mix(vec3(dot(c, vec3(0.299, 0.587, 0.114))), c, 1.4);\n"
            + "    c = (c - 0.5) * 1.4 + 0.5;\n"
            + "    lowp float d = distance(textureCoordinate, vec2(0.5));\n"
            + "    c *= 1.0 - smoothstep(0.3, 0.75, d);\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}";

    public IFLomo(Context context) {
        super(NO_FILTER_VERTEX_SHADER, SHADER);
    }
}
