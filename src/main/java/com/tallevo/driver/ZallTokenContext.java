/*
 * Holds process-wide public static constants and mutable fields. Values repeat across groups:
 * STATE_NET_MOBILE and STATE_TOKEN_NULL are both 0x01, and STATE_TOKEN_LOGIN and CARUSER are both
 * 0x03. Compare a value only against constants from its own group.
 */
package com.tallevo.driver;

public class ZallTokenContext {
    /*
     * 网络连接状态未知
     */
    public static final int STATE_NET_NULL = 0x00;
    /*
     * cmwap或cmnet
     */
    public static final int STATE_NET_MOBILE = 0x01;

    /*
     * WIFI网络
     */
    public static final int STATE_NET_WIFI = 0x02;
    /*
     * token状态
     */
    public static final int STATE_TOKEN_NULL = 0x01;// token为空 --退出
    /**
     * The token states are 0x01, 0x03 and 0x04, with no 0x02; TOKEN_STATE below starts at 0, which
     * matches none of them.
     */
    public static final int STATE_TOKEN_LOGIN = 0x03;// 登陆成功
    public static final int STATE_SESSION_TIMEOUT = 0x04;// 登陆失效
    /*
     * token验证状态值
     */
    public static int TOKEN_STATE = 0;
    /*
     * 权限状态值
     */
    public static int RENZHEN = 1;
    /*
     * 账号类型
     */
    public static final int CARUSER = 0x03;

    /*
     * 手机权限
     */
    public static int AUTHORITY = 0;

}
