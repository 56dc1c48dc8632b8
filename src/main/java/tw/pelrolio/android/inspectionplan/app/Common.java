/*
 * Central constants for the inspection module: request codes for activity results, record types, a
 * download page size and folder paths under external storage. Every folder sits under one root.
 * Each getter except the patch one calls mkdirs when its folder is missing, then returns a path
 * that ends with a separator, ready for a file name to be appended.
 */
package tw.pelrolio.android.inspectionplan.app;

import android.os.Environment;

import java.io.File;

/**
 * 本地常量配置
 */
public class Common {

    /**
     * Request codes 0x01 to 0x0E plus 0x10 are all distinct, so a result handler can switch on
     * them; keep new codes clear of these values.
     */
    public static final int REQUEST_SCAN_SCREEN = 0x01;
    public static final int REQUEST_SCAN = 0x02;
    public static final int REQUEST_CAMERA = 0x03;
    public static final int REQUEST_PICTURE_EDIT = 0x04;
    public static final int REQUEST_RECORD = 0x05;
    public static final int REQUEST_LINE_DIALOG = 0x06;
    public static final int REQUEST_REPORT_TYPE_SELECT = 0x07;  //报事类型选择
    public static final int REQUEST_REPORT_ROOM_SELECT = 0x08;  //报事区域选择
    public static final int REQUEST_SELECT_IMAGE = 0x09;     //本地图片选择
    public static final int REQUEST_SCREEN = 0x0A;
    public static final int REQUEST_SIGN_USER = 0x0C;      //电子签名用户选择
    public static final int REQUEST_EQUIPMENT_REPORT = 0x0B;      //维保
    public static final int REQUEST_REPORT_SERVICE_FEE_PROJECT_SELECT = 0x0D; //服务费计费项目选择
    public static final int REQUEST_ONLINE_SMS_PERSON_SELECT = 0x0E; //在线短信节点人员选择
    public static final int User_Search_SELECT = 0x10; //用户搜索选择


    //录制的最长时间
    public static final int MAX_RECORD_TIME = 0x0A;
    public static final int MAX_DIFFERENCES_TIME = 0x258;

    /**
     * PlanIncident uses 0x06 and RoomSurFace below uses 0x04, the same values as
     * REQUEST_LINE_DIALOG and REQUEST_PICTURE_EDIT.
     */
    public static final int PlanIncident = 0x06;

    public static final int RoomSurFace = 0x04;

    /**
     * Record type codes run from 0 to 3 with no gaps.
     */
    public final static int TYPE_ERR = 0;   //错误记录
    public final static int TYPE_QUALITY_CHECK = 1; //品质核查
    public final static int TYPE_EQUIPMENT_MAINTENANCE = 2; //设备维保
    public final static int TYPE_EQUIPMENT_PATROL = 3; //设备巡检

    public final static int DownLoadPageSize = 10;
    /**
     * Evaluated once when the class loads, so a storage root that changes later is not picked up;
     * a root R gives R/InspectionDemo/.
     */
    private final static String APP_FOLDER = Environment.getExternalStorageDirectory() + File.separator +
            "InspectionDemo" + File.separator;
    private final static String APP_FILE_FOLDER = APP_FOLDER + "File" + File.separator;
    private final static String APP_CACHE_FILE_FOLDER = APP_FOLDER + "Cache" + File.separator;
    private final static String APP_PATCH_FILE_FOLDER = APP_FOLDER + "Patch" + File.separator;
    private final static String APP_FOLDER_DB = APP_FOLDER + "Database" + File.separator;
    private final static String CAMERA_FOLDER = APP_FOLDER + "Camera" + File.separator;

    /**
     * Creates the folder and any missing parents on first call, then returns the constant path;
     * the other creating getters follow the same steps.
     */
    public static String getAppCacheFileFolder() {
        File dir = new File(APP_CACHE_FILE_FOLDER);
        if (!dir.exists()) dir.mkdirs();
        return APP_CACHE_FILE_FOLDER;
    }

    public static String getAppFolderDb() {
        File dir = new File(APP_FOLDER_DB);
        if (!dir.exists()) dir.mkdirs();
        return APP_FOLDER_DB;
    }

    public static String getAppFolder() {
        File dir = new File(APP_FOLDER);
        if (!dir.exists()) dir.mkdirs();
        return APP_FOLDER;
    }

    public static String getCameraFolder() {
        File dir = new File(CAMERA_FOLDER);
        if (!dir.exists()) dir.mkdirs();
        return CAMERA_FOLDER;
    }

    public static String getAppFileFolder() {
        File dir = new File(APP_FILE_FOLDER);
        if (!dir.exists()) dir.mkdirs();
        return APP_FILE_FOLDER;
    }

    /**
     * Returns the path only; unlike the getters above, it never creates the folder.
     */
    public static String getAppPatchFileFolder() {
        return APP_PATCH_FILE_FOLDER;
    }
}
