/*
 * Serializable description of one service: id, name and desc, price and discount, two type codes,
 * a provider given as a FactoryShopBean or a MenderBean, the maintenance category with its items,
 * and a DeliverBean. It is the payload of ServiceDetailResponseBean. Java serialization of an
 * instance succeeds only if every non-null referenced object is Serializable too; MaintainBean and
 * MaintainItemBean are.
 */
package com.draritra.user.module.pub.bean;

import com.draritra.user.module.conserve.bean.FactoryShopBean;
import com.draritra.user.module.shop.bean.DeliverBean;

import java.io.Serializable;
import java.util.List;

/**
 * 服务
 */
public class ServiceBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;
	private String desc;
	/**
	 * Both prices are boxed and may be null; no relation between price and discount is computed in
	 * this class.
	 */
	private Float price;
	private Float discount;
	/**
	 * Boxed type codes; compare them with equals or after a null check, since unboxing a null
	 * throws.
	 */
	private Integer serviceType;
	private Integer providerType; // 1 厂商, 2 修理工
	private FactoryShopBean factoryShop;
	private MenderBean mender;
	private MaintainBean maintain;
	/**
	 * The setter keeps the caller's list itself rather than a copy, so later changes to that list
	 * are seen through this bean.
	 */
	private List<MaintainItemBean> maintainItemList;
	private DeliverBean deliver;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	public Float getDiscount() {
		return discount;
	}

	public void setDiscount(Float discount) {
		this.discount = discount;
	}

	public Integer getServiceType() {
		return serviceType;
	}

	public void setServiceType(Integer serviceType) {
		this.serviceType = serviceType;
	}

	public Integer getProviderType() {
		return providerType;
	}

	public void setProviderType(Integer providerType) {
		this.providerType = providerType;
	}

	public FactoryShopBean getFactoryShop() {
		return factoryShop;
	}

	public void setFactoryShop(FactoryShopBean factoryShop) {
		this.factoryShop = factoryShop;
	}

	public MenderBean getMender() {
		return mender;
	}

	public void setMender(MenderBean mender) {
		this.mender = mender;
	}

	public MaintainBean getMaintain() {
		return maintain;
	}

	public void setMaintain(MaintainBean maintain) {
		this.maintain = maintain;
	}

	public List<MaintainItemBean> getMaintainItemList() {
		return maintainItemList;
	}

	public void setMaintainItemList(List<MaintainItemBean> maintainItemList) {
		this.maintainItemList = maintainItemList;
	}

	public DeliverBean getDeliver() {
		return deliver;
	}

	public void setDeliver(DeliverBean deliver) {
		this.deliver = deliver;
	}
}
