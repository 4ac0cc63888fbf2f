/*
 * Has only an empty constructor, so an instance carries no data at all.
 */
package wang.kaihei.app.event;

public class OrderSuccessEvent {

    public OrderSuccessEvent(){

    }

}
