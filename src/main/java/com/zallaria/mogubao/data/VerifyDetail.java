/*
 * Holds the getUserVerifyStatus reply; ZhimaPresenter reads verifyStatus with Integer.parseInt, so
 * it must hold digits.
 */
package com.zallaria.mogubao.data;

import java.util.List;

public class VerifyDetail {
    private String verifyStatus;
    private String isDoneShow;
    private List<DataVerifyBean> dataVerify;

    public String getVerifyStatus() {
        return verifyStatus;
    }

    public String getIsDoneShow() {
        return isDoneShow;
    }

    public List<DataVerifyBean> getDataVerify() {
        return dataVerify;
    }
}
