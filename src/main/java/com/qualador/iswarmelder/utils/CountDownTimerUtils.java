package com.qualador.iswarmelder.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.qualador.iswarmelder.R;

/**
 * <p>描述：
 * 验证码倒计时器
 * </p>
 */
public class CountDownTimerUtils extends CountDownTimer {

    private TextView mTextView;


    /**
     * @param textView          The TextView
     * @param millisInFuture    总时长
     * @param countDownInterval 间隔时间
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false); //设置不可点击
        mTextView.setTextColor(Color.WHITE);
        mTextView.setText("已发送（" + millisUntilFinished / 1000 + "s)");  //设置倒计时时间

        mTextView.setBackgroundResource(R.mipmap.get_ma_gray); //设置按钮为灰色，这时是不能点击的

        SpannableString spannableString = new SpannableString(mTextView.getText().toString());  //获取按钮上的文字
        ForegroundColorSpan span = new ForegroundColorSpan(Color.WHITE);
        /**
         * public void setSpan(Object what, int start, int end, int flags)
         * 主要是用于指定某个对象的样式，在样式作用的区间内都一样，设置后无法改变（无法增加减小，不过相同的对象，你可以设置不同区间内样式不同）
         * what: 要改变的对象
         * start: 开始字符位置
         * end: 结束字符位置
         * flags: 当新插入的字符如何处理
         */
        spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);

    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取验证码");
        mTextView.setClickable(true);//重新获得点击
        mTextView.setBackgroundResource(R.mipmap.verification);

    }
}
