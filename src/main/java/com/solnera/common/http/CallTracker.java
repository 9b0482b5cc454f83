/*
 * Keeps Retrofit calls in a set so that cancelAll can cancel each of them and then empty the set.
 */
package com.solnera.common.http;

import java.util.HashSet;
import java.util.Set;

import retrofit2.Call;

/**
 * @description: 记录请求并统一取消
 */
public final class CallTracker {
    private final Set<retrofit2.Call> calls = new HashSet<>();

    public void add(Call call){
        calls.add(call);
    }

    public void cancelAll(){
        for(Call call : calls){
            call.cancel();
        }
        calls.clear();
    }
}
