package render;

/** The input of a GL pipeline: puts the current frame into a texture the filters read. */
public abstract class Renderer {

    /** Draws the current frame into a width x height texture and returns it; 0 when there is none. */
    public abstract int drawFrame(int width, int height);

    /** Forgets GL names of a context that is gone, so the next draw makes them again. */
    public abstract void forget();

    /** Deletes the GL objects; runs in the pipeline's GL context. */
    public abstract void destroy();

    /** Stops what feeds the frames. */
    public abstract void release();
}
