/*
 * Groups DownloadInfoNewBean entries. Both shorter constructors chain to the last one, where a
 * null list becomes a new empty ArrayList and the no-argument form uses an empty group name.
 */
package tw.pelrolio.android.inspectionplan.bean.download;

import java.util.ArrayList;
import java.util.List;

import tw.pelrolio.android.inspectionplan.bean.GroupBean;

public class DownloadNewBean extends GroupBean<DownloadInfoNewBean>{

    public DownloadNewBean() {
        this("");
    }

    public DownloadNewBean(String groupName) {
        this(groupName, null);
    }

    public DownloadNewBean(String groupName, List<DownloadInfoNewBean> tagInfoList){
        this.groupName = groupName;
        this.tagInfoList = null == tagInfoList ? new ArrayList<>() : tagInfoList;
    }
}
