// Stand-in for XPopup's BasePopupView (com.lxj.xpopup.core): inflates getImplLayoutId() once and shows it
// over a full-screen Dialog (or the Activity's decor view in view mode) with the Builder's options.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.animator.PopupAnimator;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    public Dialog dialog;
    private final FrameLayout contentView;
    private boolean created;
    private PopupAnimator popupAnimator;

    public BasePopupView(@NonNull Context context) {
        super(context);
        contentView = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(limit(widthMeasureSpec, getPopupWidth(), getMaxWidth()),
                        limit(heightMeasureSpec, getPopupHeight(), getMaxHeight()));
            }
        };
        // Taps inside the content stop here; the rest of the screen counts as outside.
        contentView.setClickable(true);
        addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> {
            if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onClickOutside(this);
            if (popupInfo.isDismissOnTouchOutside) dismiss();
        });
    }

    private static int limit(int spec, int exact, int max) {
        if (exact > 0) return MeasureSpec.makeMeasureSpec(exact, MeasureSpec.EXACTLY);
        if (max <= 0) return spec;
        int size = MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED ? max : Math.min(max, MeasureSpec.getSize(spec));
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
    }

    protected abstract int getImplLayoutId();

    protected int getMaxWidth() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    /**
     * With this null default a popup shows and hides without animation, whereas XPopup picks an
     * animator by popup type when none is given.
     */
    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    /** The views of getImplLayoutId() exist from here on. */
    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public FrameLayout getPopupContentView() {
        return contentView;
    }

    /** Places the content inside the full-screen popup; subclasses set its layout params. */
    protected void initPopupContent() {
    }

    public BasePopupView show() {
        if (isShow()) return this;
        if (!created) {
            created = true;
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), contentView, true);
            onCreate();
        }
        setBackgroundColor(popupInfo.hasShadowBg ? 0x7F000000 : Color.TRANSPARENT);
        initPopupContent();
        if (popupInfo.isViewMode && getContext() instanceof Activity) {
            ((ViewGroup) ((Activity) getContext()).getWindow().getDecorView())
                    .addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            if (dialog == null) dialog = createDialog();
            dialog.show();
        }
        popupAnimator = getPopupAnimator();
        if (popupAnimator != null) {
            popupAnimator.targetView = contentView;
            popupAnimator.animateShow();
        }
        onShow();
        return this;
    }

    private Dialog createDialog() {
        Dialog d = new Dialog(getContext()) {
            @Override
            public void onBackPressed() {
                if (popupInfo.isDismissOnBackPressed) BasePopupView.this.dismiss();
            }
        };
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Window window = d.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (!popupInfo.hasStatusBar) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setSoftInputMode(popupInfo.autoOpenSoftInput
                ? WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE : WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        d.setOnDismissListener(di -> afterDismiss());
        return d;
    }

    public boolean isShow() {
        return dialog != null ? dialog.isShowing() : getParent() != null;
    }

    public void dismiss() {
        if (!isShow()) return;
        // The dismiss animation is only started, and the dialog or view goes away at once, whereas
        // XPopup waits for the animation to end first.
        if (popupAnimator != null) popupAnimator.animateDismiss();
        if (dialog != null) {
            dialog.dismiss();
        } else {
            ((ViewGroup) getParent()).removeView(this);
            afterDismiss();
        }
    }

    private void afterDismiss() {
        onDismiss();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
        if (popupInfo.isDestroyOnDismiss && dialog != null) {
            dialog = null;
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
