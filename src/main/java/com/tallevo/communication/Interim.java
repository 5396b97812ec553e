/*
 * Holds the token and device identifier shared by the request code and interceptors.
 */
package com.tallevo.communication;

/*********************************************************************
 * 
 *         Interim class
 */
public class Interim {
	public static String sToken = ""; // sToken

	public static String deviceCode = ""; // 设备标识符
}
