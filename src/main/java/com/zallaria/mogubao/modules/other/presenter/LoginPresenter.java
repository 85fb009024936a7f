/*
 * Runs phone login for LoginActivity in two steps. sendCode asks for a code and, on success, calls
 * the view's startTimer. login then sends the phone and code, stores the returned token and the
 * phone through SPUtils, and finishes the activity.
 */
package com.zallaria.mogubao.modules.other.presenter;

import com.zallaria.mogubao.base.BasePresenter;
import com.zallaria.mogubao.engine.RetrofitFactory;
import com.zallaria.mogubao.modules.other.view.activity.LoginActivity;
import com.zallaria.mogubao.utils.JsonUtils;
import com.zallaria.mogubao.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class LoginPresenter extends BasePresenter<LoginActivity> {
    /**
     * Set by requestLogin and read when the login reply arrives, so the stored phone is the one
     * from the latest login call.
     */
    private String phone;

    public LoginPresenter(LoginActivity loginActivity) {
        super(loginActivity);
    }

    public void requestCode(String phone) {
        Map<String, Object> map = JsonUtils.newMap();
        map.put("phone", phone);
        RetrofitFactory.getInstance().post("sendCode", JsonUtils.toRequestJson("sendCode", map), this);
    }

    public void requestLogin(String phone, String code) {
        this.phone = phone;
        Map<String, Object> map = JsonUtils.newMap();
        map.put("phone", phone);
        map.put("code", code);
        RetrofitFactory.getInstance().post("login", JsonUtils.toRequestJson("login", map), this);
    }

    @Override
    public void handlerSuccess(String json, String api) {
        switch (api) {
            case "sendCode":
                mView.startTimer();
                break;
            case "login":
                try {
                    // getString throws when token is missing, so a reply without it, or with ""
                    // data, shows the toast and stores neither token nor phone.
                    SPUtils.putString("token", new JSONObject(json).getString("token"));
                } catch (JSONException e) {
                    mView.toast("登录失败");
                    return;
                }
                SPUtils.putString("phone", phone);
                // Finishing returns to whichever screen opened the login.
                mView.finish();
                break;
        }
    }
}
