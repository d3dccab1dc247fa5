/*
 * Serializable holder for one no-excess option of an insurance: id, premium, noExcess amount and a
 * Float check value, behind plain accessors. InsuranceBean keeps a list of these in itemOne.
 */
package com.draritra.user.module.insurance.bean;

import java.io.Serializable;

public class NoExcessItemBeen implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer id;
	private Float premium;
	private Float noExcess;
	private Float check;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Float getPremium() {
		return premium;
	}

	public void setPremium(Float premium) {
		this.premium = premium;
	}

	public Float getNoExcess() {
		return noExcess;
	}

	public void setNoExcess(Float noExcess) {
		this.noExcess = noExcess;
	}

	public Float getCheck() {
		return check;
	}

	public void setCheck(Float check) {
		this.check = check;
	}

	/**
	 * This is the only constructor and it takes all four values, so every instance is built with
	 * them supplied, though any of them may be null.
	 */
	public NoExcessItemBeen(Integer id, Float premium, Float noExcess, Float check) {
		this.id = id;
		this.noExcess = noExcess;
		this.premium = premium;
		this.check = check;
	}
}
