/*
 * Presenter for LoanConfirmActivity whose handlerSuccess ignores every reply, while the inherited
 * handlerError still passes failures to the view's showError.
 */
package com.zallaria.mogubao.modules.other.presenter;

import com.zallaria.mogubao.base.BasePresenter;
import com.zallaria.mogubao.modules.other.view.activity.LoanConfirmActivity;

/**
 * LoanConfirmActivity sends no request of its own.
 */
public class LoanConfirmPresenter extends BasePresenter<LoanConfirmActivity> {

    public LoanConfirmPresenter(LoanConfirmActivity loanConfirmActivity) {
        super(loanConfirmActivity);
    }

    @Override
    public void handlerSuccess(String json, String api) {
    }
}
