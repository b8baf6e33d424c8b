/*
 * Keeps three percent-encoding escapers built once as shared constants, each returned unchanged by
 * its getter.
 */
package unnamed;

@EscaperAnnotation
@KeepAnnotation
public final class UrlEscapers {

    public static final String UNRESERVED = "-_.*";
    public static final String PATH_CHARS = "-._~!$'()*,;&=@:";
    public static final TextEscaper UNRESERVED_ESCAPER =
            new PercentEncodingEscaper(UNRESERVED, true);
    public static final TextEscaper PATH_ESCAPER =
            new PercentEncodingEscaper(PATH_CHARS + "+", false);
    public static final TextEscaper QUERY_ESCAPER =
            new PercentEncodingEscaper(PATH_CHARS + "+/?", false);

    public static TextEscaper unreservedEscaper() {
        return UNRESERVED_ESCAPER;
    }

    public static TextEscaper queryEscaper() {
        return QUERY_ESCAPER;
    }

    public static TextEscaper pathEscaper() {
        return PATH_ESCAPER;
    }

}
