/*
 * An immutable, serializable value as NewsRequest builds it; every field is final, set only by the
 * constructor, and returned as stored.
 */
package unnamed;

import java.io.Serializable;
import java.util.Date;

/**
 * One news item for NewsActivity: what it shows (url), its optional "more" link, its kind
 * ("blog" uses the bar buttons), how closing it behaves ("always" asks first) and until when it
 * is worth showing.
 */
public class NewsItem implements Serializable {
    /**
     * NewsRequest parses this from the SDK's news id string.
     */
    private final int id;
    private final String url;
    private final String link;
    /**
     * NewsRequest sets this to "blog" or "news".
     */
    private final String type;
    private final String closeMode;
    /**
     * NewsRequest sets this to the end of the day on which the news was checked.
     */
    private final Date expiry;

    public NewsItem(int id, String url, String link, String type, String closeMode, Date expiry) {
        this.id = id;
        this.url = url;
        this.link = link;
        this.type = type;
        this.closeMode = closeMode;
        this.expiry = expiry;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The "more" link, "" when the item has none.
     */
    public String getLink() {
        return link;
    }

    public String getType() {
        return type;
    }

    public String getCloseMode() {
        return closeMode;
    }

    public Date getExpiry() {
        return expiry;
    }
}
