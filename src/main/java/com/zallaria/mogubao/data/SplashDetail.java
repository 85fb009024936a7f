/*
 * Three strings (an audit status, a service phone number and an agreement) read through getters,
 * with toString printing all three on one line.
 */
package com.zallaria.mogubao.data;

public class SplashDetail {
    private String androidAuditStatus;
    private String servicePhoneNumber;
    private String agreement;

    public String getAndroidAuditStatus() {
        return androidAuditStatus;
    }

    public String getServicePhoneNumber() {
        return servicePhoneNumber;
    }

    public String getAgreement() {
        return agreement;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, as string concatenation does.
        return "SplashDetail{androidAuditStatus=" + androidAuditStatus + ", servicePhoneNumber=" + servicePhoneNumber
                + ", agreement=" + agreement + "}";
    }
}
