package com.tallevo.driver.chauffeur.entity;

/** 司机个人资料（data）。 */
public class MemberInfo {
	private String nickName;
	private String headPhoto;
	private String mobile;
	private String age;
	private String sexName;
	private String carTypeName;
	private String plateNum;
	private String certifiedStatus;
	private String certifiedStatusName;
	private String rejectReason;
	private String orderNum;
	private String totalIncome;

	public String getNickName() {
		return nickName;
	}

	public String getHeadPhoto() {
		return headPhoto;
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
