/*
 * Callback with one method that takes no arguments and returns nothing.
 */
package com.renrovel.HWSDK;

public interface AndroidMapVoidCallBack{
    void onCall();
}
