/*
 * Animates through an array of LatLng points over a given duration, giving the base array animator
 * a LatLng evaluator to interpolate between them.
 */
package unnamed;

import android.animation.TypeEvaluator;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class LatLngArrayAnimator extends ArrayAnimator<LatLng> {
    public LatLngArrayAnimator(@ApiMarker LatLng[] latLngs, @ApiMarker Listener listener, int duration) {
        super(latLngs, listener, duration);
    }

    @Override
    public @ApiMarker TypeEvaluator createEvaluator() {
        return new LatLngEvaluator();
    }
}
