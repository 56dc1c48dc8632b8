/*
 * Groups upload entries under a group name. Each constructor chains to the three-argument one,
 * which replaces a null entry list with a new empty ArrayList, so the list is not null right after
 * construction.
 */
package tw.pelrolio.android.inspectionplan.bean.Upload;

import java.util.ArrayList;
import java.util.List;

import tw.pelrolio.android.inspectionplan.bean.GroupBean;

public class UploadBean extends GroupBean<UploadInfoBean> {

    public UploadBean() {
        this("");
    }

    public UploadBean(String groupName) {
        this(groupName, null);
    }

    public UploadBean(String groupName, List<UploadInfoBean> tagInfoList){
        this.groupName = groupName;
        this.tagInfoList = null == tagInfoList ? new ArrayList<>() : tagInfoList;
    }
}
