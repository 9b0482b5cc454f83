/*
 * Model with an empty `onDestroy`, for presenters that need no data layer.
 */
package com.solnera.common.mvp;

public class EmptyModel implements Model {
    @Override
    public void onDestroy() {
        // 可在子类中回收资源
    }

}
