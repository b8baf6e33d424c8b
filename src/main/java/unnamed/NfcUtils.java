/*
 * Static helpers that turn a string into one well-known text NDEF record and read the decoded text
 * back out of the NDEF messages an NFC intent carries. The status byte is the format rule both
 * sides share: bit 7 selects UTF-16 over UTF-8, and the low six bits give the language code
 * length. Reading skips any record that is not a well-known text record and any extra that is not
 * an NdefMessage.
 */
package unnamed;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Parcelable;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Builds and reads NDEF text records (NFC Forum RTD "T"): a status byte holding the encoding
 * flag and the length of the language code, the language code, then the text.
 */
public final class NfcUtils {
    private static final int UTF16_FLAG = 0x80;
    /**
     * Six bits, so language codes of up to 63 bytes fit; a longer length is cut to its low six
     * bits.
     */
    private static final int LANGUAGE_LENGTH_MASK = 0x3F;

    private NfcUtils() {
    }

    public static NdefRecord createTextRecord(String text, Locale locale, boolean encodeInUtf8) {
        // Example: Locale.ENGLISH gives "en", two ASCII bytes. With UTF-8 the status byte is 0x02
        // and the text starts at payload offset 3.
        byte[] languageBytes = locale.getLanguage().getBytes(StandardCharsets.US_ASCII);
        Charset charset = encodeInUtf8 ? StandardCharsets.UTF_8 : StandardCharsets.UTF_16;
        // Java's UTF_16 encoder writes a byte order mark first, so UTF-16 text carries one in the
        // payload; the UTF_16 decoder in readText consumes it.
        byte[] textBytes = text.getBytes(charset);

        byte[] payload = new byte[1 + languageBytes.length + textBytes.length];
        payload[0] = (byte) ((encodeInUtf8 ? 0 : UTF16_FLAG) | (languageBytes.length & LANGUAGE_LENGTH_MASK));
        System.arraycopy(languageBytes, 0, payload, 1, languageBytes.length);
        System.arraycopy(textBytes, 0, payload, 1 + languageBytes.length, textBytes.length);

        // The record gets an empty id.
        return new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, new byte[0], payload);
    }

    /**
     * The text records of the NDEF messages an NFC intent carries, in order; empty when it
     * carries none.
     */
    public static List<NfcPayload> getNfcMessages(Intent intent) {
        // Stays empty when there is no intent, no message extra, or no text record.
        List<NfcPayload> result = new ArrayList<>();
        if (intent == null) {
            return result;
        }
        Parcelable[] messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (messages == null) {
            return result;
        }
        for (Parcelable message : messages) {
            if (!(message instanceof NdefMessage)) {
                continue;
            }
            for (NdefRecord record : ((NdefMessage) message).getRecords()) {
                if (record.getTnf() == NdefRecord.TNF_WELL_KNOWN
                        && Arrays.equals(record.getType(), NdefRecord.RTD_TEXT)) {
                    result.add(new NfcPayload(readText(record.getPayload())));
                }
            }
        }
        return result;
    }

    private static String readText(byte[] payload) {
        if (payload.length == 0) {
            return "";
        }
        // Decodes the way createTextRecord encodes: the flag bit picks the charset, and the low
        // bits say how many language bytes to skip.
        Charset charset = (payload[0] & UTF16_FLAG) != 0 ? StandardCharsets.UTF_16 : StandardCharsets.UTF_8;
        int languageLength = payload[0] & LANGUAGE_LENGTH_MASK;
        // Clamped so that a language length past the end of the payload gives an empty string
        // rather than an out-of-range read. Example: a two-byte payload whose length bits are 5
        // makes start 2, and the text is empty.
        int start = Math.min(1 + languageLength, payload.length);
        return new String(payload, start, payload.length - start, charset);
    }
}
