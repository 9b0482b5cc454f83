/*
 * Holds one list entry's display text and whether it is selected; the adapter reads both and the
 * bottom list builder changes the flag.
 */
package com.solnera.common.widget.dialog;

public class SelectableItem {

    private String text;
    private boolean selected;

    public SelectableItem() {
    }

    public SelectableItem(String text, boolean selected) {
        this.text = text;
        this.selected = selected;
    }

    public String getText() {
        // Null text reads as an empty string.
        return text == null ? "" : text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
