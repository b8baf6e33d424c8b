package com.renrovel.HWSDK;

import androidx.annotation.NonNull;


public final class GooglePlaySubscribeProduct extends com.renrovel.HWSDK.GooglePlayProduct {
    
    // The three characters before the last four of the identifier hold the period:
    // a leading 'y' means one year, otherwise the third character counts 31-day months.
    public final void findDuration() {
        // Identifiers shorter than seven characters throw StringIndexOutOfBoundsException.
        CharSequence sequence = getCoreProduct().getProductIdentifier()
                .subSequence(getCoreProduct().getProductIdentifier().length() - 7,
                getCoreProduct().getProductIdentifier().length() - 4);
        if (!sequence.equals("")) {
            // This runs before the 'y' check, so the third character must be a digit even for
            // yearly ids, or NumberFormatException is thrown.
            int parseInt = Integer.parseInt(String.valueOf(sequence.charAt(2)));
            // Seconds: a year is 365 × 86,400 = 31,536,000. A sequence ending in 3 gives 3 ×
            // 2,678,400 = 8,035,200.
            double duration = String.valueOf(sequence.charAt(0)).equals("y") ? 3.1536E07 : parseInt * 2678400;
            HWStoreProduct coreProduct = getCoreProduct();
            if (coreProduct != null) {
                coreProduct.setDurationTime(HWDateTime.Companion.dateTimeFromTimeInterval(duration));
            }
        }
    }
    
    public GooglePlaySubscribeProduct(@NonNull
    java.lang.String id) {
        super(id);
        HWStoreProduct coreProduct = getCoreProduct();
        if (coreProduct != null) {
            coreProduct.setSubscription(true);
        }
        // Runs after setSubscription, so the duration lands on the same core product.
        findDuration();
    }
}
