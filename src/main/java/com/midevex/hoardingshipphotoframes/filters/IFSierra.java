package com.midevex.hoardingshipphotoframes.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Soft and faded: lowered contrast with a gentle warm tone.
 */
public class IFSierra extends GPUImageFilter {
    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 c = color.rgb;\n"
            + "    c = (c - 0.5) * 0.8 + 0.55;\n"
            + "    c *= vec3(1.05, 1.0, 0.92);\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}";

    public IFSierra(Context context) {
        super(NO_FILTER_VERTEX_SHADER, SHADER);
    }
}
