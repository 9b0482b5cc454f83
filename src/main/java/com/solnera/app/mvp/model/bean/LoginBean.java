/*
 * Login result holding token, user id and country code; only the country code can change after
 * creation, and the Parcel constructor with CREATOR rebuilds an instance from its parcel form.
 */
package com.solnera.app.mvp.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable because SpUtils keeps it in MMKV under "login_info".
 */
public class LoginBean implements Parcelable {
    private String accessToken;
    private String userId;
    private String countryCode;

    public LoginBean() {
    }

    /**
     * Reads strings in the same order writeToParcel writes them; reordering either side would swap
     * fields on restore.
     */
    protected LoginBean(Parcel in) {
        accessToken = in.readString();
        userId = in.readString();
        countryCode = in.readString();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accessToken);
        dest.writeString(userId);
        dest.writeString(countryCode);
    }

    /**
     * Parcelable needs this to rebuild instances from a Parcel; newArray only allocates an array
     * of nulls.
     */
    public static final Creator<LoginBean> CREATOR = new Creator<LoginBean>() {
        @Override
        public LoginBean createFromParcel(Parcel source) {
            return new LoginBean(source);
        }

        @Override
        public LoginBean[] newArray(int size) {
            return new LoginBean[size];
        }
    };
}
