// Stand-in for RongCloud's bundled image loader (io.rong.imageloader.core.assist.FailReason):
// made from the reason the served Universal Image Loader gives for a failed load.
package io.rong.imageloader.core.assist;

public class FailReason {
    /**
     * Stub keeps nothing; the library's FailReason reports getType and getCause.
     */
    public FailReason(com.nostra13.universalimageloader.core.assist.FailReason reason) {
    }
}
