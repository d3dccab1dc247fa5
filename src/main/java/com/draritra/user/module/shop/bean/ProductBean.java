/*
 * Serializable product record with an id, name, several image fields, brand, model, text fields,
 * price, discount, count, points and quantity, each exposed through a plain getter/setter pair
 * with no checks or derived values.
 */
package com.draritra.user.module.shop.bean;

import java.io.Serializable;

/**
 * 商品
 */
public class ProductBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized products readable while the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Integer, so an absent id is null rather than 0, unlike quantity below.
	 */
	private Integer id;
	private String name;
	/**
	 * image, image2, image3, image4 and img are separate fields; nothing here links or falls back
	 * between them.
	 */
	private String image;
	private String image2;
	private String image3;
	private String image4;
	private String img;
	private String brand;
	private String model;
	private String info;
	private String moreinfo;
	private String description;
	private String extendName;
	/**
	 * price is a nullable Float, while discount is a primitive float that reads as 0 when absent,
	 * so callers must null-check only the price.
	 */
	private Float price;
	private float discount;
	/**
	 * count and usePoints are boxed and may be null; quantity is a primitive and defaults to 0.
	 */
	private Integer count;
	private Integer usePoints;
	private int quantity;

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

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImage2() {
		return image2;
	}

	public void setImage2(String image2) {
		this.image2 = image2;
	}

	public String getImage3() {
		return image3;
	}

	public void setImage3(String image3) {
		this.image3 = image3;
	}

	public String getImage4() {
		return image4;
	}

	public void setImage4(String image4) {
		this.image4 = image4;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getMoreinfo() {
		return moreinfo;
	}

	public void setMoreinfo(String moreinfo) {
		this.moreinfo = moreinfo;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getExtendName() {
		return extendName;
	}

	public void setExtendName(String extendName) {
		this.extendName = extendName;
	}

	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	public float getDiscount() {
		return discount;
	}

	public void setDiscount(float discount) {
		this.discount = discount;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public Integer getUsePoints() {
		return usePoints;
	}

	public void setUsePoints(Integer usePoints) {
		this.usePoints = usePoints;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
}
