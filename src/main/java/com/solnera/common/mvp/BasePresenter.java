/*
 * Base presenter that creates its model once in the constructor through `createModel`, which
 * returns null by default. `attachView` stores the view and, if enabled, registers this presenter
 * with the default EventBus. `detachView` undoes that registration, calls the model's `onDestroy`,
 * and clears both references, so the getters return null afterwards.
 */
package com.solnera.common.mvp;

public abstract class BasePresenter<M extends Model, V extends BaseView> implements Presenter<V> {

    protected final String tag = this.getClass().getSimpleName();

    private M model;

    private V view;

    public V getView() {
        return view;
    }

    public M getModel() {
        return model;
    }

    /**
     * Runs `createModel` during base construction, before any subclass field initializers, so
     * overrides must not depend on subclass fields.
     */
    public BasePresenter() {
        this.model = createModel();
    }

    // 重写attachView()之后必须调用super.attachView()，否则无法接收总线
    @Override
    public void attachView(V view) {
        this.view = view;
        // `isEventBusEnabled` must return the same value at attach and detach, or registration and
        // unregistration would not match.
        if (isEventBusEnabled()) {
            // 绑定了视图之后就注册总线的数据接收
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    // 重写detachView()之后必须调用super.detachView()
    @Override
    public void detachView() {
        if (isEventBusEnabled()) {
            // 解绑了视图之后就取消注册总线的数据接收
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        if (model != null) {
            model.onDestroy();
        }
        // The model is not recreated, so a presenter attached again after detach has a null model.
        this.model = null;
        this.view = null;
    }

    /**
     * 是否启用事件总线，默认禁用。启用后，{@link #attachView(BaseView)}和{@link #detachView()}之间的Presenter类中可以接收到事件
     *
     * @return 是否启用
     */
    protected boolean isEventBusEnabled() {
        return false;
    }

    /**
     * 子类可重写该方法创建Model
     *
     * @return Model
     */
    protected M createModel() {
        return null;
    }


}
