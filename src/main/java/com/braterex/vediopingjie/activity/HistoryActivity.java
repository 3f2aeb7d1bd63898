/*
 * Lists the user's saved videos in a three-column grid. onCreate loads every HistoryInfo record
 * from the app database and keeps the path of each one whose file still exists on disk. It shows
 * the empty hint when none survive. The paths list is filled before initRecyleView hands it to the
 * adapter, so the grid is built from the filtered result.
 */
package com.braterex.vediopingjie.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braterex.vediopingjie.App;
import com.braterex.vediopingjie.R;
import com.braterex.vediopingjie.adapter.MyVideoItemAdapter;
import com.braterex.vediopingjie.bean.HistoryInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.x;

public class HistoryActivity extends Activity {

    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.right_btn)
    ImageButton rightBtn;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.empty_toast)
    TextView toastView;

    /**
     * Holds only the paths of history records whose files still exist; it is filled once in
     * onCreate.
     */
    private ArrayList<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);
        titleView.setText(R.string.my_video);
        rightBtn.setImageResource(R.mipmap.icon_home);
        rightBtn.setVisibility(View.GONE);

        try {
            // On DbException the stack trace is printed and paths stays empty. The hint then keeps
            // the visibility set by the layout, since the checks below are skipped.
            List<HistoryInfo> infos = x.getDb(App.getDBConfig()).findAll(HistoryInfo.class);
            if (infos == null || infos.isEmpty()) {
                toastView.setVisibility(View.VISIBLE);
            } else {
                toastView.setVisibility(View.GONE);
                for (HistoryInfo info :
                        infos) {
                    File file = new File(info.getPath());
                    if (file.exists()) {
                        paths.add(info.getPath());
                    }
                }
            }
            // Records whose files were all deleted leave paths empty, so the final visibility is
            // decided here from the filtered list, overriding the check above. For example, two
            // records with one file left show the grid with one item.
            if (paths.isEmpty()) {
                toastView.setVisibility(View.VISIBLE);
            } else {
                toastView.setVisibility(View.GONE);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        initRecyleView();
    }

    private void initRecyleView() {
        // Three items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(HistoryActivity.this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        MyVideoItemAdapter itemAdapter = new MyVideoItemAdapter(this, paths);
        recyclerView.setAdapter(itemAdapter);
    }

    @OnClick({R.id.back, R.id.right_btn})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.right_btn) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }
}
