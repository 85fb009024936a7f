/*
 * Holds account values as plain strings behind getters; nothing here parses the amounts or checks
 * the phone numbers.
 */
package com.zallaria.mogubao.data;

public class MineDetail {
    private String phoneNum;
    private String useAmt;
    private String creditAmt;
    /**
     * Separate from Constant.servicePhone, which BasePresenter passes to showError.
     */
    private String servicePhone;
    private String commonQuestionH5;
    private String aboutUsH5;

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getUseAmt() {
        return useAmt;
    }

    public String getCreditAmt() {
        return creditAmt;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public String getCommonQuestionH5() {
        return commonQuestionH5;
    }

    public String getAboutUsH5() {
        return aboutUsH5;
    }
}
