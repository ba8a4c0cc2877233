package com.midevex.hoardingshipphotoframes.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Dark and moody: muted, purple-brown shadows and a dark edge.
 */
public class IFSutro extends GPUImageFilter {
    private static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 c = color.rgb;\n"
            + "    lowp float l = dot(c, vec3(0.299, 0.587, 0.114));\n"
            + "    c = mix(vec3(l), c, 0.5) * vec3(1.0, 0.9, 0.95);\n"
            + "    c *= 1.0 - 0.6 * smoothstep(0.25, 0.8, distance(textureCoordinate, vec2(0.5)));\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}";

    public IFSutro(Context context) {
        super(NO_FILTER_VERTEX_SHADER, SHADER);
    }
}
