/*
 * Lets the user draw freehand over a photo and then writes the result back over the same file. The
 * presenter's init drives initActionBar, initPictureResource and initListener in that order, so
 * mBinding must exist first. The clear and save buttons go through the presenter and come back
 * here to act on GraffitiView. GraffitiView reports back through onReady, onSaved and onError.
 * onSaved stamps a caption, overwrites the source JPEG and returns its path with RESULT_OK, while
 * errors and the up arrow finish with RESULT_CANCELED. mBitmap is the working copy handed to
 * GraffitiView and is recycled in onDestroy.
 */
package tw.pelrolio.android.inspectionplan.activity.picture;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import tw.pelrolio.android.inspectionplan.R;
import tw.pelrolio.android.inspectionplan.base.BaseActivity;
import tw.pelrolio.android.inspectionplan.databinding.LayoutPictureEditerBinding;
import tw.pelrolio.android.inspectionplan.utils.DateUtils;
import tw.pelrolio.android.inspectionplan.utils.ImageUtils;

/**
 * 类的作用：图片编辑
 */
public class PictureEditerActivity extends BaseActivity implements PictureEditerView, GraffitiView.GraffitiListener {
	private LayoutPictureEditerBinding mBinding;
	private PictureEditerPresenter     mPresenter;
	/**
	 * Bitmap loaded from mImagePath, replaced by a rotated copy when the image is landscape.
	 */
	private Bitmap                     mBitmap;
	/**
	 * Path read from the KEY_FILE_PATH extra; onSaved overwrites this same file.
	 */
	private String mImagePath;
	private GraffitiView mGraffitiView;    //涂鸦View

	/**
	 * Intent extra holding the path of the photo to edit; the edited image is written back to that
	 * same path.
	 */
	public static final String KEY_FILE_PATH = "picture_editer_file_path";    //从哪里来的图片
	/**
	 * Result extra with the absolute path of the saved image, which names the same file passed in
	 * under KEY_FILE_PATH.
	 */
	public static final String KEY_IMAGE_PATH = "key_image_path";             //编辑保存之后的图片路径

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The binding is set before the presenter's init because every init callback it triggers
		// reads mBinding.
		mBinding = DataBindingUtil.setContentView(this, R.layout.layout_picture_editer);
		mPresenter = new PictureEditerPresenterImpl(this);
		mPresenter.init();
	}

	@Override
	public void initActionBar() {
		setSupportActionBar(mBinding.includeTitle.toolbar);
		getSupportActionBar().setTitle("");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back_white);
		mBinding.includeTitle.toolbarTitle.setText("照片编辑");
	}

	@Override
	public void initPictureResource() {
		mImagePath = getIntent().getStringExtra(KEY_FILE_PATH);

		mBitmap = ImageUtils.createBitmapFromPath(mImagePath, this);
		Log.e("编辑的照片", mImagePath);
		// Without a bitmap no GraffitiView is created, so clearDraw and save do nothing through
		// their null checks.
		if (null == mBitmap) {
			showMsg("图片不能为空");
			return;
		}

		// Only strictly wider images are turned: a 4000x3000 photo becomes 3000x4000 after the 90
		// degree rotation, while a square one is left as is.
		if (mBitmap.getWidth() > mBitmap.getHeight()) {//横向图片旋转为竖向
			Matrix matrix = new Matrix();
			matrix.postRotate(90);
			mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
		}

		// This activity is passed as the GraffitiListener, so onReady, onSaved and onError arrive
		// here.
		mGraffitiView = new GraffitiView(this, mBitmap, null, true, this);
		mGraffitiView.setPaintSize(10);
		mGraffitiView.setIsDrawableOutside(false);
		mBinding.graffitiContainer.addView(mGraffitiView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	public void clearDraw() {
		if (null != mGraffitiView) mGraffitiView.clear();
	}

	@Override
	public void save() {
		if (null != mGraffitiView) mGraffitiView.save();
	}

	@Override
	public void initListener() {
		mBinding.btnClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPresenter.clearDraw();
			}
		});

		mBinding.btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPresenter.save();
			}
		});
	}

	@Override
	public void onSaved(Bitmap bitmap, Bitmap bitmap1) {
		// The second bitmap is not used here and is released at once; a null one is skipped.
		if (null != bitmap1) bitmap1.recycle();

		// The caption is the presenter's user name followed by the capture time, drawn in red at
		// size 14 near the bottom right of the image.
		bitmap = ImageUtils.drawTextToRightBottom(this, bitmap, mPresenter.getUserName() + " 拍摄于:" + DateUtils.getTime("yyyy/MM/dd HH:mm:ss"), 14, Color.RED, 10, 10);

		File file = new File(mImagePath);
		// The original photo is removed first so the edited image replaces it at the same path.
		if (file.exists()) file.delete();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// JPEG at quality 95; the stream is closed in the finally block whether or not writing
			// succeeds.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
			// Registers the saved file through the content resolver before the path is handed back
			// to the caller.
			ImageUtils.addImage(getContentResolver(), file.getAbsolutePath());

			Intent intent = new Intent();
			intent.putExtra(KEY_IMAGE_PATH, file.getAbsolutePath());
			setResult(RESULT_OK, intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while writing ends the screen through onError, which reports
			// RESULT_CANCELED.
			onError(GraffitiView.ERROR_SAVE, e.getMessage());
		} finally {
			try {
				if (null != out) out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onError(int i, String s) {
		// The error code and message are ignored; every error cancels and closes the editor.
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	@Override
	public void onReady() {
		// Applied once GraffitiView reports it is ready; the paint size of 10 is set again here
		// along with the pen and shape.
		mGraffitiView.setPen(GraffitiView.Pen.HAND); //设置为手写笔,可任意涂抹
		mGraffitiView.setShape(GraffitiView.Shape.HAND_WRITE);
		mGraffitiView.setPaintSize(10);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The toolbar up arrow leaves without saving and reports RESULT_CANCELED.
		if (id == android.R.id.home) {
			setResult(Activity.RESULT_CANCELED);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//回收图片
		if (null != mBitmap && !mBitmap.isRecycled()) mBitmap.recycle();
	}
}
