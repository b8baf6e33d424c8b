/*
 * Exposes a package name and a version as public constants tagged with ApiMarker.
 */
package unnamed;

/** Defines Billing Library info. */
public final class BillingInfo {

  @ApiMarker
  public static final String PACKAGE_NAME = "com.android.billingclient";

  @ApiMarker public static final String VERSION = "7.0.0";
}
