/*
 * Pairs a target View with a title, a description and a key for one step in a sequence. All four
 * values come from the constructor and can be replaced through the setters. The class itself never
 * reads the key.
 */
package maa.zallavo.utils.pojos;

import android.view.View;

public class SequenceShowCase {
    private String title;
    private String description;
    private String key;
    /**
     * A reference to a live View, so an instance keeps that View reachable for as long as the
     * instance is held.
     */
    private View target;

    public SequenceShowCase(View target, String title, String description, String key) {
        this.target = target;
        this.title = title;
        this.description = description;
        this.key = key;
    }

    public String getDescription() {
        return description;
    }

    public String getKey() {
        return key;
    }

    public View getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTarget(View target) {
        this.target = target;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
