/*
 * Shows a step-count caption that the left and right arrows move across three day labels, hiding
 * an arrow at either end, plus buttons that open MessageActivity and AddnewActivity. Presenter
 * replies arrive in onsuccess and onError but change nothing on screen.
 */
package com.qualador.iswarmelder.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.base.BaseFragment;
import com.qualador.iswarmelder.presenter.FindPresenter;
import com.qualador.iswarmelder.utils.TUtil;
import com.qualador.iswarmelder.view.activity.AddnewActivity;
import com.qualador.iswarmelder.view.activity.MessageActivity;
import com.qualador.iswarmelder.view.iview.IFindView;

//，健康
public class FindFragment extends BaseFragment<FindPresenter> implements IFindView, View.OnClickListener {
    /**
     * Clicks since the last reset, so 0 can stand for today or the day before. Starting at 0, left
     * gives 1 (yesterday, right arrow shown), left again gives 2, which shows the day before,
     * hides left and resets to 0; from there right gives -1 (yesterday, left shown) and right
     * again gives -2, which shows today, hides right and resets to 0.
     */
    private int button_number = 0;
    private TextView health_foot;
    private RelativeLayout health_left;
    private RelativeLayout health_right;
    private ImageView health_message;
    private RelativeLayout health_add_new;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        health_message.setOnClickListener(this);
        health_left.setOnClickListener(this);
        health_right.setOnClickListener(this);
        health_add_new.setOnClickListener(this);

    }

    //    初始化控件
    private void initViews() {
        // Views are looked up through the activity, not getView(), so they must be in the
        // activity's hierarchy by the time onActivityCreated runs.
        health_message = (ImageView) getActivity().findViewById(R.id.health_message);
        health_left = (RelativeLayout) getActivity().findViewById(R.id.health_left);
        health_right = (RelativeLayout) getActivity().findViewById(R.id.health_right);
        health_foot = (TextView) getActivity().findViewById(R.id.health_foot);
        health_add_new = (RelativeLayout) getActivity().findViewById(R.id.health_add_new);
    }


    @Override
    public void onsuccess(Object o) {

    }

    @Override
    public void onError(Object o) {

    }

    @Override
    protected void createPresenter() {
        mPresenter = new FindPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fagment_find;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.health_left:
                button_number++;
                if (button_number == 1) {
                    health_foot.setText("昨日步数");
                    health_right.setVisibility(View.VISIBLE);
                } else if (button_number == 2 || button_number == 0) {
                    health_foot.setText("前日步数");
                    health_left.setVisibility(View.GONE);
                    button_number = 0;
                }
                break;
            case R.id.health_right:
                button_number--;
                // Likewise 0 here means right was pressed from yesterday reached with the left
                // arrow, which goes back to today.
                if (button_number == -2 || button_number == 0) {
                    health_foot.setText("今日步数");
                    health_right.setVisibility(View.GONE);
                    button_number = 0;
                } else if (button_number == -1) {
                    health_foot.setText("昨日步数");
                    health_left.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.health_message:
                TUtil.startToActivity(getActivity(),MessageActivity.class);
                break;
            case R.id.health_add_new:
                TUtil.startToActivity(getActivity(),AddnewActivity.class);
                break;
            default:
                break;
        }
    }
}
