/*
 * Works in two separate steps: scaleDown and compress prepare an avatar for upload, while
 * prepareAvatar and formatAvatar make the round copy shown on screen. The bitmap passed in is only
 * read. scaleDown may return it unchanged; every other result is a new bitmap or new bytes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;

import java.io.ByteArrayOutputStream;

/**
 * Avatar images: scaling for upload, JPEG bytes, and the round picture shown on the profile pages.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Scales the bitmap so that its longer side is at most maxSize, keeping the aspect ratio. A
     * bitmap that is small enough already is returned as it is.
     */
    public static Bitmap scaleDown(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longer = Math.max(width, height);
        if (longer <= maxSize) {
            return bitmap;
        }
        // Example: a 4000x3000 bitmap with maxSize 1000 gives ratio 0.25 and a result of 1000x750.
        float ratio = (float) maxSize / longer;
        // Math.max keeps a very thin side from rounding to 0; for example, 2000x1 at maxSize 500
        // gives 500x1 rather than 500x0.
        int newWidth = Math.max(1, Math.round(width * ratio));
        int newHeight = Math.max(1, Math.round(height * ratio));
        // The last argument turns on filtering, for a smoother downscale.
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * JPEG bytes of the bitmap at the given quality (0-100).
     */
    public static byte[] compress(Bitmap bitmap, int quality) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        return stream.toByteArray();
    }

    /**
     * The square middle of the bitmap, cut round on a transparent background. The result is a
     * software ARGB_8888 bitmap as wide as the shorter side.
     */
    public static Bitmap formatAvatar(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        // The circle stays inside the centred square, so CLAMP's stretched edge pixels never show.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifts the shader so that the centred square starts at the origin. Example: 300x200
        // gives size 200, an x shift of -50 and a y shift of 0.
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);

        Canvas canvas = new Canvas(result);
        float radius = size / 2f;
        // A circle of radius size/2 centred in the square touches all four edges; the corners stay
        // transparent, as a new ARGB_8888 bitmap starts out.
        canvas.drawCircle(radius, radius, radius, paint);
        return result;
    }

    /**
     * The avatar as the settings row shows it: a hardware bitmap (which cannot be drawn into a
     * Canvas) is copied to software memory first, then the picture is cut round.
     */
    public static Bitmap prepareAvatar(Bitmap bitmap) {
        Bitmap software = bitmap;
        // Bitmap.Config.HARDWARE exists only from API 26, hence the version check before the
        // comparison.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && bitmap.getConfig() == Bitmap.Config.HARDWARE) {
            // The copy is made immutable (false), which is enough because it is only read through
            // the shader.
            software = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        return formatAvatar(software);
    }
}
