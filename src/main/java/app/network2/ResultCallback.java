/*
 * Receives a request's outcome: the body text on success, or an error text with a null response.
 */
package app.network2;

public interface ResultCallback {
    void handleResult(String response, String error);
}
