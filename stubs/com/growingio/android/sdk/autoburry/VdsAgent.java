// Stand-in for GrowingIO's VdsAgent (analytics auto-tracking hooks): no analytics here, every hook is a no-op.
package com.growingio.android.sdk.autoburry;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

/**
 * Each hook returns at once and ignores its arguments, while the GrowingIO agent records the
 * click, page or visibility event it is called for.
 */
public class VdsAgent {

    public static void onSetViewVisibility(View view, int visibility) {
    }

    public static void lambdaOnClick(View view) {
    }

    public static void lambdaOnCheckedChangedCompoundButton(CompoundButton button, boolean isChecked) {
    }

    public static void lambdaOnCheckedChangeRadioGroup(RadioGroup group, int checkedId) {
    }

    public static void onClick(Object listener, View view) {
    }

    public static void onProgressChangedStart(WebView view, int progress) {
    }

    public static void onProgressChangedEnd(WebView view, int progress) {
    }

    public static void onStopTrackingTouch(Object listener, SeekBar seekBar) {
    }

    public static void onFragmentResume(Object fragment) {
    }

    public static void onFragmentPause(Object fragment) {
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }

    public static void showDialog(Dialog dialog) {
    }
}
