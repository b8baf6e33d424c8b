/*
 * Contract for a button that keeps a tint colour list and a PorterDuff blend mode, each settable
 * to null and read back through a matching getter.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import androidx.annotation.Nullable;

public interface ButtonTintable {

    void setSupportButtonTintList(@Nullable ColorStateList tint);

    @Nullable
    ColorStateList getSupportButtonTintList();

    void setSupportButtonTintMode(@Nullable PorterDuff.Mode tintMode);

    @Nullable
    PorterDuff.Mode getSupportButtonTintMode();
}
