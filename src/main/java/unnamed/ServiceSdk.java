/*
 * Keeps the application id in a public static field, which stays null until setApplicationId is
 * called.
 */
package unnamed;

/**
 * Identity of the app towards the cloud service.
 */
public final class ServiceSdk {
    public static String applicationId;

    private ServiceSdk() {
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }
}
