package com.midevex.hoardingshipphotoframes.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Black and white: the picture's luminance only.
 */
public class IFInkwell extends GPUImageFilter {
    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 c = color.rgb;\n"
            + "    lowp float l = dot(c, vec3(0.299, 0.587, 0.114));\n"
            + "    c = vec3((l - 0.5) * 1.1 + 0.5);\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}";

    public IFInkwell(Context context) {
        super(NO_FILTER_VERTEX_SHADER, SHADER);
    }
}
