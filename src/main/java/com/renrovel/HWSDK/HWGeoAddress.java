/*
 * Turns an Android Address into a provider name plus a flat string-to-string map keyed by the
 * AddressInfoKey constants. The Companion exposes every key and every place-type string through
 * getters, and its init copies Address fields into the map, replacing most null texts with empty
 * strings and tagging each result with the plain address type. Both fields are private and are set
 * only inside init.
 */
package com.renrovel.HWSDK;

import android.location.Address;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.HashMap;

import unnamed.NativeValueType;

@NativeValueType
public final class HWGeoAddress
{
    /**
     * Shared instance through which Java callers reach the key and type constants and the init
     * factory.
     */
    @NonNull
    public static final Companion Companion = new Companion();

    /**
     * Name of the source the address came from, copied unchanged by init; an empty string until
     * then.
     */
    @NonNull
    private String provider = "";

    /**
     * Address details keyed by the AddressInfoKey constants; every value is a String, including
     * latitude and longitude.
     */
    @NonNull
    private HashMap<String,String> info = new HashMap<String,String>();

    // MARK: - Address Info Keys

    // Place name for the location
    @NonNull
    private static final String AddressInfoKeyPlaceName = "AddressInfoKeyPlaceName";

    // Zip code
    @NonNull
    private static final String AddressInfoKeyPostalCode = "AddressInfoKeyPostalCode";

    // Latitude for the location
    @NonNull
    private static final String AddressInfoKeyLatitude = "AddressInfoKeyLatitude";

    // Longtitude for the location
    @NonNull
    private static final String AddressInfoKeyLongtitude = "AddressInfoKeyLongtitude";

    // Build number of the address
    @NonNull
    private static final String AddressInfoKeyBuildNumber = "AddressInfoKeyBuildNumber";

    // Street of the address
    @NonNull
    private static final String AddressInfoKeyStreet = "AddressInfoKeyStreet";

    // City of the address
    @NonNull
    private static final String AddressInfoKeyCity = "AddressInfoKeyCity";

    // State of the address
    @NonNull
    private static final String AddressInfoKeyState = "AddressInfoKeyState";

    // Sub region of the address
    @NonNull
    private static final String AddressInfoKeySubRegion = "AddressInfoKeySubRegion";

    // Country of the address
    @NonNull
    private static final String AddressInfoKeyCountry = "AddressInfoKeyCountry";

    // Bounds of the object
    @NonNull
    private static final String AddressInfoKeyAreaBounds = "AddressInfoKeyAreaBounds";

    // Type of the information
    @NonNull
    private static final String AddressInfoKeyType = "AddressInfoKeyType";

    // Full place description
    @NonNull
    private static final String AddressInfoKeyPlaceDescription = "AddressInfoKeyPlaceDescription";

    // District of the place
    @NonNull
    private static final String AddressInfoKeyDistrict = "AddressInfoKeyDistrict";

    // MARK: - Address info type

    // Just address ( house for example )
    @NonNull
    private static final String GeoAddressTypeNone = "address";
    // Store like maket, shop, etc.
    @NonNull
    private static final String GeoAddressTypeStore = "store";
    // Airport object
    @NonNull
    private static final String GeoAddressTypeAirport = "airport";
    // Gas station object
    @NonNull
    private static final String GeoAddressTypeGasStation = "gasstation";
    // Food place like restaurant, cafe, etc.
    @NonNull
    private static final String GeoAddressTypeFood = "food";
    // Car service place like dealers, repair, etc.
    @NonNull
    private static final String GeoAddressTypeCarService = "carservice";
    // Hotel place
    @NonNull
    private static final String GeoAddressTypeHotel = "hotel";
    // Bank
    @NonNull
    private static final String GeoAddressTypeBank = "bank";
    // Pharmacy
    @NonNull
    private static final String GeoAddressTypePharmacy = "pharmacy";
    // Parking
    @NonNull
    private static final String GeoAddressTypeParking = "parking";
    // Charging station for electric vehicles
    @NonNull
    private static final String GeoAddressTypeChargingStation = "chargingstation";

    /**
     * Private, so Java code builds instances only through Companion.init, which fills provider and
     * info.
     */
    private HWGeoAddress() {}

    /**
     * Holds the constant getters and the factory; its constructor is private, so the Companion
     * field is the only instance made in Java.
     */
    public static final class Companion
    {
        private Companion() {}

        // MARK: - Address Info Keys

        @NonNull
        public final String getAddressInfoKeyPlaceName() { return AddressInfoKeyPlaceName; }

        @NonNull
        public final String getAddressInfoKeyPostalCode() { return AddressInfoKeyPostalCode; }

        @NonNull
        public final String getAddressInfoKeyLatitude() { return AddressInfoKeyLatitude; }

        /**
         * The key is spelled Longtitude in both its name and its value, so lookups must use this
         * exact spelling to find the longitude entry.
         */
        @NonNull
        public final String getAddressInfoKeyLongtitude() { return AddressInfoKeyLongtitude; }

