/*
 * Static entry points for a consent flow. Each method gets an object from zzc.zza(context) and
 * forwards to it, passing the caller's listeners straight through. loadConsentForm first reads
 * getConsentInformation and skips loading when canRequestAds already returns true. The two nested
 * listener interfaces are the callback types that requestConsentUpdate accepts.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.internal.consent_sdk.zzbg;
import com.google.android.gms.internal.consent_sdk.zzbq;
import com.google.android.gms.internal.consent_sdk.zzc;
import com.google.android.gms.internal.consent_sdk.zzct;

public final class ConsentInformationHelper {

    public interface ConsentFormFailureListener {
        void onConsentFormLoadFailure(@RecentlyNonNull ConsentFormError consentFormError);
    }

    public interface ConsentFormLoadListener {
        void onConsentFormLoadSuccess(@RecentlyNonNull LoadedConsentForm consentForm);
    }

    public static void loadConsentForm(@RecentlyNonNull final Activity activity, @RecentlyNonNull final LoadedConsentForm.CompletionListener formLoadListener) {
        // When ads can already be requested, the listener gets onComplete(null) at once and no
        // loader is created.
        if (getConsentInformation((Context) activity).canRequestAds()) {
            formLoadListener.onComplete(null);
            return;
        }
        zzbq formLoader = zzc.zza((Context) activity).zzc();
        zzct.zza();
        // The listener is passed twice, once inside the zzbg wrapper with the activity and once as
        // the onComplete method reference for the second argument.
        formLoader.zzb(new zzbg(activity, formLoadListener), formLoadListener::onComplete);
    }

    public static void showConsentForm(@RecentlyNonNull Activity activity, @RecentlyNonNull LoadedConsentForm.CompletionListener consentFormShowListener) {
        zzc.zza((Context) activity).zzc().zze(activity, consentFormShowListener);
    }

    @RecentlyNonNull
    public static ConsentStatusInfo getConsentInformation(@RecentlyNonNull Context context) {
        return zzc.zza(context).zzb();
    }

    public static void requestConsentUpdate(@RecentlyNonNull Context context, @RecentlyNonNull ConsentFormLoadListener consentFormLoadListener, @RecentlyNonNull ConsentFormFailureListener consentFormLoadFailureListener) {
        // Both listeners are handed to zzb in the same order the method receives them.
        zzc.zza(context).zzc().zzb(consentFormLoadListener, consentFormLoadFailureListener);
    }
}
