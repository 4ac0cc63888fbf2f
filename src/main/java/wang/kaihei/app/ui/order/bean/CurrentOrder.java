package wang.kaihei.app.ui.order.bean;

import java.io.Serializable;

/**
 * The order of the current user still running, if any.
 */
public class CurrentOrder implements Serializable {
}
