// Stand-in for the Jiguang one-click login SDK's RequestCallback (cn.jiguang.verifysdk.api).
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T content);
}
