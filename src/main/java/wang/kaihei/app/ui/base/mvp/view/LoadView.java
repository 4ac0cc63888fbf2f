/*
 * Contract for a view that can show and hide a loading indicator.
 */
package wang.kaihei.app.ui.base.mvp.view;

public interface LoadView {

	public void showLoadingView();

	public void hideLoadingView();

}
