/*
 * Turns a numeric string into its digits and formats masked views of those digits, such as the
 * last four or the first three plus the last four. Both masking helpers depend on string2List, so
 * they share its parsing rules. A separate helper trims trailing zeros after a decimal point.
 */
package com.tallevo.driver.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 将数字分离为数组
 */
@Deprecated
public class NumberDivider {

	public static void printStringArray(String[] names) {
		System.out.print("{");
		for (int i = 0; i < names.length; i++) {
			if (i == names.length - 1) {
				System.out.print("\"" + names[i] + "\"");
			} else {
				System.out.print("\"" + names[i] + "\", ");
			}
		}
		System.out.print("}");
	}

	/**
	 * 输入number，转换为List<Integer></>
	 */
	public static List<Integer> string2List(String number) {
		// Digits are peeled off from the lowest with % 10 and then reversed. For example "1203"
		// collects 3, 0, 2, 1 and returns [1, 2, 0, 3], and "0" returns [0]. Leading zeros are
		// lost ("0012" gives [1, 2]). Text that is not a number, or too large for a long, makes
		// Long.parseLong throw.
		List<Integer> lineList = new ArrayList<Integer>();
		if (number == null || "".equals(number))
			return lineList;
		List<Integer> listReverse = new ArrayList<Integer>();
		long l = Long.parseLong(number);
		long mod;
		int a;
		do {
			mod = l % 10;
			a = (int) mod;
			listReverse.add(a);
			l = l / 10;
			if (l == 0) {
				break;
			}
			if ((l < 10) && (l > 0)) {
				a = (int) l;
				listReverse.add(a);
				break;
			}
		} while (true);
		int size = listReverse.size();
		for (int i = (size - 1); i >= 0; i--) {
			lineList.add(listReverse.get(i));
		}
		return lineList;
	}

	/**
	 * Each char is stored as its character code, not its digit value, so '5' becomes 53.
	 */
	public static int[] charArray2intArray(char[] charArray) {
		int[] intArray = new int[charArray.length];
		for (int i = 0; i < charArray.length; i++) {
			intArray[i] = charArray[i];
		}
		return intArray;
	}

	/**
	 * 将数字的后4位拆分，例如：将6222333344441111拆分为1111
	 */
	public static String divideLast4Number(String number) {
		String last4Number = "";
		List<Integer> lineList = string2List(number);
		// With fewer than four digits the start index is negative and get throws
		// IndexOutOfBoundsException.
		for (int i = (lineList.size() - 4); i < lineList.size(); i++) {
			int number1 = lineList.get(i);
			last4Number = last4Number + Integer.toString(number1);
		}
		return last4Number;
	}

	/**
	 * 保留前3位和后4位，中间用****代替；不足11位时返回空串
	 */
	public static String divide3thAnd4th(String number) {
		String number3and4 = "";
		List<Integer> lineList = string2List(number);
		System.out.println(lineList);
		int listSize = lineList.size();
		// Example: "13812345678" gives "138****5678".
		if (listSize >= 11) {
			number3and4 = String.valueOf(lineList.get(0))
					+ String.valueOf(lineList.get(1))
					+ String.valueOf(lineList.get(2)) + "****"
					+ String.valueOf(lineList.get(listSize - 4))
					+ String.valueOf(lineList.get(listSize - 3))
					+ String.valueOf(lineList.get(listSize - 2))
					+ String.valueOf(lineList.get(listSize - 1));
		}
		return number3and4;
	}

	/**
	 * 去掉小数点后的零
	 */
	public static String subZeroAndDot(String s) {
		// Only strings with a dot after the first character are trimmed. The anchored pattern
		// removes every trailing zero, so "12.500" becomes "12.5" and "3.00" becomes "3." and then
		// "3".
		if (s.indexOf(".") > 0) {
			s = s.replaceAll("0+?$", "");// 去掉多余的0
			s = s.replaceAll("[.]$", "");// 如最后一位是.则去掉
		}
		return s;
	}
}
