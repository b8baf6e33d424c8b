package com.renrovel.HWSDK;

import android.graphics.Canvas;
import android.view.MotionEvent;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

import unnamed.Nullable2;

public final class HWMapUserEventTouchListenerOverlay extends Overlay {

    @Nullable2
    private HWMapUserEventTouchListenerReceiver mReceiver;

    /**
     * Draws nothing; the overlay only watches touches.
     */
    @Override
    public void draw(@Nullable2 Canvas canvas, @Nullable2 MapView mapView, boolean shadow) {
    }

    @Override
    public boolean onTouchEvent(@Nullable2 MotionEvent event, @Nullable2 MapView mapView) {
        // Read once into a local, so a concurrent setMReceiver(null) cannot clear it between the
        // check and the call.
        HWMapUserEventTouchListenerReceiver it = this.mReceiver;
        if (it != null) {
            it.userTouchScreenForEvent();
        }

        // The receiver's boolean is ignored; the result always comes from the superclass.
        return super.onTouchEvent(event, mapView);
    }

    @Nullable2
    public final HWMapUserEventTouchListenerReceiver getMReceiver() {
        return this.mReceiver;
    }

    public final void setMReceiver(@Nullable2 HWMapUserEventTouchListenerReceiver mReceiver) {
        this.mReceiver = mReceiver;
    }

    public HWMapUserEventTouchListenerOverlay(@Nullable2 HWMapUserEventTouchListenerReceiver receiver) {
        this.mReceiver = receiver;
    }
}
