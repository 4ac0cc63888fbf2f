/*
 * Has no fields or methods; the class type alone carries meaning.
 */
package wang.kaihei.app.event;

public class RedEnvelopsDissEvent {
}
