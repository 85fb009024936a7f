/*
 * Asks the server for startup settings on the splash screen and stores them in global Constant
 * fields. requestQueryUrl builds the queryServiceUrl request and adds device data for logged-in
 * users. The reply is parsed into SplashDetail and passed to initData. initData updates Constant,
 * points RetrofitFactory at Constant.baseUrl and only then hands the detail to the view.
 */
package com.zallaria.mogubao.modules.other.presenter;

import android.util.Log;

import com.zallaria.mogubao.base.BasePresenter;
import com.zallaria.mogubao.common.Constant;
import com.zallaria.mogubao.data.SplashDetail;
import com.zallaria.mogubao.engine.RetrofitFactory;
import com.zallaria.mogubao.modules.other.view.activity.SplashActivity;
import com.zallaria.mogubao.utils.JsonUtils;
import com.zallaria.mogubao.utils.LocationUtils;
import com.zallaria.mogubao.utils.SPUtils;
import com.zallaria.mogubao.utils.SystemUtils;

import java.util.Map;

public class SplashPresenter extends BasePresenter<SplashActivity> {

    public SplashPresenter(SplashActivity splashActivity) {
        super(splashActivity);
    }

    public void requestQueryUrl() {
        Map<String, Object> map = JsonUtils.newMap();
        map.put("estimate", "0");
        map.put("version", "1.0");
        // Location, MAC address and model are added only when SPUtils.isLogin() is true. Otherwise the
        // request carries just estimate and version.
        if (SPUtils.isLogin()) {
            String location = LocationUtils.getLocation(mView);
            // A location string of zero or one characters is sent as an empty string; for example,
            // a one-character result becomes "".
            location = location.length() <= 1 ? "" : location;
            map.put("location", location);
            map.put("macAddress", SystemUtils.getMacAddress(mView));
            map.put("model", SystemUtils.getModel());
        }
        String json = JsonUtils.toRequestJson("queryServiceUrl", map);
        RetrofitFactory.getInstance().post("queryServiceUrl", json, this);
    }

    @Override
    public void handlerSuccess(String json, String api) {
        switch (api) {
            case "queryServiceUrl":
                SplashDetail splashDetail = JsonUtils.getInstance().fromJson(json, SplashDetail.class);
                initData(splashDetail);
                break;
        }
    }

    private void initData(SplashDetail splashDetail) {
        Log.e("detail--", "" + splashDetail.toString());
        //使用Constant下的baseUrl
        Constant.currentUrl = Constant.baseUrl;
        Constant.auditStatus = splashDetail.getAndroidAuditStatus();//是否审核开关
        Constant.servicePhone = splashDetail.getServicePhoneNumber();
        Constant.agreement = splashDetail.getAgreement();
        // Constant fields and the Retrofit base URL are set before setDetail, so the view reads
        // the new values when it reacts.
        RetrofitFactory.getInstance().setBaseUrl(Constant.baseUrl);
        mView.setDetail(splashDetail);
    }
}
