// Stand-in for XPopup's AttachPopupView (com.lxj.xpopup.core): a popup placed under the Builder's atView,
// or above it when there is no room below.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public abstract class AttachPopupView extends BasePopupView {

    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        getPopupContentView().setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View anchor = popupInfo.atView;
        // With no atView this stub leaves the content at the top-left corner, where XPopup uses a
        // touch point or refuses to show.
        if (anchor == null) return;
        int[] at = new int[2];
        int[] self = new int[2];
        anchor.getLocationOnScreen(at);
        getLocationOnScreen(self);
        View content = getPopupContentView();
        float y = at[1] - self[1] + anchor.getHeight();
        if (y + content.getHeight() > getHeight()) y = at[1] - self[1] - content.getHeight();
        content.setTranslationX(Math.max(0, Math.min(at[0] - self[0], getWidth() - content.getWidth())));
        content.setTranslationY(Math.max(0, y));
    }
}
