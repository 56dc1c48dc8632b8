/*
 * Shows a payment screen for a prepaid property order: it reads the order from the launching
 * Intent, displays the amount, payer and home number, and draws a QR code for the payment method
 * chosen in a radio group. The default option encodes a JSON payload of order number, module type
 * and seller name directly. The other two options send the signed order data through DataInterface
 * and draw the code URL returned in onSuccess. A result arrives either from the push receiver
 * through paySuccess or from a Timer that polls the order status, and the shared flag
 * mHadPayResult lets only the first of these open PayResultActivity. When polling runs out, a
 * dialog asks whether the customer paid, then either closes the screen or starts a shorter round
 * of polling.
 */
package com.obrevo.guest.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.obrevo.guest.R;
import com.obrevo.guest.entity.PropertyPrePayEntity;
import com.obrevo.guest.entity.QueryPayResultEntity;
import com.obrevo.guest.entity.WXPayInfoEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.receiver.JiGuanPushMessageReceiver;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three callback interfaces: clicks for the back button, XCallBack for DataInterface
 * responses and errors, and OnPayResultListener for results pushed through the receiver.
 */
public class ScanCodePaymentActivity extends BaseActivity implements View.OnClickListener, HttpCenter.XCallBack, JiGuanPushMessageReceiver.OnPayResultListener {
    private LinearLayout back;
    private RadioGroup radioGroup;
    private RadioButton rsPay;
    private RadioButton wxPay;
    private RadioButton aliPay;
    /**
     * Amount string from the Intent; it is shown with the 元 suffix and passed on unchanged to
     * PayResultActivity.
     */
    private String money;
    private String name;
    private String homeNumber;
    private PropertyPrePayEntity entity;
    /**
     * Order id from the prepay entity, set only when the entity code is 0; every poll query uses
     * it and it is handed to the result screen.
     */
    private String orderNo;
    /**
     * JSON of the entity's data, holding a data object and a sign; it stays null when the entity
     * code is non-zero, and then the WeChat and Alipay options request nothing.
     */
    private String payData;
    private String jsonString;
    private JSONArray jsonArray;
    private String houseId;
    private String id;
    private TextView charge_state;
    private String phone;
    private ImageView scan;
    private String s;
    private TextView orderAmount;
    private TextView payerName;
    private TextView tv_false;
    private TextView home_number;
    private TextView mTv_scan_explain;

