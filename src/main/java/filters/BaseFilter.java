/*
 * Base pass of an OpenGL ES 2.0 filter chain. draw builds the program on first use, then binds
 * either the default framebuffer or an offscreen framebuffer whose texture is rebuilt when the
 * size changes. It then binds the input to unit 0, lets the subclass add uniforms through onDraw
 * and draws a full-screen quad. Subclasses override fragmentShader, onCreate, onDraw and
 * onDestroy. Every call must run on a thread where the GL context is current; forget drops names
 * after the context is lost, while destroy deletes them while it still exists.
 */
package filters;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import modes.FilterMode;

/**
 * One pass of the GL pipeline: draws its input texture through a fragment shader, either into a
 * texture of its own for the next pass or, as the last pass, onto the current surface. GL objects
 * are made at the first draw in the current context.
 */
public class BaseFilter {
    /**
     * Positions pass through unchanged, and texture coordinates are multiplied by uTexMatrix; draw
     * always passes IDENTITY.
     */
    public static final String VERTEX_SHADER = "attribute vec4 aPosition;\n"
            + "attribute vec4 aTexCoord;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "    gl_Position = aPosition;\n"
            + "    vTexCoord = (uTexMatrix * aTexCoord).xy;\n"
            + "}\n";
    /**
     * Default fragment stage: outputs the input texture unchanged.
     */
    private static final String COPY_SHADER = "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform sampler2D uTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(uTexture, vTexCoord);\n"
            + "}\n";
    /** Full-screen quad as triangle strip: x, y, s, t per corner. */
    private static final FloatBuffer QUAD = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
            .put(new float[]{-1, -1, 0, 0, 1, -1, 1, 0, -1, 1, 0, 1, 1, 1, 1, 1});
    /**
     * Column-major 4x4 identity, so texture coordinates are sampled unchanged.
     */
    public static final float[] IDENTITY = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    /** Key settings, read by filters that key out a colour. */
    public FilterMode mode;
    /**
     * 0 means there is no program in the current context yet; draw uses this to build it.
     */
    protected int program;
    /**
     * Index 0 holds the framebuffer name and index 1 its colour texture; both are 0 when none
     * exists.
     */
    private final int[] target = new int[2];
    /**
     * Size the offscreen texture was created with; a different size at draw time rebuilds it.
     */
    private int targetWidth, targetHeight;

    /**
     * An override should keep the varying vTexCoord and the sampler uTexture, which the vertex
     * shader and draw supply.
     */
    protected String fragmentShader() {
        return COPY_SHADER;
    }

    /** Makes this filter's extra GL objects, right after its program. */
    protected void onCreate() {
    }

    /** Binds this filter's extra uniforms and textures before the quad is drawn. */
    protected void onDraw() {
    }

    /**
     * Deletes a subclass's extra GL objects; destroy calls it only when a program exists.
     */
    protected void onDestroy() {
    }

    /** Draws inputTexture; returns the texture drawn into, or 0 when drawn onto the surface. */
    public final int draw(int inputTexture, int width, int height, boolean toSurface) {
        // onCreate runs right after linking, so a subclass makes its objects once per context, in
        // the same context as the program.
        if (program == 0) {
            program = createProgram(VERTEX_SHADER, fragmentShader());
            onCreate();
        }
        int result = 0;
        // Framebuffer 0 is whatever surface is current, and the result is 0 because no texture
        // holds the output.
        if (toSurface) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        } else {
            // Rebuilt when missing or when the size changes. For example, a 1280x720 pass after a
            // 720x1280 one deletes the old pair and creates a new 1280x720 texture, while repeated
            // passes of one size reuse the same target.
            if (target[0] == 0 || targetWidth != width || targetHeight != height) {
                deleteTarget(target);
                createTarget(target, width, height);
                targetWidth = width;
                targetHeight = height;
            }
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target[0]);
            result = target[1];
        }
        // The viewport must match the target, otherwise the quad covers only part of it or is
        // clipped.
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTexture);
        // The sampler reads unit 0, where the input was bound just above.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0);
        // Unit 0 already holds the input, so a subclass that binds more textures needs other
        // units.
        onDraw();
        drawQuad(program, IDENTITY);
        return result;
    }

    /** Forgets GL names of a context that is gone, so the next draw makes them again. */
    public void forget() {
        // Zeros the names without any GL call, because such calls are invalid once the context is
        // gone; the old objects are not deleted.
        program = 0;
        target[0] = 0;
        target[1] = 0;
    }

    /**
     * Needs the context still current. It deletes the program, lets the subclass clean up, deletes
     * the target, then zeros everything through forget so the next draw starts over.
     */
    public void destroy() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            onDestroy();
        }
        deleteTarget(target);
        forget();
    }

    public static int createProgram(String vertexSource, String fragmentSource) {
        // Both stages are compiled, attached and linked, and the link status is checked; the
        // shader objects stay attached and are not deleted.
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, vertexSource));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource));
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        if (linked[0] == 0) {
            // The message carries GL's link log.
            throw new IllegalStateException("Program link failed: " + GLES20.glGetProgramInfoLog(program));
        }
        return program;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            // The message carries GL's compile log; the failed shader is not deleted.
            throw new IllegalStateException("Shader compile failed: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    /** A texture with linear filtering and clamped edges, bound to target. */
    public static int createTexture(int textureTarget) {
        // The texture is left bound to textureTarget, and createTarget relies on this for its
        // glTexImage2D call.
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(textureTarget, texture[0]);
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return texture[0];
    }

    /** Fills target with a framebuffer and its colour texture of the given size. */
    public static void createTarget(int[] target, int width, int height) {
        target[1] = createTexture(GLES20.GL_TEXTURE_2D);
        // Allocates RGBA storage of the given size with no data; the pass fills it when it draws.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        // The framebuffer name goes into index 0, keeping the layout that deleteTarget and draw
        // expect.
        GLES20.glGenFramebuffers(1, target, 0);
        // The new framebuffer is left bound; draw binds it again before drawing.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, target[1], 0);
    }

    public static void deleteTarget(int[] target) {
        // Does nothing when no framebuffer exists. Otherwise it deletes the framebuffer at index 0
        // and the texture at index 1, then zeros both so that a second call does nothing.
        if (target[0] != 0) {
            GLES20.glDeleteFramebuffers(1, target, 0);
            GLES20.glDeleteTextures(1, target, 1);
            target[0] = 0;
            target[1] = 0;
        }
    }

    /** Draws the full-screen quad with program, texture coordinates transformed by texMatrix. */
    public static void drawQuad(int program, float[] texMatrix) {
        // Locations are looked up by name on every call, because the same helper serves any
        // program.
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
        // Each call takes its own view of the buffer: the preview and the export draw on two threads.
        FloatBuffer quad = QUAD.duplicate();
        // Each corner is 4 floats, or 16 bytes. Positions start at float 0 and texture coordinates
        // at float 2, so the second corner's s and t are floats 6 and 7.
        quad.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(position);
        quad.position(2);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(texCoord);
        // Four vertices drawn as a triangle strip form two triangles that cover the whole
        // viewport.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // The arrays are disabled again so a later program does not inherit enabled attributes.
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }
}
