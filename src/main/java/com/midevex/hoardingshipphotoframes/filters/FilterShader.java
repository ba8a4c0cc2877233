package com.midevex.hoardingshipphotoframes.filters;

/**
 * The fragment shader of a colour filter: its steps change the colour c of each pixel, which is
 * then clamped and drawn with the pixel's own alpha.
 */
final class FilterShader {
    private FilterShader() {
    }

    static String fragment(String steps) {
        return "varying highp vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "void main() {\n"
                + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    lowp vec3 c = color.rgb;\n"
                + steps + "\n"
                + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
                + "}";
    }
}
