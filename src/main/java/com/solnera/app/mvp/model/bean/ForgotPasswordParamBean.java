/*
 * Holds phone, email, password and verify code as independent strings; only phone has a getter,
 * the other three can be set but not read back here, and any left unset stay null.
 */
package com.solnera.app.mvp.model.bean;

public class ForgotPasswordParamBean {
    private String phone;
    private String email;
    private String password;
    private String verifyCode;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
