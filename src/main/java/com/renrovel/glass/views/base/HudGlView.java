/*
 * Sets up a translucent GL surface drawn over its window and keeps a y-down projection 480 units
 * high whose width follows the aspect ratio. Each frame clears to the background colour and then
 * calls onDraw.
 */
package com.renrovel.glass.views.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import unnamed.ColorInterpolator;
import unnamed.HudTheme;

/**
 * OpenGL counterpart of HudView for the graphs: the same units (480 high, origin at the centre,
 * y downwards) and palette. It renders when asked (requestRender); subclasses draw in onDraw on
 * the GL thread and lay out again in onResize.
 */
public class HudGlView extends GLSurfaceView implements GLSurfaceView.Renderer {
    public static final float UNITS_HIGH = 480.0f;

    public final ColorInterpolator palette;
    private int backgroundColor;
    private float glWidth = UNITS_HIGH;

    public HudGlView(Context context) {
        super(context);
        palette = new HudTheme(context).palette;
        backgroundColor = palette.backgroundColor;
        // Asks for 8 bits per colour and alpha channel with a 16-bit depth buffer; the alpha
        // channel lets what lies behind the translucent surface show through.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setZOrderOnTop(true);
        setRenderer(this);
        // Frames are drawn only after requestRender or a surface change, so setters must request a
        // render.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        requestRender();
    }

    public float getGlWidth() {
        return glWidth;
    }

    public void onResize() {
    }

    public void onDraw(GL10 gl) {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // With depth testing off, later draws simply cover earlier ones, and blending uses each
        // source's alpha.
        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
        // A 1920x1080 surface gives 480*1920/1080, about 853.3 units wide; a zero height keeps 480
        // instead of dividing by zero.
        glWidth = height > 0 ? UNITS_HIGH * width / height : UNITS_HIGH;
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // Bottom is +240 and top is -240, which flips y so that it grows downwards.
        gl.glOrthof(-glWidth / 2, glWidth / 2, UNITS_HIGH / 2, -UNITS_HIGH / 2, -1, 1);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        onResize();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        gl.glClearColor(Color.red(backgroundColor) / 255f, Color.green(backgroundColor) / 255f,
                Color.blue(backgroundColor) / 255f, Color.alpha(backgroundColor) / 255f);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        onDraw(gl);
    }
}
