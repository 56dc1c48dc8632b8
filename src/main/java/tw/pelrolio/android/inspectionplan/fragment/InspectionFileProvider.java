package tw.pelrolio.android.inspectionplan.fragment;

import android.support.v4.content.FileProvider;

/**
 * @Description: 巡检相关fileprovider内容
 **/
public class InspectionFileProvider extends FileProvider {
}
