/*
 * Mirrors selected resource ids from the generated R class as constants grouped by kind: view ids,
 * layouts, colours and drawables. Each value is assigned straight from R, so it matches the id of
 * the current build. The module's dialogs and lists can refer to R2 for these resources.
 */
package com.solnera.common;

/**
 * The common module's resource ids under the names its code uses, taken from the generated R.
 */
public final class R2 {
    public static final class IdRes {
        public static final int ll_ui_container = R.id.ll_ui_container;
        public static final int recyclerView = R.id.recyclerView;
        public static final int tv_message_message = R.id.tv_message_message;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_ui_cancel = R.id.tv_ui_cancel;
        public static final int tv_ui_confirm = R.id.tv_ui_confirm;
        public static final int tv_ui_title = R.id.tv_ui_title;
        public static final int tv_wait_message = R.id.tv_wait_message;
    }

    public static final class LayoutRes {
        public static final int dialog_common = R.layout.dialog_common;
        public static final int dialog_common_bottom = R.layout.dialog_common_bottom;
        public static final int item_common_bottom_dialog = R.layout.item_common_bottom_dialog;
        public static final int message_dialog = R.layout.message_dialog;
        public static final int wait_dialog = R.layout.wait_dialog;
    }

    /**
     * The lower-case names mirror R.color and R.drawable, unlike IdRes and LayoutRes.
     */
    public static final class color {
        public static final int color_999999 = R.color.color_999999;
        public static final int color_theme = R.color.color_theme;
    }

    public static final class drawable {
        public static final int shape_common_linear_divider_padding_left_right_27dp = R.drawable.shape_common_linear_divider_padding_left_right_27dp;
    }
}
