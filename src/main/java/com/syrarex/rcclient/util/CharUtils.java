package com.syrarex.rcclient.util;

import net.sourceforge.pinyin4j.PinyinHelper;

public class CharUtils {

	/**
	 * The upper-case initial of s: for a Chinese first character the initial of its pinyin, for
	 * anything else the character itself. s must not be empty.
	 */
	public static String String2AlphaFirst(String s) {
		char c = s.charAt(0);
		// pinyin4j lists zhang before chang and sha before xia; city names read them chang and xia.
		switch (c) {
		case '长':
			return "C";
		case '厦':
			return "X";
		}
		String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
		if (pinyin != null && pinyin.length > 0) {
			return pinyin[0].substring(0, 1).toUpperCase();
		}
		return String.valueOf(c).toUpperCase();
	}
}
