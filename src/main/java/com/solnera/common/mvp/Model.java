/*
 * Data layer contract; `BasePresenter` calls `onDestroy` when its view is detached.
 */
package com.solnera.common.mvp;

public interface Model {

    void onDestroy();

}
