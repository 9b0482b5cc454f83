// Stand-in for XPopup's PopupAnimator (com.lxj.xpopup.animator): animates a popup's content in and out.
package com.lxj.xpopup.animator;

import android.view.View;

public abstract class PopupAnimator {
    public View targetView;

    public abstract void animateShow();

    public abstract void animateDismiss();
}
