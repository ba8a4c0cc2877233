package com.midevex.hoardingshipphotoframes.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Cool and bright: a blue cast with lifted highlights.
 */
public class IFHudson extends GPUImageFilter {
    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 c = color.rgb;\n"
            + "    c = c * vec3(0.9, 1.0, 1.15) + vec3(0.0, 0.02, 0.06);\n"
            + "    c = pow(c, vec3(0.9));\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}";

    public IFHudson(Context context) {
        super(NO_FILTER_VERTEX_SHADER, SHADER);
    }
}
