/*
 * Holds one report-detail record as a flat set of private fields, each read and written through a
 * plain getter and setter pair with no checks or conversions. The int fields are primitives, so an
 * unset one reads as 0 and cannot be told apart from an explicit 0. The String, Object and List
 * fields read as null until set. Fields typed Object or List<?> accept any value, so code reading
 * them has to test and cast the result itself. The class has no behaviour beyond storage and
 * shares no state with other objects.
 */
package tw.pelrolio.android.inspectionplan.bean;

import java.util.List;

public class ReportDetailBean {

    /**
     * A record whose row state was never assigned reports 0 here, the same as one set to 0 on
     * purpose.
     */
    private int rowState;
    private String createDate;
    private int id;
    private String number;
    private String communityId;
    private String xjPlanId;
    /**
     * The numeric task type id and taskTypeName are set separately; nothing in this class keeps
     * the id and the name consistent, and the same holds for pointId and pointName.
     */
    private int taskTypeId;
    private String pointId;
    private int property;
    private String remark;
    private int creatorId;
    /**
     * Typed Object, as are ordersTime, finishDate, timeoutState, masterName, page, size and
     * lastModifiedDate, eight fields in all; any value type can be stored, so a reader must check
     * with instanceof before casting.
     */
    private Object masterId;
    private Object ordersTime;
    private int dealState;
    private Object finishDate;
    private int source;
    private Object timeoutState;
    /**
     * A single String kept apart from the images list and imgAddress; none of the three is derived
     * from the others here.
     */
    private String image;
    private Object masterName;
    private String pointName;
    private String taskTypeName;
    /**
     * Stored independently of pointObjIds and pointObj; the class does not build this text from
     * those lists or check that they agree.
     */
    private String pointObjNames;
    private Object page;
    private Object size;
    private String imgAddress;
    private Object lastModifiedDate;
    /**
     * With a wildcard element type, elements can be read only as Object, and only null can be
     * added through this reference.
     */
    private List<?> images;
    private List<?> pointObjIds;
    private List<?> pointObj;

    public int getRowState() {
        return rowState;
    }

    public void setRowState(int rowState) {
        this.rowState = rowState;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getXjPlanId() {
        return xjPlanId;
    }

    public void setXjPlanId(String xjPlanId) {
        this.xjPlanId = xjPlanId;
    }

    public int getTaskTypeId() {
        return taskTypeId;
    }

    public void setTaskTypeId(int taskTypeId) {
        this.taskTypeId = taskTypeId;
    }

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public int getProperty() {
        return property;
    }

    public void setProperty(int property) {
        this.property = property;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public Object getMasterId() {
        return masterId;
    }

    public void setMasterId(Object masterId) {
        this.masterId = masterId;
    }

    public Object getOrdersTime() {
        return ordersTime;
    }

    public void setOrdersTime(Object ordersTime) {
        this.ordersTime = ordersTime;
    }

    public int getDealState() {
        return dealState;
    }

    public void setDealState(int dealState) {
        this.dealState = dealState;
    }

    public Object getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(Object finishDate) {
        this.finishDate = finishDate;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public Object getTimeoutState() {
        return timeoutState;
    }

    public void setTimeoutState(Object timeoutState) {
        this.timeoutState = timeoutState;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Object getMasterName() {
        return masterName;
    }

    public void setMasterName(Object masterName) {
        this.masterName = masterName;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getTaskTypeName() {
        return taskTypeName;
    }

    public void setTaskTypeName(String taskTypeName) {
        this.taskTypeName = taskTypeName;
    }

    public String getPointObjNames() {
        return pointObjNames;
    }

    public void setPointObjNames(String pointObjNames) {
        this.pointObjNames = pointObjNames;
    }

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public Object getSize() {
        return size;
    }

    public void setSize(Object size) {
        this.size = size;
    }

    public String getImgAddress() {
        return imgAddress;
    }

    public void setImgAddress(String imgAddress) {
        this.imgAddress = imgAddress;
    }

    public Object getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Object lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    /**
     * Returns the stored reference itself, so changes made through it show up in this bean and in
     * any other holder of the same list.
     */
    public List<?> getImages() {
        return images;
    }

    /**
     * Keeps the caller's list as given, including null, in which case getImages later returns
     * null.
     */
    public void setImages(List<?> images) {
        this.images = images;
    }

    public List<?> getPointObjIds() {
        return pointObjIds;
    }

    public void setPointObjIds(List<?> pointObjIds) {
        this.pointObjIds = pointObjIds;
    }

    public List<?> getPointObj() {
        return pointObj;
    }

    public void setPointObj(List<?> pointObj) {
        this.pointObj = pointObj;
    }
}
