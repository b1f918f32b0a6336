// Stand-in for RongCloud's bundled image loader (io.rong.imageloader.core.assist.FailReason):
// wraps the reason the served Universal Image Loader gives for a failed load.
package io.rong.imageloader.core.assist;

public class FailReason {
    private final com.nostra13.universalimageloader.core.assist.FailReason reason;

    public FailReason(com.nostra13.universalimageloader.core.assist.FailReason reason) {
        this.reason = reason;
    }

    public Throwable getCause() {
        return reason == null ? null : reason.getCause();
    }
}
