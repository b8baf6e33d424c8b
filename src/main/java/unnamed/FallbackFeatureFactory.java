/*
 * Supplies a device-location feature: the given one when present, otherwise a point at longitude
 * and latitude zero with zero GPS and compass bearings and the caller's stale flag.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;

public class FallbackFeatureFactory {
  @ApiMarker
  public Feature orDefaultLocation(@Nullable Feature deviceLocation, boolean staleLocation) {
    if (deviceLocation != null) {
      return deviceLocation;
    } else {
      // Fallback coordinates 0,0; the bearings are set to zero so readers of these properties
      // always find a number.
      Feature newDeviceLocation = Feature.fromGeometry(Point.fromLngLat(0.0, 0.0));
      newDeviceLocation.addNumberProperty("mapbox-property-gps-bearing", 0.0f);
      newDeviceLocation.addNumberProperty("mapbox-property-compass-bearing", 0.0f);
      newDeviceLocation.addBooleanProperty("mapbox-property-location-stale", staleLocation);
      return newDeviceLocation;
    }
  }
}
