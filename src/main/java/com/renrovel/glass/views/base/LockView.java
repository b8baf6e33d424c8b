/*
 * Overlays a translucent dark panel holding an unlock button and a title. Button clicks go to a
 * single UnlockListener, and on every layout pass the title is sized from the button's height.
 */
package com.renrovel.glass.views.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renrovel.glass.R;

import unnamed.DimensionUtils;

public class LockView extends FrameLayout {
    public ViewGroup unlockButton;
    public TextView titleView;
    public UnlockListener listener;

    public LockView(Context context) {
        super(context);
        setupViews(context);
    }

    public LockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public LockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LockView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupViews(context);
    }

    public final void setupViews(Context context) {
        // FrameLayout.inflate attaches the layout to this view and returns it, so the lookups
        // below search this LockView's children.
        View view = FrameLayout.inflate(context, R.layout.lock_view, this);

        unlockButton = (ViewGroup) view.findViewById(R.id.unlock_button);
        titleView = (TextView) view.findViewById(R.id.title);

        unlockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks before setListener, or after it is given null, are ignored.
                if (LockView.this.listener != null) {
                    LockView.this.listener.onUnlock();
                }
            }
        });

        // Black at alpha 150 of 255 dims whatever lies behind the lock view.
        setBackgroundColor(Color.argb(150, 0, 0, 0));
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int height = unlockButton.getHeight();
        float pt = DimensionUtils.pxToPt(height);
        // The title size is 30% of the button height in points, truncated to an int. Example: a
        // button converted to 50 pt gives 15, applied as sp.
        int fontSize = (int) (0.3f * pt);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
    }

    public void setListener(UnlockListener listener) {
        this.listener = listener;
    }

    public interface UnlockListener {
        void onUnlock();
    }
}
