/*
 * Two strings, a detail status and an order number, read through getters only.
 */
package com.zallaria.mogubao.data;

public class PreOrderDetail {
    private String detailStatus;
    private String orderNo;

    public String getDetailStatus() {
        return detailStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
