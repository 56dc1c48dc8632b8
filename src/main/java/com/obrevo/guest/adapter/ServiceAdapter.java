/*
 * Binds each service entry to a row: the name goes into a text view, and the image URL is handed
 * to ImageUtils with the launcher icon and the tag "service". The row container also gets a touch
 * listener that shrinks it to 90% while pressed and restores it on release or cancel. Any
 * exception thrown while binding is printed and its message is shown as a toast.
 */
package com.obrevo.guest.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrevo.guest.R;
import com.obrevo.guest.entity.ServiceEntity;
import com.obrevo.guest.utils.ImageUtils;
import com.obrevo.guest.utils.LogUtil;
import com.obrevo.guest.utils.ToastUtil;

import java.util.List;

import org.xutils.x;

public class ServiceAdapter extends BaseQuickAdapter<ServiceEntity.DataBean, BaseViewHolder> {

    /**
     * All three constructors only forward to BaseQuickAdapter, which calls convert for each item
     * it binds.
     */
    public ServiceAdapter(@LayoutRes int layoutResId, @Nullable List<ServiceEntity.DataBean> data) {
        super(layoutResId, data);
    }

    public ServiceAdapter(@Nullable List<ServiceEntity.DataBean> data) {
        super(data);
    }

    public ServiceAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceEntity.DataBean item) {
        try {
            /**
             * 赋值给布局，包括文本，图片，事件
             */
            helper.setText(R.id.frag_home_service_item_service_name, item.getFunctionName());
            ImageView imageView = helper.getView(R.id.frag_home_service_item_service_image);
            //图片加载
            ImageUtils.loadShowNormalImage(imageView, item.getImgUrl(),
                    R.mipmap.ic_launcher, "service");
            // The listener is set again on every bind, so a recycled row gets the same press
            // effect for whatever item it now shows.
            helper.getView(R.id.layout_all).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Both axes animate together from 1 to 0.9, so a 200px-wide row
                            // appears 180px wide while the finger is down.
                            ObjectAnimator animatorX = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0.9f);
                            ObjectAnimator animatorY = ObjectAnimator.ofFloat(v, "scaleY", 1f, 0.9f);
                            AnimatorSet set = new AnimatorSet();
                            set.playTogether(animatorX, animatorY);
                            set.start();
                            break;
                        case MotionEvent.ACTION_UP:
                        // Cancel is handled like release, so a touch taken over by a scrolling
                        // parent still scales the row back to full size.
                        case MotionEvent.ACTION_CANCEL:
                            ObjectAnimator animatorXX = ObjectAnimator.ofFloat(v, "scaleX", 0.9f, 1f);
                            ObjectAnimator animatorYY = ObjectAnimator.ofFloat(v, "scaleY", 0.9f, 1f);
                            AnimatorSet setTwo = new AnimatorSet();
                            setTwo.playTogether(animatorXX, animatorYY);
                            setTwo.start();
                            break;
                    }
                    LogUtil.e("-------------------------" + event.getAction());
                    // Returning false leaves the event unconsumed, so it is passed on to the
                    // view's own touch handling.
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // The adapter keeps no context of its own, so x.app() supplies the application context
            // for the toast.
            ToastUtil.show(x.app(), e.getMessage());
        }
    }


}
