// Stand-in for KJFrame (org.kymjs.kjframe): binds @BindView fields to views.
package org.kymjs.kjframe.ui;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

public final class AnnotateUtil {
    private AnnotateUtil() {
    }

    public static void initBindView(Activity aty) {
        initBindView(aty, aty.getWindow().getDecorView());
    }

    /**
     * Sets each @BindView field of target (its class and superclasses) to the view of that id
     * under sourceView; with click = true target, a View.OnClickListener, gets the clicks.
     */
    public static void initBindView(Object target, View sourceView) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            String pkg = c.getName();
            if (pkg.startsWith("android.") || pkg.startsWith("org.kymjs.kjframe.")) break;
            for (Field field : c.getDeclaredFields()) {
                BindView bind = field.getAnnotation(BindView.class);
                if (bind == null) continue;
                View view = sourceView.findViewById(bind.id());
                try {
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                if (bind.click() && view != null) {
                    view.setOnClickListener((View.OnClickListener) target);
                }
            }
        }
    }
}
