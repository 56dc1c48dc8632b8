/*
 * Orders SortModel items by sort letter, putting "@" first and "#" last, with all other letters in
 * plain string order.
 */
package com.obrevo.guest.utils;

import com.obrevo.guest.entity.SortModel;

import java.util.Comparator;

/**
 * 按照字母机型排序
 *
 */
public class PinyinComparator implements Comparator<SortModel> {
	public int compare(SortModel sortModel1, SortModel sortModel2) {

		if (sortModel1.getSortLetters().equals(sortModel2.getSortLetters())) {
			return 0;
		}
		// Equal letters have already returned 0, so "@" against "#" reaches this branch and gives
		// -1.
		if (sortModel1.getSortLetters().equals("@")
				|| sortModel2.getSortLetters().equals("#")) {
			return -1;
		}else if (sortModel1.getSortLetters().equals("#")
				|| sortModel2.getSortLetters().equals("@")) {
			return 1;
		}else{
			return sortModel1.getSortLetters().compareTo(sortModel2.getSortLetters());
		}
	}

}
