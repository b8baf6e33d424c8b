/*
 * Shows the current weather in a WheatherView placed inside the container of the speedo layout.
 * onCreate builds the view before the base class runs, onStart loads the weather type and
 * temperature from the HUD controller's weather provider and pushes them to the view together with
 * the settings' temperature measure, then registers a listener. onStop removes that listener, so
 * provider updates reach the view only between start and stop.
 */
package com.renrovel.glass.controllers.wheather;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.renrovel.glass.R;
import com.renrovel.glass.controllers.GlassActivity;
import com.renrovel.glass.views.wheather.WheatherView;

import unnamed.WeatherProvider;
import unnamed.WeatherType;
import unnamed.WeatherUpdates;
import unnamed.TemperatureMeasure;
import unnamed.ScreenType;

public class WheatherActivity extends GlassActivity {
	private FrameLayout container;

	public WheatherView wheatherView;

	/**
	 * Placeholder values that loadWeatherState overwrites at every onStart before anything is
	 * drawn.
	 */
	private WeatherType weatherType = WeatherType.DAY_SNOW;
	private int temperature = -25;

	private WeatherUpdates.UpdateCallback weatherListener = new WeatherUpdates.UpdateCallback() {
		@Override
		public void onUpdate() {
			// Each provider update reloads the state and redraws through the static helper, using
			// this activity as the target.
			WheatherActivity.refresh(WheatherActivity.this);
		}
	};

	public static void refresh(WheatherActivity f) {
		f.refreshView();
	}

	private void loadWeatherState() {
		weatherType = getWeatherProvider().getWeatherType();
		temperature = getWeatherProvider().getTemperature();
	}

	private void refreshView() {
		loadWeatherState();
		updateWeatherView();
	}

	public TemperatureMeasure getTemperatureMeasure() {
		return getSettings().getTemperatureMeasure();
	}

	public WeatherProvider getWeatherProvider() {
		return getHudController().getWeatherProvider();
	}

	public void initView() {
		setContentView(R.layout.activity_speedo);
		container = findViewById(R.id.container);
		wheatherView = new WheatherView(this);
		// -1 is MATCH_PARENT on both axes; the margins are in pixels, 66 left and right, 110 top
		// and 130 bottom.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
		params.setMargins(66, 110, 66, 130);
		wheatherView.setLayoutParams(params);
		container.addView(wheatherView);
	}

	public void updateWeatherView() {
		wheatherView.setTemperatureMeasure(getSettings().getTemperatureMeasure());
		wheatherView.setWheather(weatherType, temperature);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The content view and wheatherView are built before super.onCreate, so they already exist
		// when the base class's onCreate runs.
		initView();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The view is refreshed once before subscribing, so it is current even if no update ever
		// arrives.
		refreshView();
		getWeatherProvider().addListener(weatherListener);
	}

	@Override
	public void onStop() {
		super.onStop();
		getWeatherProvider().removeListener(weatherListener);
	}

	@Override
	public ScreenType getPageType() {
		return ScreenType.Wheather;
	}
}
