/*
 * Full-screen preview that shows one image, either a local file or a web address, on a black
 * background, and closes when tapped. The path comes from the "Path" extra, or from the "Url"
 * extra when that one is empty; if both are empty the activity finishes at once. A bitmap is first
 * decoded from the path. Picasso then loads the same path into the ImageView, with placeholder and
 * error drawables.
 */
package tw.pelrolio.android.inspectionplan.activity.picture;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import java.io.File;

import tw.pelrolio.android.inspectionplan.R;
import tw.pelrolio.android.inspectionplan.utils.BaseUtils;
import tw.pelrolio.android.inspectionplan.utils.FileUtils;

/**
 *
 * <大图预览>
 *
 */
public class PictureViewActivity extends Activity {

    /**
     * Intent extra key for the image path or web address.
     */
    public final static String param = "Path";

    private String Path;
    /**
     * True when the path starts with http in any letter case, or when it came from the "Url"
     * extra; it chooses between Picasso's string and File loading.
     */
    private boolean isUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Path = getIntent().getStringExtra(param);
        if (Path != null && Path.toLowerCase().startsWith("http")) {
            isUrl = true;
        }
        if (BaseUtils.isEmpty(Path)) {
            // A value from "Url" is always loaded as an address, even when it does not start with
            // http.
            Path = getIntent().getStringExtra("Url");
            isUrl = true;
            if (BaseUtils.isEmpty(Path)) {
                // finish() alone does not stop onCreate, so the return is needed to skip building
                // the layout.
                finish();
                return;
            }
        }
        LinearLayout mLayout = new LinearLayout(this);
        mLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(Color.rgb(0, 0, 0));
        //图片载入模块开始
        ImageView img = new ImageView(this);
        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        img.setImageBitmap(FileUtils.decodeBitmapFromSd(this, Path));
        img.setOnClickListener(imgOnClickListener);
        mLayout.addView(img);
        //图片载入模块结束
        setContentView(mLayout);
        // Addresses go to Picasso as strings, while local paths are wrapped in a File.
        if (isUrl) {
            Picasso.with(this)
                    .load(Path)
                    .placeholder(R.mipmap.sync_no_imgae)
                    .error(R.mipmap.file_no_image)
                    .into(img);
        } else {
            Picasso.with(this)
                    .load(new File(Path))
                    .placeholder(R.mipmap.sync_no_imgae)
                    .error(R.mipmap.file_no_image)
                    .into(img);
        }
    }

    /**
     * Tapping the image closes the preview.
     */
    View.OnClickListener imgOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

}
