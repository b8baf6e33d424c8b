/*
 * Drives the welcome and permission screen for a HWDataContext. It holds one
 * HWPermissionRequestState each for accepting the rules, geolocation, background geolocation,
 * camera, external storage, audio and push notifications. Boolean flags report which requests are
 * still needed, whether all requests are asked, and whether the welcome page was seen. acceptRules
 * and getAccessForRequest act on that state, and addRequest accepts AndroidPermissionRequest
 * objects, the interface that LocationHWPermissionRequest and
 * LocationBackgroundHWPermissionRequest implement. All of these members are native; the
 * constructor is private, so instances come from init or Companion.init.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.Getter;
import unnamed.StaticFactory;
import unnamed.NativeClass;
import unnamed.SwiftBlock;

@NativeClass
public final class HWWelcomePagePresenter {
    private long nativePointer;
    private boolean isNeedPushNotificationRequest;
    private boolean isAskAllRequests;
    private boolean isNeedRenderOverlayRequest;
    private boolean isLookedWelcomePage;
    private boolean isNeedAudioRequest;
    private boolean isNeedBackgroundLocationsRequest;
    @NonNull
    private HWPermissionRequestState acceptRulesState;
    @NonNull
    private HWPermissionRequestState geolocationState;
    @NonNull
    private HWPermissionRequestState backgroundGeolocationState;
    @NonNull
    private HWPermissionRequestState cameraState;
    @NonNull
    private HWPermissionRequestState externalStorageState;
    @NonNull
    private HWPermissionRequestState audioState;
    @NonNull
    private HWPermissionRequestState pushNotificationsState;

    @Getter
    @NonNull
    public final native HWPermissionRequestState getAcceptRulesState();

    @Getter
    @NonNull
    public final native HWPermissionRequestState getGeolocationState();

    @Getter
    @NonNull
    public final native HWPermissionRequestState getBackgroundGeolocationState();

    @Getter
    @NonNull
    public final native HWPermissionRequestState getAudioState();

    @Getter
    @NonNull
    public final native HWPermissionRequestState getCameraState();

    @Getter
    @NonNull
    public final native HWPermissionRequestState getExternalStorageState();

    @Getter
    @NonNull
    public final native HWPermissionRequestState getPushNotificationsState();

    @Getter
    public final native boolean isNeedPushNotificationRequest();

    @Getter
    public final native boolean isNeedRenderOverlayRequest();

    @Getter
    public final native boolean isLookedWelcomePage();

    @Getter
    public final native boolean isAskAllRequests();

    @Getter
    public final native boolean isNeedAudioRequest();

    /**
     * Takes no argument and reports nothing back; any resulting change shows up through
     * getAcceptRulesState.
     */
    public final native void acceptRules();

    /**
     * Takes the same HWPermissionRequestType that request objects return from getType, such as
     * LOCATIONS or BACKGROUND_LOCATION, and reports the result through the ErrorBlock.
     */
    public final native void getAccessForRequest(@NonNull HWPermissionRequestType request, @NonNull @SwiftBlock HWCore.ErrorBlock completion);

    public final native void release();

    @StaticFactory
    @NonNull
    public static final native HWWelcomePagePresenter init(@NonNull HWDataContext dataContext);

    @Getter
    public final native boolean isNeedBackgroundLocationsRequest();

    /**
     * Any AndroidPermissionRequest is accepted; the implementations here supply their type through
     * getType and their Android permission string through getPermissionCode.
     */
    public final native void addRequest(@NonNull AndroidPermissionRequest request);

    private HWWelcomePagePresenter() {}

    @NonNull
    public static final Companion Companion = new Companion();
    public static final class Companion {
        private Companion() {}

        @StaticFactory
        @NonNull
        public final HWWelcomePagePresenter init(@NonNull HWDataContext context) {
            return HWWelcomePagePresenter.init(context);
        }
    }
}
