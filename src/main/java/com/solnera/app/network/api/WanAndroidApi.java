/*
 * Declares one Retrofit login call that sends credentials as form fields and decodes an
 * ErrorBean-wrapped result.
 */
package com.solnera.app.network.api;

import com.solnera.app.mvp.model.bean.WanAndroidLoginBean;
import com.solnera.app.api.response.ErrorBean;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;

public interface WanAndroidApi {


    @FormUrlEncoded
    @POST("user/login")
    Call<ErrorBean<WanAndroidLoginBean>> loginWanAndroid(
            @Field("username") String userName,
            @Field("password") String password
    );
}
