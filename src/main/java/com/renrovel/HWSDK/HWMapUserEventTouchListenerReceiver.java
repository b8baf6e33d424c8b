/*
 * Callback that HWMapUserEventTouchListenerOverlay invokes for each touch event it receives.
 */
package com.renrovel.HWSDK;

public interface HWMapUserEventTouchListenerReceiver {
    boolean userTouchScreenForEvent();
}
