/*
 * Holds the logged-in member's session as mutable static fields shared across the process:
 * empty-string defaults, and a position entity with both coordinates zero.
 */
package com.tallevo.driver;

import com.tallevo.driver.third.amap.PositionEntity;

/**
 * @ClassName: UserInfo
 * @Description: 登录-个人信息model
 * 
 */
public class UserInfo {
	/** 登录者ID*/
	public static String memberId = "";
	/** 用户登录type*/
	public static String memberType = "";
	/** 用户登录名字*/
	@Deprecated
	public static String realName = "";
	/** 用户登录工作状态*/
	public static String workStatus = "";
	public static String ucenterId = "";
	/** 认证状态*/
	public static String authenticateStatus = "";
	public static String certifiedStatus = "";
	public static String pcode = "";
	/** 货车状态*/
	@Deprecated
	public static Integer carStatus = 1;
	/** 身份认证令牌*/
	public static String sToken = "";
	/**
	 * Unlike the other identifiers, it starts non-empty, so it has a value before any login.
	 */
	public static String platformId="3";

	//用户登录成功后的uid
	public static String uid = "";

	// 司机当前位置entity
	public static PositionEntity entity = new PositionEntity(0.0, 0.0);
}
