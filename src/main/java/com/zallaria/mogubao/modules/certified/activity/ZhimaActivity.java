/*
 * Handles the certification step that comes before the bank card step. The "certified" extra, true
 * when missing, sets the button label and whether the bottom image shows. It also decides whether
 * status is requested on every resume and whether jumpActivity moves on to BankActivity or only
 * closes. The button asks the presenter for a URL. doVerify opens ZhiMaWebActivity with a given
 * URL. openMoXie starts the MoxieSDK for a task and sends a successfully collected task id back to
 * the presenter for binding.
 */
package com.zallaria.mogubao.modules.certified.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.moxie.client.manager.MoxieCallBack;
import com.moxie.client.manager.MoxieCallBackData;
import com.moxie.client.manager.MoxieContext;
import com.moxie.client.manager.MoxieSDK;
import com.moxie.client.model.MxParam;
import com.orhanobut.logger.Logger;
import com.zallaria.mogubao.R;
import com.zallaria.mogubao.annotation.UiAnnotation;
import com.zallaria.mogubao.base.BaseActivity;
import com.zallaria.mogubao.data.MoxieDetail;
import com.zallaria.mogubao.modules.certified.presenter.ZhimaPresenter;

import java.util.List;

@UiAnnotation(layout = R.layout.activity_zhima, showStatusBar = true, title = R.string.title_zhima, showBack = true)
public class ZhimaActivity extends BaseActivity<ZhimaPresenter> implements View.OnClickListener {
    /**
     * Read from the extra in init, defaulting to true, and consulted again in onResume and
     * jumpActivity.
     */
    public boolean certified;

    @Override
    protected void init() {
        Button btn_next = findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        certified = getIntent().getBooleanExtra("certified", true);
        findViewById(R.id.iv_bottom).setVisibility(certified ? View.VISIBLE : View.GONE);
        // Label is "下一步" (next) when certified and "更改" (change) otherwise.
        btn_next.setText(certified ? "下一步" : "更改");
    }

    //    支付宝认证点击下一步
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            mPresenter.requestUrl();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (certified) {
            // Runs on every resume, including the first one right after init, but only in
            // certified mode.
            mPresenter.requestVerifyStatus();
        }
    }

    public void jumpActivity() {
        // Only certified mode goes on to BankActivity; otherwise this screen just closes.
        if (certified) {
            startActivity(new Intent(this, BankActivity.class));
        }
        finish();
        if (certified) {
            // Zero enter and exit animations, so the hand-over to BankActivity happens without a
            // transition.
            overridePendingTransition(0,0);
        }

    }

    //   编辑魔蝎Sdk
    public void openMoXie(MoxieDetail moxieDetail) {
        String userID = moxieDetail.getMx_userId();
        Logger.d((Object) moxieDetail.getMx_userId());
        String apiKey = moxieDetail.getMx_apikey();
        MxParam mxParam = new MxParam();//创建同步参数实体、具体参数请参看接口文档
        mxParam.setUserId(userID);//此处必填，现需要第三方自行生成并传入,每个用户的指定任务唯一标识
        mxParam.setApiKey(apiKey);//Key_Android/Key_IOS(必填)，请联系商务获得
        // Theme color and task type are fixed here; only the user id and key come from the server
        // details.
        mxParam.setThemeColor("#34C8F1");
        mxParam.setTaskType("alipay");
        MoxieSDK.getInstance().start(this, mxParam, new MoxieCallBack() {
            @Override
            public boolean callback(MoxieContext moxieContext, MoxieCallBackData moxieCallBackData) {
                if (moxieCallBackData != null) {
                    Logger.d(moxieCallBackData.toJSON().toString());
                    Logger.d("BigdataFragment", "MoxieSDK Callback Data : " + moxieCallBackData.toString()); //moxieCallBackData为SDK不同节点传过来的数据
                    // Codes -4 through 0 are all failures. Each logs its cause, shows "绑定失败"
                    // (binding failed), then breaks out to return false.
                    switch (moxieCallBackData.getCode()) {
                        case -4://导入失败(魔蝎数据服务异常)
                            Logger.e("导入失败(魔蝎数据服务异常)");
                            toast("绑定失败");
                            break;
                        case -3://导入失败(魔蝎数据服务异常)
                            Logger.e("导入失败(魔蝎数据服务异常)");
                            toast("绑定失败");
                            break;
                        case -2://导入失败(平台方服务问题)
                            Logger.e("导入失败(平台方服务问题)");
                            toast("绑定失败");
                            break;
                        case -1://任务未开始
                            Logger.e("任务未开始");
                            toast("绑定失败");
                            break;
                        case 0://授权登陆失败
                            Logger.e("导入失败");
                            toast("绑定失败");
                            break;
                        case 1://任务采集成功 ,任务最终状态会从服务端回调，建议轮询APP服务端接口查询任务/业务最新状态
                            Logger.d("任务采集成功，任务最终状态会从服务端回调，建议轮询APP服务端接口查询任务/业务最新状态");
                            // Closes the SDK screen before binding, so the bind result is handled
                            // back in this activity.
                            moxieContext.finish();
                            // The callback's task id is what the presenter binds. This is the only
                            // path that returns true.
                            mPresenter.requestBind(moxieCallBackData.getTaskId());
                            return true;
                        case 2://任务登录中
                            // Code 2 only logs. Whether login is done changes nothing but the
                            // message.
                            if (moxieCallBackData.isLoginDone()) {
                                Logger.d("任务已经登录成功，正在采集中，SDK退出后不会再回调任务状态，任务最终状态会从服务端回调，建议轮询APP服务端接口查询任务/业务最新状态");
                            } else {
                                Logger.d("任务正在登录中，SDK退出后不会再回调任务状态，任务最终状态会从服务端回调，建议轮询APP服务端接口查询任务/业务最新状态");
                            }
                            break;
                    }
                }
                // Reached for null data, every listed code except 1, and any code the switch does
                // not list.
                return false;
            }
        });
    }

    //  判断是否安装了支付宝
    private boolean hasApplication() {
        PackageManager manager = getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = manager.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
        return list != null && list.size() > 0;
    }

    public void doVerify(String url) {
        Log.e("url", "" + url);
        // An empty URL shows "系统繁忙,稍后重试" (system busy, try later) and keeps this screen open.
        // Otherwise the web flow opens and this screen finishes, which is why the web screen
        // starts a new ZhimaActivity when it goes back.
        if(!url.isEmpty()){
            Intent intent = new Intent(this, ZhiMaWebActivity.class);
            intent.putExtra("ZhiMaUrl", url);
            startActivity(intent);
            finish();
        }else {
            Toast.makeText(this,"系统繁忙,稍后重试",Toast.LENGTH_SHORT).show();
        }

    }
}
