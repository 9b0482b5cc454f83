/*
 * An int mode type with a selected flag; nothing here keeps only one instance in a list selected.
 */
package com.solnera.app.mvp.model.bean;

public class LightModeBean {
    private int type;
    private boolean selected;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
