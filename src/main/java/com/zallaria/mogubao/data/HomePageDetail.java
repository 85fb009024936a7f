/*
 * Holds the homePage reply that HomePresenterCopys maps and passes to
 * HomeActivityCopy.setHomeData. Every value is a string except the list of loan days, and all are
 * read through getters only.
 */
package com.zallaria.mogubao.data;

import java.util.List;

public class HomePageDetail {
    private List<String> loanDays;
    private String addCreditStatus;
    private String addCreditLastTime;
    /**
     * Amounts and rates from here on are kept as text exactly as sent; callers parse them before
     * doing arithmetic.
     */
    private String loanQuotas;
    private String minAmt;
    private String maxQuota;
    private String orderRepayAmt;
    private String orderId;
    private String info;
    private String dayInterestRate;
    private String platformFee;
    private String poundageFee;

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getLoanDays() {
        return loanDays;
    }

    public String getAddCreditStatus() {
        return addCreditStatus;
    }

    public String getAddCreditLastTime() {
        return addCreditLastTime;
    }

    public String getLoanQuotas() {
        return loanQuotas;
    }

    public String getMinAmt() {
        return minAmt;
    }

    public String getMaxQuota() {
        return maxQuota;
    }

    public String getOrderRepayAmt() {
        return orderRepayAmt;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getInfo() {
        return info;
    }

    public String getDayInterestRate() {
        return dayInterestRate;
    }

    public String getPlatformFee() {
        return platformFee;
    }

    public String getPoundageFee() {
        return poundageFee;
    }
}
