/*
 * Builds sized image URLs by inserting "_WxH" just before the last "." of a URL, with the size
 * taken either from a view or from given numbers.
 */
package com.tallevo.driver.utils;

import android.widget.ImageView;

/**
 * 图片裁剪工具
 */
@Deprecated
public class ImageURL {
	
	/**
	 * 根据控件获取大小
	 * @param url
	 * @param imageView
	 * @return
	 */
	@Deprecated
	public static String convertUrl(String url, ImageView imageView){
		// Splits at the last "."; a url without one makes lastIndexOf return -1, and substring
		// then throws.
		String newUrl = url.substring(0, url.lastIndexOf("."));
		String suffixUrl = url.substring(url.lastIndexOf("."), url.length());
		return imageView != null ? newUrl + "_" + imageView.getWidth() + "x" + imageView.getHeight() + suffixUrl : url;
	}
	
	public static String convertUrl(String url , int w , int h ){
    	String newUrl = "";
		// A null or empty url returns ""; for example "a/p.jpg" with 200 and 100 gives
		// "a/p_200x100.jpg".
		if(url != null && url.length() !=0 ){
			 newUrl = url.substring(0, url.lastIndexOf("."));
	        String suffixUrl = url.substring(url.lastIndexOf("."), url.length()); 
	        newUrl = newUrl + "_" + w + "x" + h + suffixUrl;
		}
        return newUrl;
    }
}
