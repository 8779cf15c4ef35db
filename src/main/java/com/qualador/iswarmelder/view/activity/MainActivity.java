/*
 * Main screen that keeps four tab fragments in one container and switches between them by hiding
 * all but one. On creation it asks its presenter for the latest version, passing the stored login
 * token. onsuccess compares an EditionInfo's version with the installed version name and shows a
 * dialog only when the server's version is numerically newer. Fragments are found again by tag
 * after re-creation, so they are not added a second time.
 */
package com.qualador.iswarmelder.view.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.base.BaseActivity;
import com.qualador.iswarmelder.model.bean.EditionInfo;
import com.qualador.iswarmelder.presenter.MainPresenter;
import com.qualador.iswarmelder.utils.AppUtils;
import com.qualador.iswarmelder.view.fragment.ChattingFragment;
import com.qualador.iswarmelder.view.fragment.FindFragment;
import com.qualador.iswarmelder.view.fragment.MineFragment;
import com.qualador.iswarmelder.view.fragment.TrainingFragment;
import com.qualador.iswarmelder.view.iview.IMainView;

/**
 * 主界面: hosts the four tabs (首页, 阅读, 健康, 我的) and checks for a newer version.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements IMainView, View.OnClickListener {

    /**
     * TAGS sets the tab order: index i is both the fragment's tag and its position in fragments
     * and tabs, so it must match the TextView order in initView.
     */
    private static final String[] TAGS = {"home", "read", "health", "mine"};
    private Fragment[] fragments = new Fragment[TAGS.length];
    private TextView[] tabs;
    private SharedPreferences sp;
    private String token_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All four tabs are added at once and only shown/hidden afterwards. FindFragment and
        // MineFragment look their views up through the activity, so their views stay attached.
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < TAGS.length; i++) {
            fragments[i] = fm.findFragmentByTag(TAGS[i]);
        }
        // After re-creation the fragment manager restores the tagged fragments and they are
        // reused; only when the first tag is missing are all four created and added.
        if (fragments[0] == null) {
            fragments = new Fragment[]{new TrainingFragment(), new ChattingFragment(), new FindFragment(), new MineFragment()};
            FragmentTransaction ft = fm.beginTransaction();
            for (int i = 0; i < TAGS.length; i++) {
                ft.add(R.id.main_fragment_container, fragments[i], TAGS[i]);
            }
            ft.commit();
        }
        // showTab indexes tabs, which initView fills, so tabs must already be set when this runs.
        showTab(0);
        sp = getSharedPreferences("loginToken", MODE_PRIVATE);
        // When no token has been stored, an empty token is sent.
        token_login = sp.getString("token_login", "");
        //获取最新版本
        mPresenter.getConfirmData(this, "android", token_login);
    }

    @Override
    protected void createPresenter() {
        mPresenter = new MainPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        tabs = new TextView[]{(TextView) findViewById(R.id.main_tab_home), (TextView) findViewById(R.id.main_tab_read),
                (TextView) findViewById(R.id.main_tab_health), (TextView) findViewById(R.id.main_tab_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity, so only the four TextViews from initView switch tabs.
        for (int i = 0; i < tabs.length; i++) {
            if (v == tabs[i]) {
                showTab(i);
            }
        }
    }

    /**
     * Shows the fragment at index, hides every other in the same transaction, and gives the chosen
     * tab the first text colour and the rest the second.
     */
    private void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                ft.show(fragments[i]);
            } else {
                ft.hide(fragments[i]);
            }
            tabs[i].setTextColor(i == index ? Color.parseColor("#FF7A1A") : Color.parseColor("#666666"));
        }
        ft.commit();
    }

    @Override
    public void onsuccess(Object o) {
        // Matching on class name ignores any reply that is not an EditionInfo; one with a code
        // other than 1 or with no data is dropped too.
        if (o.getClass().getName().equals(EditionInfo.class.getName())) {
            EditionInfo editionInfo = (EditionInfo) o;
            if (editionInfo.getCode() != 1 || editionInfo.getData() == null) {
                return;
            }
            String latest = editionInfo.getData().getVersion();
            String current = AppUtils.getVersionName(this);
            // isFinishing keeps the dialog from being shown on an activity that is already
            // closing.
            if (latest != null && isNewer(latest, current) && !isFinishing()) {
                new AlertDialog.Builder(this).setTitle("发现新版本")
                        .setMessage("最新版本 v" + latest + "，当前版本 v" + current)
                        .setPositiveButton("知道了", null)
                        .show();
            }
        }
    }

    @Override
    public void onError(Object o) {

    }

    /**
     * Compares dotted versions part by part as numbers ("1.10" is newer than "1.9"); a missing
     * part counts as 0 and only the digits of a part count.
     */
    private static boolean isNewer(String latest, String current) {
        // Example: latest "1.10", current "1.9": 1 ties with 1, then 10 beats 9, so true; "1.0"
        // against "1" ties at 1, then 0 against the missing part's 0, so false.
        String[] l = latest.split("\\.");
        // A null current becomes "", which splits into one empty part and so counts as version 0.
        String[] c = (current == null ? "" : current).split("\\.");
        for (int i = 0; i < Math.max(l.length, c.length); i++) {
            long a = i < l.length ? number(l[i]) : 0;
            long b = i < c.length ? number(c[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    private static long number(String part) {
        // Non-digits are stripped, so "2-beta" reads as 2, "1a2" as 12 and "rc" as 0.
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
