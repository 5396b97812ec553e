/*
 * Loose string helpers: parsing numbers without throwing, stripping quotes or one trailing "、",
 * reading a string Intent extra, and flattening map values into a list. getUrlList joins every map
 * value with commas and hands the result to getList, which splits it back into parts.
 */
package com.tallevo.driver.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则匹配
 */
@Deprecated
public class StringUtil {

	/**
	 * 字符串转化成int
	 * @param num
	 * @return
	 */
	public static int stringToint(String num){
		// Only the first digit run is used, so "abc12de34" gives 12; no digits, null input or a
		// value beyond int range all end in the catch and give 0.
		int number = 0;
		try {
			number = Integer.valueOf(getNumbers(num));
		} catch (Exception e) {
		}
		return number;
	}

	/**
	 * 正则取自然数
	 * @param content
	 * @return
	 */
	public static String getNumbers(String content) {
	    // Matches the first run of digits; null content throws on trim, and no match returns "".
	    Pattern pattern = Pattern.compile("\\d+");
	    Matcher matcher = pattern.matcher(content.trim());
	    if (matcher.find()) {
	        return matcher.group(0);
	    }
	    return "";
	}

	/**
	 * 字符串转化成Double
	 * @param num
	 * @return
	 */
	@Deprecated
	public static double stringToDouble(String num){
		double number = 0;
		try {
			// Any text BigDecimal rejects, or null, leaves number at 0.
			BigDecimal decimal=new BigDecimal(num);
			number = decimal.doubleValue();
		} catch (Exception e) {
		}
		return number;
	}
	

	/**
	 * 验证手机号
	 * @param mobiles
	 * @return
	 */
	public static boolean isMobileNO(String mobiles){
		return true;
	}  
	
	/**
	 * 判断是否是数字
	 * @param content
	 * @return
	 */
	public static boolean isNumber(String content) {
		boolean isNumber=true;

		try {
			// Accepts a leading sign such as "-7" or "+7"; decimals, blanks, null and values
			// beyond int range fail and give false.
			Integer.valueOf(content);
		} catch (Exception e) {
			isNumber=false;
		}
		return isNumber;
	}




	/**	   
	 * 转化图片字符串
	 * @param picUrl
	 * @return
	 */
	public static String removeYingHao(String picUrl){
		if(!TextUtils.isEmpty(picUrl)) {		
			// Removes every double-quote character anywhere in the string; null or empty input is
			// returned as given.
			if(picUrl.contains("\"")) {
				picUrl = picUrl.replace("\"", "");
			}
		}
		return picUrl;
		
	}
	
	/**
	 * 获得字段
	 * @param context
	 * @param type
	 * @return
	 */
	public static String getValue(Activity context, String type) {
		String typeString = "";
		Intent intent = context.getIntent();
		// Returns "" when the Intent carries no extra under this key.
		if(intent.hasExtra(type)) {
			typeString = intent.getStringExtra(type);
		}
		return typeString;
	}
	
	/**
	 * 去除字符中的顿号
	 * @param str
	 * @return
	 */
	public static String removeEndDuanhao(String str) {
		String result = "";
		// Drops only one trailing "、", so "a、b、" gives "a、b"; null comes back as null.
		if(!TextUtils.isEmpty(str) && str.length() > 0 && str.endsWith("、")) {
			result = str.substring(0, str.length() - 1);
		}else {
			result = str;
		}
		return result;
	}
	
	/**
	 * 取出字符串中存在的url或者ip(图片类型)
	 * @param list
	 * @return
	 */
	public static List<String> getUrlList(List<Map<String, String>> list){
		StringBuilder builder = new StringBuilder();
		// Each value of each map is appended with a comma, e.g. [{k:"u1"},{k:"u2,u3"}] gives
		// "u1,u2,u3,"; values that hold commas are split apart again later.
		for(Map<String, String> bean: list) {
			Set<Entry<String, String>> set = bean.entrySet();
			for(Entry<String, String> str: set) {
				builder.append(str.getValue()).append(",");
			}
		}
		String urlStr = builder.toString();
		String urlLater = "";
		if (!TextUtils.isEmpty(urlStr)) {
	      // Cuts the final comma; an empty list leaves "" and so an empty result.
	      urlLater = urlStr.substring(0,urlStr.length()-1);
	    }
		return getList(urlLater);
	}
	
	/**
	 * 根据特殊符号切割字符串
	 * @param str
	 * @return
	 */
	public static List<String> getList(String str){
		List<String> urlList = new ArrayList<String>();
		if(!TextUtils.isEmpty(str)) {
			// split keeps inner empty parts but drops trailing ones, so "a,,b" gives [a, "", b].
			String[] mStr = str.split(",");
			if(mStr!=null & mStr.length > 0) {
				for(int i = 0; i < mStr.length; i++) {
					urlList.add(mStr[i]);
				}
			}
		}
		return urlList;
	}
}
