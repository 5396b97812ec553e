/*
 * Member data from login or registration with getters only, except code, which has only a setter
 * and so is never read back through this class.
 */
package com.tallevo.driver.bean;

/** 登录/注册返回的会员信息（data）。 */
public class BaseBean {
	private String certifiedStatus;
	private String memberId;
	private String memberType;
	private String realName;
	private String token;
	private String ucUserId;
	private String workStatus;
	private String code;

	public String getCertifiedStatus() {
		return certifiedStatus;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getMemberType() {
		return memberType;
	}

	public String getRealName() {
		return realName;
	}

	public String getToken() {
		return token;
	}

	public String getUcUserId() {
		return ucUserId;
	}

	public String getWorkStatus() {
		return workStatus;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
