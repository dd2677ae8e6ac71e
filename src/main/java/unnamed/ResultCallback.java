/*
 * Outcome of a request: success, or a code and message on failure.
 */
package unnamed;

public interface ResultCallback {
    void onSuccess();

    void onFail(int code, String message);
}
