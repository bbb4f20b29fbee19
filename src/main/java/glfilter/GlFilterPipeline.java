/*
 * Holds one input renderer and an ordered list of filters that turn each frame into a chain of
 * textures on the GL thread. The host view calls init when a GL context is made, configureOutput
 * with the surface size, and then draw once per frame. release deletes GL objects in the live
 * context, while init only makes them forget what a lost context held. setRenderer links a video
 * renderer back to this pipeline.
 */
package glfilter;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import filters.BaseFilter;
import render.Renderer;
import transcode.VideoRenderer;

/**
 * The GL pipeline: its input draws the frame into a texture, then each filter in turn draws the
 * previous result, the last one onto the current surface (the screen or the encoder's input).
 * Its calls run on the thread that owns the GL context.
 */
public final class GlFilterPipeline {
    public Renderer input;
    public boolean exporting;
    public final List<BaseFilter> filters = new ArrayList<>();
    private int outputWidth, outputHeight;

    /** A new GL context: what was made in the old one is made again at the next draw. */
    public void init(GL10 gl, EGLConfig config) {
        // The old context took its objects with it, so they are only forgotten, not deleted.
        if (input != null) {
            input.forget();
        }
        for (BaseFilter filter : filters) {
            filter.forget();
        }
    }

    public void setRenderer(Renderer renderer) {
        input = renderer;
        if (renderer instanceof VideoRenderer) {
            ((VideoRenderer) renderer).pipeline = this;
        }
    }

    public void addFilter(BaseFilter filter) {
        filters.add(filter);
    }

    /** Size of the surface drawn on. */
    public void configureOutput(GL10 gl, int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public void draw() {
        if (input == null) {
            return;
        }
        // A texture of 0 means the input has no frame yet, and the filters are then skipped.
        int texture = input.drawFrame(outputWidth, outputHeight);
        if (texture == 0) {
            return;
        }
        for (int i = 0; i < filters.size(); i++) {
            // Each filter takes the previous texture and only the last one gets true; with two
            // filters, index 0 gets false and index 1 gets true.
            texture = filters.get(i).draw(texture, outputWidth, outputHeight, i == filters.size() - 1);
        }
    }

    /** Stops the input; the GL objects go when the view next draws or the context ends. */
    public void reset() {
        if (input != null) {
            input.release();
        }
    }

    /** Deletes the GL objects of the input and the filters, in the current context. */
    public void release() {
        if (input != null) {
            input.destroy();
        }
        for (BaseFilter filter : filters) {
            filter.destroy();
        }
    }
}
