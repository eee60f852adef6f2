package cn.norvavio.pdf.pay.view.common.center;

/**
 * 会员中心view接口
 */

public interface MemberCenterView {

    /**
     * 显示订阅订单
     */
    void showSubscriptionOrder(String from);

    /**
     * 显示权益描述
     */
    void showPrivilegeDescription();

}
