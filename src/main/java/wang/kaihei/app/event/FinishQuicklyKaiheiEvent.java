/*
 * Has only an empty public constructor, so an instance carries no data.
 */
package wang.kaihei.app.event;

public class FinishQuicklyKaiheiEvent {
    public FinishQuicklyKaiheiEvent(){

    }
}
