package cn.norvavio.pdf.login.account2;

/**
 * Marker interface for login actions.
 */
public interface LoginAction {
}
