// Stand-in for the Jiguang one-click login SDK's VerifyListener (cn.jiguang.verifysdk.api): the
// answer to loginAuth (6000 = signed in, with the token as content; 6002 = cancelled).
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
