/*
 * Holds one intercity order's details as text fields covering addresses, contacts, vehicle, goods,
 * money amounts, payment and carrier data, plus lists of midway addresses and goods pictures. Each
 * data field has a plain getter and setter that store and return the reference as is, except
 * orderTypeName, which has only a getter. Most string fields start as "" so a fresh bean can be
 * shown without null checks. hasMidwayUnloading, picPathList, startAddressId, stopAddressId and
 * orderTypeName start as null instead. Implementing Serializable lets a whole instance be written
 * and read with Java object serialization.
 */
package com.tallevo.driver.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 城际订单详情bean
 */
public class CityOrderDetailsBean implements Serializable {
    /**
     * Fixed at 1L so instances serialized earlier still read back after compatible field changes;
     * changing it makes reading previously serialized instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 订单编号
     */
    private String orderId = "";

    /**
     * 始发地
     */
    private String startAddress = "";

    /**
     * 寄件人
     */
    private String senderName = "";

    /**
     * 寄件人电话
     */
    private String senderMobile = "";

    /**
     * 目的地(终点地址)
     */
    private String stopAddress = "";

    /**
     * 收件人
     */
    private String receiverName = "";

    /**
     * 收件人电话
     */
    private String receiverMobile = "";

    /**
     * 约定时间
     */
    private String agreeTime = "";

    /**
     * 车型要求ID
     */
    private String carTypeId = "";

    /**
     * 车型要求
     */
    private String carTypeStr = "";

    /**
     * 是否使用保险
     */
    private String useInsurance = "";

    /**
     * 保险标题
     */
    private String insuranceTitle = "";

    /**
     * 运费费用（运费费用和保费费用在没有冻结状态前都为空）
     */
    private String freightCost = "";


    /**
     * 支付总金额
     */
    private String totalAmount = "";


    /**
     * 订单状态
     */
    private String orderStatus = "";

    /**
     * 备注
     */
    private String driverMessage = "";

    /**
     * 承运人(承运人没有接单时为空)
     */
    private String carrierName = "";


    /**
     * 承运人手机号
     */
    private String carrierMobile = "";

    /**
     * 承运人车型
     */
    private String carrierCarTypeStr = "";

    /**
     * 承运人车牌号
     */
    private String carrierPlateNum = "";

    /**
     * 是否指定 0 非指定 1 指定
     */
    private String isAppoint = "";

    /**
     * 承运人总单数
     */
    private String carrierTotalOrderNum = "";

    /**
     * 承运人星级评分
     */
    private String carrierScore = "";

    /**
     * 体积文本 “3.0”
     */
    private String volumeText = "";

    /**
     * 重量文本 “3.0”
     */
    private String weightText = "";

    /**
     * 货物数量
     */
    private String goodsNumber = "";

    /**
     * 特殊要求
     */
    private String specialReq = "";

    /**
     * 承、发货方式：支付方
     */
    private String payPerson = "";

    /**
     * 折扣费用
     */
    private String couponDiscount = "";

    /**
     * 现场交货金额，仅当订单状态为待核算、待支付状态时有值
     */
    private String deliveryAmount = "";
    /**
     * 保险估价
     */
    private String insuranceAmount = "";
    /**
     * 已付款金额
     */
    private String orderAmount = "";
    /**
     * 优惠金额
     */
    private String couponAmount = "";
    /**
     * 付款状态
     */
    private String payStatus = "";

    /**
     * 支付方式 1微信  2 支付宝
     */
    private String payType = "";
    /**
     * 始发地坐标X
     */
    private String senderCoordinateX = "";
    /**
     * 始发地坐标Y
     */
    private String senderCoordinateY = "";
    /**
     * 终点X
     */
    private String receiverCoordinateX = "";
    /**
     * 终点Y
     */
    private String receiverCoordinateY = "";
    /**
     * 运力公司Id
     */
    private String carrierId = "";
    /**
     * 途经点列表
     */
    private ArrayList<MidwayAddress> midwayAddress = new ArrayList<MidwayAddress>();

    /**
     * 订单类型 1:普通城际 ; 2:竞价货源
     */
    private String orderType = "";

