/*
 * Holds email, phone and verify code; the two contact fields are independent, so either, both or
 * neither can be set.
 */
package com.solnera.app.mvp.model.bean;

public class ModifyEmailOrPhoneParamBean {
    private String email;
    private String phone;
    private String verifyCode;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
