/*
 * Holds old and new password strings, written only through setters and never read here.
 */
package com.solnera.app.mvp.model.bean;

public class ModifyPasswordParamBean {
    private String oldPassWord;
    private String newPassWord;

    public void setOldPassWord(String oldPassWord) {
        this.oldPassWord = oldPassWord;
    }

    public void setNewPassWord(String newPassWord) {
        this.newPassWord = newPassWord;
    }
}
