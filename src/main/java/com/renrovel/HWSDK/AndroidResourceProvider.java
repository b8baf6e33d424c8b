/*
 * Looks up localized string resources by key for native code, falling back to a default value. The
 * first call builds a Resources object for the requested language from the app context and caches
 * it in _foundResources. Every later call reuses that cached object.
 */
package com.renrovel.HWSDK;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ExportedMethod;
import unnamed.ExportedProtocol;

@ExportedProtocol(protocols = "HWResourceProvider")
public final class AndroidResourceProvider {
    /**
     * Cached per instance after the first lookup. The language argument of later calls does not
     * change it.
     */
    @Nullable private Resources _foundResources;

    private long nativePointer;

    @NonNull
    @ExportedMethod("stringResource(key:defaultValue:category:language:)")
    public final String stringResource(@NonNull String key,
                                 @NonNull String defaultValue,
                                 @Nullable String category,
                                 @NonNull String language) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");
        Intrinsics.checkNotNullParameter(language, "language");
        String stringResource = null;

        Locale locale;
        if(this._foundResources == null){
            Locale defaultLocale =  new Locale(language);
             // Language "zh-Hans" maps to Locale("zh", "CN"). Any other value becomes the language
             // part of a Locale, so "fr" gives Locale("fr").
             locale = (language.equals("zh-Hans")) ? new Locale("zh", "CN") : defaultLocale;
            AndroidUtil.Companion companion = AndroidUtil.Companion;
            // The app's configuration is copied, so setting the locale leaves the app's own
            // resources unchanged.
            Configuration
                    configuration = new Configuration(companion
                    .getAppContext().getResources().getConfiguration());
            configuration.setLocale(locale);
            this._foundResources = companion.getAppContext().createConfigurationContext(configuration).getResources();
        }
        if(this._foundResources != null){
            String packageName = AndroidUtil.Companion.getAppContext().getPackageName();

            Intrinsics.checkNotNullExpressionValue(packageName, "AndroidUtil.getAppContext().getPackageName()");
            Resources resources = this._foundResources;
            Intrinsics.checkNotNull(resources);
            // getIdentifier returns 0 when no string with that name exists in the app package.
            int id = resources.getIdentifier(key, "string", packageName);
            if (id > 0) {
                Resources resources1 = this._foundResources;
                Intrinsics.checkNotNull(resources1);
                stringResource = resources1.getString(id);
            } else {
                String error = "Can't find string resource with key '" + key + "'";
                Log.e("AndroidResourceProvider", error);
            }
        }
        else{
            String error = "Can't initialize resources";
            Log.e("AndroidResourceProvider", error);
        }
        // A missing key returns defaultValue after logging, so a lookup of an unknown key such as
        // "title_x" returns the caller's default.
        if(stringResource!=null){
            return stringResource;
        }
        return defaultValue;
    }

    public final native void init();

    public final native void release();



    public AndroidResourceProvider() {
        this.init();
    }

}
