/*
 * Debug screen that starts and stops track recording through the HUD controller's shared
 * TrackRecorder. When a recording stops, it offers a snackbar to share the saved file. A recorder
 * listener is registered between onStart and onStop, and it redraws the button and labels whenever
 * recording changes. toggleRecording also redraws them directly after each start or stop.
 */
package com.renrovel.glass.controllers.debug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.renrovel.glass.R;
import com.renrovel.glass.controllers.GlassActivity;

import java.io.File;

import unnamed.TrackRecorder;

public class TrackRecordActivity extends GlassActivity {
    private Button startStopButton;
    private TextView recordingLabel;
    private TextView statusLabel;
    /**
     * Held in a field so the same instance can be removed in onStop.
     */
    private final TrackRecorder.Listener recordingListener = new TrackRecorder.Listener() {
        @Override
        public void onRecordingChanged() {
            refreshRecordingViews();
        }
    };

    /**
     * Static entry point used by the button's click listener.
     */
    public static void handleRecordClick(TrackRecordActivity activity) {
        activity.toggleRecording();
    }

    private void toggleRecording() {
        TrackRecorder recorder = getHudController().getTrackRecorder();
        if (recorder.isRecording()) {
            recorder.stop();
            // Read after stop to get the file that was just written.
            final File file = recorder.getOutputFile();
            // Indefinite length keeps the path and the Share action visible until dismissed.
            Snackbar.make(getContentView(),
                    "Saved to " + file.getAbsolutePath(),
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction("Share", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                            // The file is shared as a content URI from a FileProvider whose
                            // authority is the package name plus ".fileprovider".
                            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(TrackRecordActivity.this, getPackageName() + ".fileprovider", file));
                            shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"track.reports@mail.example"});
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Northlane track");
                            shareIntent.setType("text/plain");
                            startActivity(shareIntent);
                        }
                    })
                    .show();
        } else {
            // getExternalFilesDir returns null when shared storage isn't available, so
            // app-internal storage is used instead.
            File filesDir = getExternalFilesDir(null);
            if (filesDir == null) {
                filesDir = getFilesDir();
            }
            // Ensures the directory exists before the recorder writes into it.
            filesDir.mkdirs();
            long timestamp = System.currentTimeMillis();
            // Each recording is named by the current epoch milliseconds, as "<millis>.json".
            String name = Long.toString(timestamp) + ".json";
            recorder.start(new File(filesDir, name));
        }
        // Redraws right away rather than waiting for the listener.
        refreshRecordingViews();
    }

    /**
     * The status text is read and shown only while recording. Otherwise both labels are hidden but
     * still keep their layout space.
     */
    public void refreshRecordingViews() {
        TrackRecorder recorder = getHudController().getTrackRecorder();
        if (recorder.isRecording()) {
            startStopButton.setText("Stop and save");
            recordingLabel.setVisibility(View.VISIBLE);
            statusLabel.setVisibility(View.VISIBLE);
            statusLabel.setText(recorder.getStatusText());
        } else {
            startStopButton.setText("Start");
            recordingLabel.setVisibility(View.INVISIBLE);
            statusLabel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_track_record);
        startStopButton = findViewById(R.id.button_start_stop);
        recordingLabel = findViewById(R.id.label_recording);
        statusLabel = findViewById(R.id.label_status);
        startStopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackRecordActivity.handleRecordClick(TrackRecordActivity.this);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Updates arrive only while the screen is started. The refresh catches any change made
        // while it was stopped.
        getHudController().getTrackRecorder().addListener(recordingListener);
        refreshRecordingViews();
    }

    @Override
    public void onStop() {
        super.onStop();
        getHudController().getTrackRecorder().removeListener(recordingListener);
    }
}
