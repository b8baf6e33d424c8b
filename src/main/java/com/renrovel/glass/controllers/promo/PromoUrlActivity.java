/*
 * Shows a promotional web page in a WebView, taking its URL from the launching intent's
 * "DataContextURLKey" extra, while a close label finishes the activity. Fonts come from wrapping
 * the base context with Calligraphy before the activity is created.
 */
package com.renrovel.glass.controllers.promo;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.renrovel.glass.controllers.GlassActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import unnamed.PromoWebViewClient;

/**
 * Activity to render Promotional URL Content.
 */
public class PromoUrlActivity extends GlassActivity
{
    /**
     * Outlets
     */
    private WebView webView;
    private TextView closeButton;


    @Override
    public void attachBaseContext( Context newBase )
    {
        // The wrap has to happen here, before any layout is inflated, for Calligraphy to apply its
        // fonts to the text views.
        super.attachBaseContext( CalligraphyContextWrapper.wrap( newBase ) );
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        setContentView( com.renrovel.glass.R.layout.activity_promo_url );

        webView = (WebView) findViewById( com.renrovel.glass.R.id.webView );
        closeButton = (TextView) findViewById( com.renrovel.glass.R.id.close );

        closeButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                finish();
            }
        } );

        String promotionURL = getIntent().getStringExtra( "DataContextURLKey" );

        // With no URL the WebView is left blank and only the close control does anything.
        if ( promotionURL != null )
        {
            // The client, JavaScript and DOM storage are set before loadUrl, so the first load
            // already uses these settings.
            webView.setWebViewClient( new PromoWebViewClient() );
            webView.getSettings().setJavaScriptEnabled( true );

            webView.getSettings().setDomStorageEnabled( true );


            webView.loadUrl( promotionURL );
        }
    }
}
