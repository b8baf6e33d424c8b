/*
 * An osmdroid overlay that draws nothing and reports every touch event to an optional receiver
 * before letting Overlay handle it as usual.
 */
package com.renrovel.HWSDK;

import android.graphics.Canvas;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;


public final class HWMapUserEventTouchListenerOverlay extends Overlay {

    @Nullable
    private HWMapUserEventTouchListenerReceiver mReceiver;

    @Override
    public void draw(@Nullable Canvas canvas, @Nullable MapView mapView, boolean shadow) {
    }

    @Override
    public boolean onTouchEvent(@Nullable MotionEvent event, @Nullable MapView mapView) {
        // Read into a local once, so the null check and the call use the same reference.
        HWMapUserEventTouchListenerReceiver it = this.mReceiver;
        if (it != null) {
            // The receiver's boolean result is not used; whether the event is consumed comes from
            // the superclass call.
            it.userTouchScreenForEvent();
        }

        return super.onTouchEvent(event, mapView);
    }

    @Nullable
    public final HWMapUserEventTouchListenerReceiver getMReceiver() {
        return this.mReceiver;
    }

    public final void setMReceiver(@Nullable HWMapUserEventTouchListenerReceiver mReceiver) {
        this.mReceiver = mReceiver;
    }

    public HWMapUserEventTouchListenerOverlay(@Nullable HWMapUserEventTouchListenerReceiver receiver) {
        this.mReceiver = receiver;
    }
}
