/*
 * Shows one news item in a WebView. The NewsItem arrives as a Serializable under the "news" key
 * inside the intent's "bundle" extra. The item's type decides the controls. "blog" items use the
 * buttons in the bar view, and other items use the separate close and information buttons with the
 * bar hidden. Closing goes through confirmClose. A close mode of "always" asks for confirmation,
 * and any other mode closes at once. The item is recorded as viewed either on a direct close or
 * when the dialog's positive button is chosen.
 */
package com.renrovel.glass.controllers.news;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renrovel.glass.R;
import com.renrovel.glass.controllers.GlassActivity;
import com.renrovel.glass.managers.app.GlassApplication;

import unnamed.ActivityNavigator;
import unnamed.NewsItem;

public class NewsActivity extends GlassActivity {
    /**
     * Extra key under which the NewsItem is stored in the intent's "bundle".
     */
    public static String NEWS_KEY = "news";
    public WebView webView;
    /**
     * Stays null when the intent carries no bundle or no item. onBackPressed checks for that case.
     */
    public NewsItem newsItem;
    public ImageButton closeButton;
    public ImageButton informationButton;
    public ConstraintLayout barView;
    public ImageButton closeBarButton;
    public ImageButton informationBarButton;

    /**
     * Static bridges below let the anonymous click listeners call the private methods.
     */
    public static void requestClose(NewsActivity activity) {
        activity.confirmClose();
    }

    public static void openLinkFrom(NewsActivity activity, String link) {
        activity.openLink(link);
    }

    public static void closeNow(NewsActivity activity) {
        activity.exitNews();
    }

    private void confirmClose() {
        // "always" sends the user to the confirmation dialog. Any other mode closes and records
        // the item as viewed without asking.
        if (newsItem.getCloseMode().equals("always")) {
            showCloseConfirmation();
        } else{
            exitNews();

            GlassApplication application = (GlassApplication) getApplication();

            // The item id is turned into a string to record it as viewed. Here this happens after
            // the close has been requested.
            application.getAppState().recordNewsViewed(String.valueOf(newsItem.getId()));
        }
    }

    private void showCloseConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(getString(R.string.news_page_close_alert_text));

         // "YES" -> Close News
        builder.setPositiveButton(R.string.yes_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                GlassApplication application = (GlassApplication) getApplication();

                // Only the positive button records the item as viewed before closing. The negative
                // button closes without recording it.
                application.getAppState().recordNewsViewed(String.valueOf(newsItem.getId()));

                closeNow(NewsActivity.this);
            }
        });

        // "NO" -> Close News
        builder.setNegativeButton(R.string.no_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                closeNow(NewsActivity.this);
            }
        });

        builder.create().show();
    }

    private void exitNews() {
        ActivityNavigator.close(this);
    }

    @Override
    public boolean shouldToggleMenuOnTap() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back first moves through the WebView's own history. Only when it has no history does
        // back turn into a close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (newsItem == null) {
            // With no item loaded there is no close mode to check, so the screen closes directly.
            exitNews();
        } else {
            confirmClose();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_news);

        // Views must be looked up before bindNews, which sets their listeners and visibility.
        findViews();

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");

        // Missing bundle or item leaves the screen empty, with newsItem still null.
        if (bundle == null || bundle.getSerializable(NEWS_KEY) == null) {
            return;
        }

        newsItem = (NewsItem) bundle.getSerializable(NEWS_KEY);

        // newsItem is already assigned here, so an item without a URL is kept but never bound or
        // loaded.
        if (newsItem == null || newsItem.getUrl() == null) {
            return;
        }

        bindNews(newsItem);
    }

    private void findViews() {
        webView = (WebView)findViewById(R.id.webView);
        closeButton = (ImageButton)findViewById(R.id.closeImageButton);
        informationButton = (ImageButton)findViewById(R.id.informationImageButton);
        closeBarButton = (ImageButton)findViewById(R.id.closeBarImageButton);
        informationBarButton = (ImageButton)findViewById(R.id.informationBarImageButton);
        barView = (ConstraintLayout)findViewById(R.id.barView);
    }

    private void loadWebPage(String url) {
        // JavaScript is turned on, and the default WebViewClient keeps link navigation inside this
        // WebView rather than handing it to another app.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);
    }

    private void bindNews(final NewsItem news) {
        // Blog items hide the separate buttons and wire the bar buttons. Other items hide the
        // whole bar instead.
        if (news.getType().equals("blog")) {
            closeButton.setVisibility(View.GONE);
            informationButton.setVisibility(View.GONE);
            closeBarButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestClose(NewsActivity.this);
                }
            });

            // An empty link hides the information button rather than leaving it without a
            // listener.
            if (!news.getLink().equals("")) {
                informationBarButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openLinkFrom(NewsActivity.this, news.getLink());
                    }
                });
            } else {
                informationBarButton.setVisibility(View.GONE);
            }
        } else {
            barView.setVisibility(View.GONE);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestClose(NewsActivity.this);
                }
            });

            if (!news.getLink().equals("")) {
                informationButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLinkFrom(NewsActivity.this, news.getLink());
                    }
                });
            } else {
                informationButton.setVisibility(View.GONE);
            }
        }

        // The page loads only after the controls are set up.
        loadWebPage(news.getUrl());
    }

    private void openLink(String link) {
        // Hands the link to whichever app handles ACTION_VIEW for that URI.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link));
        startActivity(intent);
    }
}
