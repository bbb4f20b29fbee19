/*
 * Immutable event carrying a single flag that tells whether recording has stopped.
 */
package maa.zallavo.utils.pojos;

public class OnReceiverEvent {
    private boolean isRecordStopped;

    public OnReceiverEvent(boolean isRecordStopped) {
        this.isRecordStopped = isRecordStopped;
    }

    public boolean isRecordStopped() {
        return isRecordStopped;
    }
}
