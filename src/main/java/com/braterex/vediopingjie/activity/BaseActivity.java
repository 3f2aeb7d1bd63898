/*
 * Base for screens that share a title bar with a back button and an optional right-hand image
 * button. onCreate drops the window title, inflates the layout named by getLayout, binds annotated
 * views, runs the subclass's initView and only then wires the bar, so initView runs before the
 * title and buttons are set. Subclasses supply the layout, title, back and right-button choices
 * through the abstract hooks. Every resume and pause is reported to the analytics agent.
 */
package com.braterex.vediopingjie.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.braterex.vediopingjie.R;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    public Activity context;
    public String title = "";

    public TextView titleTv;
    public TextView right_btn;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        //设置无标题栏--activity中更加简洁的实现方式
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // This must follow requestWindowFeature, since Android rejects window features requested
        // after content is added. It must also come before binding and the title bar lookups,
        // which need the inflated views.
        setContentView(getLayout());
        ButterKnife.bind(this);

        initView();

        //初始化头部导航栏
        initTitleBar();

    }

    @Override
    public void onClick(View v) {
        // Only back is handled here. The right button also routes here, so a subclass that
        // overrides onClick must call super or finish on back itself.
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        }
    }

    public void showProgress() {
    }

    public void hideProgress() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    public abstract boolean isProgress();

    //显示toast消息
    public void topToast(String errorCode, String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public abstract boolean isback();

    public abstract boolean isRight();

    public abstract int getDrawableId();

    public abstract int getLayout();

    public abstract String getBarTitle();

    public abstract void initView();

    /**
     * 初始化标题栏
     */
    public void initTitleBar() {
        // The layout from getLayout must contain title, back and right_btn views, or these lookups
        // return null and the calls below fail.
        titleTv = findViewById(R.id.title);
        titleTv.setText(getBarTitle());
        ImageButton backBtn = findViewById(R.id.back);
        backBtn.setOnClickListener(this);

        if (!isback()) {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            backBtn.setVisibility(View.INVISIBLE);
        }

        ImageButton imageButton = findViewById(R.id.right_btn);
        imageButton.setOnClickListener(this);

        //可现实最右的按钮
        if (isRight()) {
            // getDrawableId is consulted only when isRight returns true.
            int resId = getDrawableId();
            imageButton.setImageResource(resId);
            imageButton.setVisibility(View.VISIBLE);
        } else {
            imageButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
