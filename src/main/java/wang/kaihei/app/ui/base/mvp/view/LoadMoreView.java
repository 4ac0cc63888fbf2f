/*
 * Callbacks a paged view implements for "one more page loaded" and "nothing left to load".
 */
package wang.kaihei.app.ui.base.mvp.view;

public interface LoadMoreView {
	public void onLoadMoreComplete();
	public void onAllLoaded();
}
