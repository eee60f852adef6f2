package cn.norvavio.pdf.login.account2;

/**
 * Login listener.
 */
public interface LoginListener {
    /**
     * Login success callback.
     * @param msg login result msg.
     */
    void onLoginSuccess(String msg);

    /**
     * Login fail callback.
     * @param msg login fail msg
     */
    void onLoginFailure(String msg);
}
