/*
 * Holds the backend settings in public static fields that any code can read. The setters only
 * assign values, so each field stays null until it is set, and the last call wins.
 */
package unnamed;

/**
 * Backend configuration of the app: device and client identity, server addresses and the language
 * of the answers.
 */
public final class SdkConfig {
    public static String deviceId;
    public static String clientName;
    public static String apiUrl;
    public static String tripDataUrl;
    public static String language;

    private SdkConfig() {
    }

    public static void setDeviceId(String value) {
        deviceId = value;
    }

    public static void setClientName(String value) {
        clientName = value;
    }

    public static void setApiUrl(String value) {
        apiUrl = value;
    }

    public static void setTripDataUrl(String value) {
        tripDataUrl = value;
    }

    public static void setLanguage(String value) {
        language = value;
    }
}
