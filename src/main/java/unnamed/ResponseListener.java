/*
 * Callback pair: onResponse receives a completed response's status, URL, type, encoding, headers,
 * text and raw bytes; handleFailure receives an error code and message.
 */
package unnamed;

public interface ResponseListener {

    void onResponse(int statusCode, String status, String url, String mimeType, String encoding, String headers, String text, byte[] data);

    void handleFailure(int errorCode, String errorMessage);
}
