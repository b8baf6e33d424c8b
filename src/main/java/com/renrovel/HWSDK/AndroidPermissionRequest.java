package com.renrovel.HWSDK;

import unnamed.ExportedMethod;
import unnamed.ExportedProtocol;
import unnamed.NonNull;
import unnamed.Nullable2;

@ExportedProtocol(protocols = "HWPermissionRequest")
public interface AndroidPermissionRequest {
    @NonNull String getPermissionCode();
    int getCodeForCallback();
    @ExportedMethod
    boolean accessAsked();
    void onCompleted(@Nullable2 HWError error);
    @ExportedMethod
    void start(@NonNull ErrorActionHandler completion);
    @ExportedMethod
    boolean accessGranted();
    @NonNull
    @ExportedMethod
    HWPermissionRequestType getType();
}
