/*
 * Has no fields or methods, so only the class type itself carries meaning.
 */
package wang.kaihei.app.event;

public class ApplyRefundFinishEvent {
}
