/*
 * Lists the user's unpaid orders ten per page, with pull-to-refresh and load-more, and lets the
 * user cancel an order or pay it by WeChat, Alipay or account balance. Loaded pages build up in
 * array_list_all, which backs the adapter, and every adapter position handed back by a click
 * callback indexes into that list. All presenter replies come back through onsuccess, which
 * branches on the reply's runtime class. The Alipay path crosses threads: a worker thread POSTs
 * the order, mHandler gets the reply as GET_PAY_APPID, a second thread runs PayTask, and its
 * result returns as SDK_PAY_FLAG to show a toast. onResume, pull-to-refresh and a successful
 * cancel all reload from page 1.
 */
package com.qualador.iswarmelder.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.qualador.iswarmelder.R;
import com.qualador.iswarmelder.application.Content;
import com.qualador.iswarmelder.application.MyApplication;
import com.qualador.iswarmelder.base.BaseFragment;
import com.qualador.iswarmelder.model.bean.CancelOrderInfo;
import com.qualador.iswarmelder.model.bean.MineorderInfo;
import com.qualador.iswarmelder.model.bean.PayResult;
import com.qualador.iswarmelder.model.bean.WxpayInfo;
import com.qualador.iswarmelder.model.bean.YuePayInfo;
import com.qualador.iswarmelder.presenter.WaitPayPresenter;
import com.qualador.iswarmelder.view.activity.BalancepaymentActivity;
import com.qualador.iswarmelder.view.activity.OrderDetailsActivity;
import com.qualador.iswarmelder.view.adapter.WaitpayAdapter;
import com.qualador.iswarmelder.view.iview.IGotoPageView;
import com.qualador.iswarmelder.view.iview.IWaitPayView;
import com.qualador.iswarmelder.view.iview.RecyclerClickView;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WaitPayFragment extends BaseFragment<WaitPayPresenter> implements IWaitPayView, RecyclerClickView
, IGotoPageView {

    private RecyclerView wait_recycler_fragment;
    private WaitpayAdapter waitpayAdapter;
    /**
     * Holds only the most recent page returned by the presenter, while array_list_all keeps every
     * page loaded since the last reset.
     */
    private List<MineorderInfo.DataBean> data;
    private List<MineorderInfo.DataBean> array_list_all = new ArrayList<>();
    private SmartRefreshLayout smart_refresh_activity;
    /**
     * One-based page counter: set to 1 by refresh, resume and a successful cancel, and incremented
     * by load-more before each request.
     */
    private int page = 1;
    private int pagenum = 10;
    /**
     * Falls back to 1000 when the preferences hold no user_id.
     */
    private int use_id;
    private SharedPreferences sp;
    private String token_login;
    private ImageView wait_img_zhanwei;
    private TextView wait_text_zhanwei;
    /**
     * Collects the Alipay response body on the worker thread before it is handed to mHandler.
     */
    private String str;
    /**
     * The two message codes mHandler switches on; GET_PAY_APPID carries the server reply and
     * SDK_PAY_FLAG carries the PayTask result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int GET_PAY_APPID = 2;
    /**
     * Set when the balance option is tapped and read later by the YuePayInfo branch of onsuccess,
     * because that reply is handled in a separate callback.
     */
    private String yuepay_ordersn;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment, so
     * worker threads send messages here to get back onto that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    String memo = payResult.getMemo();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case GET_PAY_APPID: {
                    // The whole response body read by the Alipay worker thread is passed unchanged
                    // to payV2 as the order string.
                    final String appid = (String) msg.obj;//获取的支付的appid
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // payV2 blocks until the Alipay flow ends, which is why it runs on its
                            // own thread rather than inside handleMessage.
                            PayTask alipay = new PayTask(getActivity());
                            Map<String, String> result = alipay.payV2(appid, true);
                            Log.i("msp", result.toString());

                            // The result goes back through mHandler so the success or failure
                            // toast is shown on the handler's thread, not on the payment thread.
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    // 在后台线程调起支付宝支付
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();

                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.waitpay;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new WaitPayPresenter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        wait_recycler_fragment = (RecyclerView) getView().findViewById(R.id.wait_recycler_fragment);
        wait_img_zhanwei = (ImageView) getView().findViewById(R.id.wait_img_zhanwei);
        wait_text_zhanwei = (TextView) getView().findViewById(R.id.wait_text_zhanwei);
        smart_refresh_activity = (SmartRefreshLayout) getView().findViewById(R.id.smart_refresh_activity);
        wait_recycler_fragment.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // This is the same loginToken preferences file that the WeChat option below writes order
        // data into.
        sp = getActivity().getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        use_id = sp.getInt("user_id", 1000);
        token_login = sp.getString("token_login", "");

        smart_refresh_activity.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Clearing the list and resetting to page 1 before the request means the page-1
                // branch of onsuccess builds a fresh adapter from only the new data.
                page = 1;
                array_list_all.clear();
                if (waitpayAdapter != null) waitpayAdapter.notifyDataSetChanged();
                mPresenter.getConfirmData(getActivity(), use_id, 0, page, pagenum, token_login);
            }
        });
        smart_refresh_activity.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more asks for the next page; if it comes back empty, the list is left
                // unchanged and only the loading indicators are finished.
                page++;
                mPresenter.getConfirmData(getActivity(), use_id, 0, page, pagenum, token_login);

            }
        });
    }

    @Override
    public void onsuccess(Object o) {

        // Dispatch compares exact class names, so a reply of any class other than the four listed
        // is ignored.
        String classname = o.getClass().getName();
        if (classname.equals(MineorderInfo.class.getName())) {
            MineorderInfo mineorderInfo = (MineorderInfo) o;
            data = mineorderInfo.getData();

            // An empty page shows the placeholder image and text only on page 1; on a later page
            // it just means there is nothing more to load.
            if (data.size() == 0) {

                if (page == 1) {
                    wait_text_zhanwei.setVisibility(View.VISIBLE);
                    wait_img_zhanwei.setVisibility(View.VISIBLE);
                    wait_recycler_fragment.setVisibility(View.GONE);
                }
                smart_refresh_activity.finishRefresh();
                smart_refresh_activity.finishLoadmore();

            } else {
                smart_refresh_activity.finishRefresh();
                smart_refresh_activity.finishLoadmore();
                // With a page size of 10, after pages 1 and 2 the list holds 20 items and adapter
                // position 15 is the sixth order of page 2.
                array_list_all.addAll(data);

                if (page == 1) {
                    wait_text_zhanwei.setVisibility(View.GONE);
                    wait_img_zhanwei.setVisibility(View.GONE);
                    wait_recycler_fragment.setVisibility(View.VISIBLE);
                    // Page 1 always gets a new adapter because the list was just cleared; later
                    // pages reuse the adapter and only notify it.
                    waitpayAdapter = new WaitpayAdapter(getActivity(), array_list_all);
                    wait_recycler_fragment.setAdapter(waitpayAdapter);
                } else {
                    waitpayAdapter.notifyDataSetChanged();
                }
                // Listeners are attached again after each non-empty page; the fragment itself
                // receives the cancel callback (onItemInnerClick) and the pay callback
                // (onItemgotoClick).
                waitpayAdapter.setOnItemDeleteClickListener(this);
                waitpayAdapter.setOngotopayClickListener(this);
                waitpayAdapter.setOnItemClickListener(new WaitpayAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The check and position both use array_list_all, the accumulated list,
                        // which an empty later page leaves as it was.
                        if (array_list_all.size() != 0) {
                            Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                            intent.putExtra("order_sn", array_list_all.get(position).getOrder_sn());
                            startActivity(intent);
                        }
                    }
                });
            }

        } else if (classname.equals(CancelOrderInfo.class.getName())) {
            CancelOrderInfo cancelOrderInfo = (CancelOrderInfo) o;
            Toast.makeText(getActivity(), cancelOrderInfo.getMsg(), Toast.LENGTH_LONG).show();
            // Only code 1 triggers a reload; the server message is shown whatever the code.
            if (cancelOrderInfo.getCode() == 1) {
                page = 1;
                array_list_all.clear();
                mPresenter.getConfirmData(getActivity(), use_id, 0, page, pagenum, token_login);
            }
        } else if (classname.equals(WxpayInfo.class.getName())) {
            WxpayInfo wxpayInfo = (WxpayInfo) o;
            // When MyApplication.api is null, the WeChat reply is dropped without any message to
            // the user.
            if (MyApplication.api != null) {
                PayReq req = new PayReq();
                req.appId = wxpayInfo.getAppid();
                req.partnerId = wxpayInfo.getPartnerid();
                req.prepayId = wxpayInfo.getPrepayid();
                req.nonceStr = wxpayInfo.getNoncestr();
                req.timeStamp = wxpayInfo.getTimestamp();
                req.packageValue = wxpayInfo.getPackageX();
                req.sign = wxpayInfo.getSign();
                MyApplication.api.sendReq(req);
            }
        } else if (classname.equals(YuePayInfo.class.getName())){
            YuePayInfo yuePayInfo = (YuePayInfo) o;
            // Code 1 opens the balance payment screen for the order remembered in yuepay_ordersn,
            // with jump_is set to 2; any other code shows the server's message.
            if(yuePayInfo.getCode()==1){
                Intent yue_intent=new Intent(getActivity(),BalancepaymentActivity.class);
                yue_intent.putExtra("order_sn",yuepay_ordersn);
                yue_intent.putExtra("jump_is",2);
                startActivity(yue_intent);
            }else {
                Toast.makeText(getActivity(),yuePayInfo.getMsg(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, for example after returning from order details or a
        // payment screen, the list is reloaded from page 1.
        page = 1;
        array_list_all.clear();
        mPresenter.getConfirmData(getActivity(), use_id, 0, page, pagenum, token_login);
    }

    /**
     * Presenter errors are not acted on here; the list and the refresh indicators keep their
     * current state.
     */
    @Override
    public void onError(Object o) {

    }

    @Override
    public void onItemInnerClick(final int position) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setMessage("确认取消订单？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.getConfirmDatatwo(getActivity(), array_list_all.get(position).getOrder_sn(), token_login);
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    public void onItemgotoClick(final int position) {
        // Inflates the bottom popup offering WeChat, Alipay and balance payment, plus a cancel
        // button.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popupwindow_two, null);
        RelativeLayout payrtype_tx = (RelativeLayout) view.findViewById(R.id.payrtype_tx);
        RelativeLayout paytype_ali = (RelativeLayout) view.findViewById(R.id.payrtype_ali);
        RelativeLayout payrtype_balance=(RelativeLayout) view.findViewById(R.id.payrtype_balance);
        TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        //创建一个PopupWindow
        //参数1:contentView 指定PopupWindow的内容
        //参数2：width 指定PopupWindow的width
        //参数3：height 指定PopupWindow的height
        final PopupWindow popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow弹出窗体的背景
        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        //设置PopupWindow可触摸弹出框以外的区域
        popupWindow.setOutsideTouchable(true);
        // This freshly inflated layout serves only as the parent argument for showAtLocation,
        // which anchors the popup at the bottom of the screen.
        View parent = LayoutInflater.from(getActivity()).inflate(R.layout.activity_modify, null);

        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // Dims the activity window to half opacity while the popup is open; the dismiss listener
        // restores full opacity, and every option dismisses the popup.
        final WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.5f;
        getActivity().getWindow().setAttributes(params);


        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);

            }
        });

        payrtype_tx.setOnClickListener(new View.OnClickListener() {//微信支付
            @Override
            public void onClick(View v) {
                // The presenter's WxpayInfo reply arrives in onsuccess, which sends the WeChat
                // request; the order number and two flags are saved with commit, which writes
                // synchronously before the popup closes.
                mPresenter.getConfirmDatathree(getActivity(), array_list_all.get(position).getOrder_sn(), token_login);
                SharedPreferences sp = getActivity().getSharedPreferences("loginToken", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("order_sn",array_list_all.get(position).getOrder_sn());
                editor.putString("is_jump","no");
                editor.putString("chong_finish","2");
                editor.commit();
                popupWindow.dismiss();
            }
        });
        paytype_ali.setOnClickListener(new View.OnClickListener() {//支付宝支付
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // This request runs on its own thread because network calls are not
                            // allowed on the main thread. A 200 reply reaches the handler as
                            // GET_PAY_APPID; anything else shows 支付失败.
                            URL url = new URL(Content.LOVEBASE_URL + Content.ALIPAY);
                            HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
                            // Two-second connect and read timeouts; a timeout throws an
                            // IOException, which leads to the failure toast.
                            urlConn.setConnectTimeout(2000);
                            urlConn.setReadTimeout(2000);
                            urlConn.setRequestMethod("POST");
                            urlConn.setDoOutput(true);
                            urlConn.setDoInput(true);
                            OutputStream outputStream = urlConn.getOutputStream();
                            // The form-encoded body carries the order number and the stored login
                            // token.
                            String datas = "order_sn=" + array_list_all.get(position).getOrder_sn() + "&token=" + token_login;
                            outputStream.write(datas.getBytes());
                            // getResponseCode completes the request and blocks this worker thread
                            // until the reply status arrives or the timeout hits.
                            int code = urlConn.getResponseCode();
                            Log.i("zzz", "code :" + code);
                            if (code == HttpURLConnection.HTTP_OK) {
                                InputStream is = urlConn.getInputStream();
                                byte[] buffer = new byte[1024];
                                int length = -1;
                                str = "";
                                // Reads the body in 1024-byte chunks until read returns -1,
                                // appending each decoded chunk to str.
                                while ((length = is.read(buffer)) > -1) {
                                    str += new String(buffer, 0, length);
                                }

                                Message msg = new Message();
                                msg.what = GET_PAY_APPID;
                                msg.obj = str;
                                mHandler.sendMessage(msg);//将获取的值进行发送
                            } else {
                                urlConn.disconnect();
                                // The catch below tells the user the payment failed.
                                throw new IOException("HTTP " + code);
                            }
                            urlConn.disconnect();
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A toast cannot be shown from the worker thread, so it is posted to
                            // mHandler.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }).start();
                // The popup closes right away while the request carries on in the background.
                popupWindow.dismiss();
            }
        });

        payrtype_balance.setOnClickListener(new View.OnClickListener() {//余额支付
            @Override
            public void onClick(View v) {
               // The order number is saved here so the YuePayInfo branch of onsuccess can pass it
               // on after the presenter replies.
               yuepay_ordersn=array_list_all.get(position).getOrder_sn();
                mPresenter.getConfirmDatafour(getActivity(),
                        array_list_all.get(position).getOrder_sn(),token_login);
                popupWindow.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }
    /**
     * 显示一个对话框
     * @param ctx
     * @param info
     */
    private static void showAlert(Context ctx, String info) {
        // Calls the two-argument form with no dismiss callback.
        showAlert(ctx, info, null);
    }

    /**
     * 带回调的对话框提示
     * @param ctx
     * @param info
     * @param onDismiss
     */
    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        // The confirm button only closes the dialog; the given listener, if any, runs when it is
        // dismissed.
        new AlertDialog.Builder(ctx)
                .setMessage(info)
                .setPositiveButton(R.string.confirm, null)
                .setOnDismissListener(onDismiss)
                .show();
    }
}
