package unnamed;

/**
 * The answer of HttpHelper.request, on the main thread. T is the type the reply is read into.
 */
public abstract class HttpCallback<T> {
    final RequestScope<T> scope;

    public HttpCallback(RequestScope<T> scope) {
        this.scope = scope;
    }

    public abstract void onSucceed(T data);

    public abstract void onFail(Exception e);
}
