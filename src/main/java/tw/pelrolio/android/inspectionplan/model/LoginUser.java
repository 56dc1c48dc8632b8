/*
 * Stores the login for the inspection service as one row of the LoginUser table, with each field
 * mapped to the column named in its xUtils annotation. The string fields start as empty strings,
 * so a new object holds no null values until a setter stores one.
 */
package tw.pelrolio.android.inspectionplan.model;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 巡查服务登录账号 (只保存一条)
 */
@Table(name = "LoginUser")
public class LoginUser implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键, 由调用方指定
     */
    @Column(autoGen = false, isId = true, name = "id")
    private int id;

    //登录账号
    @Column(name = "Username")
    private String Username = "";

    //登录密码
    @Column(name = "Password")
    private String Password = "";

    //网络类型
    @Column(name = "Net")
    private int Net;

    //公司ID
    @Column(name = "CorpId")
    private String CorpId = "";

    /**
     * Reflection-based loaders such as the xUtils database build rows through a no-argument
     * constructor, so keep this one if other constructors are added.
     */
    public LoginUser() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public int getNet() {
        return Net;
    }

    public void setNet(int net) {
        Net = net;
    }

    public String getCorpId() {
        return CorpId;
    }

    public void setCorpId(String corpId) {
        CorpId = corpId;
    }
}