    /**
     * Codes of QueryPayResultEntity; onSuccess acts only on STATUS_HAD_PAID and
     * STATUS_ORDER_TIMEOUT, so any other code lets polling go on.
     */
    private static final int STATUS_UN_PAID = 0;
    private static final int STATUS_HAD_PAID = 1;
    private static final int STATUS_QUERY_FAILED = -1;
    private static final int STATUS_ORDER_TIMEOUT = 7;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private Handler mHandler;
    private static final int HANDLE_SHOW_ALERT = 9;
    private int mQueryTimes = 1;    // 通知未能到达的查询次数
    /**
     * First-round limit: with mQueryTimes starting at 1, ticks query while the count is below 75,
     * so 74 queries run and the 75th tick, about 163 seconds in (15 s delay plus 74 periods of 2
     * s), raises the alert.
     */
    private static final int mFistAllowAutoMaxTimes = 75;
    /**
     * Limit of each round started from the dialog: from a count of 1, 19 queries run and the 20th
     * tick, 39 seconds in (1 s delay plus 19 periods of 2 s), raises the alert again.
     */
    private static final int mSecondAllowAutoMaxTimes = 20;
    private static final long mDelayTime = 1000L;
    private static final long mPeriod = 2000L;
    private static final long mAutoDelayTime = 15 * 1000L;
    private Bitmap bitmap;
    private boolean mHadPayResult; // 是否得到支付结果
    private String tradeNo;
    private String mNeedTicket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code_payment);
        // init must run first because getData writes into the views it looks up, and getData must
        // precede initListener because checking the default radio button fires the listener, which
        // reads entity and payData.
        init();
        getData();
        initListener();


    }

    /**
     * Copies the launch extras into fields and views; the entity extra must be present, as its
     * code is read directly.
     */
    private void getData() {
        entity = (PropertyPrePayEntity) getIntent().getSerializableExtra("entity");
        mNeedTicket = getIntent().getStringExtra("mNeedTicket");
        name = getIntent().getStringExtra("name");
        homeNumber = getIntent().getStringExtra("homeNumber");
        money = getIntent().getStringExtra("money");
        orderAmount.setText(money + "元");
        payerName.setText(name);
        home_number.setText(homeNumber);
        if (entity.getCode() == 0) {
            orderNo = entity.getData().getData().getOrderId();
            // Serialises the nested data so the WeChat and Alipay branches can later read its data
            // object and sign field.
            payData = JsonParserUtil.getJsonString(entity.getData());
        }
    }

    private void initListener() {
        back.setOnClickListener(this);
        // Registers this activity with the push receiver so paySuccess and payError are called
        // when a pushed result arrives.
        JiGuanPushMessageReceiver.setOnPayResultListener(this);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Default option: builds the QR payload locally with no request; the orderNo
                    // key is added only when the entity code is 0, while moduleType and seller are
                    // always included.
                    case R.id.rs_pay:
                        JSONObject jsonObject = new JSONObject();
                        try {
                            String name = SharedPerferenceUtil.getLoginInfo(ScanCodePaymentActivity.this).getMaster().getName();
                            if (entity.getCode() == 0) {
                                jsonObject.put("orderNo", entity.getData().getData().getOrderId());
                                jsonObject.put("moduleType", "3");
                                jsonObject.put("seller", name);
                            } else {
                                jsonObject.put("moduleType", "3");
                                jsonObject.put("seller", name);
                            }
                            mTv_scan_explain.setVisibility(View.VISIBLE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs even after a JSONException, so the code then holds whatever keys
                        // were put before the failure.
                        generateScan(jsonObject.toString());
                        break;
                    case R.id.wx_pay:
                        try {
                            // With no pay data nothing is requested and the code drawn before
                            // stays on screen; only the explanation text is hidden.
                            if (payData != null) {
                                JSONObject jsonObject1 = new JSONObject(payData);
                                // Passes the data object and sign to DataInterface; onSuccess
                                // handles the request_wx_pay_mark response by drawing its code
                                // URL.
                                DataInterface.payWX(ScanCodePaymentActivity.this, jsonObject1.getJSONObject("data"), jsonObject1.getString("sign"));
                                mTv_scan_explain.setVisibility(View.GONE);
                            } else {
                                mTv_scan_explain.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.alipay:
                        try {
                            if (payData != null) {
                                JSONObject jsonObject2 = new JSONObject(payData);
                                DataInterface.aliPay(ScanCodePaymentActivity.this, jsonObject2.getJSONObject("data"), jsonObject2.getString("sign"));
                                mTv_scan_explain.setVisibility(View.GONE);
                            } else {
                                mTv_scan_explain.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
        // Checking the default button after the listener is set fires onCheckedChanged, which
        // draws the first QR code; with the order reversed the image would stay empty until the
        // user taps an option.
        radioGroup.check(R.id.rs_pay);
    }

    /**
     * 生成二维码
     */
    private void generateScan(String s) {
        // Null or empty input shows an error toast and leaves the current image untouched.
        if (s == null || s.equals("")) {
            Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
        } else {
            try {
                // 200 dp is converted to pixels for the size argument; the bitmap itself comes
                // from createQRCode.
                bitmap = createQRCode(s,dip2px(200));
            } catch (WriterException e) {
                e.printStackTrace();
            }
            scan.setImageBitmap(bitmap);
        }
    }

    /**
     * 初始化
     */
    private void init() {
        rsPay = (RadioButton) findViewById(R.id.rs_pay);
        wxPay = (RadioButton) findViewById(R.id.wx_pay);
        aliPay = (RadioButton) findViewById(R.id.alipay);
        back = (LinearLayout) findViewById(R.id.act_eletricity_block_ll_back);
        charge_state = (TextView) findViewById(R.id.tv_charge_state);
        orderAmount = (TextView) findViewById(R.id.tv_order_amount);
        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        scan = (ImageView) findViewById(R.id.scan);
        payerName = (TextView) findViewById(R.id.tv_payer_name);
        tv_false = (TextView) findViewById(R.id.tv_false);
        home_number = (TextView) findViewById(R.id.tv_home_number);
        mTv_scan_explain = (TextView) findViewById(R.id.tv_scan_explain);

        // Built on the main thread during onCreate, so messages posted from the Timer thread are
        // handled on the UI thread, where the dialog can be shown.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == HANDLE_SHOW_ALERT) {
                    // Stops whichever timer mTimer currently holds and resets the count to 1, so a
                    // round started from the dialog counts from the start again.
                    mTimer.cancel();
                    mQueryTimes = 1;
                    showQueryAlert();
                }
            }
        };

        // The first round begins 15 seconds after creation and then ticks every 2 seconds on the
        // Timer's own background thread.
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (mQueryTimes < mFistAllowAutoMaxTimes) {
                    mQueryTimes++;
                    DataInterface.queryPayResult(ScanCodePaymentActivity.this, orderNo);
                } else {
                    // The count is set to 0 here, but the handler sets it back to 1 before the
                    // dialog shows, so the next round starts from 1.
                    mQueryTimes = 0;
                    mHandler.sendEmptyMessage(HANDLE_SHOW_ALERT);
                }
            }
        };
        // 为防止通知结果遗漏，客户端进行结果轮询
        mTimer.schedule(mTimerTask, mAutoDelayTime, mPeriod);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_eletricity_block_ll_back://返回
                finish();
                break;
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(float dpValue) {
        // Example: 200 dp at density 2.0 gives 400.5, truncated to 400; the added 0.5 rounds
        // positive values to the nearest pixel.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onSuccess(String result, int requestCode) {
        switch (requestCode) {
            case DataInterface.request_wx_pay_mark:
                try {
                    WXPayInfoEntity wxPayEntity = JsonParserUtil.getSingleBean(
                            result, WXPayInfoEntity.class);
                    showScanImageView(wxPayEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case DataInterface.request_ali_pay_mark:
                try {
                    WXPayInfoEntity aliPayEntity = JsonParserUtil.getSingleBean(result,WXPayInfoEntity.class);
                    showScanImageView(aliPayEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case DataInterface.request_query_pay_result_mark:
                try {
                    QueryPayResultEntity mQueryPayResultEntity = JsonParserUtil.getSingleBean(result,
                            QueryPayResultEntity.class);
                    switch (mQueryPayResultEntity.getCode()) {
                        case STATUS_HAD_PAID: // 支付成功
                            // Polling stops on either final code even when the push already
                            // delivered a result; the flag then keeps the result screen from
                            // opening a second time.
                            mTimer.cancel();
                            if (!mHadPayResult) {
                                mHadPayResult = true;
                                // Type "1" marks success on the result screen; the timeout case
                                // below passes "2".
                                startPayResultActivity("1");
                            }
                            break;
                        case STATUS_ORDER_TIMEOUT: // 超时支付失败
                            mTimer.cancel();
                            if (!mHadPayResult) {
                                mHadPayResult = true;
                                startPayResultActivity("2");
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 失败时显示占位图和tv_false
     */
    private void showScanImageView(WXPayInfoEntity wxPayEntity) {
        // Only code "0000" counts as success, and then the returned code URL is encoded; any other
        // code shows the placeholder, the failure text and the server message.
        if (wxPayEntity.getCode().equals("0000")) {
            tv_false.setVisibility(View.GONE);
            generateScan(wxPayEntity.getData().getCodeURL());

        } else {
            scan.setImageResource(R.mipmap.no_pic);
            tv_false.setVisibility(View.VISIBLE);
            Toast.makeText(this, wxPayEntity.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Throwable ex, int requestCode) {
        // A failed poll query leaves the QR code in place; other failures show the placeholder.
        if (requestCode == DataInterface.request_query_pay_result_mark) {
            return;
        }
        scan.setImageResource(R.mipmap.no_pic);
        tv_false.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancelled(int requestCode) {

    }

    @Override
    public void paySuccess() {
        // Shares the flag with the polling path, so whichever result arrives first opens the
        // result screen and later ones are ignored.
        if (!mHadPayResult) {
            mHadPayResult = true;
            startPayResultActivity("1");
        }
    }

    /**
     * 启动支付结果界面
     */
    private void startPayResultActivity(String result) {
        // Passes amount, order number and type; finish removes this screen so going back from the
        // result does not return to the old QR code.
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("orderNumber", orderNo);
        intent.putExtra("type", result);
        startActivity(intent);
        finish();
    }

    @Override
    public void payError(String errorCode) {
        // Only a toast is shown; the timer keeps polling, so a later paid status from the server
        // can still open the result screen.
        ToastUtil.show(this, "支付失败");
    }

    /**
     * 支付结果待确认弹框
     */
    private void showQueryAlert() {
        // Shown by the handler once a round of polling runs out; cancelable(false) keeps back
        // presses and outside taps from closing it, so the user must pick 已支付, which closes the
        // screen, or 未支付, which starts a new round.
        new MaterialDialog.Builder(this)
                .title("支付结果待确认")
                .titleColor(Color.parseColor("#333333"))
                .content("情况1：如果客户已支付，请点击已支付，到收款记录中查询。"
                        + "\n\n" + "情况2：如果客户未支付，请点击未支付，让客户进行支付。")
                .contentColor(Color.parseColor("#333333"))
                .maxIconSize(70)
                .positiveText("已支付")
                .positiveColor(Color.parseColor("#019fd9"))
                .backgroundColor(Color.parseColor("#ffffff"))
                .negativeColorRes(R.color.grey)
                .negativeText("未支付")
                .cancelable(false)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // 点击未支付，重新开始轮询
                        mTimer = new Timer();
                        // A cancelled Timer can't be scheduled again, so a new Timer and task
                        // replace the old ones; this round starts after 1 second, ticks every 2
                        // seconds and stops at mSecondAllowAutoMaxTimes.
                        mTimerTask = new TimerTask() {
                            @Override
                            public void run() {
                                if (mQueryTimes < mSecondAllowAutoMaxTimes) {
                                    mQueryTimes++;
                                    DataInterface.queryPayResult(ScanCodePaymentActivity.this, orderNo);
                                } else {
                                    // The count is not reset here; the handler resets it to 1 and
                                    // cancels this timer when it processes the message.
                                    mHandler.sendEmptyMessage(HANDLE_SHOW_ALERT);
                                }
                            }
                        };
                        mTimer.schedule(mTimerTask, mDelayTime, mPeriod);
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        finish();
                    }
                })
                .show();
    }


    @Override
    protected void onDestroy() {
        // Stops polling so no query runs after the screen is gone, and drops any pending alert
        // message so the dialog is not built for a finished activity.
        mTimer.cancel();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Encodes the text as an 800 by 800 pixel QR bitmap, or returns null for null or empty text or
     * when encoding fails.
     */
    public static Bitmap createQRCode(String result, int width) throws WriterException {
        try {
            if (result == null || "".equals(result)) {
                return null;
            }
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            // UTF-8 lets non-ASCII text, such as a Chinese seller name, be encoded; level H keeps
            // the code readable with about 30 percent of it damaged.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);//设置二维码容错率
            BitMatrix matrix = new QRCodeWriter().encode(result, BarcodeFormat.QR_CODE,
                    800, 800, hints);

            // Row-major buffer: the module at (x, y) goes to index y * 800 + x, opaque black when
            // set and opaque white otherwise; for example (3, 2) lands at 1603.
            int[] pixels = new int[800 * 800];
            for (int y = 0; y < 800; y++) {
                for (int x = 0; x < 800; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * 800 + x] = 0xff000000;
                    } else {
                        pixels[y * 800 + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(800, 800,
                    Bitmap.Config.ARGB_8888);
            // A stride of 800 equals the width, so each 800-entry slice of the buffer fills one
            // bitmap row.
            bitmap.setPixels(pixels, 0, 800, 0, 0, 800, 800);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only after a WriterException was caught, so callers get null instead of the
        // declared exception.
        return null;
    }
}
