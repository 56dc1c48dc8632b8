/*
 * Manages the photo and video attachments of the inspection point held by the host
 * InspectionObjectActivity, shown grouped by type in a three-column grid. The picture and video
 * buttons go through the presenter to toCameraView or toRecordView. These need storage permission
 * already granted and ask for camera permission with codes 1 and 2, which
 * onRequestPermissionsResult resumes. Results come back to onActivityResult by Common request
 * code. Camera photos are copied from a fixed cache file to a uniquely named file and sent to the
 * editor, edited pictures are added through the presenter, recordings are compressed into
 * Downloads, and selected images are copied and edited. videoName, startTime and endTime carry
 * state across these asynchronous steps.
 */
package tw.pelrolio.android.inspectionplan.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import tw.pelrolio.android.inspectionplan.R;
import tw.pelrolio.android.inspectionplan.activity.InspectionObjectActivity;
import tw.pelrolio.android.inspectionplan.activity.picture.PictureEditerActivity;
import tw.pelrolio.android.inspectionplan.activity.picture.PictureViewActivity;
import tw.pelrolio.android.inspectionplan.adapter.DividerGridItemDecoration;
import tw.pelrolio.android.inspectionplan.adapter.FileEntityAdapter;
import tw.pelrolio.android.inspectionplan.adapter.SectionedSpanSizeLookup;
import tw.pelrolio.android.inspectionplan.app.Common;
import tw.pelrolio.android.inspectionplan.base.BaseNewFragment;
import tw.pelrolio.android.inspectionplan.bean.FileTypeBean;
import tw.pelrolio.android.inspectionplan.databinding.FragmentInspectionPlanCameraBinding;
import tw.pelrolio.android.inspectionplan.presenter.PlanCameraPresenter;
import tw.pelrolio.android.inspectionplan.presenter.impl.PlanCameraPresenterImpl;
import tw.pelrolio.android.inspectionplan.utils.DateUtils;
import tw.pelrolio.android.inspectionplan.utils.FileUtils;
import tw.pelrolio.android.inspectionplan.utils.ImageUtils;
import tw.pelrolio.android.inspectionplan.videocompressor.Util;
import tw.pelrolio.android.inspectionplan.videocompressor.VideoCompress;
import tw.pelrolio.android.inspectionplan.view.PlanCameraView;

/**
 * Description: 摄像头
 **/

public class PlanCameraFragment extends BaseNewFragment implements PlanCameraView, FileEntityAdapter.OnClickListener {

    public static Fragment getInstance() {
        return new PlanCameraFragment();
    }

    private FragmentInspectionPlanCameraBinding mBinding;
    private FileEntityAdapter mAdapter;
    private InspectionObjectActivity instance;
    private PlanCameraPresenter mPresenter;

