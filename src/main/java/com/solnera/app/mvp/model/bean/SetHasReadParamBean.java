/*
 * Request body holding a single ids string, set through setIds; it has no getter.
 */
package com.solnera.app.mvp.model.bean;

public class SetHasReadParamBean {
    String ids;

    public void setIds(String ids) {
        this.ids = ids;
    }
}
