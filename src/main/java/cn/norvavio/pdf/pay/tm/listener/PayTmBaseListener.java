package cn.norvavio.pdf.pay.tm.listener;

import okhttp3.Call;

/**
 * PayTm支付流程的基础回调接口
 */
public interface PayTmBaseListener {
	/**
	 * 支付出错的回调
	 * @param state int 问题代码
	 * @param error String 错误内容
	 */
	default void onError(int state, String error) {
	}

	/**
	 * 在当前支付流程中变更状态的回调
	 * @param payInfo PayErrorInfo 报文信息的实例
	 * @param status int 状态数字
	 */
	default void onStatusChanged(Call payInfo, int status) {
	}
}
