/*
 * Interface contract with one method that takes an int type to control an empty-state display.
 */
package wang.kaihei.app.ui.base.mvp.view;

public interface EmptyView {

	public void isDisplayEmptyView(int type);

}