    /**
     * Overwritten each time a recorder is launched and read only in the REQUEST_RECORD case, so it
     * always refers to the most recently launched recording.
     */
    private String videoName;//视频路径
    private long startTime;//记录视频开始压缩的时间
    private long endTime; //记录视频结束压缩的时间
    /**
     * Evaluated when the fragment object is constructed. Compressed videos are written here with
     * an "out_VID_" prefix.
     */
    private String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            .getAbsolutePath(); //设置视频的输出路径，在sdcard目录下

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails fast for any other host, because onActivityCreated and delayExit call methods that
        // only InspectionObjectActivity provides.
        if (!(getActivity() instanceof InspectionObjectActivity)) {
            throw new IllegalArgumentException("only InspectionObjectActivity can init PlanCameraFragment");
        }
        instance = (InspectionObjectActivity) getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = new PlanCameraPresenterImpl(this);
        // The presenter works on the point bean taken from the host activity, so the host must
        // have it ready by the time onActivityCreated runs.
        mPresenter.init(instance.getInspectionPlanPointBean());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_inspection_plan_camera, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void initRecyclerView() {
        mAdapter = new FileEntityAdapter(getContext(),this);
        // Three columns per row. The width each item takes is decided by SectionedSpanSizeLookup,
        // which is given this same adapter and manager.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        manager.setSpanSizeLookup(new SectionedSpanSizeLookup(mAdapter,manager));
        mBinding.rvMain.setLayoutManager(manager);
        mBinding.rvMain.setHasFixedSize(true);
        mBinding.rvMain.setItemAnimator(new DefaultItemAnimator());
        mBinding.rvMain.addItemDecoration(new DividerGridItemDecoration(getContext(), R.drawable.main_recyclerview_divider));
        mBinding.rvMain.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        mBinding.tvPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> pictures = new ArrayList<>();
                int num = 3;//只能拍摄3张
                // Sums the files of every section whose typeName is exactly "图片文件". With 2 files
                // there, 2 < 3 and the camera opens, while with 3 the limit message is shown
                // instead.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    // Each adapter entry is cast to FileTypeBean, so the adapter data must hold
                    // only FileTypeBean objects.
                    if (((FileTypeBean) mAdapter.getData().get(i)).typeName.equals("图片文件")) {
                        pictures.addAll(((FileTypeBean) mAdapter.getData().get(i)).files);
                    }
                }
                if (pictures.size() < num) {
                    mPresenter.toCameraView();
                } else {
                    showMsg("最多拍" + num + "张照片");
                }
            }
        });
        mBinding.tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // REQUEST_RECORD routes the result to its case of onActivityResult, where the
                // recording is compressed.
                mPresenter.toRecordView(Common.REQUEST_RECORD);
            }
        });
    }

    @Override
    public void toPictureEditerView(String path) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getContext(), PictureEditerActivity.class);
        // The editor receives the source path under "picture_editer_file_path".
        intent.putExtra("picture_editer_file_path", path);
        // REQUEST_PICTURE_EDIT routes the result to its case, which reads the edited path from
        // "key_image_path".
        startActivityForResult(intent, Common.REQUEST_PICTURE_EDIT);
    }

    @Override
    public void toPictureView(String path) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getContext(), PictureViewActivity.class);
        intent.putExtra("Path", path);
        // Started without a request code, so viewing a picture never reaches onActivityResult.
        startActivity(intent);
    }

    @Override
    public void setFileList(List<FileTypeBean> list) {
        // Replaces the grid contents with the presenter's grouped list.
        mAdapter.setData(list);
    }


    @Override
    public void delayExit(int delay) {
        // Delegates to the host activity, which owns the delayed close.
        instance.delayExit(delay);
    }

    @Override
    public void toCameraView(int requestCode) {
        // On API 23 and above, storage permission is never requested here. Without it the user is
        // only told to grant it in settings. The camera permission is requested with code 1, and
        // after a grant the capture is relaunched with REQUEST_CAMERA, whatever code was passed
        // in.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            if (this.getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                showMsg("未授予访问设备存储内容的权限，请前往设置授权");
                return;
            }
            int cameraPermission = getActivity().checkSelfPermission(Manifest.permission.CAMERA);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                return;
            }
            // 调用系统相机
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Every capture targets the same cache file, image.jpg, overwriting the previous one.
            // The REQUEST_CAMERA case reads it back from this path.
            File outFile = new File(Common.getAppCacheFileFolder(), "image.jpg");
            // From API 23 the camera app gets a content URI built by FileProvider with the
            // authority from getFileProviderName. Older versions use a plain file URI.
            Uri uri = FileProvider.getUriForFile(getActivity(), getFileProviderName(getActivity()), outFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, requestCode);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(Common.getAppCacheFileFolder(), "image.jpg")));
            startActivityForResult(intent, requestCode);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // Codes 1 and 2 match the camera permission requests in toCameraView and toRecordView. An
        // empty grantResults array, as when the request is interrupted, leads to no action and no
        // message.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File outFile = new File(Common.getAppCacheFileFolder(), "image.jpg");
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                FileProvider.getUriForFile(getActivity(), getFileProviderName(getActivity()), outFile));
                        // This uses REQUEST_CAMERA so that the photo goes through the same
                        // cache-to-camera-folder copy as a normal capture.
                        startActivityForResult(intent, Common.REQUEST_CAMERA);
                    } else {
                        showMsg("取消授权");
                    }
                }
                break;
            // Repeats the API 23+ recording launch of toRecordView now that the camera is allowed.
            case 2:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        /**
                         * 录制视频
                         */
                        Intent intent = new Intent();
                        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        // videoName is kept in a field because the REQUEST_RECORD case needs it as the compression
                        // source once the recorder returns. The millisecond timestamp gives each
                        // recording its own file.
                        videoName = Common.getAppFileFolder() + System.currentTimeMillis() + ".mp4";
                        File outFile = new File(videoName);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), getFileProviderName(getActivity()), outFile));
                        // 设置视频录制的画质
                        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                        //设置视频录制的最长时间
                        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
                        // MediaStore reads quality 1 as high quality and the duration limit as
                        // seconds, so recordings stop at 10 seconds. The result is handled by the
                        // REQUEST_RECORD case, the same as toRecordView(REQUEST_RECORD).
                        startActivityForResult(intent, Common.REQUEST_RECORD);
                    } else {
                        showMsg("取消授权");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Follows the same permission gate as toCameraView, but the camera request uses code 2. Each
     * launch builds a new videoName from the app file folder plus the current millisecond time, so
     * recordings do not overwrite each other.
     */
    @Override
    public void toRecordView(int requestCode) {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            if (this.getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                showMsg("未授予访问设备存储内容的权限，请前往设置授权");
                return;
            }
            int cameraPermission = getActivity().checkSelfPermission(Manifest.permission.CAMERA);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 2);
                return;
            }
            /**
             * 录制视频
             */
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            videoName = Common.getAppFileFolder() + System.currentTimeMillis() + ".mp4";
            File outFile = new File(videoName);
            // This content URI grants the recorder access to the output file in the app folder.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), getFileProviderName(getActivity()), outFile));
            // 设置视频录制的画质
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            //设置视频录制的最长时间
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
            startActivityForResult(intent, requestCode);
        } else {
            /**
             * 录制视频
             */
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            videoName = Common.getAppFileFolder() + System.currentTimeMillis() + ".mp4";
            // Below API 23 the recorder gets a plain file URI to the same kind of path.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(videoName)));
            // 设置视频录制的画质
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            //设置视频录制的最长时间
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
            startActivityForResult(intent, requestCode);
        }
    }


    @Override
    public void toVideoView(String path) {
        // The path is parsed as-is and offered with type video/mp4 to any app that handles
        // ACTION_VIEW.
        Uri videoUri = Uri.parse(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(videoUri, "video/mp4");
        startActivity(intent);
    }

    @Override
    public void onClick(String path) {
        // Taps and deletions from the grid are forwarded to the presenter with the file path, and
        // the presenter decides how to open or remove it.
        mPresenter.onOpenFile(path);
    }

    @Override
    public void onDelClick(String path) {
        mPresenter.onDelFile(path);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In every case a result other than RESULT_OK just breaks, so a cancelled camera, editor
        // or picker adds nothing.
        switch (requestCode) {
            case Common.REQUEST_PICTURE_EDIT:
                // 图片在编辑当中
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                if (data != null) {
                    final String filePath = data.getStringExtra("key_image_path");
                    // The editor's output path is handed to the presenter as a new attachment.
                    mPresenter.addFile(filePath);
                }
                break;
            case Common.REQUEST_CAMERA:
                // 调用系统相机返回
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                // Decodes the photo the camera wrote to the fixed cache file and copies it to the
                // camera folder. The new name is the 14 digits of yyyyMMddHHmmss plus
                // DateUtils.getRandom(5) and ".jpg".
                Bitmap bitmap = BitmapFactory.decodeFile(Common.getAppCacheFileFolder() + File.separator + "image.jpg");
                String stimpFile = Common.getCameraFolder() + DateUtils.getTime("yyyyMMddHHmmss") + DateUtils.getRandom(5) + ".jpg";
                // If saving fails, the method returns before the editor is opened.
                if (!FileUtils.saveBitmapFile(stimpFile, bitmap)) {
                    showMsg("图片保存失败,请重试");
                    return;
                }
                // Recycled only after the copy has been written, to release the bitmap's pixel
                // memory.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                mPresenter.toPictureEditerView(stimpFile);
                break;
            case Common.REQUEST_RECORD:
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                Log.e("videoName", "压缩前：" + videoName);
                // 使用SimpleDateFormat格式化时间
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss",getLocale());
                // 创建一个Date对象
                Date date = new Date();
                // 格式化时间并生成字符串
                String formattedDate = sdf.format(date);
                final String outFile = outputDir + File.separator + "out_VID_" + formattedDate+".mp4";
                // Compresses the recorded file at videoName into outFile. The listener shows and
                // hides progress and records timing.
                VideoCompress.compressVideoLow(videoName, outFile, new VideoCompress.CompressListener() {
                    @Override
                    public void onStart() {
                        setProgressVisible(true);
                        // startTime is set here and read in onSuccess. For a 4500 ms run, integer
                        // division logs "Total: 4s".
                        startTime = System.currentTimeMillis();
                        Util.writeFile(getActivity(), "Start at: " + new SimpleDateFormat("HH:mm:ss",getLocale()).format(new Date()) + "\n");

                    }

                    @Override
                    public void onSuccess() {
                        endTime = System.currentTimeMillis();
                        Util.writeFile(getActivity(), "End at: " + new SimpleDateFormat("HH:mm:ss",getLocale()).format(new Date()) + "\n");
                        Util.writeFile(getActivity(), "Total: " + ((endTime - startTime) / 1000) + "s" + "\n");
                        Util.writeFile(getActivity());
                        setProgressVisible(false);
                        // The uncompressed recording is deleted once compression succeeds, so only
                        // the compressed copy is added to the point.
                        ImageUtils.deleteFile(getActivity(),videoName);
                        mPresenter.addFile(outFile);
                    }

                    @Override
                    public void onFail() {
                        // On failure only the progress indicator is hidden, and the original
                        // recording stays where it is.
                        setProgressVisible(false);
                    }

                    @Override
                    public void onProgress(float percent) {

                    }
                });

                break;
            case Common.REQUEST_SELECT_IMAGE:
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                // A missing Intent returns early, before any progress is shown.
                if (data == null) {
                    return;
                }
                setProgressVisible(true);
                // Decoding and saving happen inside the Runnable passed to run. Hiding progress
                // and opening the editor go through post.
                run(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first selected path is used. The numbered messages (1), (2) and
                        // (3) tell apart an empty selection, an undecodable image and a failed
                        // save.
                        List<String> selectList = data.getStringArrayListExtra("select_result");
                        if (selectList == null || selectList.size() == 0) {
                            setProgressVisible(false);
                            showMsg("图片保存失败,请重试(1)");
                            return;
                        } else {
                            //获取图片
                            Bitmap bm = BitmapFactory.decodeFile(selectList.get(0));
                            if (bm == null) {
                                setProgressVisible(false);
                                showMsg("图片保存失败,请重试(2)");
                                return;
                            }
                            // This uses the same naming as the REQUEST_CAMERA case: timestamp digits plus a 5-part
                            // random suffix, in the camera folder.
                            final String stimpFile = Common.getCameraFolder() + DateUtils.getTime("yyyyMMddHHmmss") + DateUtils.getRandom(5) + ".jpg";
                            if (!FileUtils.saveBitmapFile(stimpFile, bm)) {
                                setProgressVisible(false);
                                showMsg("图片保存失败,请重试(3)");
                                return;
                            }
                            if (!bm.isRecycled()) {
                                bm.recycle();
                            }
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    setProgressVisible(false);
                                    // The editor result returns through the REQUEST_PICTURE_EDIT
                                    // case, which adds the edited file.
                                    mPresenter.toPictureEditerView(stimpFile);
                                }
                            });
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Supplies the locale for the SimpleDateFormat patterns used in the REQUEST_RECORD case. From
     * API 24 it is the first entry of the locale list, and on older versions the deprecated single
     * locale field.
     */
    private Locale getLocale() {
        Configuration config=getResources().getConfiguration();
        return  Build.VERSION.SDK_INT>= Build.VERSION_CODES.N?getSystemLocale(config):
                getSystemLocaleLegacy(config);
    }

    @SuppressWarnings("deprecation")
    public static Locale getSystemLocaleLegacy(Configuration config){
        // Pre-API-24 path, reading Configuration.locale directly.
        return config.locale;
    }

    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getSystemLocale(Configuration config){
        // Takes index 0 of the locale list, the user's top preference.
        return config.getLocales().get(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onActivityCreated, so mPresenter exists. The grid is reloaded each time the
        // fragment resumes, including after returning from the camera, recorder or editor.
        mPresenter.initFileList();
    }
}
