/*
 * Frame layout that inflates a spinner layout, can switch it to dark drawables, and spins its
 * pointer container one full turn per second while attached. Every constructor goes through init.
 * The animator is built in onFinishInflate, so only instances inflated from XML spin.
 */
package com.renrovel.glass.views.base;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renrovel.glass.R;

import unnamed.ViewAttrs;

public class CustomCircleSpinner extends FrameLayout {

	public View backgroundView;
	public ImageView progressPointView;
	public ConstraintLayout progressPointContainer;
	public TypedArray styledAttributes;
	public boolean attrFlag = false;
	public boolean darkMode = false;
	private ObjectAnimator rotation;

	public CustomCircleSpinner(Context context) {
		super(context);
		init(null);
	}

	public CustomCircleSpinner(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public CustomCircleSpinner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	public CustomCircleSpinner(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(attrs);
	}

	public void findViews() {
		// Before the spinner has a parent, getRootView() returns the spinner itself, so these
		// lookups search the children just inflated.
		backgroundView = getRootView().findViewById(R.id.backgroundView);
		progressPointView = getRootView().findViewById(R.id.progressPointView);
		progressPointContainer = getRootView().findViewById(R.id.progressPointContainer);
	}

	public final void init(AttributeSet attrs) {
		LayoutInflater.from(getContext()).inflate(R.layout.custom_circle_spinner, this, true);
		findViews();
		if(attrs != null) {
			// Left null when no attributes are given.
			styledAttributes = getContext().obtainStyledAttributes(attrs,
					ViewAttrs.Styleable.CustomCircleSpinner,
					0, 0
			);
		}
	}

	public void applyDarkTheme() {
		backgroundView.setBackgroundResource(R.drawable.backgroundspinerdark);
		progressPointView.setImageResource(R.drawable.spiner_arrow_dark);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// onFinishInflate runs after XML inflation, which passes attributes, so styledAttributes
		// is set by this point.
		settsArg();
		if(darkMode) {
			applyDarkTheme();
		}
		// Going from 0 to 360 degrees in 1000 ms, linear and restarting, gives a steady one turn
		// per second.
		rotation = ObjectAnimator.ofFloat(progressPointContainer, "rotation", 0f, 360f);
		rotation.setRepeatMode(ValueAnimator.RESTART);
		rotation.setRepeatCount(ValueAnimator.INFINITE);
		rotation.setDuration(1000);
		rotation.setInterpolator(new LinearInterpolator());
		rotation.start();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts the animation after a detach cancelled it; the null check covers spinners
		// created in code, which never build the animator.
		if(rotation != null && !rotation.isStarted()) {
			rotation.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if(rotation != null) {
			rotation.cancel();
		}
		super.onDetachedFromWindow();
	}

	public void setDarkMode(boolean darkMode) {
		this.darkMode = darkMode;
		// This only switches to the dark drawables; passing false leaves the current ones in
		// place.
		if(darkMode) {
			applyDarkTheme();
		}
	}

	public void settsArg() {
		for(int i = 0; i < styledAttributes.getIndexCount(); ++i) {
			// attrFlag is read only when attribute index 0 was set in XML; otherwise it stays
			// false.
			if(styledAttributes.getIndex(i) == 0) {
				attrFlag = styledAttributes.getBoolean(0,false);
			}
		}
	}
}
