/*
 * Replaces key-coloured pixels by comparing chroma only, so changes of brightness inside the key
 * area still match. onCreate uploads the background bitmap to its own texture when the GL objects
 * are made. onDraw binds that texture to unit 1 and sets the key uniforms from mode before each
 * pass, and onDestroy deletes it.
 */
package media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import filters.BaseFilter;

/**
 * The green-key pass: where the frame's colour is near the key colour of its mode, the
 * background picture shows instead, with a soft edge. The picture is stretched over the frame;
 * its first row is drawn at the bottom.
 */
public final class BackgroundFilter extends BaseFilter {
    /**
     * In main, keep is 0 at or below uThreshold, 1 at or above uThreshold plus uSmoothing, and
     * eased in between; mix then takes the background at 0 and the frame at 1.
     */
    private static final String KEY_SHADER = "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform sampler2D uTexture;\n"
            + "uniform sampler2D uBackground;\n"
            + "uniform vec2 uKey;\n"
            + "uniform float uThreshold;\n"
            + "uniform float uSmoothing;\n"
            + "vec2 chroma(vec3 c) {\n"
            + "    return vec2(-0.168736 * c.r - 0.331264 * c.g + 0.5 * c.b, 0.5 * c.r - 0.418688 * c.g - 0.081312 * c.b);\n"
            + "}\n"
            + "void main() {\n"
            + "    vec4 frame = texture2D(uTexture, vTexCoord);\n"
            + "    float d = distance(chroma(frame.rgb), uKey);\n"
            + "    float keep = smoothstep(uThreshold, uThreshold + uSmoothing, d);\n"
            + "    gl_FragColor = mix(texture2D(uBackground, vTexCoord), frame, keep);\n"
            + "}\n";

    public final Bitmap background;
    private int backgroundTexture;

    public BackgroundFilter(Context context, Bitmap background) {
        this.background = background;
    }

    @Override
    protected String fragmentShader() {
        return KEY_SHADER;
    }

    @Override
    protected void onCreate() {
        backgroundTexture = createTexture(GLES20.GL_TEXTURE_2D);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, background, 0);
    }

    @Override
    protected void onDraw() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, backgroundTexture);
        // The sampler is pointed at unit 1, the unit the background texture was just bound to.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uBackground"), 1);
        float r = Color.red(mode.keyColor) / 255f, g = Color.green(mode.keyColor) / 255f, b = Color.blue(mode.keyColor) / 255f;
        // The key is turned into chroma here with the shader's own formula; pure green gives
        // (-0.331264, -0.418688).
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "uKey"),
                -0.168736f * r - 0.331264f * g + 0.5f * b, 0.5f * r - 0.418688f * g - 0.081312f * b);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uThreshold"), mode.threshold);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uSmoothing"), mode.smoothing);
    }

    @Override
    protected void onDestroy() {
        GLES20.glDeleteTextures(1, new int[]{backgroundTexture}, 0);
    }
}
