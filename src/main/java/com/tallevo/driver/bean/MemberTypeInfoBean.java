package com.tallevo.driver.bean;

/**
 * All three codes are strings with no default, so each getter returns null until set. Compare
 * codes with equals, not ==.
 */
public class MemberTypeInfoBean {
	/**
	 * 认证状态 (1 未认证 2 待审核 3 已认证 4 认证失败)
	 */
	private String certifiedStatus;

	/**
	 * 会员类型： 0 未选择（未完善信息）、 8 平台、 2 物流公司、 3 物流专线、 4 承运人owner、 5 指定卸货点、 6 女神专线 、
	 * 7 女神 、 9 运力员工 1 未认证；2 待审核；3 已认证；4 认证失败
	 */
	private String memberType;

	/**
	 * 工作状态:1 待命中 、 2 配货中 、 3 出车中 、 4 已点货 、 5 已卸货 、 6 空闲中
	 */
	private String workStatus;

	public String getCertifiedStatus() {
		return certifiedStatus;
	}

	public void setCertifiedStatus(String certifiedStatus) {
		this.certifiedStatus = certifiedStatus;
	}

	public String getMemberType() {
		return memberType;
	}

	public void setMemberType(String memberType) {
		this.memberType = memberType;
	}

	public String getWorkStatus() {
		return workStatus;
	}

	public void setWorkStatus(String workStatus) {
		this.workStatus = workStatus;
	}

}
