/*
 * Read-only user profile. The display name, phone number, photo Uri and email are marked nullable,
 * while the provider id, uid and email-verified flag are not.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

public interface UserInfo {
    @Nullable
    String getDisplayName();

    @Nullable
    String getPhoneNumber();

    @Nullable
    Uri getPhotoUrl();

    @ApiMarker
    String getProviderId();

    @ApiMarker
    String getUid();

    @Nullable
    String getEmail();

    boolean isEmailVerified();
}
