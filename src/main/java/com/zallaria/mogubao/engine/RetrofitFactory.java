/*
 * A lazily built singleton wraps one Retrofit service whose only endpoint posts a JSON body to a
 * path relative to the base URL. Callbacks run on the main thread through a Handler executor, so
 * presenters may update views directly. setBaseUrl swaps in a new service, and calls already
 * enqueued keep the old address.
 */
package com.zallaria.mogubao.engine;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zallaria.mogubao.base.BasePresenter;
import com.zallaria.mogubao.common.Constant;
import com.zallaria.mogubao.utils.JsonUtils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Posts each request to baseUrl + api and hands the reply's data to the presenter on the main
 * thread. A failed call, or a reply whose code is not 0, goes to the presenter's view as an error.
 */
public class RetrofitFactory {
    private static RetrofitFactory instance;
    private Api api;

    interface Api {
        @POST
        Call<ResponseBody> post(@Url String api, @Body RequestBody body);
    }

    private RetrofitFactory(String baseUrl) {
        setBaseUrl(baseUrl);
    }

    /**
     * synchronized keeps two threads from each building an instance.
     */
    public static synchronized RetrofitFactory getInstance() {
        if (instance == null) {
            // Built from Constant.baseUrl at first use; changing that field later has no effect
            // without setBaseUrl.
            instance = new RetrofitFactory(Constant.baseUrl);
        }
        return instance;
    }

    /** Re-points every later request at baseUrl. */
    public void setBaseUrl(String baseUrl) {
        Handler main = new Handler(Looper.getMainLooper());
        // No converter factory is needed because the call uses Retrofit's built-in RequestBody and
        // ResponseBody types.
        api = new Retrofit.Builder().baseUrl(baseUrl).callbackExecutor(main::post).build().create(Api.class);
    }

    public void post(String apiName, BasePresenter presenter) {
        post(apiName, JsonUtils.toRequestJson(apiName, JsonUtils.newMap()), presenter);
    }

    public void post(final String apiName, String json, final BasePresenter presenter) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        api.post(apiName, body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // HTTP errors such as 404 go to handlerError with the HTTP status as the code,
                // before any parsing.
                if (!response.isSuccessful()) {
                    presenter.handlerError(response.message(), response.code());
                    return;
                }
                JsonObject reply;
                try {
                    // A body that is not a JSON object throws here and, like a read failure, is
                    // reported with code -1.
                    reply = new JsonParser().parse(response.body().string()).getAsJsonObject();
                } catch (IOException | RuntimeException e) {
                    presenter.handlerError(String.valueOf(e.getMessage()), -1);
                    return;
                }
                int code = reply.get("code").getAsInt();
                if (code != 0) {
                    // A reply such as {"code":2,"msg":"x"} passes x and 2 to handlerError.
                    presenter.handlerError(reply.get("msg").getAsString(), code);
                    return;
                }
                JsonElement data = reply.get("data");
                // Absent or null data becomes ""; any other data is passed on as JSON text, so
                // {"token":"a"} reaches the presenter as that object string.
                presenter.handlerSuccess(data == null || data.isJsonNull() ? "" : data.toString(), apiName);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures share code -1 with parse failures, so the code alone does not
                // tell them apart.
                presenter.handlerError(String.valueOf(t.getMessage()), -1);
            }
        });
    }
}
