package wang.kaihei.app.event;

/**
 * A chosen sub-service was removed from the selection; postion is its row in the service list.
 */
public class DeleteSelectServiceEvent {

    private int subServiceId;
    private int postion;

    public DeleteSelectServiceEvent(int subServiceId, int postion) {
        this.subServiceId = subServiceId;
        this.postion = postion;
    }

    public int getSubServiceId() {
        return subServiceId;
    }

    public int getPostion() {
        return postion;
    }
}
