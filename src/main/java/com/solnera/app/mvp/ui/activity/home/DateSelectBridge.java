/*
 * Exposes a selectDate method to JavaScript in a WebView page; each call makes the
 * SbvDeviceDetailActivity reload its device state on its UI thread.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.webkit.JavascriptInterface;

import com.just.agentweb.AgentWeb;

class DateSelectBridge {

    SbvDeviceDetailActivity activity;
    AgentWeb agentWeb;

    public DateSelectBridge(SbvDeviceDetailActivity activity, AgentWeb agentWeb) {
        this.activity = activity;
        this.agentWeb = agentWeb;
    }

    @JavascriptInterface
    public void selectDate() {
        // JavascriptInterface methods run on a WebView background thread, so the reload is posted
        // to the UI thread.
        activity.runOnUiThread(this::refreshDetail);
    }

    private void refreshDetail() {
        activity.loadDeviceState();
    }
}
