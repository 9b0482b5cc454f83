/*
 * Holds two paging ints, current and size, set but not read here.
 */
package com.solnera.app.mvp.model.bean;

public class GetDialogListParamBean {
    private int current;
    private int size;

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
