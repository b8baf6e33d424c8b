/*
 * Contract for a permission request. The exported methods start the request and report its type
 * and whether access was asked or granted. getPermissionCode, getCodeForCallback and onCompleted
 * carry no export annotation.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ExportedMethod;
import unnamed.ExportedProtocol;

@ExportedProtocol(protocols = "HWPermissionRequest")
public interface AndroidPermissionRequest {
    @NonNull String getPermissionCode();
    int getCodeForCallback();
    @ExportedMethod
    boolean accessAsked();
    void onCompleted(@Nullable HWError error);
    @ExportedMethod
    void start(@NonNull ErrorActionHandler completion);
    @ExportedMethod
    boolean accessGranted();
    @NonNull
    @ExportedMethod
    HWPermissionRequestType getType();
}
