package cn.ralsavex.videoleap.rxjava;

/**
 * Result of an HttpUtils request, delivered on the main thread.
 */
public interface RequestBack<T> {
    void success(T data);

    void error(String errormsg);
}
