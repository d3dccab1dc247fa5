/*
 * Holds status codes for several separate workflows: data sync, profile-completion audit,
 * prescription audit and order processing. It also turns an order code into a display label or a
 * coarse group. The workflows reuse the same numbers (0 means sync success, profile audit failure
 * and customer cancellation alike), so a code only makes sense together with the workflow it came
 * from.
 */
package com.draritra.user.common.constant;

public class TslStatusType {
    public static final int SYNC_DATA_FAIL = -1;//同步数据失败
    public static final int SYNC_DATA_SUCCESS = 0;//同步数据成功

    public static final int COMPLETEINFO_AUDIT_FAIL = 0;//信息完善审核失败
    public static final int COMPLETEINFO_AUDIT_ING = 1;//信息完善等待审核
    public static final int COMPLETEINFO_AUDIT_SUCCESS = 2;//信息完善审核成功

    public static final int PRESCRIPTION_AUDIT_ING = 1;//处方等待审核
    public static final int PRESCRIPTION_AUDIT_SUCCESS = 2;//处方审核成功
    public static final int PRESCRIPTION_AUDIT_FAIL = 3;//处方审核失败

    public static final int ORDER_CUSTOMER_CANCEL = 0;//客户取消
    public static final int ORDER_NEW_IN = 1;//新进订单
    public static final int ORDER_NEW_WAIT = 2;//新单待审
    public static final int ORDER_AUDIT_SUCCESS = 3;//已审待开
    public static final int ORDER_ALREADY_BILLING = 4;//已经开单
    public static final int ORDER_ALREADY_DELIVER = 5;//已经发货
    public static final int ORDER_AUDIT_FAIL = 6;//已审未过
    public static final int ORDER_SERVIER_WASTE = 7;//客服废单
    public static final int ORDER_CUSTOMER_REJECTION = 8;//客户拒收
    public static final int ORDER_RETURN_PRODUCT = 9;//退换货物
    public static final int ORDER_ALREADY_PRINT = 10;//已经打印
    public static final int ORDER_CHECKOUT_AUDIT = 11;//签出审核
    public static final int ORDER_ALREADY_SIGN = 12;//已经签收

    /**
     * The label array is indexed by the order code itself, so its entries must stay in the same
     * order as ORDER_CUSTOMER_CANCEL through ORDER_ALREADY_SIGN; for example, 5 yields the sixth
     * label. Negative codes and codes of 13 or more get the unknown-status label instead of an
     * exception.
     */
    public static String getOrderStatusName(int status) {
        String[] StatusList = {"客户取消", "新进订单", "新单待审", "已审待开", "已经开单", "已经发货", "已审未过", "客服废单", "客户拒收", "退换货物", "已经打印", "签出审核", "已经签收"};
        if (status < 0 || status >= StatusList.length) {
            return "未知状态";
        } else {
            return StatusList[status];
        }
    }

    /***
     * Groups order statuses: 2 = processed, 1 = cancelled or failed, 0 = other
     */
    public static int getOrderStatusGroup(int status)  {
        int ret = 0;
        switch (status) {
            case ORDER_AUDIT_SUCCESS: //3
            case ORDER_ALREADY_BILLING: // 4
            case ORDER_ALREADY_DELIVER: // 5
            case ORDER_ALREADY_PRINT: //10
            case ORDER_CHECKOUT_AUDIT: // 11
            case ORDER_ALREADY_SIGN: // 12
                ret = 2;
                break;
            case ORDER_CUSTOMER_CANCEL: // 0
            case ORDER_AUDIT_FAIL: //6
            case ORDER_SERVIER_WASTE: // 7
            case ORDER_CUSTOMER_REJECTION: // 8
                ret = 1;
                break;
            // Codes 1, 2 and 9, plus any code not listed above, land here.
            default:
                ret = 0;
                break;
        }
        return ret;
    }
}
