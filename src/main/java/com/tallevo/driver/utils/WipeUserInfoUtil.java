/*
 * Resets the shared static fields of UserInfo: four strings become empty and carStatus goes back
 * to 1.
 */
package com.tallevo.driver.utils;

import com.tallevo.driver.UserInfo;

@Deprecated
public class WipeUserInfoUtil {
  public static void wipeUserInfo(){
    UserInfo.authenticateStatus = "";
    UserInfo.memberId = "";
    UserInfo.memberType = "";
    UserInfo.realName = "";
    UserInfo.carStatus = 1;
  }
}
