package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.osmdroid.views.MapView;

/**
 * Items are built once through createItem() by populate() and cached in items. Drawing and tap
 * handling use the cache, so populate() must run again after the data changes.
 */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay
		implements Overlay.GestureCallback {

	public interface OnTapListener {
		void onTap(ItemizedOverlay<?> overlay, OverlayItem item);
	}
	/** items created by populate(). */
	public final ArrayList<Item> items;
	/** maximum number of items that are drawn. */
	public int maxItems = Integer.MAX_VALUE;
	/** marker drawable, used for all items that are not assigned a marker. */
	public final Drawable defaultMarker;
	/** spare objects, re-used to avoid allocations. */
	public final Rect bounds = new Rect();
	public final Point screenPoint = new Point();
	public boolean focusEnabled = true;
	public Item focusItem;
	public OnTapListener tapListener;
	public boolean focusChanged = false;
	/** local cache of the scale component of the view's matrix. used to keep markers unscaled. **/
	public float scaleX = 1f;
	public float scaleY = 1f;
    public final float[] matrixValues = new float[9];
	public final Matrix matrix = new Matrix();

	/** array indicating which items of the most recent draw() were actually drawn. */
	public boolean[] drawnFlags;

	@Deprecated
	public ItemizedOverlay(Context ctx, Drawable defaultMarker) {
		this(defaultMarker);
	}

	public ItemizedOverlay(Drawable defaultMarker) {
		if (defaultMarker == null) throw new IllegalArgumentException("You must pass a default marker to ItemizedOverlay.");

		this.defaultMarker = defaultMarker;

		items = new ArrayList<Item>();
	}

	/**
	 * Method by which we request one of our items. The items are indexed 0..size()-1.
	 */
	public abstract Item createItem(final int i);

	/**
	 * How many items do we have?
	 * <p>
	 * Subclass should override and return the number of items it can provide.
	 *
	 * @return integer
	 */
	public abstract int size();

	/**
	 * Maximum number of items that are drawn.
	 */
	public int getMaxItems() {
		return maxItems;
	}

	public void setMaxItems(final int maxItems) {
		this.maxItems = maxItems;
	}

	public Item getFocus() {
		return focusItem;
	}

	public void setFocus(final Item f) {
		// Setting the same item again leaves nothing pending. A different item, null included, is
		// passed to the tap listener on the next draw.
		focusChanged = (f != focusItem);
		focusItem = f;
	}

	public void setFocusEnabled(final boolean focusEnabled) {
		this.focusEnabled = focusEnabled;
	}

	public void setOnTapListener(OnTapListener listener) {
		this.tapListener = listener;
	}

	@Override
	public void onDetach(MapView mapView) {
	}

	/** returns the item at the given index, or null if there is none. */
	public final Item getItem(final int i) {
		// An out-of-range index gives null rather than an exception, so loops bounded by size()
		// cope with a cache shorter than size().
		try {
			return items.get(i);
		} catch (IndexOutOfBoundsException e) {
			return null;
		}
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow) {
			return;
		}
		if (focusChanged && tapListener != null) {
			tapListener.onTap(this, focusItem);
		}
		focusChanged = false;

		final Projection projection = mapView.getProjection();
		final int numDrawableItems = Math.min(this.items.size(), this.maxItems);

		// ensure array is allocated.
		if (drawnFlags == null || drawnFlags.length != numDrawableItems) {
			// Flags are reallocated only when the count changes. Otherwise they are cleared, so an
			// item outside the bounding box is not reported as drawn.
			drawnFlags = new boolean[numDrawableItems];
		} else {
			Arrays.fill(drawnFlags, false);
		}

		// parse matrix to find out the scale
		canvas.getMatrix(matrix);
        matrix.getValues(matrixValues);
		// The length of each matrix column gives the scale without the rotation. A 2x scale
		// rotated 90 degrees has MSCALE_X 0 and MSKEW_Y 2, so scaleX is 2.
		scaleX = (float) Math.sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X] + matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]);
		scaleY = (float) Math.sqrt(matrixValues[Matrix.MSCALE_Y] * matrixValues[Matrix.MSCALE_Y] + matrixValues[Matrix.MSKEW_X] * matrixValues[Matrix.MSKEW_X]);

		// Draw items in reverse order, so the first item will be nearest
		// to the user
		for (int i =  numDrawableItems - 1; i >= 0; i--) {
			final Item item = getItem(i);
			if (item != null) {
				// Convert geo coords to pixels.
				projection.toPixels(item.getPoint(), screenPoint);

				// If the item is outside the visible bounding box, skip it.
				if (mapView.getBoundingBox().contains(item.getPoint())) {
					drawnFlags[i] = drawItem(canvas, item, screenPoint, mapView);
				}
			}
		}
	}

	public boolean drawItem(Canvas canvas, Item item, Point position, MapView mapView) {
		// state 4 marks the focused item
		final int state = (focusEnabled && focusItem == item) ? 4 : 0;
		final Drawable drawable = (item.getMarker(state) != null) ?
				item.getMarker(state) : getDefaultDrawable(state);
		// The marker drawable may be shared by several items, so its anchor-relative bounds are
		// reset for this item every time.
		applyAnchor(drawable, item.getMarkerHotspot());
		final int x = screenPoint.x;
		final int y = screenPoint.y;

		canvas.save();

		// Apply rotation if necessary
		float mapOrientation = -mapView.getMapOrientation();
		canvas.rotate(mapOrientation, x, y);

		drawable.copyBounds(bounds);
		// bounds keeps the anchor-relative rectangle while the drawable moves to the screen
		// position. A 20x30 marker anchored bottom center at (100, 200) goes from (-10, -30, 10,
		// 0) to (90, 170, 110, 200).
		drawable.setBounds(bounds.left + x, bounds.top + y, bounds.right + x, bounds.bottom + y);

		// cancel the effect of scale, since icons should not scale with the map
		canvas.scale(1f / scaleX, 1f / scaleY, x, y);

		// only draw item if any intersection
		boolean isVisible = Rect.intersects(drawable.getBounds(), canvas.getClipBounds());

		if (isVisible) {
			drawable.draw(canvas);
		}
		// Restores the anchor-relative bounds, so a shared drawable is not left at this item's
		// screen position.
		drawable.setBounds(bounds);

		canvas.restore();

		return isVisible;
	}

	/**
	 * Returns the default marker, set to the given state.
	 */
	public Drawable getDefaultDrawable(final int pState) {
		OverlayItem.setState(defaultMarker, pState);
		return defaultMarker;
	}

	/**
	 * A "hot spot" defines which part of the marker corresponds to the item's
	 * position. If no anchor is given, bottom center is used.
	 *
	 * Drawable.setBounds() is used to place the anchor and any negative values
	 * for the bounds indicates that it reaches up and to the left of the anchor
	 * point.
	 *
	 * @param drawable
	 *            The marker to draw.
	 * @param anchor
	 *            Controls how the marker is displayed.
	 */
	public synchronized Drawable applyAnchor(final Drawable drawable, final OverlayItem.HotspotPlace anchor) {
		// Every call overwrites the shared bounds rect and then the drawable's bounds. With
		// integer division, a 21x30 marker at BOTTOM_CENTER gets (-10, -30, 11, 0).
		final int markerWidth = drawable.getIntrinsicWidth();
		final int markerHeight = drawable.getIntrinsicHeight();
		bounds.set(0, 0, 0 + markerWidth, 0 + markerHeight);
		OverlayItem.HotspotPlace atAnchor = anchor;
		if (atAnchor == null) {
			atAnchor = OverlayItem.HotspotPlace.BOTTOM_CENTER;
		}
		switch (atAnchor) {
			case CENTER:
				bounds.offset(-markerWidth / 2, -markerHeight / 2);
				break;
			case BOTTOM_CENTER:
				bounds.offset(-markerWidth / 2, -markerHeight);
				break;
			case TOP_CENTER:
				bounds.offset(-markerWidth / 2, 0);
				break;
			case RIGHT_CENTER:
				bounds.offset(-markerWidth, -markerHeight / 2);
				break;
			case LEFT_CENTER:
				bounds.offset(0, -markerHeight / 2);
				break;
			case UPPER_RIGHT_CORNER:
				bounds.offset(-markerWidth, 0);
				break;
			case LOWER_RIGHT_CORNER:
				bounds.offset(-markerWidth, -markerHeight);
				break;
			case UPPER_LEFT_CORNER:
				bounds.offset(0, 0);
				break;
			case LOWER_LEFT_CORNER:
				bounds.offset(0, -markerHeight);
				break;
		}

		drawable.setBounds(bounds);

		return drawable;
	}

	// Subclasses should override this
	public boolean onSnapToItem(final int index) {
		return false;
	}

	/** @return is the tap on the item? */
	public boolean hitTest(final Item item, final Drawable marker, final int hitX, final int hitY) {
		// hitX and hitY are relative to the item's anchor point, which is the same frame as the
		// bounds applyAnchor() sets.
		return marker.getBounds().contains(hitX, hitY);
	}

    @Override
	public boolean onSingleTapConfirmed(MotionEvent event, MapView mapView) {
        // We want to check the list from top to bottom,
        // opposite to the drawing direction
		Projection projection = mapView.getProjection();
        final Rect viewBounds = projection.getScreenRect();

		final int size = this.size();
        for (int i = 0; i < size; i++) {
            final Item item = getItem(i);
			if (item != null) {
				projection.toPixels(item.getPoint(), screenPoint);
				// get the focused drawable
				final int state = (focusEnabled && focusItem == item) ? 4 : 0;
				final Drawable marker = (item.getMarker(state) != null) ?
						item.getMarker(state) : getDefaultDrawable(state);
				// The tap is shifted by the screen rect's top-left corner into the frame of
				// toPixels(), then made relative to the item's point.
				applyAnchor(marker, item.getMarkerHotspot());
				// test
				if (hitTest(item, marker,
						-screenPoint.x + (int) viewBounds.left + (int) event.getX(),
						-screenPoint.y + (int) viewBounds.top + (int) event.getY())) {
					// A hit whose onSnapToItem() returns false does not end the search. Later
					// items are still tested, and then the superclass.
					if (onSnapToItem(i)) {
						return true;
					}
				}
			}
        }
        return super.onSingleTapConfirmed(event, mapView);
    }

	/** called when the item list is modified; use {@link #getDrawnItems} for accurate list of currently drawn items. */
	public final void populate() {
		// size() is read once. Clearing drawnFlags makes getDrawnItems() empty until the next
		// draw.
		final int size = size();
		items.clear();
		items.ensureCapacity(size);
		for (int i = 0; i < size; i++) {
			items.add(createItem(i));
		}

		// reset the flags of drawn items
		drawnFlags = null;
	}

	/** returns a list of the most recent items that were drawn. */
	public List<Item> getDrawnItems() {
		List<Item> drawnItems = new ArrayList<Item>();
		if (drawnFlags == null) {
			return drawnItems;
		}
		for (int i = 0; i < drawnFlags.length; i++) {
			if (drawnFlags[i]) {
				drawnItems.add(getItem(i));
			}
		}
		return drawnItems;
	}
}
