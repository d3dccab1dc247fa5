/*
 * Integer and string constants for orders: order-kind codes 1 to 5, each paired by name with a
 * two-letter string code, then several groups of status codes. The groups reuse the same numbers,
 * so a bare status int means something only once you know which group it came from.
 */
package com.draritra.user.module.pub.util;

public class PayConstant {

    public static final int ORDER_SERVICE = 1;
    public static final int ORDER_TEAMBUY = 2;
    public static final int ORDER_PRODUCT = 3;
    //保险
    public static final int ORDER_INSURANCE = 4;
    //小保任务
    public static final int ORDER_TASK = 5;

    /**
     * Each string code matches the ORDER_* int of the same name, for example PRODUCT "PR" goes
     * with ORDER_PRODUCT 3.
     */
    public static final String SERVICE = "SE";
    public static final String TEAMBUY = "TE";
    public static final String PRODUCT = "PR";
    public static final String INSURANCE = "IN";
    public static final String TASK = "TA";

    //-----工单状态-----
    public static final int NO_PAY = 1;
    public static final int PAY_NO_CONFIRM = 2;
    public static final int PAY_CONFIRM = 3;
    public static final int PAY_TELPHONE_CONFIRM = 4;
    public static final int PAY_END = 5;
    public static final int PAY_SEND = 6;
    public static final int CASH_NO_SEND = 7;
    public static final int CASH_SEND = 8;
    public static final int NO_PAY_OVERTIME = 9;
    public static final int NO_PAY_CANCELED = 10;
    public static final int REFUNDING = 11;
    public static final int REFUNDED = 12;
    /**
     * From here on the fields are not final, so any code can reassign them at runtime. Values 3 to
     * 12 repeat numbers already used by the final status group above.
     */
    public static int YES_PAY_YES_PHONE = 3;//已支付 已确认 电话咨询
    public static int YES_PAY_YES_SERVICE = 4;//已支付 已确认 现场服务
    public static int NO_PAY_NO_SEND = 5;//未支付 未发货
    public static int YES_PAY_NO_SEND = 6;//已支付 未发货
    public static int YES_PAY_YES_SEND = 7;//已支付 已发货
    public static int GO_PAY_NO_SEND = 8;//货到付款 未发货
    public static int GO_PAY_YES_SEND = 9;//货到付款 已发货
    public static int AYTO_CHECK = 10;//未确认
    public static int NO_PAY_YES_CHECK = 11;//未付款 已确认
    public static int NO_CHECK = 12;//未确认
    //保险订单
    public static int YES_PAY = 13;//已付款
    public static int AYTO_TRUE = 14;//已确认
    public static int SUCCESS = 15;//保单生效
    public static int PAY_TIME_LONG = 16;//支付超时
    public static int PAY_CANCEL = 17;//用户取消
    /**
     * REFUND_CHECK 18 and REFUND_TRUE 19 extend the insurance sequence that runs from 13.
     */
    public static int REFUND_CHECK = 18;
    public static int REFUND_TRUE = 19;

    //保单待审核
    public static final int POLICY_AUDITING = 30;
    //审核未通过
    public static final int POLICY_AUDIT_NO_PASS = 32;
    //审核通过未支付
    public static final int POLICY_AUDIT_NO_PAY = 31;
    //已支付
    public static final int POLICY_PAY = 33;
    //保险已生效
    public static final int POLICY_EFFECT = 34;
}
