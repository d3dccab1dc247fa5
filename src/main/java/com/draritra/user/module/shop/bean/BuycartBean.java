/*
 * Serializable holder for one cart record: an id, a count, a status, an order id and a patient id,
 * all nullable Integers. copyFrom overwrites all five fields from another bean, setData simply
 * delegates to it, and getData builds a new bean and fills it from this one. Each field also has a
 * plain getter and setter.
 */
package com.draritra.user.module.shop.bean;

import java.io.Serializable;

/**
 * 购物车
 *
 */
public class BuycartBean implements Serializable {

    private Integer id;
    private Integer count;
    private Integer status;
    private Integer orderId;
    private Integer patientId;

    public BuycartBean() {

    }

    public BuycartBean(Integer id, Integer count, Integer status, Integer orderId, Integer patientId) {
        this.id = id;
        this.count = count;
        this.status = status;
        this.orderId = orderId;
        this.patientId = patientId;
    }

    /**
     * Assigns field by field with no checks, so a null vo throws NullPointerException and null
     * fields in vo overwrite non-null ones here.
     */
    public void copyFrom(BuycartBean vo) {
                this.id = vo.id;
                this.count = vo.count;
                this.status = vo.status;
                this.orderId = vo.orderId;
                this.patientId = vo.patientId;

    }

    public void setData(BuycartBean vo) {
        this.copyFrom(vo);
    }

    /**
     * The result is a separate instance, so setting a field on it later does not change this bean.
     */
    public BuycartBean getData() {
        BuycartBean vo = new BuycartBean();
        vo.copyFrom(this);
        return vo;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
    }

    public Integer getId() {
        return id;
    }

    public Integer getCount() {
        return count;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public Integer getPatientId() {
        return patientId;
    }

}
