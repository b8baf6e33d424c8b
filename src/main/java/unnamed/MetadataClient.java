/*
 * Fetches the current track title of an internet radio stream. Each read opens a fresh connection,
 * skips the audio up to the first metadata block, and parses its key='value'; fields into a map.
 * setStreamUrl must come before any read, and it clears the cached map. After that, getStreamTitle
 * reads again lazily, while refreshMetadata replaces the cache whenever it is called. Both fields
 * are volatile so that a refresh on one thread is seen by readers on another.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the in-band metadata of an internet radio stream (SHOUTcast/Icecast "ICY" metadata). The
 * request asks for it with the Icy-MetaData header; the server then answers with icy-metaint, the
 * number of audio bytes before each metadata block. One block is read per refresh: a length byte
 * (times 16) followed by fields such as StreamTitle='Artist - Song';
 */
public class MetadataClient {

    public static final String KEY_STREAM_TITLE = "StreamTitle";

    /**
     * The lazy group stops at the first "';". So StreamTitle='A - B';StreamUrl='x'; gives two
     * entries: StreamTitle with A - B and StreamUrl with x.
     */
    private static final Pattern FIELD = Pattern.compile("(\\w+)='(.*?)';");
    private static final int TIMEOUT_MS = 10000;

    /**
     * Null until setStreamUrl is called; a read before then throws IOException.
     */
    private volatile URL streamUrl;
    /**
     * Null means nothing has been read for the current URL yet; an empty map means a read found no
     * fields.
     */
    private volatile Map<String, String> metadata;

    /**
     * A new stream drops the metadata read from the previous one.
     */
    public void setStreamUrl(URL url) {
        streamUrl = url;
        metadata = null;
    }

    /**
     * Opens the stream once and reads its next metadata block. A stream without metadata gives
     * an empty set of fields.
     */
    public void refreshMetadata() throws IOException {
        metadata = readMetadata();
    }

    /**
     * The title of what plays now, "" when the stream sends none. Reads the stream first when no
     * refresh has succeeded yet.
     */
    public String getStreamTitle() throws IOException {
        // A local copy, so a concurrent setStreamUrl that clears the field cannot make data null
        // between the check and the lookup.
        Map<String, String> data = metadata;
        if (data == null) {
            data = readMetadata();
            metadata = data;
        }
        String title = data.get(KEY_STREAM_TITLE);
        // Trimmed, so spaces around the title never reach the caller.
        return title == null ? "" : title.trim();
    }

    private Map<String, String> readMetadata() throws IOException {
        // Read once into a local, so a concurrent setStreamUrl cannot change the URL partway
        // through the request.
        URL url = streamUrl;
        if (url == null) {
            throw new IOException("No stream URL");
        }

        URLConnection connection = url.openConnection();
        // Without this request header the server has no reason to send icy-metaint, and the read
        // ends with no fields.
        connection.setRequestProperty("Icy-MetaData", "1");
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            connection.connect();
            // A missing or non-numeric header gives 0, which the next check treats as a stream
            // without metadata.
            int metaInterval = parseInterval(connection.getHeaderField("icy-metaint"));
            Map<String, String> fields = new HashMap<>();
            if (metaInterval <= 0) {
                return fields;
            }

            InputStream in = new BufferedInputStream(connection.getInputStream());
            try {
                // Example: an icy-metaint of 16000 skips 16000 audio bytes, and the byte after
                // them is the block length.
                skipFully(in, metaInterval);
                int lengthByte = in.read();
                // A length byte of 0 is an empty block and -1 is the end of the stream; both give
                // no fields.
                if (lengthByte <= 0) {
                    return fields;
                }
                // Example: a length byte of 3 reads 48 bytes. Any padding after the fields is
                // removed by trim, which drops every character up to U+0020, including zero bytes.
                byte[] block = readFully(in, lengthByte * 16);
                String text = new String(block, StandardCharsets.UTF_8).trim();
                Matcher matcher = FIELD.matcher(text);
                while (matcher.find()) {
                    fields.put(matcher.group(1), matcher.group(2));
                }
                return fields;
            } finally {
                in.close();
            }
        } finally {
            // Runs on every path, the early returns included, so no read leaves the connection
            // open.
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }

    /**
     * Turns the header text into a byte count; null or text that does not parse gives 0.
     */
    private static int parseInterval(String header) {
        if (header == null) {
            return 0;
        }
        try {
            return Integer.parseInt(header.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void skipFully(InputStream in, int count) throws IOException {
        int left = count;
        while (left > 0) {
            // skip may move fewer bytes than asked, or none at all, without the stream having
            // ended.
            long skipped = in.skip(left);
            if (skipped <= 0) {
                // skip() may stop early; one read tells a slow stream from its end.
                if (in.read() < 0) {
                    throw new IOException("Stream ended before its metadata");
                }
                // The byte just read counts as one byte skipped.
                skipped = 1;
            }
            // The cast cannot lose value, because skip never moves more than left bytes.
            left -= (int) skipped;
        }
    }

    private static byte[] readFully(InputStream in, int count) throws IOException {
        byte[] buffer = new byte[count];
        int offset = 0;
        while (offset < count) {
            // read may return fewer bytes than asked, so the loop keeps filling from offset until
            // all count bytes are in.
            int read = in.read(buffer, offset, count - offset);
            if (read < 0) {
                throw new IOException("Stream ended inside its metadata");
            }
            offset += read;
        }
        return buffer;
    }
}
