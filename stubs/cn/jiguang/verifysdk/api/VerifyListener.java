// Stand-in for JiGuang JVerification's VerifyListener (token / login-auth answers).
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator, String sessionId);
}