    /**
     * 是否有途经点卸货（0:没有 1：有）
     */
    private String hasMidwayUnloading;

    /**
     * 货物图片
     */
    private ArrayList<OrderPictureBean> picPathList;

    /**
     * 订单始发地id
     */
    private String startAddressId;

    /**
     * 订单结束地id
     */
    private String stopAddressId;

    /**
     * 当前途经点（卸货点）订单状态,1:待签收 ; 2:待收款 ; 3:已完成
     * 仅当订单状态为在途状态时有效
     */
    private String stopAddressOrderStatus = "";

    /**
     * Every accessor below follows one pattern: getters return the stored reference and setters
     * assign the argument unchecked, so passing null replaces the empty-string default and later
     * readers must then handle null.
     */
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderMobile() {
        return senderMobile;
    }

    public void setSenderMobile(String senderMobile) {
        this.senderMobile = senderMobile;
    }

    public String getStopAddress() {
        return stopAddress;
    }

    public void setStopAddress(String stopAddress) {
        this.stopAddress = stopAddress;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getAgreeTime() {
        return agreeTime;
    }

    public void setAgreeTime(String agreeTime) {
        this.agreeTime = agreeTime;
    }

    public String getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getCarTypeStr() {
        return carTypeStr;
    }

    public void setCarTypeStr(String carTypeStr) {
        this.carTypeStr = carTypeStr;
    }

    public String getUseInsurance() {
        return useInsurance;
    }

    public void setUseInsurance(String useInsurance) {
        this.useInsurance = useInsurance;
    }

    /**
     * Amounts such as this one are kept as text and never parsed here, so a caller must handle the
     * "" default before Double.parseDouble, which throws NumberFormatException on an empty string.
     */
    public String getFreightCost() {
        return freightCost;
    }

    public void setFreightCost(String freightCost) {
        this.freightCost = freightCost;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Status and type codes are strings, so compare them with equals; == compares references and
     * can fail for equal text coming from parsed data.
     */
    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getDriverMessage() {
        return driverMessage;
    }

    public void setDriverMessage(String driverMessage) {
        this.driverMessage = driverMessage;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public String getCarrierMobile() {
        return carrierMobile;
    }

    public void setCarrierMobile(String carrierMobile) {
        this.carrierMobile = carrierMobile;
    }

    public String getCarrierCarTypeStr() {
        return carrierCarTypeStr;
    }

    public void setCarrierCarTypeStr(String carrierCarTypeStr) {
        this.carrierCarTypeStr = carrierCarTypeStr;
    }

    public String getCarrierPlateNum() {
        return carrierPlateNum;
    }

    public void setCarrierPlateNum(String carrierPlateNum) {
        this.carrierPlateNum = carrierPlateNum;
    }

    /**
     * The "" default matches neither documented value, so a check like "1".equals(getIsAppoint())
     * reads a never-set bean as not appointed.
     */
    public String getIsAppoint() {
        return isAppoint;
    }

    public void setIsAppoint(String isAppoint) {
        this.isAppoint = isAppoint;
    }

    public String getCarrierTotalOrderNum() {
        return carrierTotalOrderNum;
    }

    public void setCarrierTotalOrderNum(String carrierTotalOrderNum) {
        this.carrierTotalOrderNum = carrierTotalOrderNum;
    }

    public String getCarrierScore() {
        return carrierScore;
    }

    public void setCarrierScore(String carrierScore) {
        this.carrierScore = carrierScore;
    }

    public String getVolumeText() {
        return volumeText;
    }

    public void setVolumeText(String volumeText) {
        this.volumeText = volumeText;
    }

    public String getWeightText() {
        return weightText;
    }

    public void setWeightText(String weightText) {
        this.weightText = weightText;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public String getSpecialReq() {
        return specialReq;
    }

    public void setSpecialReq(String specialReq) {
        this.specialReq = specialReq;
    }

    public String getPayPerson() {
        return payPerson;
    }

    public void setPayPerson(String payPerson) {
        this.payPerson = payPerson;
    }

    public String getCouponDiscount() {
        return couponDiscount;
    }

    public void setCouponDiscount(String couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public String getDeliveryAmount() {
        return deliveryAmount;
    }

    public void setDeliveryAmount(String deliveryAmount) {
        this.deliveryAmount = deliveryAmount;
    }

    public String getInsuranceAmount() {
        return insuranceAmount;
    }

    public void setInsuranceAmount(String insuranceAmount) {
        this.insuranceAmount = insuranceAmount;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getInsuranceTitle() {
        return insuranceTitle;
    }

    public void setInsuranceTitle(String insuranceTitle) {
        this.insuranceTitle = insuranceTitle;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * The sender point is split across this X value and senderCoordinateY; both default to "" and
     * nothing here ties them, so a usable point needs both set.
     */
    public String getSenderCoordinateX() {
        return senderCoordinateX;
    }

    public void setSenderCoordinateX(String senderCoordinateX) {
        this.senderCoordinateX = senderCoordinateX;
    }

    public String getSenderCoordinateY() {
        return senderCoordinateY;
    }

    public void setSenderCoordinateY(String senderCoordinateY) {
        this.senderCoordinateY = senderCoordinateY;
    }

    /**
     * Receiver coordinates follow the same X/Y split as the sender pair.
     */
    public String getReceiverCoordinateX() {
        return receiverCoordinateX;
    }

    public void setReceiverCoordinateX(String receiverCoordinateX) {
        this.receiverCoordinateX = receiverCoordinateX;
    }

    public String getReceiverCoordinateY() {
        return receiverCoordinateY;
    }

    public void setReceiverCoordinateY(String receiverCoordinateY) {
        this.receiverCoordinateY = receiverCoordinateY;
    }

    public String getCarrierId() {
        return carrierId;
    }

    public void setCarrierId(String carrierId) {
        this.carrierId = carrierId;
    }

    /**
     * Returns the live list, not a copy, so adding or removing entries through it changes this
     * bean; it starts empty rather than null, so a fresh bean can be iterated directly.
     */
    public ArrayList<MidwayAddress> getMidwayAddress() {
        return midwayAddress;
    }

    /**
     * Replaces the list reference itself, so the bean then shares the caller's list, and a null
     * argument removes the empty-list default.
     */
    public void setMidwayAddress(ArrayList<MidwayAddress> midwayAddress) {
        this.midwayAddress = midwayAddress;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * Unlike most fields this starts as null, so compare as "1".equals(value) to avoid a
     * NullPointerException on a bean where it was never set.
     */
    public String getHasMidwayUnloading() {
        return hasMidwayUnloading;
    }

    public void setHasMidwayUnloading(String hasMidwayUnloading) {
        this.hasMidwayUnloading = hasMidwayUnloading;
    }

    /**
     * Starts as null, unlike midwayAddress, so callers must null-check before iterating; once set,
     * the returned list is the same instance the bean holds.
     */
    public ArrayList<OrderPictureBean> getPicPathList() {
        return picPathList;
    }

    public void setPicPathList(ArrayList<OrderPictureBean> picPathList) {
        this.picPathList = picPathList;
    }

    /**
     * Both address IDs start as null rather than "", so use a combined null-or-empty check before
     * relying on them.
     */
    public String getStartAddressId() {
        return startAddressId;
    }

    public void setStartAddressId(String startAddressId) {
        this.startAddressId = startAddressId;
    }

    public String getStopAddressId() {
        return stopAddressId;
    }

    public void setStopAddressId(String stopAddressId) {
        this.stopAddressId = stopAddressId;
    }

    /**
     * Defaults to "", which matches none of the three documented codes; nothing here enforces the
     * in-transit limit noted on the field.
     */
    public String getStopAddressOrderStatus() {
        return stopAddressOrderStatus;
    }

    public void setStopAddressOrderStatus(String stopAddressOrderStatus) {
        this.stopAddressOrderStatus = stopAddressOrderStatus;
    }

    /**
     * Starts as null and has only the getter below, so nothing in this class assigns it.
     */
    private String orderTypeName;

    public String getOrderTypeName() {
        return orderTypeName;
    }
}
