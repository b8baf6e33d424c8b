/*
 * Runs one asynchronous news check through the SDK's user news presenter and finishes the
 * DataProcess with a NewsItem or an error. start triggers the check. The callback reads the active
 * news, converts it through a NewsPresenter, stores it in news and then calls finish(null).
 * getNews therefore holds an item only after a finish without an error; until then it returns
 * null.
 */
package unnamed;

import com.renrovel.HWSDK.CloudNews;
import com.renrovel.HWSDK.HWCore;
import com.renrovel.HWSDK.NewsPresenter;
import com.renrovel.HWSDK.UserNewsPresenter;

import java.util.Calendar;

/**
 * Asks the SDK for the news item that is active now. When onlyNew is set, an item the SDK does
 * not mark as new counts as no news. No news is reported as an error, so callers show nothing.
 */
public class NewsRequest extends DataProcess {
    private final RequestParams params;
    private final boolean onlyNew;
    private NewsItem news;

    public NewsRequest(RequestParams params, boolean onlyNew) {
        this.params = params;
        this.onlyNew = onlyNew;
    }

    public NewsItem getNews() {
        return news;
    }

    @Override
    public void start() {
        final UserNewsPresenter presenter = UserNewsPresenter.Companion.init(params.getDataContext());
        presenter.checkNews(new HWCore.EmptyBlock() {
            @Override
            public void call() {
                CloudNews active = presenter.getActiveNews();
                // Example: with onlyNew true, an active item the SDK no longer marks as new ends
                // as No news; with onlyNew false the same item is returned.
                if (active == null || (onlyNew && !presenter.isNewNews())) {
                    finish(new BillingError("No news"));
                    return;
                }
                // news is set before finish, so whoever hears of the finish can read it at once.
                news = toItem(NewsPresenter.Companion.init(active, params.getDataContext()));
                finish(null);
            }
        });
    }

    /**
     * The SDK hands out only the news that is active at the time of the check, so the item counts
     * as current until the end of that day.
     */
    private static NewsItem toItem(NewsPresenter presenter) {
        // Only the hour, minute and second are set, and the milliseconds keep their current value.
        // The expiry therefore falls within the last second of today, in the default time zone.
        Calendar endOfDay = Calendar.getInstance();
        endOfDay.set(Calendar.HOUR_OF_DAY, 23);
        endOfDay.set(Calendar.MINUTE, 59);
        endOfDay.set(Calendar.SECOND, 59);

        // A news id that is not a number makes parseInt throw NumberFormatException inside the
        // callback. Without a support URL, the link is an empty string.
        return new NewsItem(
                Integer.parseInt(presenter.getNewsID()),
                presenter.getStringURL(),
                presenter.isHaveSupportURL() ? presenter.getStringSupportURL() : "",
                presenter.isBlogContent() ? "blog" : "news",
                presenter.getDisplayType(),
                endOfDay.getTime());
    }
}
