// Stand-in for XPopup's PopupInfo (com.lxj.xpopup.core.PopupInfo): the options a Builder gives a popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * Lacks XPopup's touchPoint, offsetX and offsetY options.
 */
public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean autoDismiss = true;
    public Boolean hasShadowBg = true;
    public Boolean autoOpenSoftInput = false;
    public boolean hasStatusBar = true;
    public boolean enableDrag = true;
    public boolean isDestroyOnDismiss = false;
    public boolean isViewMode = false;
    public View atView;
    public XPopupCallback xPopupCallback;
}
