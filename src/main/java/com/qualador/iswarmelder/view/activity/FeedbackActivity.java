/*
 * Collects a feedback category and free text from the user and submits them with the saved login
 * credentials. Each of the four categories is drawn by two views, a plain label and a "_two"
 * selected view. A click on a label toggles their visibility so that only the chosen category
 * appears selected. On submit, the visible selected view decides the category string sent to the
 * presenter, whose response arrives in onsuccess and closes the screen on code 1. The user id and
 * token are read from the "loginToken" preferences in onCreate.
 */
package com.qualador.iswarmelder.view.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.base.BaseActivity;
import com.qualador.iswarmelder.model.bean.UserfeedbackInfo;
import com.qualador.iswarmelder.presenter.FeedbackPresenter;
import com.qualador.iswarmelder.view.iview.IFeedbackView;

public class FeedbackActivity extends BaseActivity<FeedbackPresenter> implements IFeedbackView , View.OnClickListener {

    private TextView feedback_wrong;
    private TextView feedback_taste;
    private TextView feedback_advice;
    private TextView feedback_other;
    /**
     * Selected-state counterparts of the four labels above. They get no click listener here, so
     * only the plain labels change the selection.
     */
    private TextView feedback_wrong_two;
    private TextView feedback_taste_two;
    private TextView feedback_advice_two;
    private TextView feedback_other_two;
    private EditText advice_feedback;
    private Button btn_submit;
    private SharedPreferences sp;
    private int use_id;
    private String token_login;
    /**
     * Category text sent with the feedback. It is set only on submit, from whichever selected view
     * is visible, so it stays null until a category is showing as selected at submit time.
     */
    private String content;
    private View my_feed_back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        use_id = sp.getInt("user_id",1000);
        token_login = sp.getString("token_login","");
    }

    @Override
    protected void createPresenter() {
        mPresenter = new FeedbackPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        my_feed_back = findViewById(R.id.my_feed_back);
        feedback_wrong = (TextView) findViewById(R.id.feedback_wrong);
        feedback_taste = (TextView) findViewById(R.id.feedback_taste);
        feedback_advice = (TextView) findViewById(R.id.feedback_advice);
        feedback_other = (TextView) findViewById(R.id.feedback_other);
        feedback_wrong_two = (TextView) findViewById(R.id.feedback_wrong_two);
        feedback_taste_two = (TextView) findViewById(R.id.feedback_taste_two);
        feedback_advice_two = (TextView) findViewById(R.id.feedback_advice_two);
        feedback_other_two = (TextView) findViewById(R.id.feedback_other_two);
        advice_feedback = (EditText) findViewById(R.id.advice_feedback);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        // One listener, this activity, handles the back view, the four category labels and the
        // submit button, dispatching on the view id.
        my_feed_back.setOnClickListener(this);
        feedback_wrong.setOnClickListener(this);
        feedback_taste.setOnClickListener(this);
        feedback_advice.setOnClickListener(this);
        feedback_other.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onsuccess(Object o) {
        UserfeedbackInfo userfeedbackInfo= (UserfeedbackInfo)o;
        Toast.makeText(FeedbackActivity.this,userfeedbackInfo.getMsg(),Toast.LENGTH_LONG).show();
        if (userfeedbackInfo.getCode() == 1){
            FeedbackActivity.this.finish();
        }

    }

    @Override
    public void onError(Object o) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Each category case shows its own selected view and returns the other three to their
            // plain state, so after any pick at most one selected view is visible.
            case R.id.feedback_wrong:
                feedback_wrong.setVisibility(View.GONE);
                feedback_wrong_two.setVisibility(View.VISIBLE);
                feedback_taste.setVisibility(View.VISIBLE);
                feedback_taste_two.setVisibility(View.GONE);
                feedback_advice.setVisibility(View.VISIBLE);
                feedback_advice_two.setVisibility(View.GONE);
                feedback_other.setVisibility(View.VISIBLE);
                feedback_other_two.setVisibility(View.GONE);
                break;
            case R.id.feedback_taste:
                feedback_wrong.setVisibility(View.VISIBLE);
                feedback_wrong_two.setVisibility(View.GONE);
                feedback_taste.setVisibility(View.GONE);
                feedback_taste_two.setVisibility(View.VISIBLE);
                feedback_advice.setVisibility(View.VISIBLE);
                feedback_advice_two.setVisibility(View.GONE);
                feedback_other.setVisibility(View.VISIBLE);
                feedback_other_two.setVisibility(View.GONE);
                break;
            case R.id.feedback_advice:
                feedback_wrong.setVisibility(View.VISIBLE);
                feedback_wrong_two.setVisibility(View.GONE);
                feedback_taste.setVisibility(View.VISIBLE);
                feedback_taste_two.setVisibility(View.GONE);
                feedback_advice.setVisibility(View.GONE);
                feedback_advice_two.setVisibility(View.VISIBLE);
                feedback_other.setVisibility(View.VISIBLE);
                feedback_other_two.setVisibility(View.GONE);
                break;
            case R.id.feedback_other:
                feedback_wrong.setVisibility(View.VISIBLE);
                feedback_wrong_two.setVisibility(View.GONE);
                feedback_taste.setVisibility(View.VISIBLE);
                feedback_taste_two.setVisibility(View.GONE);
                feedback_advice.setVisibility(View.VISIBLE);
                feedback_advice_two.setVisibility(View.GONE);
                feedback_other.setVisibility(View.GONE);
                feedback_other_two.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_submit:
                // The chained checks follow the selection logic above: the first visible selected
                // view wins. If none is visible, content keeps its earlier value.
                if (feedback_wrong_two.getVisibility() == View.VISIBLE){
                    content = "功能异常";
                }else if (feedback_taste_two.getVisibility() == View.VISIBLE){
                    content = "体验问题";
                }else if (feedback_advice_two.getVisibility() == View.VISIBLE){
                    content = "提个建议";
                }else if (feedback_other_two.getVisibility() == View.VISIBLE){
                    content = "其他";
                }
                // Only the feedback text must be non-empty; the category is not checked, so text
                // submitted before any pick goes out with whatever content holds.
                if (!advice_feedback.getText().toString().equals("") && advice_feedback.getText().toString().length()>0) {
                    // The presenter receives this activity as context and callback, plus the user
                    // id, category, text and token.
                    mPresenter.getConfirmData(FeedbackActivity.this,use_id,content,advice_feedback.getText().toString(),token_login);
                }else {
                    Toast.makeText(FeedbackActivity.this,"请填写反馈信息",Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.my_feed_back:
                FeedbackActivity.this.finish();
                break;
            default:
                break;
        }
    }
}
