package com.zallaria.mogubao.base;

import com.zallaria.mogubao.common.Constant;

public abstract class BasePresenter<V extends BaseActivity> {
    protected V mView;

    public BasePresenter(V view) {
        mView = view;
    }

    /** Takes the reply's data, as JSON text, for the request named api. */
    public abstract void handlerSuccess(String json, String api);

    /** A failed request, or a reply whose code is not 0. */
    public void handlerError(String msg, int code) {
        mView.showError(msg, code, Constant.servicePhone);
    }
}
