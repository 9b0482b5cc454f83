package com.gyf.immersionbar;

/**
 * Callback told whether the soft keyboard is showing, and its height.
 */
public interface OnKeyboardHeightListener {

    /**
     * 软键盘显示监听
     *
     * @param isPopup        键盘是否显示
     * @param keyboardHeight 键盘高度
     */
    void onKeyboardChange(boolean isPopup, int keyboardHeight);

}
