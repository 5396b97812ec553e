/*
 * Holds one order's values as plain strings plus an int goods type, filled whole by the
 * constructor and then read or replaced one field at a time through getters and setters. Nothing
 * is parsed or checked, so distances, prices and the amount stay exactly as the text they were
 * given.
 */
package com.tallevo.driver.bean;

/**
 * 订单实体类
 *
 */
@Deprecated
public class OrderBean {
	private String todaytime;//返回今天时间
	private String distan_jn;//经纃：600.00
	private String distan_zjl;//直线距离3600.00
	private String add_start;//起点
	private String add_end;//终点
	private String cartype;//车型
	private String money;//实际应付款
	private String jijia_five;//五公里内起步价
	private String jijia_twen;//20公里外起步价
	/**
	 * The only non-string field; its int codes are not interpreted anywhere in this class.
	 */
	private int type_good;//货物类型
	
	/**
	 * Argument order differs from field order: money comes ninth, after both starting-price
	 * strings, so callers must pass jijia_five and jijia_twen before money or the values end up
	 * swapped.
	 */
	public OrderBean(String todaytime, String distan_jn, String distan_zjl,
			String add_start, String add_end, String cartype,
			String jijia_five, String jijia_twen, String money,int type_good) {
		super();
		this.todaytime = todaytime;
		this.distan_jn = distan_jn;
		this.distan_zjl = distan_zjl;
		this.add_start = add_start;
		this.add_end = add_end;
		this.cartype = cartype;
		this.money = money;
		this.jijia_five = jijia_five;
		this.jijia_twen = jijia_twen;
		this.type_good = type_good;
	}
	
	public String getTodaytime() {
		return todaytime;
	}
	public void setTodaytime(String todaytime) {
		this.todaytime = todaytime;
	}
	public String getDistan_jn() {
		return distan_jn;
	}
	public void setDistan_jn(String distan_jn) {
		this.distan_jn = distan_jn;
	}
	public String getDistan_zjl() {
		return distan_zjl;
	}
	public void setDistan_zjl(String distan_zjl) {
		this.distan_zjl = distan_zjl;
	}
	public String getAdd_start() {
		return add_start;
	}
	public void setAdd_start(String add_start) {
		this.add_start = add_start;
	}
	public String getAdd_end() {
		return add_end;
	}
	public void setAdd_end(String add_end) {
		this.add_end = add_end;
	}
	public String getCartype() {
		return cartype;
	}
	public void setCartype(String cartype) {
		this.cartype = cartype;
	}
	public String getJijia_five() {
		return jijia_five;
	}
	public void setJijia_five(String jijia_five) {
		this.jijia_five = jijia_five;
	}
	public String getJijia_twen() {
		return jijia_twen;
	}
	public void setJijia_twen(String jijia_twen) {
		this.jijia_twen = jijia_twen;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public int getType_good() {
		return type_good;
	}
	public void setType_good(int type_good) {
		this.type_good = type_good;
	}
}
