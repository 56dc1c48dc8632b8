/*
 * Shows a swipeable, zoomable gallery of images whose addresses arrive as one comma-separated
 * urlString extra, and opens at the page given by the position extra. The anonymous PagerAdapter
 * creates each page as a PhotoView when the pager asks for it and removes that view when the pager
 * drops it.
 */
package com.obrevo.guest.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.bm.library.PhotoView;
import com.obrevo.guest.R;
import com.obrevo.guest.utils.ImageUtil;

public class ViewPagerActivity extends AppCompatActivity
{
    private ViewPager mPager;
    private String[] imgsUrl = new String[]
            {
                    "https://www.baidu.com/link?url=aNCKAAWVVlpCRq5FylkIcs1W5yTAbmsa00jvEkZIOWzMI80KSApJOkiPiEb4zJ6tBLBRdI11ap2COUTAkBxcxnVgSAlWK8EVbd3tR_1IzDhsDyqHkmMWXmmVE346XQYqQbjPsjQCJ3R28MN5WhdN9RLYxP9lL2oSEgYgWLSNtLXkW2sCxfK_kDm8rySOyH_5Lqc2FubRwOmYPsXTsgpOmw9zZ-qDEXIIl1h4HJMEVBSTMAgSxGZJkd__umoMw-1tRYHoBzyBQdGyByeqc4-Ed8CtOYYnrEzMnljMbi3IPUzWlSOaqehDEVHYw-lSPsQxB5oTGMTdJWqvLDhOy0Fsh9cbQg2FCXzhVS1LXgDWoddxlWnmu8Hrv6jq51gF1zSatJTATIufUFyD5K7Br2qWOYmAdMRvxYkANOCr_ufMUE-OIuGwcD733dsA3_hYSXpWVzwWBqE5Pfp0ul_0J9qYw5cGFalMJa3uVCLyLlUc8X54Nea5fK-yrnQbehx52VTGW4bYo_MjDo1DkNIaC5WVBj-iFKtkP_NhkdpKq18kEvi&wd=&eqid=8fd4fe8b000048d5000000025c0e51a2",
                    "http://imgtest.example/demo/user/9182690f-dff0-4fdb-b7c6-e1e9ab6a6be5",
                    "http://imgtest.example/demo/user/16e8b6cf-26f8-4f94-916a-1f30d8a34e7a",
                    "http://imgtest.example/demo/user/c81d3d8c-0819-4261-ac79-699f8d0eb520"};
    private String[] split;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_view_pager);

        mPager = (ViewPager) findViewById(R.id.pager);

        // Both extras are read as strings and must be present. urlString is split on commas, and
        // position must parse as a decimal integer, or onCreate throws.
        String urlString = getIntent().getStringExtra("urlString");
        String position = getIntent().getStringExtra("position");
        // String.split drops trailing empty strings, so "a,b," gives two pages, while "a,,b" keeps
        // an empty middle address and gives three.
        split = urlString.split(",");

        mPager.setAdapter(new PagerAdapter()
        {
            @Override
            public int getCount() {
                return split.length;// 根据传过来的图片数量显示
            }
            @Override
            public Object instantiateItem(ViewGroup container, int position)
            {
                Log.e("TAG","position=="+ position);
                PhotoView photoView = new PhotoView(ViewPagerActivity.this);
                photoView.setPadding(10,0,10,0);
                // 启用图片缩放功能
                photoView.enable();
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The check keeps the index inside split. The view is still returned, but it is
                // attached to the container only when an address exists for that page.
                if(position<split.length){
                    ImageUtil.display( photoView,split[position]);
                    container.addView(photoView);
                }
                // The returned PhotoView is the key object: isViewFromObject compares it by
                // identity, and destroyItem removes it from the container.
                return photoView;
            }
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // This runs after setAdapter so the page count is known. For example, urlString "a,b,c"
        // with position "2" opens on c.
        mPager.setCurrentItem(  Integer.parseInt(position));//传入跳转值
    }
}