        @NonNull
        public final String getAddressInfoKeyBuildNumber() { return AddressInfoKeyBuildNumber; }

        @NonNull
        public final String getAddressInfoKeyStreet() { return AddressInfoKeyStreet; }

        @NonNull
        public final String getAddressInfoKeyCity() { return AddressInfoKeyCity; }

        @NonNull
        public final String getAddressInfoKeyState() { return AddressInfoKeyState; }

        @NonNull
        public final String getAddressInfoKeySubRegion() { return AddressInfoKeySubRegion; }

        @NonNull
        public final String getAddressInfoKeyCountry() { return AddressInfoKeyCountry; }

        @NonNull
        public final String getAddressInfoKeyAreaBounds() { return AddressInfoKeyAreaBounds; }

        @NonNull
        public final String getAddressInfoKeyType() { return AddressInfoKeyType; }

        @NonNull
        public final String getAddressInfoKeyPlaceDescription() { return AddressInfoKeyPlaceDescription; }

        @NonNull
        public final String getAddressInfoKeyDistrict() { return AddressInfoKeyDistrict; }

        // MARK: - Address info type

        @NonNull
        public final String getGeoAddressTypeNone() { return GeoAddressTypeNone; }
        /**
         * These values are the strings stored under AddressInfoKeyType; init itself only ever
         * writes GeoAddressTypeNone.
         */
        @NonNull
        public final String getGeoAddressTypeStore() { return GeoAddressTypeStore; }
        @NonNull
        public final String getGeoAddressTypeAirport() { return GeoAddressTypeAirport; }
        @NonNull
        public final String getGeoAddressTypeGasStation() { return GeoAddressTypeGasStation; }
        @NonNull
        public final String getGeoAddressTypeFood() { return GeoAddressTypeFood; }
        @NonNull
        public final String getGeoAddressTypeCarService() { return GeoAddressTypeCarService; }
        @NonNull
        public final String getGeoAddressTypeHotel() { return GeoAddressTypeHotel; }
        @NonNull
        public final String getGeoAddressTypeBank() { return GeoAddressTypeBank; }
        @NonNull
        public final String getGeoAddressTypePharmacy() { return GeoAddressTypePharmacy; }
        @NonNull
        public final String getGeoAddressTypeParking() { return GeoAddressTypeParking; }
        @NonNull
        public final String getGeoAddressTypeChargingStation() { return GeoAddressTypeChargingStation; }

        /**
         * Builds a new HWGeoAddress with twelve info entries: every key except AreaBounds and
         * District gets a value.
         */
        @NonNull
        public final HWGeoAddress init( @NonNull String provider, @NonNull Address address )
        {
            // Logs the whole Address at verbose level under the tag HWGeoAddress before any
            // conversion.
            Log.v( "HWGeoAddress", address.toString() );

            // A fresh object starts with an empty provider and an empty map, so no entries carry
            // over between calls.
            HWGeoAddress addressObject = new HWGeoAddress();

            addressObject.provider = provider;

            // Coordinates are doubles turned into decimal text; for example latitude 51.5 is
            // stored as "51.5".
            addressObject.info.put( AddressInfoKeyLatitude, String.valueOf( address.getLatitude() ) );
            addressObject.info.put( AddressInfoKeyLongtitude, String.valueOf( address.getLongitude() ) );
            // Address getters can return null, so each of these text fields falls back to an empty
            // string.
            addressObject.info.put( AddressInfoKeyPlaceName, address.getFeatureName() != null ? address.getFeatureName() : "" );
            // State comes from the admin area, and SubRegion from the sub-locality.
            addressObject.info.put( AddressInfoKeyState, address.getAdminArea() != null ? address.getAdminArea() : "" );
            addressObject.info.put( AddressInfoKeySubRegion, address.getSubLocality() != null ? address.getSubLocality() : "" );
            addressObject.info.put( AddressInfoKeyPostalCode, address.getPostalCode() != null ? address.getPostalCode() : "" );
            addressObject.info.put( AddressInfoKeyCountry, address.getCountryName() != null ? address.getCountryName() : "" );

            // BuildNumber comes from the sub-thoroughfare, Street from the thoroughfare and City
            // from the locality.
            addressObject.info.put( AddressInfoKeyBuildNumber, address.getSubThoroughfare() != null ? address.getSubThoroughfare() : "" );
            addressObject.info.put( AddressInfoKeyStreet, address.getThoroughfare() != null ? address.getThoroughfare() : "" );
            addressObject.info.put( AddressInfoKeyCity, address.getLocality() != null ? address.getLocality() : "" );

            // Taken directly from the first address line, without the empty-string fallback used
            // for the fields above.
            addressObject.info.put( AddressInfoKeyPlaceDescription, address.getAddressLine( 0 ) );

            // It is just an address by default.
            addressObject.info.put( AddressInfoKeyType, GeoAddressTypeNone );

            // A new object is returned on each call; nothing is cached.
            return( addressObject );
        }
    }
}
