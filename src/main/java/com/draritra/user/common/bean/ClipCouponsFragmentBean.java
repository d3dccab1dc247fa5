package com.draritra.user.common.bean;

/**
 * 优惠券页面占位数据 (暂无字段)
 */
public class ClipCouponsFragmentBean {
}
