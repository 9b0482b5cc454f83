/*
 * An int color with a selected flag; nothing here stops several instances being selected at once.
 */
package com.solnera.app.mvp.model.bean;

public class LightColorBean {
    private int color;
    private boolean selected;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
