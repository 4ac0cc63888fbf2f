/*
 * Forwards lifecycle events to an adapter that implements ActivityPeriod; each helper does nothing
 * when given null, so callers need no check.
 */
package wang.kaihei.app.widget.recyclerview;

public class AdapterUtils {
	/**
	 * Lifecycle hooks an adapter can receive from its host.
	 */
	public interface ActivityPeriod {
		public void onPause();

		public void onResume();

		public void onStop();
		
		public void onDestroy();
	}
	
	public static void onResume(ActivityPeriod adapter) {
		if (adapter != null) {
			adapter.onResume();
		}
	}
	
	public static void onPause(ActivityPeriod adapter) {
		if (adapter != null) {
			adapter.onPause();
		}
	}
	
	public static void onStop(ActivityPeriod adapter) {
		if (adapter != null) {
			adapter.onStop();
		}
	}
	
	public static void onDestroy(ActivityPeriod adapter) {
		if (adapter != null) {
			adapter.onDestroy();
		}
	}
}
