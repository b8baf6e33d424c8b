/*
 * Button that paints no text, only a filled vector path over a background, with the fill colour
 * chosen from its pressed, enabled or disabled state. The constructor reads the path, offset,
 * scale and three colours from styled attributes, falling back to a built-in path, zero offset,
 * scale 1 and the theme palette's default colour. Every touch event invalidates the view so onDraw
 * sees the new drawable state, which drawSvg maps to a colour through a ColorStateList. The
 * Builder creates a button from a context alone and adjusts that same instance through its
 * setters.
 */
package com.renrovel.glass.views.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.ViewAttrs;
import unnamed.ColorInterpolator;
import unnamed.HudCanvas;
import unnamed.SvgPathParser;
import unnamed.ThemeHolder;

public class SVGButton extends androidx.appcompat.widget.AppCompatButton {
    /**
     * Built-in path used when no path attribute is given; it is parsed once per instance.
     */
    public Path svgPath = SvgPathParser.parse("M27.7,6.4C19,6.4,11.3,12.2,9,20.5c-0.2,0.7,0.2,1.4,0.9,1.5c0.7,0.2,1.4-0.2,1.5-0.9c2-7.2,8.7-12.3,16.2-12.3c9.3,0,16.9,7.6,16.9,16.9S37,42.7,27.7,42.7c-7.6,0-14.2-5.1-16.2-12.3l4.3,2.2c0.2,0.1,0.4,0.1,0.6,0.1c0.5,0,0.9-0.2,1.1-0.7c0.3-0.6,0.1-1.4-0.5-1.7L10,26.8c-0.6-0.3-1.3-0.1-1.6,0.4c0,0-0.1,0.1-0.1,0.1c0,0,0,0,0,0c0,0,0,0,0,0l-3.5,6.9c-0.3,0.6-0.1,1.4,0.5,1.7c0.2,0.1,0.4,0.1,0.6,0.1c0.5,0,0.9-0.2,1.1-0.7l2.1-4.1c2.4,8.2,9.9,13.9,18.6,13.9c10.7,0,19.4-8.7,19.4-19.4S38.3,6.4,27.7,6.4z");
    public float svgX;
    public float svgY;
    public float svgScale;

    public ColorInterpolator palette;
    public ColorStateList svgColors;
    /**
     * ColorStateList picks the first spec that matches, so pressed wins over enabled, and the
     * disabled spec matches only when the button is not enabled; colour arrays passed in must keep
     * this same order.
     */
    public final int[][] stateColorStates = new int[][] {
            {    android.R.attr.state_pressed  }, // pressed
            {    android.R.attr.state_enabled  }, // enabled
            { -android.R.attr.state_enabled    }  // disabled
    };

    public final HudCanvas canvasDrawer = new HudCanvas();

    public SVGButton(Context context) {
        this(context, null);
    }

    public SVGButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGButton(Context context, AttributeSet attrs, int defaultAttr) {
        super(context, attrs, defaultAttr);

        // init runs before the attributes are read because loadAttributes uses
        // palette.defaultColor as its fallback.
        init(context);

        // Load attributes
        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, ViewAttrs.Styleable.SVGButton, defaultAttr, 0);

        loadAttributes(a);
        // The TypedArray is recycled as soon as it has been read and must not be used afterwards.
        a.recycle();
    }

    public final void init(Context context) {
        ThemeHolder themeHolder = new ThemeHolder(context);
        this.palette = themeHolder.palette;

        setBackgroundColor(Color.TRANSPARENT);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Invalidating on each touch event redraws with the current pressed state;
                // returning false leaves normal click handling in place.
                invalidate();

                return false;
            }
        });
    }

    public void loadAttributes(TypedArray a) {
        // Attributes are read by position in the styleable array, so the order of
        // ViewAttrs.Styleable.SVGButton must match these indexes.
        this.svgX = a.getFloat(5, 0);
        this.svgY = a.getFloat(6, 0);
        this.svgScale = a.getFloat(4, 1f);

        final String path = a.getString(3);

        // Without a path attribute the built-in path stays.
        if (path != null) {
            svgPath = SvgPathParser.parse(path);
        }

        // Index 2 becomes the pressed colour, 1 the enabled colour and 0 the disabled colour,
        // matching stateColorStates; any missing colour falls back to the palette default.
        svgColors = new ColorStateList(stateColorStates,
                new int[] {
                    a.getColor(2, palette.defaultColor),
                    a.getColor(1, palette.defaultColor),
                    a.getColor(0, palette.defaultColor)
        });
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the button's text is never drawn; only the background
        // fill and the path are.
        canvasDrawer.begin(canvas);
        {
            canvasDrawer.drawBackground(11184810);

            drawSvg(canvasDrawer);
        }
        canvasDrawer.end();
    }

    public void drawSvg(HudCanvas canvas) {
        // Save and restore keep the translate and scale from leaking into later drawing on the
        // shared canvas.
        canvas.save();
        {
            canvas.translate(svgX, svgY);
            canvas.scale(svgScale, svgScale);

            // getDrawableState reflects the pressed and enabled flags at draw time;
            // palette.defaultColor is used if no spec matches.
            final int color = svgColors.getColorForState(getDrawableState(), palette.defaultColor);
            canvas.fillPath(svgPath, color);
        }
        canvas.restore();
    }

    // < SVG Details >

    public void setSvgPath(String path) {
        // Setters only store new values; the change appears on the next redraw, so callers
        // invalidate if the button is already shown.
        this.svgPath = SvgPathParser.parse(path);
    }

    public void setSvgScale(float scale) {
        this.svgScale = scale;
    }

    public void setSvgX(float x) { this.svgX = x; }

    public void setSvgY(float y) {
        this.svgY = y;
    }

    public void setSvgColor(int pressed, int enabled, int disabled) {
        svgColors = new ColorStateList(stateColorStates,
                new int[] {
                        pressed,
                        enabled,
                        disabled
                });
    }

    // < Builder Pattern >

    public static Builder builder(Context context) {
        // Creates the button with no attribute set, then the Builder edits that same instance;
        // build returns it without copying.
        return new SVGButton(context).new Builder();
    }

    public class Builder {
        public Builder setX(float x) {
            SVGButton.this.setSvgX(x);

            return this;
        }

        public Builder setY(float y) {
            SVGButton.this.setSvgY(y);

            return this;
        }

        public Builder setScale(float scale) {
            SVGButton.this.setSvgScale(scale);

            return this;
        }

        public Builder setColor(int pressed, int enabled, int disabled) {
            SVGButton.this.setSvgColor(pressed, enabled, disabled);

            return this;
        }

        public Builder setPath(String path) {
            SVGButton.this.setSvgPath(path);

            return this;
        }

        public SVGButton build() {
            return SVGButton.this;
        }
    }
}
