/*
 * Bundles an overland order's planned route, a list of OverlandOrderAddress entries, with the
 * expected time and the order type name.
 */
package com.tallevo.driver.chauffeur.entity;

import java.io.Serializable;
import java.util.List;

public class OverlandOrderAddressVo implements Serializable{
    private List<OverlandOrderAddress>overlandOrderAddressList;// 线路规划
    private String agreeTime;// 期望时间
    private String orderTypeName;

    public String getAgreeTime() {
        return agreeTime;
    }

    public void setAgreeTime(String agreeTime) {
        this.agreeTime = agreeTime;
    }


    public List<OverlandOrderAddress> getOverlandOrderAddressList() {
        return overlandOrderAddressList;
    }

    /**
     * Stores the caller's list reference as it is, without a copy, so later changes to that list
     * show through the getter; null is accepted.
     */
    public void setOverlandOrderAddressList(List<OverlandOrderAddress> overlandOrderAddressList) {
        this.overlandOrderAddressList = overlandOrderAddressList;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }
}
