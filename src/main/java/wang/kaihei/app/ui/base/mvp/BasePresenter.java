package wang.kaihei.app.ui.base.mvp;

/**
 * MVP 的 Presenter 基类，持有所服务的 View
 */
public class BasePresenter<V> {

    protected V view;

    public void attachView(V view) {
        this.view = view;
    }
}
