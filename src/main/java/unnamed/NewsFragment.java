/*
 * Shows one news item in a WebView inside a page fragment. When the view is ready, it binds the
 * views, reads a NewsPresenter from the page parameters under NEWS_KEY and, if one is present,
 * configures the page from it. The "blog" display type uses the bar's close and info buttons and
 * hides the top ones, while any other type hides the bar and uses the top buttons. An info button
 * opens the presenter's support URL through a VIEW intent, or is hidden when that URL is empty.
 * Both close buttons go through closeNewsAndRecord, and the presenter's main URL is then loaded
 * into the WebView.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renrovel.HWSDK.NewsPresenter;
import com.renrovel.glass.R;

public class NewsFragment extends PageFragment {
    @Override
    public boolean isPlaying2() {
        return false;
    }

    public WebView webView;
    public static String NEWS_KEY="news";
    //region Top Buttons
    public ImageButton closeButton;
    public ImageButton infoButton;
    public ImageButton closeBarButton;
    public ImageButton infoBarButton;
    public ConstraintLayout barView;
    //endregion
    public com.renrovel.HWSDK.NewsPresenter newsPresenter;

    @Override
    public void onViewReady(View rootView) {
        super.onViewReady(rootView);

        bindViews(rootView);
        // The presenter is set up only when the page params exist and hold a non-null entry under
        // NEWS_KEY; otherwise the buttons keep no listeners and no page is loaded.
        if(getPageParams()!=null&&getPageParams().get(NEWS_KEY)!=null){
            // A value under NEWS_KEY that is not a NewsPresenter throws ClassCastException.
            // closeNewsAndRecord() uses newsPresenter, which stays null when no presenter is given
            // here.
            NewsPresenter presenter=(NewsPresenter)getPageParams().get(NEWS_KEY);
            newsPresenter=presenter;
            if(presenter!=null){
                setupPresenter(presenter);
            }
        }
    }

    public final void closeNewsAndRecord() {
        // Any display type other than "never", including "blog", only closes the presenter's news
        // and dismisses this page through the page controller; the news ID goes to navigation only
        // in the "never" case.
        if(newsPresenter.getDisplayType().equals("never")){
            //never show this news again, close the news and pass its ID on
            newsPresenter.dontDisplayNews();
            newsPresenter.closeNews();
            getNavigation().closeNewsPage(String.valueOf(newsPresenter.getNewsID()));
        }else{
            newsPresenter.closeNews();
            dismissFragment();
        }
    }

    /**
     * Must run before setupPresenter, which dereferences every one of these views; each is looked
     * up in rootView's layout.
     */
    public final void bindViews(View rootView) {
        webView=rootView.findViewById(R.id.webView);
        closeButton=rootView.findViewById(R.id.closeImageButton);
        infoButton=rootView.findViewById(R.id.informationImageButton);
        closeBarButton=rootView.findViewById(R.id.closeBarImageButton);
        infoBarButton=rootView.findViewById(R.id.informationBarImageButton);
        barView=rootView.findViewById(R.id.barView);
    }

    public final void setupPresenter(NewsPresenter presenter) {
        //Set listeners and load web page
        if(presenter.getDisplayType().equals("blog")) {
            //set buttons
            closeButton.setVisibility(View.GONE);
            infoButton.setVisibility(View.GONE);
            closeBarButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //close the news
                    closeNewsAndRecord();
                }
            });
            // The listener re-reads getStringSupportURL when it is clicked rather than keeping the
            // value checked here.
            if(!presenter.getStringSupportURL().equals("")){
                //support url around
                infoBarButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //open link
                        openUrl(presenter.getStringSupportURL());
                    }
                });

            }else{
                infoBarButton.setVisibility(View.GONE);
            }
        }else{
            barView.setVisibility(View.GONE);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //close the news
                    closeNewsAndRecord();
                }
            });
            if(!presenter.getStringSupportURL().equals("")){
                //support url around
                infoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //open link
                        openUrl(presenter.getStringSupportURL());
                    }
                });
            }else{
                infoButton.setVisibility(View.GONE);
            }
        }
        // The page loads for both display types, after the buttons have been configured.
        loadWebPage(presenter.getStringURL());

    }

    public final void loadWebPage(String string) {
        // JavaScript is turned on, and fresh default WebViewClient and WebChromeClient objects are
        // installed before loading, so followed links load inside this WebView instead of being
        // handed to another app.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(string);
    }

    public final void openUrl(String supportUrl) {
        // A VIEW intent with the URL as its data lets the system choose an app to show it;
        // startActivity throws ActivityNotFoundException if no app can.
        Intent intent= new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(supportUrl));
        startActivity(intent);
    }

    public final void dismissFragment() {
        // Dismissal goes through the inherited pageController field, not through navigation.
        pageController.dismiss();
    }
}
