/*
 * Declares an empty final class that adds no fields or methods.
 */
package com.renrovel.HWSDK;

public final class HWVectorPolyline {}
