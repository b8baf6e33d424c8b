/*
 * Pairs task error codes with an error domain. Canceled carries raw code 505. The domain starts as
 * "HWTask" and can be replaced at runtime.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;


public enum HWTaskError
{
    Canceled (505);

    private final int rawValue;

    HWTaskError(int value)
    {
        rawValue = value;
    }

    public int getRawValue() {
        return rawValue;
    }

    @NonNull private static String ErrorDomain = "HWTask";

    @NonNull
    public static final Companion Companion = new Companion();

    public static final class Companion
    {
        private Companion() {}

        /**
         * Домен для ошибок класса
         */
        @NonNull
        public String getErrorDomain() {
            return ErrorDomain;
        }

        public void setErrorDomain(@NonNull String domain) {
            // This overwrites the shared static domain, so every later getErrorDomain call returns
            // the new value.
            ErrorDomain = domain;
        }
    }
}
