/*
 * Request body whose only field is singleParam; getLanguage and setLanguage read and write it
 * under another name, and the getter maps null to "".
 */
package com.solnera.app.mvp.model.bean;

/***
 * {"singleParam": "string"}
 */
public class SwitchLanguageParamBean {
    private String singleParam;

    public String getLanguage() {
        return singleParam == null ? "" : singleParam;
    }

    public void setLanguage(String language) {
        this.singleParam = language;
    }
}
