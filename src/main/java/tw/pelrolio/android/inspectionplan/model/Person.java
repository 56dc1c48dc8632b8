/*
 * Holds one person's code and display name as a row of the Person table mapped through xUtils
 * annotations, with both strings defaulting to empty.
 */
package tw.pelrolio.android.inspectionplan.model;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 人员信息
 */
@Table(name = "Person")
public class Person implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(autoGen = false, isId = true, name = "id")
    private int id;

    //用户CODE
    @Column(name = "UserCode")
    private String UserCode = "";

    //姓名
    @Column(name = "UserName")
    private String UserName = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
