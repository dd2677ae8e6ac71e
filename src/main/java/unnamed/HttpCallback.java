/*
 * Pairs result handlers with the RequestScope that decides whether they still run. Subclasses must
 * fix T, because HttpHelper reads it from the generic superclass.
 */
package unnamed;

public abstract class HttpCallback<T> {
    final RequestScope<T> scope;

    public HttpCallback(RequestScope<T> scope) {
        this.scope = scope;
    }

    public abstract void onSucceed(T data);

    public abstract void onFail(Exception e);
}
