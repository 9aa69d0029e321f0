/*
 * Four file-transfer states: sending, progress, success and failure.
 */
package pritatra.privacy.toupin.entity.event;

public enum TransmissionType {
    /**
     * 发送中事件
     */
    SENDING,
    /**
     * 传输进度事件
     */
    PROGRESS,
    /**
     * 传输成功事件
     */
    SUCCESS,
    /**
     * 传输失败事件
     */
    FAIL
}
