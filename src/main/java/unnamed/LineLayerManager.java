/*
 * Manages a Mapbox line layer. The constructors all end in the BaseLayer constructor. GeoJSON text
 * or a FeatureCollection becomes LineFeatureData and is handed to buildFeatures. Eight data-driven
 * line properties are registered as disabled in enabledProperties and pushed to the layer by name
 * through applyLayerProperty. Six further values have their own setters, which store a holder in
 * propertyHolders and pass it to the layer at once; matching getters read them back through the
 * layer.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.style.layers.LineLayer;

import java.util.ArrayList;
import java.util.List;

public class LineLayerManager extends BaseLayer<LineLayer, LineFeature, LineFeatureData, LayerOptions, SourceOptions, ExtraOptions> {
  /**
   * Keys under which the dedicated setters record their holders in propertyHolders; none of these
   * six names appears in initDefaultProperties or applyLayerProperty.
   */
  public static final String LINE_CAP = "line-cap";
  public static final String LINE_MITER_LIMIT = "line-miter-limit";
  public static final String LINE_ROUND_LIMIT = "line-round-limit";
  public static final String LINE_TRANSLATE = "line-translate";
  public static final String LINE_TRANSLATE_ANCHOR = "line-translate-anchor";
  public static final String LINE_DASHARRAY = "line-dasharray";

  @ConstructorAnnotation
  public LineLayerManager(
      @ApiMarker final MapView mapView,
      @ApiMarker final com.mapbox.mapboxsdk.maps.f mapboxMap,
      @ApiMarker final com.mapbox.mapboxsdk.maps.h style
  )
  {
    // Passes null for both the click layer id and the extras, as if neither were given.
    this(mapView, mapboxMap, style, null, null);
  }

  @ConstructorAnnotation
  public LineLayerManager(
      @ApiMarker final MapView mapView,
      @ApiMarker final com.mapbox.mapboxsdk.maps.f mapboxMap,
      @ApiMarker final com.mapbox.mapboxsdk.maps.h style,
      @Nullable final String onClickLayerId
  )
  {
    this(mapView, mapboxMap, style, onClickLayerId, null);
  }

  @ConstructorAnnotation
  public LineLayerManager(
      @ApiMarker final MapView mapView,
      @ApiMarker final com.mapbox.mapboxsdk.maps.f mapboxMap,
      @ApiMarker final com.mapbox.mapboxsdk.maps.h style,
      @Nullable final String onClickLayerId,
      @Nullable final LayerExtras options
  )
  {
    // Supplies a fresh LinePropertyMap as the layer holder and a helper from LayerHelper.create on
    // the same map view and map, so the three shorter constructors all end here with new
    // instances.
    this(
        mapView,
        mapboxMap,
        style,
        new LinePropertyMap(),
        onClickLayerId,
        options,
        LayerHelper.create(mapView, mapboxMap)
    );
  }

  @ExperimentalAnnotation
  public LineLayerManager(
      @ApiMarker final MapView mapView,
      @ApiMarker final com.mapbox.mapboxsdk.maps.f mapboxMap,
      @ApiMarker final com.mapbox.mapboxsdk.maps.h style,
      @ApiMarker final LayerHolder<LineLayer> layerHolder,
      @Nullable final String onClickLayerId,
      @Nullable final LayerExtras options,
      final LayerHelper layerHelper
  )
  {
    // All arguments reach BaseLayer unchanged; only the order differs, with the helper placed
    // ahead of the click layer id and extras.
    super(mapView, mapboxMap, style, layerHolder, layerHelper, onClickLayerId, options);
  }

  @ConstructorAnnotation
  public List<LineFeature> parseFeatures(@ApiMarker final String json) {
    // Parses the whole string as one FeatureCollection, then reuses convertFeatures for the
    // filtering.
    return convertFeatures(FeatureCollection.fromJson(json));
  }

  @ConstructorAnnotation
  public List<LineFeature> convertFeatures(@ApiMarker final FeatureCollection features) {
    final List<Feature> features1 = features.features();
    final List<LineFeatureData> lines = new ArrayList<>();

    // A collection with no features list still yields a result, built from the empty list.
    if(features1 == null) {
      return buildFeatures(lines);
    }

    for(final Feature feature : features1) {
      // Features that fromFeature cannot convert come back as null and are dropped, so five
      // features with one unconvertible give four entries.
      final LineFeatureData zone = LineFeatureData.fromFeature(feature);
      if(zone != null) {
        lines.add(zone);
      }
    }

    return buildFeatures(lines);
  }

  @Override
  public void initDefaultProperties() {
    // Registers exactly the eight names that applyLayerProperty handles, each starting disabled; a
    // new data-driven property needs an entry here and a case there.
    this.enabledProperties.put("line-join", false);
    this.enabledProperties.put("line-opacity", false);
    this.enabledProperties.put("line-color", false);
    this.enabledProperties.put("line-width", false);
    this.enabledProperties.put("line-gap-width", false);
    this.enabledProperties.put("line-offset", false);
    this.enabledProperties.put("line-blur", false);
    this.enabledProperties.put("line-pattern", false);
  }

  @Override
  public void applyLayerProperty(@ApiMarker final String property) {
    // A null name throws NullPointerException in the switch, and a name outside the eight cases
    // changes nothing; each case builds its value from PropertyValue.get with the same name.
    switch(property)
    {
      case "line-join":
        layer.l(PropertyFactory.lineJoin(PropertyValue.get("line-join")));
      break;
      case "line-opacity":
        layer.l(PropertyFactory.lineOpacity(PropertyValue.get("line-opacity")));
      break;
      case "line-color":
        layer.l(PropertyFactory.lineColor(PropertyValue.get("line-color")));
      break;
      case "line-width":
        layer.l(PropertyFactory.lineWidth(PropertyValue.get("line-width")));
      break;
      case "line-gap-width":
        layer.l(PropertyFactory.lineGapWidth(PropertyValue.get("line-gap-width")));
      break;
      case "line-offset":
        layer.l(PropertyFactory.lineOffset(PropertyValue.get("line-offset")));
      break;
      case "line-blur":
        layer.l(PropertyFactory.lineBlur(PropertyValue.get("line-blur")));
      break;
      case "line-pattern":
        layer.l(PropertyFactory.linePattern(PropertyValue.get("line-pattern")));
      break;
    }
  }

  public void setLineCap(final String value) {
    // Stores the holder before handing it to the layer, so propertyHolders keeps the last value
    // set under LINE_CAP; the five setters after this take the same two steps.
    final PropertyValueHolder<String> propertyValue = PropertyFactory.lineCap(value);
    propertyHolders.put(LINE_CAP, propertyValue);
    layer.l(propertyValue);
  }

  public void setLineDasharray(final Float[] value) {
    final PropertyValueHolder<Float[]> propertyValue = PropertyFactory.lineDasharray(value);
    propertyHolders.put(LINE_DASHARRAY, propertyValue);
    layer.l(propertyValue);
  }

  public void setLineMiterLimit(final Float value) {
    final PropertyValueHolder<Float> propertyValue = PropertyFactory.lineMiterLimit(value);
    propertyHolders.put(LINE_MITER_LIMIT, propertyValue);
    layer.l(propertyValue);
  }

  public void setLineRoundLimit(final Float value) {
    final PropertyValueHolder<Float> propertyValue = PropertyFactory.lineRoundLimit(value);
    propertyHolders.put(LINE_ROUND_LIMIT, propertyValue);
    layer.l(propertyValue);
  }

  public void setLineTranslate(final Float[] value) {
    final PropertyValueHolder<Float[]> propertyValue = PropertyFactory.lineTranslate(value);
    propertyHolders.put(LINE_TRANSLATE, propertyValue);
    layer.l(propertyValue);
  }

  public void setLineTranslateAnchor(final String value) {
    final PropertyValueHolder<String> propertyValue = PropertyFactory.lineTranslateAnchor(value);
    propertyHolders.put(LINE_TRANSLATE_ANCHOR, propertyValue);
    layer.l(propertyValue);
  }

  @Nullable
  public PropertyValue getLayerProperty() {
    // Returns whatever layer.m() gives, which may be null.
    return layer.m();
  }

  public String getLineCap() {
    // Each getter reads the value field of the holder the layer returns, so it would throw
    // NullPointerException if the layer returned no holder.
    return layer.p().value;
  }

  public Float[] getLineDasharray() {
    return layer.t().value;
  }

  public Float getLineMiterLimit() {
    return layer.A().value;
  }

  public Float getLineRoundLimit() {
    return layer.H().value;
  }

  public Float[] getLineTranslate() {
    return layer.J().value;
  }

  public String getLineTranslateAnchor() {
    return layer.K().value;
  }

  @Override
  public String getLayerId() {
    // Returns the same fixed string for every instance.
    return "id";
  }

  @Override
  public void setPropertyValue(@ApiMarker final PropertyValue value) {
    // Keeps the value in the propertyValue field as well as passing it to layer.Q, so the manager
    // retains the last value it set.
    this.propertyValue = value;
    layer.Q(value);
  }
}
