/*
 * Finds several barcodes in one image by decoding once with the wrapped reader, then cutting
 * strips left of, above, right of and below the found code's points and decoding each strip again.
 * decodeMultiple starts the recursion with an empty shared list and zero offsets. Each result
 * whose text is not already in the list is added after shiftResult moves its points by the strip's
 * offset, which puts them back into full-image coordinates. A whole call that finds nothing throws
 * NotFoundError, and decode forwards with null hints.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MultiFormatScanner implements BarcodeDecoder {

    public final Decoder reader;

    public MultiFormatScanner(Decoder reader) {
        this.reader = reader;
    }

    public static final int MIN_DIMENSION = 100;
    public static final int MAX_DEPTH = 4;

    /**
     * Builds a copy whose points are moved by the given deltas, keeping the text, bytes, bit
     * count, format, timestamp and metadata. A result with no point array is returned unchanged,
     * and null entries stay null in the copy.
     */
    public static DecodeResult shiftResult(DecodeResult result, int deltaX, int deltaY) {
        ResultPoint[] points = result.getResultPoints();
        if (points == null) return result;

        ResultPoint[] newPoints = new ResultPoint[points.length];
        for (int i = 0; i < points.length; i++) {
            ResultPoint p = points[i];
            if (p != null) {
                newPoints[i] = new ResultPoint(p.getX() + deltaX, p.getY() + deltaY);
            }
        }

        DecodeResult newResult = new DecodeResult(
                result.getText(),
                result.getRawBytes(),
                result.getNumBits(),
                newPoints,
                result.getFormat(),
                result.getTimestamp()
        );
        // Copy metadata
        newResult.putAllMetadata(result.getMetadata());
        return newResult;
    }

    public final void scanRecursive(BitmapSource image, Map<DecodeHint, ?> hints, List<DecodeResult> results, int xOffset, int yOffset, int depth) {
        // Depth starts at 0, so images are decoded at depths 0 to 4, five levels in all.
        if (depth > MAX_DEPTH) return;

        DecodeResult result;
        try {
            // A failed decode ends only this branch; the caller still tries its other strips.
            result = reader.decode(image, hints);
        } catch (ParseError e) {
            return;
        }

        // Duplicates are matched by text against every result so far. A duplicate is not added
        // again, but its points still drive the split below.
        boolean found = false;
        for (DecodeResult r : results) {
            if (r.getText().equals(result.getText())) {
                found = true;
                break;
            }
        }
        if (!found) {
            results.add(shiftResult(result, xOffset, yOffset));
        }

        // Split strategy
        ResultPoint[] points = result.getResultPoints();
        if (points != null && points.length > 0) {
            // The box starts inverted, with the minimum at the full size and the maximum at 0, so
            // the first non-null point sets both ends.
            float minX = image.getWidth();
            float maxX = 0.0f;
            float minY = image.getHeight();
            float maxY = 0.0f;

            for (ResultPoint p : points) {
                if (p != null) {
                    float px = p.getX();
                    float py = p.getY();
                    if (px < minX) minX = px;
                    if (px > maxX) maxX = px;
                    if (py < minY) minY = py;
                    if (py > maxY) maxY = py;
                }
            }

            int width = image.getWidth();
            int height = image.getHeight();

            // Left
            if (minX > MIN_DIMENSION) {
                // The left strip starts at the image origin, so the offsets pass through
                // unchanged. It is scanned only when it is wider than 100 px.
                scanRecursive(image.crop(0, 0, (int)minX, height), hints, results, xOffset, yOffset, depth + 1);
            }
            // Top
            if (minY > MIN_DIMENSION) {
                scanRecursive(image.crop(0, 0, width, (int)minY), hints, results, xOffset, yOffset, depth + 1);
            }
            // Right
            if (maxX < width - MIN_DIMENSION) {
                // The right strip starts at maxX, so maxX is added to the x offset. For example,
                // with a 400 px width and points spanning x 150 to 250, the strip begins at 250,
                // is 150 wide, and its results shift by +250.
                scanRecursive(image.crop((int)maxX, 0, width - (int)maxX, height), hints, results, xOffset + (int)maxX, yOffset, depth + 1);
            }
            // Bottom
            if (maxY < height - MIN_DIMENSION) {
                // Like the right strip, the bottom strip begins at maxY, so maxY is added to the y
                // offset; the top strip keeps the origin.
                scanRecursive(image.crop(0, (int)maxY, width, height - (int)maxY), hints, results, xOffset, yOffset + (int)maxY, depth + 1);
            }
        }
    }

    @Override
    public DecodeResult[] decodeMultiple(BitmapSource image, Map<DecodeHint, ?> hints) throws NotFoundError {
        List<DecodeResult> results = new ArrayList<>();
        // The recursion fills this list in place; order follows discovery, depth-first.
        scanRecursive(image, hints, results, 0, 0, 0);

        if (results.isEmpty()) {
            // Thrown only when no level of the recursion decoded anything.
            throw NotFoundError.getInstance();
        }

        return results.toArray(new DecodeResult[results.size()]);
    }

    @Override
    public DecodeResult[] decode(BitmapSource image) throws NotFoundError {
        return decodeMultiple(image, null);
    }
}
