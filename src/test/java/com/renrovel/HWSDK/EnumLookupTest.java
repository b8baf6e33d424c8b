/*
 * Checks that HWAddressError.valueOf turns the core's integer codes back into their constants,
 * here two neighbouring empty-address codes.
 */
package com.renrovel.HWSDK;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Codes the core sends come back as their enum constants. */
@RunWith(RobolectricTestRunner.class)
public class EnumLookupTest {
    @Test
    public void addressErrorCodesMapToTheirConstants() {
        assertEquals(HWAddressError.EMPTY_ADDRESS, HWAddressError.valueOf(750));
        assertEquals(HWAddressError.EMPTY_ADDRESS_LOCATION, HWAddressError.valueOf(751));
    }
}
