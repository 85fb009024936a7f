/*
 * Holds the orderInfo reply that BorrowRecordPresenter maps for BorrowRecordActivity.setOrderInfo.
 * The order's values sit one level down in orderDetail, so reading them takes getOrderDetail()
 * first.
 */
package com.zallaria.mogubao.data;

public class OrderDetail {
    private OrderDetailBean orderDetail;

    public OrderDetailBean getOrderDetail() {
        return orderDetail;
    }

    public static class OrderDetailBean {
        private String applyTime;
        private String applyAmt;
        private String statusInfo;
        private String status;

        public String getApplyTime() {
            return applyTime;
        }

        public String getApplyAmt() {
            return applyAmt;
        }

        public String getStatusInfo() {
            return statusInfo;
        }

        public String getStatus() {
            return status;
        }
    }
}
