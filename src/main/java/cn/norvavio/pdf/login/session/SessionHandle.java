package cn.norvavio.pdf.login.session;

/**
 * 会话操作
 */
public interface SessionHandle {
}
