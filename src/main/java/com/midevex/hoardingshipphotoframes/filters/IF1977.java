package com.midevex.hoardingshipphotoframes.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * A faded, pink-washed look: lifted blacks and a warm red cast.
 */
public class IF1977 extends GPUImageFilter {
    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 c = color.rgb;\n"
            + "    c = mix(vec3(0.12, 0.05, 0.08), vec3(1.0, 0.96, 0.92), c);\n"
            + "    c.r = pow(c.r, 0.85);\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}";

    public IF1977(Context context) {
        super(NO_FILTER_VERTEX_SHADER, SHADER);
    }
}
