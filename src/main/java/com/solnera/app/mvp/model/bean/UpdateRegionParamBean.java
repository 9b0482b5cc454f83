/*
 * Request body carrying one region id, which defaults to 0 if never set.
 */
package com.solnera.app.mvp.model.bean;

/**
 * {"id":0}
 */
public class UpdateRegionParamBean {
    int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
