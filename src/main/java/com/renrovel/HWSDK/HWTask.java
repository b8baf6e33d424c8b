/*
 * Provides a fixed sentinel id, -1, that marks an empty task; it is read through the Companion
 * instance.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;


public final class HWTask 
{
    /** Пустая задача */
    private static final long EmptyTaskID = -1;

    @NonNull
    public static final Companion Companion = new Companion();

    public static final class Companion
    {
        private Companion() {}

        //--------------------------------------------------------------------------------------------------------------

        /** Пустая задача */
        public long getEmptyTaskID() {
            // Callers compare task ids against this -1 value.
            return EmptyTaskID;
        }
    }
}
