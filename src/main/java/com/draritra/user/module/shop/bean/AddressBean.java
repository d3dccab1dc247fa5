package com.draritra.user.module.shop.bean;

/**
 * 地址 (暂无字段)
 */
public class AddressBean {
}
