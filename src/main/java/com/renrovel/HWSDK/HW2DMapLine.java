/*
 * Pairs a Paint with a Rect named lineXY so a line's drawing style and coordinates travel
 * together; the constructor needs both, and the setters store the given objects as they are,
 * without copying.
 */
package com.renrovel.HWSDK;

import android.graphics.Paint;
import android.graphics.Rect;

import androidx.annotation.NonNull;


public final class HW2DMapLine {
    @NonNull
    private Rect lineXY;
    @NonNull
    private Paint paint;

    @NonNull
    public final Rect getLineXY() {
        return this.lineXY;
    }

    public final void setLineXY(@NonNull Rect lineXY) {
        this.lineXY = lineXY;
    }

    @NonNull
    public final Paint getPaint() {
        return this.paint;
    }

    public final void setPaint(@NonNull Paint paint) {
        this.paint = paint;
    }

    public HW2DMapLine(@NonNull Paint paint, @NonNull Rect lineXY) {
        this.paint = paint;
        this.lineXY = lineXY;
    }
}
