/*
 * Holds a list of orders. Each entry keeps its values as strings, and every value except the order
 * id can be overwritten through setters.
 */
package com.zallaria.mogubao.data;

import java.util.List;

public class BillAllDetail {
    private List<OrderListBean> orderList;

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public static class OrderListBean {
        /**
         * Has no setter, so it keeps whatever value was assigned when the object was filled.
         */
        private String orderId;
        private String orderStatus;
        private String orderStatusInfo;
        private String orderApplyTime;
        private String orderApplyAmt;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        /**
         * The setters change only this local object; nothing here sends the new values anywhere.
         */
        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrderStatusInfo() {
            return orderStatusInfo;
        }

        public void setOrderStatusInfo(String orderStatusInfo) {
            this.orderStatusInfo = orderStatusInfo;
        }

        public String getOrderApplyTime() {
            return orderApplyTime;
        }

        public void setOrderApplyTime(String orderApplyTime) {
            this.orderApplyTime = orderApplyTime;
        }

        public String getOrderApplyAmt() {
            return orderApplyAmt;
        }

        public void setOrderApplyAmt(String orderApplyAmt) {
            this.orderApplyAmt = orderApplyAmt;
        }
    }
}
