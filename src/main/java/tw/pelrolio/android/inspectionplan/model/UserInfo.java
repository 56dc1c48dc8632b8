/*
 * Holds one user's codes, name, department, login account, password and mobile number as a
 * Serializable object that xUtils maps to the UserInfo table, one column per field. Getters and
 * setters carry the values, getUserInfo looks up the stored row whose UserCode equals this
 * object's, and UserModelImpl saves, loads and deletes these rows.
 */
package tw.pelrolio.android.inspectionplan.model;

import java.io.Serializable;

import org.xutils.DbManager;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.ex.DbException;

/**
 * 用户信息
 */
@Table(name = "UserInfo")
public class UserInfo implements Serializable {

    /**
     * 用户信息序列化
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primary key supplied by the caller rather than generated (autoGen = false), so each stored
     * object needs its id set; saveOrUpdate in UserModelImpl matches rows by it, so two objects
     * with the same id write to one row.
     */
    @Column(autoGen = false, isId = true, name = "id")
    private int id;

    //用户CODE
    @Column(name = "UserCode")
    private String UserCode = "";
    //部门ID
    @Column(name = "OrganCode")
    private String OrganCode = "";
    //分公司ID
    @Column(name = "OrganCorpCode")
    private String OrganCorpCode = "";
    //通讯中心ID
    @Column(name = "CommID")
    private int CommID;
    //姓名
    @Column(name = "UserName")
    private String UserName = "";
    //部门
    @Column(name = "DepCode")
    private String DepCode = "";
    //登录账号
    @Column(name = "LoginCode")
    private String LoginCode = "";
    //登录密码
    @Column(name = "PassWord")
    private String PassWord = "";
    //手机号码
    @Column(name = "MobileTel")
    private String MobileTel = "";

    /**
     * The string fields start as empty strings, but every setter stores its argument unchanged,
     * null included, and only getMobileTel turns null back into an empty string.
     */
    public String getOrganCode() {
        return OrganCode;
    }

    public void setOrganCode(String organCode) {
        OrganCode = organCode;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public int getCommID() {
        return CommID;
    }

    public void setCommID(int commID) {
        CommID = commID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getDepCode() {
        return DepCode;
    }

    public void setDepCode(String depCode) {
        DepCode = depCode;
    }

    public String getLoginCode() {
        return LoginCode;
    }

    public void setLoginCode(String loginCode) {
        LoginCode = loginCode;
    }

    public String getPassWord() {
        return PassWord;
    }

    public void setPassWord(String passWord) {
        PassWord = passWord;
    }

    /**
     * Reads the stored row through the given DbManager, matching this object's UserCode column.
     * DbException is not caught here but passed to the caller.
     */
    public UserInfo getUserInfo(DbManager dm) throws DbException {
        // Queries UserInfo for UserCode equal to this object's field and takes the first match,
        // e.g. an object holding UserCode "A1" yields the stored "A1" row, or null when no such
        // row exists.
        UserInfo userInfo = dm.selector(UserInfo.class).where("UserCode", "=", UserCode).findFirst();
        return userInfo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrganCorpCode() {
        return OrganCorpCode;
    }

    public void setOrganCorpCode(String organCorpCode) {
        OrganCorpCode = organCorpCode;
    }

    public String getMobileTel() {
        // Null can reach this field through setMobileTel, so the getter returns an empty string
        // instead and callers can use the result without a null check.
        if (MobileTel == null)
            return "";

        return MobileTel;
    }

    public void setMobileTel(String mobileTel) {
        MobileTel = mobileTel;
    }

}
