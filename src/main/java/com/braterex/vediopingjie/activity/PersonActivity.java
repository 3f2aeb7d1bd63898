/*
 * Settings screen with the common title bar and no right button. Each row in ROWS opens
 * HtmlActivity with the FROMS entry at the same index as its FROM extra.
 */
package com.braterex.vediopingjie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.braterex.vediopingjie.R;

/**
 * Settings: each row opens its page in HtmlActivity.
 */
public class PersonActivity extends AppCompatActivity {

    /**
     * ROWS and FROMS are parallel arrays: they must keep the same length and order. A row added
     * only to ROWS makes the loop throw ArrayIndexOutOfBoundsException.
     */
    private static final int[] ROWS = {R.id.privacy, R.id.user_agreement, R.id.collect_list, R.id.sdk_list, R.id.help};
    private static final String[] FROMS = {HtmlActivity.FROM_PRI, HtmlActivity.FROM_USER, HtmlActivity.FROM_COLLECT,
            HtmlActivity.FROM_SHARE_SDK, HtmlActivity.FROM_HELP};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
        ((TextView) findViewById(R.id.title)).setText(R.string.setting);
        findViewById(R.id.right_btn).setVisibility(View.GONE);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        for (int i = 0; i < ROWS.length; i++) {
            // Copied into a final local so each listener keeps its own row's value; for example,
            // row 2 (collect_list) opens FROM_COLLECT.
            final String from = FROMS[i];
            findViewById(ROWS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(PersonActivity.this, HtmlActivity.class).putExtra(HtmlActivity.FROM, from));
                }
            });
        }
    }
}
