package cn.norvavio.pdf.pay.tm.listener;

/**
 * Listener that receives the Paytm token content as a raw string.
 */
public interface PayTmTokenListener extends PayTmBaseListener {
	/**
	 * PayTm返回Token的回调
	 * @param content String 返回内容
	 */
	void onTokenReceived(String content);
}
