/*
 * Holds a member's profile as strings: names, company, photo, mobile, age, sex name, car type and
 * plate, certification status with its name and reject reason, order count and total income. Only
 * headPhoto can be changed once the bean is filled; every other field has just a getter.
 */
package com.tallevo.driver.chauffeur.entity;

/** 会员个人资料（data）：司机与物流公司共用。 */
public class MemberInfo {
	private String nickName;
	private String realName;
	private String company;
	private String headPhoto;
	private String mobile;
	private String age;
	private String sexName;
	private String carTypeName;
	private String plateNum;
	/**
	 * Held as text, so compare it with equals against string codes such as the AuthStatus values.
	 */
	private String certifiedStatus;
	private String certifiedStatusName;
	private String rejectReason;
	private String orderNum;
	private String totalIncome;

	public String getNickName() {
		return nickName;
	}

	public String getRealName() {
		return realName;
	}

	public String getCompany() {
		return company;
	}

	public String getHeadPhoto() {
		return headPhoto;
	}

	public void setHeadPhoto(String headPhoto) {
		this.headPhoto = headPhoto;
	}

	public String getMobile() {
		return mobile;
	}

	public String getAge() {
		return age;
	}

	public String getSexName() {
		return sexName;
	}

	public String getCarTypeName() {
		return carTypeName;
	}

	public String getPlateNum() {
		return plateNum;
	}

	public String getCertifiedStatus() {
		return certifiedStatus;
	}

	public String getCertifiedStatusName() {
		return certifiedStatusName;
	}

	public String getRejectReason() {
		return rejectReason;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public String getTotalIncome() {
		return totalIncome;
	}
}
