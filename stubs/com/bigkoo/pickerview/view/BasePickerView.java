// Stand-in for Android-PickerView's BasePickerView (com.bigkoo.pickerview.view): inflates the layout given
// to setLayoutRes, hands it to the CustomListener and shows it at the bottom of a full-screen Dialog; a tap
// outside it dismisses the picker.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.contrarywind.view.WheelView;

public class BasePickerView {
    protected PickerOptions mPickerOptions;
    protected Context context;
    private View contentView;
    private Dialog dialog;
    private OnDismissListener onDismissListener;

    public BasePickerView(Context context) {
        this.context = context;
    }

    protected void initViews() {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(mPickerOptions.outSideColor);
        root.setOnClickListener(v -> dismiss());
        contentView = LayoutInflater.from(context).inflate(mPickerOptions.layoutRes, root, false);
        contentView.setClickable(true);
        root.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (mPickerOptions.customListener != null) mPickerOptions.customListener.customLayout(contentView);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setOnDismissListener(d -> {
            if (onDismissListener != null) onDismissListener.onDismiss(this);
        });
    }

    /** The layout's view with that id name, as the library's own ids are the app's here. */
    protected View findViewByName(String idName) {
        return findViewById(context.getResources().getIdentifier(idName, "id", context.getPackageName()));
    }

    protected void setUpWheel(WheelView wheel) {
        wheel.setTextSize(mPickerOptions.textSizeContent);
        wheel.setTextColorOut(mPickerOptions.textColorOut);
        wheel.setTextColorCenter(mPickerOptions.textColorCenter);
        wheel.setDividerColor(mPickerOptions.dividerColor);
        wheel.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
        wheel.setBackgroundColor(mPickerOptions.bgColorWheel);
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    /**
     * Shows the Dialog with no enter animation, where the library slides the picker in from the
     * bottom.
     */
    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Closes at once, without the library's exit animation.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    public BasePickerView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }
}
