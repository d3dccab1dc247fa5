/*
 * Holds one service order as a Serializable bean: ids, order number and times, pay and order
 * status, prices, scheduling, and linked delivery, maintenance, technician, shop and user objects.
 * copyFrom, and through it setData and getData, moves only id, userId, orderNO, payStatus and
 * orderStatus. getData therefore returns a new order carrying just those five, with prices, times,
 * nested beans and the item list null. The 13-argument constructor covers the scalar fields up to
 * status. selfParts, servicePrice, providerType, carInfo, createTime, statusMessage and every
 * nested object or list must be set afterwards.
 */
package com.draritra.user.module.pub.bean;

import com.draritra.user.module.conserve.bean.FactoryShopBean;
import com.draritra.user.module.shop.bean.DeliverBean;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: ServiceOrderBean
 * @Description:服务订单数据实体
 */
public class ServiceOrderBean implements Serializable {

	/**
	 * A fixed version id keeps serialized orders readable after compatible field changes.
	 */
	private static final long serialVersionUID = 6688151215139754605L;

	private Integer id;  //主键

	private Integer userId;//用户id

	private Integer serviceId;//服务ID

	private Integer num;//购买次数

	private String orderNO;//订单号

	private String orderTime;//下单时间
	
	
	private Integer payStatus;//付款状态，0：未付款；1：已付款
	
	private Integer orderStatus;//订单状态， 0：新订单；1：已接受；2：已取消；

	/**
	 * Prices are Float, so null means not supplied; doing arithmetic on an unset price unboxes
	 * null and throws NullPointerException.
	 */
	private Float price ;//原价

	private Float discountPrice ;//折扣价
	
	private String serviceTime;  //施工时间
	
	private String serviceRemark;  //施工备注
	
	private Integer status; //状态  0 : 未投保，1: 全保，2：半包
	
	private Integer selfParts;  //物料购买渠道 1:门店，2: 厂家
	
	
	private Float servicePrice; //工时费
	
	/**
	 * Nested beans are serialized along with the order, so any non-null one whose class is not
	 * Serializable makes writing the order throw NotSerializableException.
	 */
	private DeliverBean deliver;
	
	private MaintainBean   maintain;

	
	/**
	 * The getter and setter hand this list over by reference, so edits made through either side
	 * change this order's items.
	 */
	private List<MaintainItemBean> maintainItemList;
	
	private MenderBean mender; //维修师傅
	
	private FactoryShopBean factoryShop; //专修厂
	
	private Integer providerType;

	private String carInfo;//车辆信息
	
	private String createTime;//订单创建时间
	
	private String statusMessage;	//订单提示信息
	
	private UserBean user;
	
	public ServiceOrderBean() {

	}
	
	public ServiceOrderBean(Integer id, Integer userId, Integer serviceId, Integer num,
			String orderNO, String orderTime, Integer payStatus,
			Integer orderStatus, Float price, Float discountPrice,
			String serviceTime, String serviceRemark, Integer status) {
		// Assigns each argument to the same-named field; the remaining fields start null.
		super();
		this.id = id;
		this.userId = userId;
		this.serviceId = serviceId;
		this.num = num;
		this.orderNO = orderNO;
		this.orderTime = orderTime;
		this.payStatus = payStatus;
		this.orderStatus = orderStatus;
		this.price = price;
		this.discountPrice = discountPrice;
		this.serviceTime = serviceTime;
		this.serviceRemark = serviceRemark;
		this.status = status;
	}



	/**
	 * 拷贝VO基本属性值,覆盖当前实例的对应值
	 *
	 */
	public void copyFrom(ServiceOrderBean vo){
		//基本属性
		this.id = vo.id;
		// A null argument throws NullPointerException. Only these five fields are copied; every
		// other field of this instance keeps its value.
		this.userId = vo.userId;
		this.orderNO = vo.orderNO;
		this.payStatus = vo.payStatus;
		this.orderStatus = vo.orderStatus;		
	}

	/**
	 * 将VO的基本属性拷贝到当前实例
	 * 
	 */
	public void setData(ServiceOrderBean vo){
		// Overwrites only id, userId, orderNO, payStatus and orderStatus, leaving prices, times
		// and nested objects as they were.
		this.copyFrom(vo);
	}
	
	/**
	 * 返回基本属性VO,拷贝后产生新的实例
	 * 
	 */
	public ServiceOrderBean getData(){
		// The fresh instance gets only the five status and id fields; everything else is null, so
		// it cannot stand in for a full order.
		ServiceOrderBean vo = new ServiceOrderBean();
		vo.copyFrom(this);
		return vo;
	}

	public void setId(Integer id) {
		this.id = id;
	}
	
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	
	public void setOrderNO(String orderNO) {

		this.orderNO = orderNO;

	}
	
	public void setPayStatus(Integer payStatus) {
		this.payStatus = payStatus;
	}
	
	public void setOrderStatus(Integer orderStatus) {
		this.orderStatus = orderStatus;
	}

	public Integer getId() {
		return id;
	} 
	
	public Integer getUserId() {
		return userId;
	}

	public String getOrderNO() {
		return orderNO;
	}

	public Integer getPayStatus() {
		return payStatus;
	}
	
	public Integer getOrderStatus() {
		return orderStatus;
	}

	public String getServiceTime() {
		return serviceTime;
	}

	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}

	public String getServiceRemark() {
		return serviceRemark;
	}

	public void setServiceRemark(String serviceRemark) {
		this.serviceRemark = serviceRemark;
	}

	public Integer getServiceId() {
		return serviceId;
	}

	public void setServiceId(Integer serviceId) {
		this.serviceId = serviceId;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	public Float getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(Float discountPrice) {
		this.discountPrice = discountPrice;
	}

	public Integer getStatus() {
		return status;
	}

	/**
	 * Any Integer is stored; nothing limits it to the 0, 1 or 2 codes.
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getSelfParts() {
		return selfParts;
	}

	public void setSelfParts(Integer selfParts) {
		this.selfParts = selfParts;
	}

	public Float getServicePrice() {
		return servicePrice;
	}

	public void setServicePrice(Float servicePrice) {
		this.servicePrice = servicePrice;
	}

	public DeliverBean getDeliver() {
		return deliver;
	}

	public void setDeliver(DeliverBean deliver) {
		this.deliver = deliver;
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

	public MenderBean getMender() {
		return mender;
	}

	public void setMender(MenderBean mender) {
		this.mender = mender;
	}

	public FactoryShopBean getFactoryShop() {
		return factoryShop;
	}

	public void setFactoryShop(FactoryShopBean factoryShop) {
		this.factoryShop = factoryShop;
	}

	public Integer getProviderType() {
		return providerType;
	}

	public void setProviderType(Integer providerType) {
		this.providerType = providerType;
	}

	public String getCarInfo() {
		return carInfo;
	}

	public void setCarInfo(String carInfo) {
		this.carInfo = carInfo;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	public UserBean getUser() {
		return user;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}
	
}
