/*
 * Lists the debug location provider kinds with fixed raw values 0 to 3 and maps integers back to
 * constants. A static block fills a lookup table once at class load, and both valueOf(int) entry
 * points read it through the Companion.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Objects;

import unnamed.NativeStatic;
import unnamed.NativeValueType;

@NativeValueType
public enum HWGeoDebugLocationProviderType
{
    // Real location provider
    real( 0 ),
    // Application uses track location data
    track( 1 ),
    // Manual location debug location provider
    manual( 2 ),
    // Live location provider is used
    live( 3 );

    @NonNull
    public static final Companion Companion = new Companion();

    /**
     * Each constant stores the integer it is declared with.
     */
    HWGeoDebugLocationProviderType( int value )
    {
        rawValue = value;
    }

    @NativeStatic
    @NonNull
    public static final HWGeoDebugLocationProviderType valueOf( int value )
    {
        return( Companion.valueOf( value ) );
    }

    public final int getRawValue(){ return( rawValue ); }
    private final int rawValue;

    // Cache of the values
    @NonNull
    private static final HashMap<Integer,HWGeoDebugLocationProviderType> values = new HashMap<>();
    /**
     * Runs after all constants exist, so values() yields real, track, manual and live; raw values
     * are distinct, so no entry overwrites another.
     */
    static
    {
        for ( HWGeoDebugLocationProviderType type : values() )
        {
            values.put( type.getRawValue(), type );
        }
    }

    public static final class Companion
    {
        private Companion() {}

        @NativeStatic
        @NonNull
        public final HWGeoDebugLocationProviderType valueOf( int value )
        {
            // An unknown raw value such as 4 gives null from the map, and requireNonNull then
            // throws NullPointerException instead of returning null.
            return( Objects.requireNonNull( values.get( value ) ) );
        }
    }
}
