/*
 * Displays a QR code for the current worker. initData requests QR content keyed by
 * MyApplication.workerPhone, with this activity as the callback. onSuccess passes the JSON to
 * parseMasterQRCodeContent. A code of 0 sends the data string to generateScan, which renders it
 * with ZXing and puts the bitmap in the image view. Any other code shows the server message in a
 * toast. onError and onCancelled do nothing, so a failed request leaves the image empty.
 */
package com.obrevo.guest.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.obrevo.guest.R;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.entity.MasterQRCodeEntity;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的二维码
 */

public class MyMasterQRCodeActivity extends BaseActivity implements HttpCenter.XCallBack,View.OnClickListener {
    private LinearLayout mAct_ll_qrcode_back;
    private ImageView mAct_img_master_qrcode;
    /**
     * The most recently generated QR bitmap. It stays null until generateScan produces one.
     */
    private Bitmap bitmap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_master_qrcode);
        bindViews();
        initListener();
        initData();

    }

    private void initData() {
        DataInterface.getMasterQRCodeContent(this, MyApplication.workerPhone);
    }

    private void initListener() {
        mAct_ll_qrcode_back.setOnClickListener(this);
    }

    private void bindViews() {
        mAct_ll_qrcode_back = (LinearLayout) findViewById(R.id.act_ll_qrcode_back);
        mAct_img_master_qrcode = (ImageView) findViewById(R.id.act_img_master_qrcode);
    }

    @Override
    public void onClick(View v) {
        // Only the back layout is given this listener, so any click closes the screen without
        // checking the view id.
        finish();
    }

    @Override
    public void onSuccess(String result, int i) {
        // The request id is not checked, because this activity sends only the one QR request.
        parseMasterQRCodeContent(result);
    }
    /**
     * 二维码的解析
     * @param result
     */
    private void parseMasterQRCodeContent(String result) {
        // A parse failure or a null field lands in the catch, which only logs, and the screen is
        // left without a code.
        try {
            MasterQRCodeEntity singleBean = JsonParserUtil.getSingleBean(result, MasterQRCodeEntity.class);
            int code = singleBean.getCode();
            if (code == 0) {
                String data = singleBean.getData();
                generateScan(data);
            } else {
                ToastUtil.show(this, singleBean.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onError(Throwable ex, int i) {

    }

    @Override
    public void onCancelled(int i) {

    }

    /**
     * Scales dp by the display density and adds 0.5 before truncating, which rounds to the nearest
     * pixel. For example, 200 dp at density 2.75 gives 550 + 0.5 = 550.5, which becomes 550.
     */
    public int dip2px(float dpValue) {
        final float scale = this.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * 根据字符串生成二维码
     *
     * @param str
     * @param size
     * @return
     * @throws WriterException
     */
    public static Bitmap createQRCode(String str, int size)
            throws WriterException {
        // Returns null for null or empty input. A WriterException is caught and logged and also
        // yields null, so callers get null rather than the declared exception.
        Bitmap bitmap = null;

        try {
            if (str != null && !"".equals(str)) {// 参数为空时返回 null
                Map<EncodeHintType, Object> hst = new HashMap<>();
                // UTF-8 keeps non-ASCII content, such as Chinese text, encoded consistently. Level
                // H is the strongest QR error correction and tolerates roughly 30% damage to the
                // code.
                hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
                // 设置容错级别,这个可以自己调整
                hst.put(EncodeHintType.ERROR_CORRECTION,
                        ErrorCorrectionLevel.H);
                QRCodeWriter writer = new QRCodeWriter();

                BitMatrix matrix = null;
                //这个高度跟宽度的设置也可以根据控件的宽跟高进行写活
                matrix = writer.encode(str, BarcodeFormat.QR_CODE, 800, 800, hst);
                // Pixels are stored row by row at index y * 800 + x. For example, x = 5, y = 2
                // lands at 1605. Set modules become opaque black and all others opaque white.
                int[] pix = new int[800 * 800];
                for (int y = 0; y < 800; y++) {
                    for (int x = 0; x < 800; x++) {
                        //生成二维码后各个像素的渲染
                        if (matrix.get(x, y)) {
                            pix[y * 800 + x] = 0xff000000;
                        } else {
                            pix[y * 800 + x] = 0xffffffff;
                        }

                    }
                }
                bitmap = Bitmap.createBitmap(800, 800,
                        Bitmap.Config.ARGB_8888);

                // A stride of 800 copies the whole array, from offset 0, into the bitmap starting
                // at its top-left corner.
                bitmap.setPixels(pix, 0, 800, 0, 0, 800, 800);

                return bitmap;
            } else {
                return bitmap;
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;

    }

    private void generateScan(String qrcode) {
        // Empty or missing content shows a "parameter error" toast and leaves the image view
        // unchanged.
        if (qrcode == null || qrcode.equals("")) {
            Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
        } else {
            try {
                //生成的二维码大小，可以适当调整
                bitmap = createQRCode(qrcode, dip2px(200));
            } catch (WriterException e) {
                e.printStackTrace();
            }
            // If encoding failed, bitmap is null here and the view is cleared to no image.
            mAct_img_master_qrcode.setImageBitmap(bitmap);
        }
    }
}
