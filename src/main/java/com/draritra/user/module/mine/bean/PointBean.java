/*
 * Carries one entry with an add amount, a reduce amount, two text fields, a time string and an int
 * operation type. copyFrom, setData and getData copy every field between instances, so a bean can
 * be snapshotted or overwritten in one call.
 */
package com.draritra.user.module.mine.bean;

public class PointBean {
	private Integer id;
	private Integer addValue;
	private Integer reduceValue;
	private String operation;
	private String remark;
	private String time;
	
	/**
	 * This field is primitive, so it stays 0 until setOperationType is called. The six-argument
	 * constructor never sets it.
	 */
	private int operationType;

	public PointBean() {
	}

	public PointBean(Integer id, Integer addValue, Integer reduceValue, String operation, String remark, String time) {
		this.id = id;
		this.addValue = addValue;
		this.reduceValue = reduceValue;
		this.operation = operation;
		this.remark = remark;
		this.time = time;
	}

	/**
	 * Copies all seven fields, including operationType, which the constructor does not take. A
	 * null vo throws NullPointerException.
	 */
	public void copyFrom(PointBean vo) {
		this.id = vo.id;
		this.addValue = vo.addValue;
		this.reduceValue = vo.reduceValue;
		this.operation = vo.operation;
		this.remark = vo.remark;
		this.time = vo.time;
		this.operationType = vo.operationType;
	}

	public void setData(PointBean vo) {
		copyFrom(vo);
	}

	/**
	 * Returns a new bean rather than this one, so later setter calls on either object leave the
	 * other unchanged.
	 */
	public PointBean getData() {
		PointBean vo = new PointBean();
		vo.copyFrom(this);
		return vo;
	}

	public int getOperationType() {
		return operationType;
	}

	public void setOperationType(int operationType) {
		this.operationType = operationType;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setAddValue(Integer addValue) {
		this.addValue = addValue;
	}

	public void setReduceValue(Integer reduceValue) {
		this.reduceValue = reduceValue;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public Integer getId() {
		return this.id;
	}

	public Integer getAddValue() {
		return this.addValue;
	}

	public Integer getReduceValue() {
		return this.reduceValue;
	}

	public String getOperation() {
		return this.operation;
	}

	public String getRemark() {
		return this.remark;
	}

	public String getTime() {
		return this.time;
	}

}
