// Stand-in for XPopup's SimpleCallback (com.lxj.xpopup.interfaces): an XPopupCallback with empty bodies.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback implements XPopupCallback {
    @Override
    public void onDismiss(BasePopupView popupView) {
    }

    @Override
    public void onClickOutside(BasePopupView popupView) {
    }
}
