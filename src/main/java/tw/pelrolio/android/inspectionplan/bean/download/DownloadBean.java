/*
 * Groups download entries under a group name. Both shorter constructors chain to the last one,
 * where a null list becomes a new empty ArrayList and the no-argument form uses an empty group
 * name.
 */
package tw.pelrolio.android.inspectionplan.bean.download;

import java.util.ArrayList;
import java.util.List;

import tw.pelrolio.android.inspectionplan.bean.GroupBean;

public class DownloadBean extends GroupBean<DownloadInfoBean>{

    public DownloadBean() {
        this("");
    }

    public DownloadBean(String groupName) {
        this(groupName, null);
    }

    public DownloadBean(String groupName, List<DownloadInfoBean> tagInfoList){
        this.groupName = groupName;
        this.tagInfoList = null == tagInfoList ? new ArrayList<>() : tagInfoList;
    }
}
