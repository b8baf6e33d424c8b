/*
 * An immutable holder of decoded record text, as NfcUtils.getNfcMessages builds it.
 */
package unnamed;

/**
 * The text of one NDEF text record.
 */
public class NfcPayload {
    private final String text;

    public NfcPayload(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
