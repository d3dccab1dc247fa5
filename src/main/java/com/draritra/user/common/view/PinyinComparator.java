/*
 * Orders brands by their sort letters using plain String comparison. A null letter counts as "#",
 * and "@" or "#" always sorts after every other letter.
 */
package com.draritra.user.common.view;

import com.draritra.user.module.pub.bean.CarBrandBean;

import java.util.Comparator;

/**
 * 按首字母排序, "@" and "#" last.
 */
public class PinyinComparator implements Comparator<CarBrandBean> {

	@Override
	public int compare(CarBrandBean o1, CarBrandBean o2) {
		String s1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
		String s2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
		boolean last1 = s1.equals("@") || s1.equals("#");
		boolean last2 = s2.equals("@") || s2.equals("#");
		if (last1 != last2) {
			return last1 ? 1 : -1;
		}
		return s1.compareTo(s2);
	}
}
