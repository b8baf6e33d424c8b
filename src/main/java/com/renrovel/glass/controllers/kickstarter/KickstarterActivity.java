/*
 * Promotional screen that styles its text from bundled asset fonts and offers two exits. "Learn
 * more" resets the app state, starts the main menu, and then, 300 ms later, opens the campaign
 * page in an external viewer and finishes. The close button is an SVG-drawn cross that also resets
 * state and returns to the menu, with no transition animation.
 */
package com.renrovel.glass.controllers.kickstarter;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renrovel.glass.R;
import com.renrovel.glass.controllers.menu.MenuGlassActivity;
import com.renrovel.glass.managers.app.GlassApplication;
import com.renrovel.glass.views.base.SVGButton;

public class KickstarterActivity extends FragmentActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_kickstarter);

        // Each typeface is loaded from the assets folder, so the font files must ship under
        // exactly these names.
        Typeface boldTypeface = Typeface.createFromAsset(getAssets(), "Gotham Pro-Bold.ttf");

        TextView titleTextView = (TextView)findViewById(R.id.titleTextView);
        titleTextView.setTypeface(boldTypeface);

        Typeface regularTypeface = Typeface.createFromAsset(getAssets(), "Gotham Pro-Regular.ttf");

        TextView title2TextView = (TextView)findViewById(R.id.title2TextView);
        title2TextView.setTypeface(regularTypeface);

        // One typeface is shared by both description views, so it is loaded only once.
        Typeface lightTypeface = Typeface.createFromAsset(getAssets(), "SFUIDisplay-Regular.otf");

        TextView descTextView = (TextView)findViewById(R.id.descriptionTextView);
        descTextView.setTypeface(lightTypeface);

        TextView desc2TextView = (TextView)findViewById(R.id.description2TextView);
        desc2TextView.setTypeface(lightTypeface);

        Button learnMoreButton = (Button)findViewById(R.id.learnMoreButton);

        learnMoreButton.setTypeface(boldTypeface);
        learnMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // App state is reset before the menu starts, so the menu opens from a fresh state.
                GlassApplication application = (GlassApplication) getApplication();

                application.getAppState().resetState();

                Intent intent = new Intent(KickstarterActivity.this, MenuGlassActivity.class);

                startActivity(intent);

                Handler handler = new Handler();
                // The 300 ms delay lets the menu launch first. The campaign page then opens above
                // it, and finishing this screen afterwards leaves the menu underneath.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Open the campaign page once the menu has been started
                        String url = "http://campaign.example/project?utm_source=widgets_android&utm_medium=app_banner&utm_campaign=launch";
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);

                        finish();
                    }
                }, 300);
            }
        });

        ViewGroup closeView = (ViewGroup)findViewById(R.id.kickstarter_close_button);

        // Draws the cross path at offset (-200, -200) and scale 8. The three colours are all
        // white, with alpha 0xFF, 0xAA and 0x33.
        Button closeButton = SVGButton.builder(KickstarterActivity.this)
                .setPath("m45.2,0 l-20.5,20.5 l-20.5,-20.5 l-4.2,4.2 l20.5,20.5 l-20.5,20.5 l4.2,4.2 l20.5,-20.5 l20.5,20.5 l4.2,-4.2 l-20.5,-20.5 l20.5,-20.5z")
                .setX(-200.0f).setY(-200.0f).setScale(8.0f)
                .setColor(0xFFFFFFFF, 0xAAFFFFFF, 0x33FFFFFF).build();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeToMenu(KickstarterActivity.this);
            }
        });

        closeView.addView(closeButton);
    }

    /**
     * Static bridge that lets the anonymous listener reach the private returnToMenu.
     */
    public static void closeToMenu(KickstarterActivity activity) {
        activity.returnToMenu();
    }

    @Override
    public void onClick(View v) {

    }

    private void returnToMenu() {
        GlassApplication application = (GlassApplication) getApplication();

        application.getAppState().resetState();

        Intent intent = new Intent(KickstarterActivity.this, MenuGlassActivity.class);

        startActivity(intent);
        // overridePendingTransition(0, 0) turns off the enter and exit animation for the switch to
        // the menu.
        overridePendingTransition(0, 0);

        finish();
    }
}
