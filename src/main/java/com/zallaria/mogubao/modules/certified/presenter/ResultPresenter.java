/*
 * Sends certifiedInfoEnd with an empty parameter map and, once it succeeds, calls
 * ResultActivity.startTime. Failures go through the inherited handlerError.
 */
package com.zallaria.mogubao.modules.certified.presenter;

import com.zallaria.mogubao.base.BasePresenter;
import com.zallaria.mogubao.engine.RetrofitFactory;
import com.zallaria.mogubao.modules.certified.activity.ResultActivity;

public class ResultPresenter extends BasePresenter<ResultActivity> {

    public ResultPresenter(ResultActivity resultActivity) {
        super(resultActivity);
    }

    public void requestCertifiedInfoEnd() {
        RetrofitFactory.getInstance().post("certifiedInfoEnd", this);
    }

    @Override
    public void handlerSuccess(String json, String api) {
        // Replies for any other api name are ignored.
        switch (api) {
            case "certifiedInfoEnd":
                mView.startTime();
                break;
        }
    }
}
