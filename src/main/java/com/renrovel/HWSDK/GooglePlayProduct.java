/*
 * Wraps a Google Play billing product around an HWStoreProduct. The constructor creates the core
 * product with the given identifier, marks it as not a subscription, and leaves the title and
 * description empty. loadProduct later copies the price, the formatted price and the currency code
 * from SkuDetails into the core product and keeps the details.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.SkuDetails;

import kotlin.jvm.internal.Intrinsics;


public class GooglePlayProduct {
  @Nullable
  private SkuDetails skuDetails;
  /**
   * Empty unless a setter is called; loadProduct does not fill this or the title.
   */
  @NonNull
  private String localizedDescription;
  @NonNull
  private String localizedTitle;
  @NonNull
  private HWStoreProduct coreProduct;

  public GooglePlayProduct(@NonNull String id) {
    Intrinsics.checkNotNullParameter(id, "id");
    localizedDescription = "";
    localizedTitle = "";
    HWStoreProduct product = HWStoreProduct.Companion.init();
    product.setProductIdentifier(id);
    coreProduct = product;
    // Nothing in this class sets the subscription flag to true.
    product.setSubscription(false);
  }

  public final void loadProduct(@NonNull SkuDetails details) {
    Intrinsics.checkNotNullParameter(details, "details");
    skuDetails = details;
    // Price is reported in micros
    this.coreProduct.setPrice(((double)details.getPriceAmountMicros()) / 1000000);
    HWStoreProduct coreProduct = this.coreProduct;
    String price = details.getPrice();
    Intrinsics.checkNotNullExpressionValue(price, "details.price");
    coreProduct.setLocalizedPrice(price);
    HWStoreProduct coreProduct1 = this.coreProduct;
    String currencyCode = details.getPriceCurrencyCode();
    Intrinsics.checkNotNullExpressionValue(currencyCode, "details.priceCurrencyCode");
    coreProduct1.setCurrencyCode(currencyCode);
  }

  public final boolean isLoaded() {
    // coreProduct cannot be null here, since the constructor sets it and setCoreProduct rejects
    // null, so the result follows skuDetails alone.
    return (skuDetails != null && coreProduct != null);
  }

  @Nullable
  public final SkuDetails getSkuDetails() {
    return skuDetails;
  }

  /**
   * Setting details here makes isLoaded true without copying any price into coreProduct.
   */
  public final void setSkuDetails(@Nullable SkuDetails skuDetails) {
    this.skuDetails = skuDetails;
  }

  @NonNull
  public final String getLocalizedDescription() {
    return localizedDescription;
  }

  public final void setLocalizedDescription(@NonNull String localizedDescription) {
    Intrinsics.checkNotNullParameter(localizedDescription, "<set-?>");
    this.localizedDescription = localizedDescription;
  }

  @NonNull
  public final String getLocalizedTitle() {
    return localizedTitle;
  }

  public final void setLocalizedTitle(@NonNull String localizedTitle) {
    Intrinsics.checkNotNullParameter(localizedTitle, "<set-?>");
    this.localizedTitle = localizedTitle;
  }

  @NonNull
  public final HWStoreProduct getCoreProduct() {
    return coreProduct;
  }

  public final void setCoreProduct(@NonNull HWStoreProduct coreProduct) {
    Intrinsics.checkNotNullParameter(coreProduct, "<set-?>");
    this.coreProduct = coreProduct;
  }
}
