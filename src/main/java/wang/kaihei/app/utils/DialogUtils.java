/*
 * Both overloads create a MyBuilder and return null for a null context. For an embedded activity,
 * the builder is created on the parent activity. For a top-level activity or any other context, it
 * is created on the context itself. The second overload also sets the dialog gravity. Each
 * non-null call sets the static shown flag.
 */
package wang.kaihei.app.utils;

import android.app.Activity;
import android.content.Context;

import wang.kaihei.app.widget.alert.MyAlertDialog;

public class DialogUtils {

    /**
     * Set to true by every builder creation with a non-null context. Nothing in this class sets it
     * back to false.
     */
    public static boolean dialogIsShowed = false;
    public static MyAlertDialog.MyBuilder createBuilder(final Context context){
        // Callers must handle the null builder returned here.
        if(context==null){
            return null;
        }else {
            dialogIsShowed = true;

            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // getParent is non-null only when this activity is embedded in another one, and
                // then the dialog is built on that host activity.
                Activity parentAct = activity.getParent();
                if (parentAct == null) {
                    parentAct = activity;
                }
                return new MyAlertDialog.MyBuilder(parentAct);
            }else {
                return new MyAlertDialog.MyBuilder(context);
            }
        }
    }

    public static MyAlertDialog.MyBuilder createBuilder(final Context context, int gravity){
        if(context==null){
            return null;
        }else{
            // Set before the builder is created, so the flag turns true even if no dialog is shown
            // later.
            dialogIsShowed = true;
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Activity parentAct = activity.getParent();
                if (parentAct == null) {
                    parentAct = activity;
                }
                return new MyAlertDialog.MyBuilder(parentAct).setGravity(gravity);
            }else {
                return new MyAlertDialog.MyBuilder(context).setGravity(gravity);
            }
        }
    }
}
