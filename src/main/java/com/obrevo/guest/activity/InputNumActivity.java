/*
 * Sets up a local fee-record database and loads community block data into it, and gives the layout
 * handlers that read or clear that data. onCreate builds the DbManager first, refreshes login info
 * when no community is known, and then requests block info. The reply reaches onSuccess, which
 * parses it and stores it through DBUtil.dbAdd. The select handler reads through DBUtil.dbFindAll.
 * The delete handler clears FeeRecord rows through db, so it needs initDb to have run.
 */
package com.obrevo.guest.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.valravel.updatelibrary.util.LogUtil;
import com.obrevo.guest.R;
import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.database.AllBlockInfo;
import com.obrevo.guest.database.FeeRecord;
import com.obrevo.guest.http.DataInterface;
import com.obrevo.guest.http.HttpCenter;
import com.obrevo.guest.utils.DBUtil;
import com.obrevo.guest.utils.JsonParserUtil;
import com.obrevo.guest.utils.SharedPerferenceUtil;
import com.obrevo.guest.utils.ToastUtil;
import com.obrevo.guest.view.PopEnterPassword;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;
import org.xutils.x;

public class InputNumActivity extends BaseActivity implements HttpCenter.XCallBack {
    /**
     * Assigned only by initDb in onCreate, so it stays null until onCreate has run.
     */
    protected DbManager db;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_key_board);
        initDb();
        // A communityId of -1 means no community is loaded, so login info is refreshed before the
        // block request below reads communityId.
        if( MyApplication.communityId==-1){
            SharedPerferenceUtil.refreshLoginInfo(this);
        }
        DataInterface.getBlock(this,MyApplication.communityId);
    }

    public void showPayKeyBoard(View v) {
        //新建一个窗口
        PopEnterPassword popEnterPassword = new PopEnterPassword(this);
        //设置弹窗的父布局
        popEnterPassword.showAtLocation(findViewById(R.id.layoutContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    public void createDatabase(View view) {
        ToastUtil.show("创建");
    }
    public void insertDatabase(View view) {

        ToastUtil.show("插入");
    }
    public void selectDatabase(View view) {
        ToastUtil.show("查询");
        try {
            dbFind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void deleteDatabase(View view) {
        ToastUtil.show("删除");

        try {
            dbDelete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initDb(){
        // Database name and version 1 identify the store. The table-created listener shows a toast
        // each time xUtils creates a table, and the upgrade listener does nothing.
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName("recordFee_db")
                .setDbVersion(1)
                .setAllowTransaction(true)
                .setTableCreateListener(new DbManager.TableCreateListener() {
                    @Override
                    public void onTableCreated(DbManager db, TableEntity<?> table) {
                        ToastUtil.show("创建成功");
                    }
                })
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

                    }
                });

        db = x.getDb(daoConfig);

    }
    protected void dbFind() throws DbException {
        // Passes the same 0 that onSuccess passes to dbAdd.
        DBUtil.dbFindAll(this,0);

    }
    protected void dbDelete() throws DbException {
        // All rows are fetched only to test that some exist. A null or empty result returns
        // without deleting anything.
        List<FeeRecord> l= db.findAll(FeeRecord.class);
        if(l==null)
            return;
        if(l.size()==0)
            return;
        WhereBuilder b=WhereBuilder.b();
       // Deletes every FeeRecord row, because no where clause is given.
       db.delete(FeeRecord.class);
    }
    @Override
    public void onSuccess(String result, int xCallBackCode) {

        try {
            // A parse failure, or a null bean reaching getData, is caught below and only logged,
            // so the user sees nothing.
            AllBlockInfo info = JsonParserUtil.getSingleBean(result, AllBlockInfo.class);
            DBUtil.dbAdd(this,info.getData(),0);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage());
        }
    }

    @Override
    public void onError(Throwable ex, int xCallBackCode) {

    }

    @Override
    public void onCancelled(int xCallBackCode) {

    }
}
