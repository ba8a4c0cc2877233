package com.midevex.hoardingshipphotoframes.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Burnt and warm: strong red and yellow, faded blue.
 */
public class IFLordKelvin extends GPUImageFilter {
    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 c = color.rgb;\n"
            + "    c = vec3(pow(c.r, 0.7), pow(c.g, 0.9), c.b * 0.6 + 0.15);\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}";

    public IFLordKelvin(Context context) {
        super(NO_FILTER_VERTEX_SHADER, SHADER);
    }
}
