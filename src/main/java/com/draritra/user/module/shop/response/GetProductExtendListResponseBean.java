/*
 * Response model that carries three lists (ProductBean records, ProductBrandBean entries and a
 * second ProductBean list) plus two int values, each with a plain getter and setter. The lists
 * stay null and the ints stay 0 until their setters are called.
 */
package com.draritra.user.module.shop.response;

import com.draritra.user.base.wapi.BaseRespone;
import com.draritra.user.module.shop.bean.ProductBean;
import com.draritra.user.module.shop.bean.ProductBrandBean;

import java.util.List;

public class GetProductExtendListResponseBean extends BaseRespone {
    private List<ProductBean> recordList;
    private List<ProductBrandBean> brandList;
    /**
     * Same element type as recordList but a separate field, so setting one list leaves the other
     * untouched.
     */
    private List<ProductBean> hserviceList;
    /**
     * Plain int with no range check, and 0 when never set; orderCorner below behaves the same way.
     */
    private int voucherCorner;
    private int orderCorner;

    public List<ProductBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<ProductBean> recordList) {
        this.recordList = recordList;
    }

    public List<ProductBrandBean> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<ProductBrandBean> brandList) {
        this.brandList = brandList;
    }

    public List<ProductBean> getHserviceList() {
        return hserviceList;
    }

    public void setHserviceList(List<ProductBean> hserviceList) {
        this.hserviceList = hserviceList;
    }

    public int getVoucherCorner() {
        return voucherCorner;
    }

    public void setVoucherCorner(int voucherCorner) {
        this.voucherCorner = voucherCorner;
    }

    public int getOrderCorner() {
        return orderCorner;
    }

    public void setOrderCorner(int orderCorner) {
        this.orderCorner = orderCorner;
    }
}
