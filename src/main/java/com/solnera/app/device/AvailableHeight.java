/*
 * Returns the app screen height minus a deducted height, and a deducted height of 0 is replaced by
 * the dp_44 dimension: a 2000 px screen with dp_44 at 132 px gives 1868.
 */
package com.solnera.app.device;

import com.blankj.utilcode.util.ScreenUtils;
import com.solnera.app.R;
import com.solnera.app.app.App;

public class AvailableHeight {
    /**
     * 计算可用高度
     *
     * @param statusBarHeight 需扣除的高度，为 0 时使用 dp_44
     * @return 可用高度值
     */
    public static int getAvailableHeight(int statusBarHeight) {
        if (statusBarHeight == 0) {
            statusBarHeight = (int) App.getInstance().getResources().getDimension(R.dimen.dp_44);

        }

        return ScreenUtils.getAppScreenHeight() - statusBarHeight;
    }

}
