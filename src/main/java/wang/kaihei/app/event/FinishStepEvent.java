/*
 * Pairs a jump flag with a step number, both set by the constructor. The field's default of false
 * is always overwritten there, so it never shows to readers.
 */
package wang.kaihei.app.event;

public class FinishStepEvent {

    private boolean isJump = false;
    private int finishStep;

    public FinishStepEvent(boolean isJump,int finishStep){

        this.isJump = isJump;
        this.finishStep = finishStep;
    }

    public boolean isJump() {
        return isJump;
    }

    public void setIsJump(boolean isJump) {
        this.isJump = isJump;
    }

    public int getFinishStep() {
        return finishStep;
    }

    public void setFinishStep(int finishStep) {
        this.finishStep = finishStep;
    }
}
