/*
 * Holds an int id and a flag string, settable but with no getters.
 */
package com.solnera.app.mvp.model.bean;

public class AgreeOrCancelShareParamBean {
    private int id;
    private String flag;

    public void setId(int id) {
        this.id = id;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
