package com.solnera.app.network.api;

import com.solnera.app.mvp.model.bean.WanAndroidLoginBean;
import com.solnera.app.api.response.ErrorBean;

import retrofit2.OOO0;
import retrofit2.OOOo.O;
import retrofit2.OOOo.O0OO;
import retrofit2.OOOo.OO0O;

/**
 * Replies here are wrapped in ErrorBean, not the BaseBean used by ApiService.
 */
public interface WanAndroidApi {


    @O0OO
    @O(OOOO = "user/login")
    OOO0<ErrorBean<WanAndroidLoginBean>> loginWanAndroid(
            @OO0O(OOOO = "username") String userName,
            @OO0O(OOOO = "password") String password
    );
}
