/*
 * A no-op hook; callers can invoke it and nothing happens.
 */
package hooks;

/**
 * Called after an image is saved to the gallery. The transparent save has no follow-up step.
 */
public final class SaveHooks {

    public static void onImageSaved() {
    }
}
