/*
 * Carries one subServiceId int from the constructor. The setter's parameter is named pos, but it
 * writes that same field.
 */
package wang.kaihei.app.event;

public class UpdateServiceEvent {

    private int subServiceId;

    public UpdateServiceEvent(int subServiceId){
        this.subServiceId = subServiceId;
    }

    public int getSubServiceId() {
        return subServiceId;
    }

    public void setSubServiceId(int pos) {
        this.subServiceId = pos;
    }
}
