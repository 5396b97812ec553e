package com.vallenix.common;

/**
 * 
 * 统一管理资源
 */
 public final class R {
	 public static final class string {
		        public static final int app_name=2131099711;
	 }
}
