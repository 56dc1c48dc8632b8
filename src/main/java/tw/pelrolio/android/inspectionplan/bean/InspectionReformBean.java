/*
 * Carries a rectification work order as a Parcelable: plan and point context, incident details,
 * deadline, urgency, handler, state, id and responsible person. writeToParcel writes the 25 fields
 * in one fixed order. The protected Parcel constructor, reached through CREATOR, reads them back
 * in that same order. Getters and setters do no checks.
 */
package tw.pelrolio.android.inspectionplan.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class InspectionReformBean implements Parcelable {
    /**
     * PointId, TaskId and PlanName share their names with fields in PlanVisitorBean.
     */
    private String PointId;
    private String TaskId;
    private String PlanName;
    private String PointName;
    private String BeginTime;
    private String EndTime;
    private String IncidentID;
    private String IncidentNum;
    private String ClassName;
    private String IncidentDate;
    private String TypeName;
    /**
     * DealLimit is the only long field; it is written with writeLong and read with readLong as the
     * twelfth value, so changing its type means changing both calls.
     */
    private long DealLimit;
    private int EmergencyDegree;
    private String IncidentContent;
    private String RegionalPlace;
    private String DealMan;
    private String DealSituation;
    private String MainEndDate;
    private String IID;
    private String CommId;
    /**
     * IncidentId is a separate field from IncidentID above and differs only in case; each has its
     * own getter and is parceled at its own position, seventh and twenty-first.
     */
    private String IncidentId;
    private String number;
    private int dealState;  //工单状态
    private int id;   //工单ID
    private String masterName;  //责任人名字

    /**
     * The only declared constructor; there is no no-arg one. Each read must match the write at the
     * same position in writeToParcel, because reading a string where an int was written, or
     * skipping a value, shifts every later field. E.g. DealLimit is read after TypeName and before
     * EmergencyDegree, exactly as written.
     */
    protected InspectionReformBean(Parcel in) {
        PointId = in.readString();
        TaskId = in.readString();
        PlanName = in.readString();
        PointName = in.readString();
        BeginTime = in.readString();
        EndTime = in.readString();
        IncidentID = in.readString();
        IncidentNum = in.readString();
        ClassName = in.readString();
        IncidentDate = in.readString();
        TypeName = in.readString();
        DealLimit = in.readLong();
        EmergencyDegree = in.readInt();
        IncidentContent = in.readString();
        RegionalPlace = in.readString();
        DealMan = in.readString();
        DealSituation = in.readString();
        // MainEndDate, like the other dates and times here, travels as a string and is never
        // parsed.
        MainEndDate = in.readString();
        IID = in.readString();
        CommId = in.readString();
        IncidentId = in.readString();
        number = in.readString();
        // dealState and id are ints read with readInt, while a string written as null comes back
        // from readString as null.
        dealState = in.readInt();
        id = in.readInt();
        masterName = in.readString();
    }

    /**
     * CREATOR is the public static field the platform looks up by name to rebuild instances, so it
     * must stay public, static, final and named CREATOR.
     */
    public static final Creator<InspectionReformBean> CREATOR = new Creator<InspectionReformBean>() {
        @Override
        public InspectionReformBean createFromParcel(Parcel in) {
            return new InspectionReformBean(in);
        }

        @Override
        public InspectionReformBean[] newArray(int size) {
            // Returns an array of nulls of the requested size for the platform to fill.
            return new InspectionReformBean[size];
        }
    };

    public String getPointId() {
        return PointId;
    }

    public void setPointId(String value) {
        PointId = value;
    }

    public String getTaskId() {
        return TaskId;
    }

    public void setTaskId(String value) {
        TaskId = value;
    }

    public String getPlanName() {
        return PlanName;
    }

    public void setPlanName(String value) {
        PlanName = value;
    }

    public String getPointName() {
        return PointName;
    }

    public void setPointName(String value) {
        PointName = value;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String value) {
        BeginTime = value;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String value) {
        EndTime = value;
    }

    public String getIncidentID() {
        return IncidentID;
    }

    public void setIncidentID(String value) {
        IncidentID = value;
    }

    public String getIncidentNum() {
        return IncidentNum;
    }

    public void setIncidentNum(String value) {
        IncidentNum = value;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String value) {
        ClassName = value;
    }

    public String getIncidentDate() {
        return IncidentDate;
    }

    public void setIncidentDate(String value) {
        IncidentDate = value;
    }


    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String value) {
        TypeName = value;
    }

    public long getDealLimit() {
        return DealLimit;
    }

    public void setDealLimit(long value) {
        DealLimit = value;
    }

    public int getEmergencyDegree() {
        return EmergencyDegree;
    }

    public void setEmergencyDegree(int value) {
        EmergencyDegree = value;
    }

    public String getIncidentContent() {
        return IncidentContent;
    }

    public void setIncidentContent(String value) {
        IncidentContent = value;
    }

    public String getRegionalPlace() {
        return RegionalPlace;
    }

    public void setRegionalPlace(String value) {
        RegionalPlace = value;
    }

    public String getDealMan() {
        return DealMan;
    }

    public void setDealMan(String value) {
        DealMan = value;
    }

    public String getDealSituation() {
        return DealSituation;
    }

    public void setDealSituation(String value) {
        DealSituation = value;
    }

    public String getMainEndDate() {
        return MainEndDate;
    }

    public void setMainEndDate(String value) {
        MainEndDate = value;
    }

    public String getIID() {
        return IID;
    }

    public void setIID(String value) {
        IID = value;
    }

    public String getCommId() {
        return CommId;
    }

    public void setCommId(String value) {
        CommId = value;
    }

    public String getIncidentId() {
        return IncidentId;
    }

    public void setIncidentId(String value) {
        IncidentId = value;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public int getDealState() {
        return dealState;
    }

    public void setDealState(int dealState) {
        this.dealState = dealState;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in declaration order. Any field added to the class must be written here
     * and read at the matching position in the constructor, or it is lost when the object is
     * parceled.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(PointId);
        dest.writeString(TaskId);
        dest.writeString(PlanName);
        dest.writeString(PointName);
        dest.writeString(BeginTime);
        dest.writeString(EndTime);
        dest.writeString(IncidentID);
        dest.writeString(IncidentNum);
        dest.writeString(ClassName);
        dest.writeString(IncidentDate);
        dest.writeString(TypeName);
        dest.writeLong(DealLimit);
        dest.writeInt(EmergencyDegree);
        dest.writeString(IncidentContent);
        dest.writeString(RegionalPlace);
        dest.writeString(DealMan);
        dest.writeString(DealSituation);
        dest.writeString(MainEndDate);
        dest.writeString(IID);
        dest.writeString(CommId);
        dest.writeString(IncidentId);
        dest.writeString(number);
        dest.writeInt(dealState);
        dest.writeInt(id);
        dest.writeString(masterName);

    }
}
