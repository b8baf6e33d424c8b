/*
 * Part of the native core's stand-in (see CoreStandIn): the user's news. The core would fetch them
 * from its server; here each check reads them from news.csv beside this file (or the file a test
 * names). The active news is the first item not yet expired that the user has not asked never to
 * see again; it is new until it is closed.
 */
package com.renrovel.corestandin;

import com.renrovel.HWSDK.CloudNews;
import com.renrovel.HWSDK.HWCore;
import com.renrovel.HWSDK.HWDataContext;
import com.renrovel.HWSDK.NewsPresenter;
import com.renrovel.HWSDK.UserNewsPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NewsShadows {
    private NewsShadows() {
    }

    /** The news file, beside this class. */
    public static String file = "news.csv";
    /** The rows of the news file: id, type, URL, support URL, display type, expiry. */
    private static List<String[]> items = new ArrayList<>();
    /** The item behind each news handle handed out. */
    private static final Map<CloudNews, String[]> handles = new HashMap<>();
    private static final Set<String> closed = new HashSet<>();
    private static final Set<String> hidden = new HashSet<>();

    static void reset() {
        file = "news.csv";
        items = new ArrayList<>();
        handles.clear();
        closed.clear();
        hidden.clear();
    }

    private static List<String[]> read() {
        List<String[]> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                NewsShadows.class.getResourceAsStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    list.add(line.split(";", -1));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return list;
    }

    private static String[] active() {
        for (String[] item : items) {
            if (!hidden.contains(item[0]) && Instant.now().isBefore(Instant.parse(item[5]))) {
                return item;
            }
        }
        return null;
    }

    @Implements(UserNewsPresenter.class)
    public static class ShadowUserNewsPresenter {
        @Implementation
        protected static UserNewsPresenter init(HWDataContext commonDataContext) {
            return CoreStandIn.single(UserNewsPresenter.class);
        }

        @Implementation
        protected HWDataContext getCommonDataContext() {
            return CoreStandIn.dataContext();
        }

        @Implementation
        protected void checkNews(HWCore.EmptyBlock completion) {
            items = read();
            CoreStandIn.later(completion::call);
        }

        @Implementation
        protected CloudNews getActiveNews() {
            String[] item = active();
            if (item == null) {
                return null;
            }
            CloudNews news = CoreStandIn.make(CloudNews.class);
            handles.put(news, item);
            return news;
        }

        @Implementation
        protected boolean isNewNews() {
            String[] item = active();
            return item != null && !closed.contains(item[0]);
        }
    }

    @Implements(NewsPresenter.class)
    public static class ShadowNewsPresenter {
        @RealObject
        private NewsPresenter realObject;

        @Implementation
        protected static NewsPresenter init(CloudNews cloudNews, HWDataContext hwDataContext) {
            String[] item = handles.get(cloudNews);
            NewsPresenter presenter = CoreStandIn.make(NewsPresenter.class);
            CoreStandIn.set(presenter, "newsID", item[0]);
            CoreStandIn.set(presenter, "isBlogContent", "blog".equals(item[1]));
            CoreStandIn.set(presenter, "stringURL", item[2]);
            CoreStandIn.set(presenter, "stringSupportURL", item[3]);
            CoreStandIn.set(presenter, "isHaveSupportURL", !item[3].isEmpty());
            CoreStandIn.set(presenter, "displayType", item[4]);
            return presenter;
        }

        @Implementation
        protected String getNewsID() {
            return CoreStandIn.get(realObject, "newsID");
        }

        @Implementation
        protected boolean isBlogContent() {
            return CoreStandIn.<Boolean>get(realObject, "isBlogContent");
        }

        @Implementation
        protected String getStringURL() {
            return CoreStandIn.get(realObject, "stringURL");
        }

        @Implementation
        protected String getStringSupportURL() {
            return CoreStandIn.get(realObject, "stringSupportURL");
        }

        @Implementation
        protected boolean isHaveSupportURL() {
            return CoreStandIn.<Boolean>get(realObject, "isHaveSupportURL");
        }

        @Implementation
        protected String getDisplayType() {
            return CoreStandIn.get(realObject, "displayType");
        }

        @Implementation
        protected void closeNews() {
            closed.add(getNewsID());
        }

        @Implementation
        protected void dontDisplayNews() {
            hidden.add(getNewsID());
        }
    }
}
