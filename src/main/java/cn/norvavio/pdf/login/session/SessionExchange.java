package cn.norvavio.pdf.login.session;

/**
 * sessionKey 兑换操作
 */
public interface SessionExchange extends SessionHandle {
}
