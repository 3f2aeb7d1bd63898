/*
 * Shows a single web page inside the screen, chosen by the "from" string extra. onCreate matches
 * that extra against the route constants to set the bar title and the URL, which is either a
 * bundled asset page or a remote help page. initData then loads that URL into an AgentWeb view
 * placed in the about_webview container, with its default progress indicator. The right button is
 * hidden and back closes the screen.
 */
package com.braterex.vediopingjie.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braterex.vediopingjie.R;
import com.just.library.AgentWeb;

public class HtmlActivity extends Activity {

    /**
     * Key of the string extra that selects the page; its value is compared with the constants
     * below.
     */
    public static final String FROM = "from";
    public static final String FROM_PRI = "from_pri";
    public static final String FROM_FORGET_PASSWORD = "from_forget_password";
    public static final String FROM_USER = "from_user";
    public static final String FROM_COLLECT = "from_collect";
    public static final String FROM_SHARE_SDK = "from_share_sdk";
    /**
     * No branch in onCreate matches this value, so like a missing or unknown one it ends in the
     * default help page.
     */
    public static final String FROM_HELP = "from_help";
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.right_btn)
    ImageButton rightBtn;
    @BindView(R.id.about_webview)
    RelativeLayout aboutWebview;

    private String title;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
        ButterKnife.bind(this);
        rightBtn.setVisibility(View.GONE);
        Intent intent = getIntent();
        if (intent != null) {
            // A null extra fails every equals check and falls through to the final else.
            String from = intent.getStringExtra(FROM);
            //隐私政策
            if (FROM_PRI.equals(from)) {
                titleTv.setText("隐私政策");
                url = "file:///android_asset/privacy.html";
            } else if (FROM_FORGET_PASSWORD.equals(from)) {
                titleTv.setText(R.string.forget_password);
                url = "https://cdn.help.example/2020/09/19/7a944054400b641d80dc6afbdbe11259.html";
            } else if (FROM_USER.equals(from)) {
                //个人协议
                titleTv.setText("用户协议");
                url = "file:///android_asset/user.html";
            } else if (FROM_COLLECT.equals(from)){
                titleTv.setText("已收集个人信息清单");
                url = "file:///android_asset/person_collect_msg.html";
            }else if(FROM_SHARE_SDK.equals(from)){
                titleTv.setText("SDK共享清单");
                url = "file:///android_asset/sdk_share.html";
            }else {
                titleTv.setText("帮助引导");
                url = "https://cdn.help.example/2020/09/06/50e2f29640125974803a24f70c55156d.html";
            }
        } else {
            finish();
        }

        // Called after the branches so that url is chosen before the page is requested.
        initData();
    }

    private void initData() {
        // AgentWeb places its web view inside this container, filling it.
        RelativeLayout view = findViewById(R.id.about_webview);
        AgentWeb.with(this)
                .setAgentWebParent(view, new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
