/*
 * Groups banner constants; ClickType pairs each kind of custom link with the URL prefix that
 * identifies it.
 */
package com.draritra.user.common.constant;

/**
 * 广告栏相关类型
 */
public class BannerType {

	/**
	 * 广告点击链接类型, getType() 为链接前缀
	 */
	public enum ClickType {
		CUSTOM("custom://"); // 自定义跳转, 如 custom://goto_product/404

		private final String type;

		ClickType(String type) {
			this.type = type;
		}

		public String getType() {
			return type;
		}
	}
}
