/*
 * Serves HomeActivityCopy with three requests: homePage, findUseAmt and preSubmitOrder. homePage
 * data is mapped into HomePageDetail. The other two pass the raw data JSON text, which is "" when
 * absent, to submitData and submitOrder for the view to parse.
 */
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
        RetrofitFactory.getInstance().post("homePage", this);
    }

    public void requestUseAmt() {
        RetrofitFactory.getInstance().post("findUseAmt", this);
    }

    public void requestPreSubmitOrder(String applyAmt, String days) {
        Map<String, Object> map = JsonUtils.newMap();
        map.put("applyAmt", applyAmt);
        map.put("days", days);
        // Amount and days stay strings in the map, exactly as the view passes them.
        String json = JsonUtils.toRequestJson("preSubmitOrder", map);
        RetrofitFactory.getInstance().post("preSubmitOrder", json, this);
    }

    @Override
    public void handlerSuccess(String json, String api) {
        // Any other api name falls through with no effect.
        switch (api) {
            case "homePage":
                mView.setHomeData(JsonUtils.getInstance().fromJson(json, HomePageDetail.class));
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
