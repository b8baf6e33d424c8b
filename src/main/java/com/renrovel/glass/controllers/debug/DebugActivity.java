/*
 * Debug screen whose buttons launch the speedometer, weather, trip info and track-recorder
 * screens. It also toggles the stored measurement units between Metric and Customary. The units
 * button's label is refreshed from settings on each start and after each toggle.
 */
package com.renrovel.glass.controllers.debug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.renrovel.glass.R;
import com.renrovel.glass.controllers.GlassActivity;
import com.renrovel.glass.controllers.speedo.SpeedoCategoryActivity;
import com.renrovel.glass.controllers.tripinfo.TripInfoCategoryActivity;
import com.renrovel.glass.controllers.wheather.WheatherActivity;

import unnamed.MeasureUnits;

public class DebugActivity extends GlassActivity {

    /**
     * Shows the current units; set in onCreate, then read by setMeasureLabel.
     */
    private Button measureButton;

    // region Static

    public static void updateMeasureLabel(DebugActivity activity) {
        activity.setMeasureLabel();
    }

    // region Common

    private void setMeasureLabel() {
        // The label is the units value's toString, read from settings each time.
        measureButton.setText(getSettings().getUnits().toString());
    }

    // region Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        findViewById(R.id.button_speedo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DebugActivity.this, SpeedoCategoryActivity.class));
            }
        });
        findViewById(R.id.button_wheather).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DebugActivity.this, WheatherActivity.class));
            }
        });
        findViewById(R.id.button_trip_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DebugActivity.this, TripInfoCategoryActivity.class));
            }
        });

        findViewById(R.id.button_track_recorder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DebugActivity.this, TrackRecordActivity.class));
            }
        });
        measureButton = findViewById(R.id.button_measure);
        measureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeasureUnits currentUnits = getSettings().getUnits();
                // Metric switches to Customary. Any other value, including Customary, switches to
                // Metric.
                if (currentUnits == MeasureUnits.Metric) {
                    getSettings().setUnits(MeasureUnits.Customary);
                } else {
                    getSettings().setUnits(MeasureUnits.Metric);
                }
                DebugActivity.updateMeasureLabel(DebugActivity.this);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Refreshed on every start, so a units change made while the screen was hidden is shown.
        setMeasureLabel();
    }
}
