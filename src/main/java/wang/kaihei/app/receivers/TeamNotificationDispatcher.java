/*
 * Activity that runs only the base creation step and sets no content view.
 */
package wang.kaihei.app.receivers;

import android.app.Activity;
import android.os.Bundle;

public class TeamNotificationDispatcher extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
