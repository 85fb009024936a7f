package com.zallaria.mogubao.modules.other.presenter;

import com.zallaria.mogubao.base.BasePresenter;
import com.zallaria.mogubao.data.HomePageDetail;
import com.zallaria.mogubao.engine.RetrofitFactory;
import com.zallaria.mogubao.modules.other.view.activity.HomeActivityCopy;
import com.zallaria.mogubao.utils.JsonUtils;

import java.util.Map;

public class HomePresenterCopys extends BasePresenter<HomeActivityCopy> {

    public HomePresenterCopys(HomeActivityCopy homeActivity) {
        super(homeActivity);
    }

    public void requestHomePage() {
        RetrofitFactory.a().a("homePage", this);
    }

    public void requestUseAmt() {
        RetrofitFactory.a().a("findUseAmt", this);
    }

    public void requestPreSubmitOrder(String applyAmt, String days) {
        Map<String, Object> map = JsonUtils.a();
        map.put("applyAmt", applyAmt);
        map.put("days", days);
        String json = JsonUtils.a("preSubmitOrder", map);
        RetrofitFactory.a().a("preSubmitOrder", json, this);
    }

    @Override
    public void handlerSuccess(String json, String api) {
        switch (api) {
            case "homePage":
                mView.setHomeData(JsonUtils.b().a(json, HomePageDetail.class));
                break;
            case "findUseAmt":
                mView.submitData(json);
                break;
            case "preSubmitOrder":
                mView.submitOrder(json);
                break;
        }
    }
}
