/*
 * Carries the display details of one gathered-line order: goods type, count, weight, volume and
 * value-added service, then the sender's and receiver's names, phones and addresses. Every field
 * is a String, so Java serialization through the Serializable interface needs no extra handling,
 * and no value is parsed or checked on the way in.
 */
package com.tallevo.driver.chauffeur.entity;

import java.io.Serializable;

public class GatherLineOrderInfoVo implements Serializable {
    private String goodsTypeName;
    /**
     * The goods count arrives as ready text, so a value like "3 pieces" and a bare "3" are stored
     * the same way.
     */
    private String goodsNumStr;
    /**
     * Weight and volume are preformatted text; no unit conversion or numeric check happens here.
     */
    private String weightText;
    private String volumeText;
    private String valueAddedService;
    /**
     * The sender's name and mobile go with startAddress, while the receiver's name and mobile go
     * with endAddress.
     */
    private String sendName;
    private String sendMobile;
    private String startAddress;
    private String receiveName;
    private String receiveMobile;
    private String endAddress;

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }



    public String getGoodsNumStr() {
        return goodsNumStr;
    }

    public void setGoodsNumStr(String goodsNumStr) {
        this.goodsNumStr = goodsNumStr;
    }

    public String getGoodsTypeName() {
        return goodsTypeName;
    }

    public void setGoodsTypeName(String goodsTypeName) {
        this.goodsTypeName = goodsTypeName;
    }

    public String getReceiveMobile() {
        return receiveMobile;
    }

    public void setReceiveMobile(String receiveMobile) {
        this.receiveMobile = receiveMobile;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getSendMobile() {
        return sendMobile;
    }

    public void setSendMobile(String sendMobile) {
        this.sendMobile = sendMobile;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getValueAddedService() {
        return valueAddedService;
    }

    public void setValueAddedService(String valueAddedService) {
        this.valueAddedService = valueAddedService;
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
}
