/*
 * Turns Chinese text into lowercase ASCII pinyin through one ICU transliterator that the singleton
 * creates lazily and then reuses.
 */
package com.draritra.user.common.view;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音 (via ICU "Han-Latin; Latin-ASCII"): lower case, no spaces; ASCII letters pass
 * through. android.icu needs API 24+.
 */
public class CharacterParser {

	private static CharacterParser sInstance;
	private Transliterator mTransliterator;

	public static synchronized CharacterParser getInstance() {
		if (sInstance == null) {
			sInstance = new CharacterParser();
		}
		return sInstance;
	}

	private CharacterParser() {
	}

	/** 全拼, e.g. "奥迪" -> "aodi"; "" if nothing converts */
	public String getSelling(String chinese) {
		if (chinese == null) {
			return "";
		}
		String latin;
		try {
			// Created on the first call instead of in the constructor, so a missing ICU class or
			// rule is thrown inside this try.
			if (mTransliterator == null) {
				mTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
			}
			latin = mTransliterator.transliterate(chinese);
		} catch (Throwable e) {
			latin = chinese;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < latin.length(); i++) {
			char c = latin.charAt(i);
			// Drops whitespace and any character at or above 128, such as a character that could
			// not be transliterated.
			if (c < 128 && !Character.isWhitespace(c)) {
				sb.append(Character.toLowerCase(c));
			}
		}
		return sb.toString();
	}
}
