/*
 * Has a single method, so a sign-in helper can take a lambda and report data and error together in
 * one call.
 */
package unnamed;

import com.renrovel.HWSDK.HWError;

import java.util.Map;

/**
 * Result of a sign-in with an outside account (Apple, Facebook, Twitter). On success error is null
 * and data holds the account's values under the helper's keys; on failure data may be null.
 */
public interface LoginResultCallback {
    void onLoginResult(Map<String, Object> data, HWError error);
}
