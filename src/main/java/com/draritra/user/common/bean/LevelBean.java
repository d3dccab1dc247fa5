/*
 * Holder for an id, a name and a recommend value, all nullable, with copy helpers like the other
 * beans.
 */
package com.draritra.user.common.bean;

public class LevelBean {

	private Integer id;
	private String name;
	private Integer recommend;

	public LevelBean() {}

	public LevelBean(Integer id, String name, Integer recommend) {
		this.id = id;
		this.name = name;
		this.recommend = recommend;
	}

	/**
	 * Shallow copy of all three fields; a null vo throws NullPointerException.
	 */
	public void copyFrom(LevelBean vo) {
		this.id = vo.id;
		this.name = vo.name;
		this.recommend = vo.recommend;
	}

	public void setData(LevelBean vo) {
		this.copyFrom(vo);
	}

	/**
	 * Returns a new LevelBean carrying the same values, which stays independent of this one
	 * afterwards.
	 */
	public LevelBean getData() {
		LevelBean result = new LevelBean();

		result.copyFrom(this);

		return result;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRecommend(Integer recommend) {
		this.recommend = recommend;
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Integer getRecommend() {
		return recommend;
	}

}
