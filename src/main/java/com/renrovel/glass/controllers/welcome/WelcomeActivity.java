/*
 * Shows a paged welcome flow in a ViewPager whose WelcomePagerAdapter also serves as the page
 * change listener and page transformer, with a dots indicator and an optional close button. Two
 * intent extras, both defaulting to true, decide whether the close button shows and whether the
 * access page is passed to the adapter. A location permission result under this screen's request
 * code either notifies the adapter and starts the location service, or shows a styled snackbar.
 * After a granted permission and on every resume, if the adapter reports completion, the activity
 * opens the menu, marks the welcome as shown and finishes itself.
 */
package com.renrovel.glass.controllers.welcome;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.renrovel.glass.R;
import com.renrovel.glass.controllers.GlassActivity;
import com.renrovel.glass.controllers.menu.MenuGlassActivity;
import com.renrovel.glass.managers.app.GlassApplication;
import com.renrovel.glass.views.base.SVGButton;
import com.make.dots.dotsindicator.DotsIndicator;

import unnamed.WelcomePagerAdapter;

public class WelcomeActivity extends GlassActivity {
	public static final String SHOW_ACCESS_PAGE = "ShowAccessPage";
	public static final String CLOSE_BUTTON_SHOW = "CloseButtonShow";
	/**
	 * Only permission results carrying this request code are handled here; any other code is
	 * passed to the superclass and nothing more.
	 */
	private static final int LOCATION_PERMISSION_REQUEST = 255;

	private FrameLayout welcomeContainer;
	private ViewGroup closeButtonContainer;
	private ViewPager pager;
	private DotsIndicator dotsIndicator;
	private Snackbar snackbar;

	public WelcomePagerAdapter welcomePages;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		boolean showCloseButton = getIntent().getBooleanExtra(CLOSE_BUTTON_SHOW, true);
		boolean showAccessPage = getIntent().getBooleanExtra(SHOW_ACCESS_PAGE, true);

		welcomeContainer = findViewById(R.id.welcome_container);
		closeButtonContainer = findViewById(R.id.welcome_close_button);

		View welcomeView = getLayoutInflater().inflate(R.layout.welcome_view, welcomeContainer);

		pager = welcomeView.findViewById(R.id.welcome_pager);
		// The adapter needs this activity and the permissions manager, and it is registered below
		// as adapter, page listener and transformer, so all three roles share one object's state.
		welcomePages = new WelcomePagerAdapter(this, getHudController().getPermissionsManager(), showCloseButton, showAccessPage);
		pager.setAdapter(welcomePages);
		pager.setClipChildren(true);
		pager.addOnPageChangeListener(welcomePages);
		pager.setPageTransformer(false, welcomePages);
		if (showCloseButton) {
			// With the close button shown, the pager opens on the last page; for example, a count
			// of 4 selects item 3.
			pager.setCurrentItem(welcomePages.getCount() - 1);
		}
		// A limit equal to the page count keeps every page alive instead of recreating it when it
		// scrolls off screen.
		pager.setOffscreenPageLimit(welcomePages.getCount());

		// cross icon
		Button closeButton = SVGButton.builder(this).setPath("m45.2,0 l-20.5,20.5 l-20.5,-20.5 l-4.2,4.2 l20.5,20.5 l-20.5,20.5 l4.2,4.2 l20.5,-20.5 l20.5,20.5 l4.2,-4.2 l-20.5,-20.5 l20.5,-20.5z")
				.setX(-200).setY(-200).setScale(8)
				.setColor(0xffffffff, 0xaaffffff, 0x33ffffff).build();

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		closeButtonContainer.addView(closeButton);
		// GONE rather than INVISIBLE, so the hidden container takes no space in the layout.
		closeButtonContainer.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);

		dotsIndicator = welcomeView.findViewById(R.id.dotsIndicator);
		dotsIndicator.setViewPager(pager);
	}

	@Override
	public boolean isHudModeAllowed() {
		return false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String permissions[], @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == LOCATION_PERMISSION_REQUEST) {
			// Only the first entry is checked, and empty arrays count as a denial, so they lead to
			// the snackbar.
			if (permissions.length > 0 && grantResults.length > 0
					&& permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				welcomePages.onLocationPermissionGranted();
				getHudController().getLocationService().start();

				// Granting the permission can finish the flow at once if the adapter now reports
				// itself complete.
				if (welcomePages.isCompleted()) {
					openMenuAndFinish();
				}
			} else {
				// The snackbar is kept in a field so openMenuAndFinish can dismiss it if it is
				// still showing.
				snackbar = createStyledSnackbar(R.string.location_no_gps_message);
				snackbar.show();
			}
		}
	}

	private Snackbar createStyledSnackbar(@StringRes int text) {
		// rootView must be a RelativeLayout in activity_welcome, or this cast throws.
		RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.rootView);
		Snackbar result = Snackbar.make(rootLayout, text, Snackbar.LENGTH_LONG);
		ViewGroup snackbarLayout = (ViewGroup) result.getView();

		ViewGroup.LayoutParams params = snackbarLayout.getLayoutParams();
		// The existing layout params object is changed in place to stretch the bar to full width.
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;

		snackbarLayout.setBackgroundColor(Color.parseColor("#1b1d1f"));
		// Only direct TextView children are recoloured; views nested deeper keep their colour.
		for (int i = 0; i < snackbarLayout.getChildCount(); i++) {
			View child = snackbarLayout.getChildAt(i);
			if (child instanceof TextView) {
				((TextView) child).setTextColor(Color.WHITE);
			}
		}
		return result;
	}

	private void openMenuAndFinish() {
		if (snackbar != null && snackbar.isShown()) {
			snackbar.dismiss();
		}
		Intent intent = new Intent(WelcomeActivity.this, MenuGlassActivity.class);
		startActivity(intent);
		((GlassApplication) getApplication()).getAppState().markWelcomeShown();
		// Passing 0 for both animations switches to the menu without a transition.
		overridePendingTransition(0, 0);
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The adapter is told about the resume before isCompleted is read, so the check sees
		// whatever that call changed.
		welcomePages.onActivityResumed();

		if (welcomePages.isCompleted()) {
			openMenuAndFinish();
		}
	}
}
