/*
 * One-method contract that lets callers ask any drawing surface for another frame.
 */
package render;

/** Something that shows a GL pipeline and can be asked to draw again. */
public interface Renderable {
    void requestRender();
}
