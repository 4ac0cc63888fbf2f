/*
 * Contract for a view whose pull-to-refresh indicator the caller switches on or off.
 */
package wang.kaihei.app.ui.base.mvp.view;

public interface SwipeRefreshView {
	public void setRefreshing(boolean isRefresh);
}
