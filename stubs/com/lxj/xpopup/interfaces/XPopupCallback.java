// Stand-in for XPopup's XPopupCallback (com.lxj.xpopup.interfaces): popup events a caller can follow.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    void onDismiss(BasePopupView popupView);

    void onClickOutside(BasePopupView popupView);
}
