/*
 * Holds phone, email and verifyType strings, set independently and never read back through this
 * class.
 */
package com.solnera.app.mvp.model.bean;

public class GetVerifyCodeParamBean {
    private String phone;
    private String email;
    private String verifyType;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }
}
