package com.tallevo.driver.bean;

/** 会员资料（data）。 */
public class MemberInfoBean {
	private String nickName;
	private String realName;
	private String headPhoto;
	private String mobile;
	private String age;
	private String sexName;
	private String company;
	private String carTypeName;
	private String plateNum;
	private String certifiedStatus;
	private String certifiedStatusName;
	private String rejectReason;

	public String getNickName() {
		return nickName;
	}

	public String getRealName() {
		return realName;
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

	public String getCompany() {
		return company;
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
}
