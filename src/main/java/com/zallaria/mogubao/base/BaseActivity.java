/*
 * Builds every screen from its UiAnnotation. onCreate fills a shared frame with a status-bar
 * spacer, a toolbar and a content container, builds the presenter from the generic type argument
 * by reflection, and calls init() last. Presenters reach the toast, dialog and error helpers
 * through their mView.
 */
package com.zallaria.mogubao.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zallaria.mogubao.R;
import com.zallaria.mogubao.annotation.UiAnnotation;
import com.zallaria.mogubao.widget.PromptDialog;

import crossoverone.statuslib.StatusUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Builds the screen its UiAnnotation describes, makes the presenter named by the type argument
 * with this activity as its view, then calls init().
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {
    protected P mPresenter;
    protected PromptDialog dialog;
    private TextView tv_toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // getAnnotation returns null for a subclass without @UiAnnotation, and the lines below
        // then throw NullPointerException, so every subclass needs the annotation.
        UiAnnotation ui = getClass().getAnnotation(UiAnnotation.class);
        tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
        findViewById(R.id.v_status_bar).setVisibility(ui.showStatusBar() ? View.VISIBLE : View.GONE);
        // The spacer always gets the status bar's height; only its visibility depends on
        // showStatusBar.
        findViewById(R.id.v_status_bar).getLayoutParams().height = StatusUtil.getStatusBarHeight(this);
        // The toolbar row shows only with a back button or a non-zero title, so rightText alone
        // leaves it gone.
        findViewById(R.id.rl_toolbar).setVisibility(ui.showBack() || ui.title() != 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_toolbar_back).setVisibility(ui.showBack() ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_toolbar_back).setOnClickListener(v -> finish());
        if (ui.title() != 0) {
            // setTitle goes through onTitleChanged, which copies the text into tv_toolbar_title.
            setTitle(ui.title());
        }
        if (ui.rightText() != 0) {
            TextView right = findViewById(R.id.tv_toolbar_right);
            right.setText(ui.rightText());
            right.setVisibility(View.VISIBLE);
        }
        if (ui.layout() != 0) {
            // fl_content is passed as the root, so the inflated layout is attached inside it.
            getLayoutInflater().inflate(ui.layout(), (ViewGroup) findViewById(R.id.fl_content));
        }
        if (ui.transparentStatus()) {
            setStatus();
        }
        Type type = getClass().getGenericSuperclass();
        // Only a direct subclass declared as BaseActivity<SomePresenter> passes this check; a raw
        // subclass, or one further down the hierarchy, leaves mPresenter null.
        if (type instanceof ParameterizedType) {
            try {
                Class<?> cls = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
                // The presenter class needs a public constructor that takes this activity.
                // getConstructors has no fixed order, so that constructor should be its only
                // public one.
                mPresenter = (P) cls.getConstructors()[0].newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // Runs last, so init sees the views and the presenter in place.
        init();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (tv_toolbar_title != null) {
            tv_toolbar_title.setText(title);
        }
    }

    protected abstract void init();

    protected void refresh() {
    }

    /** Transparent status bar with dark text. */
    protected void setStatus() {
        StatusUtil.setSystemStatus(this, true, true);
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void toastLong(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * One PromptDialog is reused per activity, with its parameters reset on each call before it is
     * shown under the tag promptDialog.
     */
    public void showPromptDialog(String text, String button, View.OnClickListener listener, boolean cancelable) {
        if (dialog == null) {
            dialog = new PromptDialog();
        }
        dialog.setParams(text, button, listener, null, 0, cancelable);
        dialog.show(getSupportFragmentManager(), "promptDialog");
    }

    /**
     * BasePresenter.handlerError lands here; this default toasts the message and ignores code and
     * phone.
     */
    public void showError(String msg, int code, String phone) {
        toast(msg);
    }
}
