/*
 * Holds the JSON-mapped url and description groups of a link, each wrapping a list of UrlEntry
 * items that is passed through ListUtils.from.
 */
package unnamed;

import java.util.List;

public class LinkInfo {

        @JsonName("url")
        public final LinkUrls url;

        @JsonName("description")
        public final LinkUrls description;

        public LinkInfo(final LinkUrls url, final LinkUrls description) {
            this.url = url;
            this.description = description;
        }

        public static class LinkUrls {

            @JsonName("urls")
            public final List<UrlEntry> urls;

            public LinkUrls() {
                // The no-argument form hands null to the list constructor, so ListUtils.from
                // decides what an absent list becomes.
                this(null);
            }

            public LinkUrls(final List<UrlEntry> urls) {
                this.urls = ListUtils.from(urls);
            }
        }
    }
