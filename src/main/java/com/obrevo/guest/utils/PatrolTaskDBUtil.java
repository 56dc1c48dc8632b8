/*
 * Stores PatrolTaskCord rows in the local xUtils database patrolTask_db through static methods.
 * Every method shares the static db field and opens it through getDataBase while it is still null,
 * so any of them can be the first call as long as a Context is passed. Writes go through
 * saveOrUpdate, two update variants and a delete by community and report time; reads filter by
 * community and optionally by point. Database exceptions are caught and printed rather than
 * thrown, so a failed write simply has no effect and a failed read returns an empty list or null
 * depending on the method.
 */
package com.obrevo.guest.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 巡更保存到本地的工具类
 */

public class PatrolTaskDBUtil {
    /**
     * Shared connection for all methods; null until the first call, then reused.
     */
    protected static DbManager db;

    /**
     * Builds the configuration and reassigns db on every call, even when db is already set; the
     * other methods call it only while db is null.
     */
    public static DbManager getDataBase(Context ctx){
        //定义一个数据库
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                // 设置数据库名
                .setDbName("patrolTask_db")
                        // 设置数据库版本
                .setDbVersion(1)
                        // 设置是否允许事务
                .setAllowTransaction(true)
                        // 设置数据库创建时的Table的回调
                .setTableCreateListener(new DbManager.TableCreateListener() {
                    @Override
                    public void onTableCreated(DbManager db, TableEntity<?> table) {
                        // Shows a toast whenever xUtils reports creating a table.
                        ToastUtil.show("创建成功");
                    }
                })
                        // 设置数据库打开的监听
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) {
                        // 开启WAL
                        db.getDatabase().enableWriteAheadLogging();
                    }
                })
                        // 设置数据库更新监听
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    // Empty, so raising the version number above 1 runs no migration code here.
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

                    }
                });

        db = x.getDb(daoConfig);
        return db;
    }

    /**
     * 保存或更新数据到数据库
     * @param ctx
     * @param patrolTaskCord
     */
    public static void saveOrUpdate(Context ctx,PatrolTaskCord patrolTaskCord){
        try {

            if (db == null) {
                db = getDataBase(ctx);
            }
            // Chooses insert or update by the record's dbid.
            db.saveOrUpdate(patrolTaskCord);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据时间删除巡更数据
     * @param ctx
     * @param communitytyid
     * @param rtime
     */
    public static void deleteData(Context ctx,int communitytyid,String rtime){

        try {
            if (db == null) {
                db = getDataBase(ctx);
            }
            // COMMUNITYID and REPORTINGTIME are matched, so every row of that community with that exact time string is removed.
            WhereBuilder b = WhereBuilder.b();
            b.and("COMMUNITYID", "=", communitytyid);
            b.and("REPORTINGTIME", "=", rtime);
            db.delete(PatrolTaskCord.class,b);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据小区和点获取巡更数据
     * @param ctx
     * @param pointobjectid
     * @param communitytyid
     * @return
     */
    public static List<PatrolTaskCord> getPointData(Context ctx,String pointobjectid, int communitytyid){
        // Starts as an empty list, so a DbException makes this return an empty list.
        List<PatrolTaskCord> patrolTaskCordList = new ArrayList<>();
        try {
            if (db == null) {
                db = getDataBase(ctx);
            }
            patrolTaskCordList = db.selector(PatrolTaskCord.class)
                    .where("COMMUNITYID", "=",communitytyid)
                    .and("POINTOBJECTID", "=", pointobjectid)
                    .findAll();

        } catch (DbException e) {
            e.printStackTrace();
        }
        return patrolTaskCordList;
    }

    /**
     * 根据小区获取全部巡更数据
     * @return
     */
    public static List<PatrolTaskCord> loadHistoryAll(Context ctx, int communitytyid){
        // Starts as null, so unlike getPointData a DbException makes this return null; callers
        // must check for it.
        List<PatrolTaskCord> patrolTaskCordList = null;
        try {
            if (db == null) {
                db = getDataBase(ctx);
            }
            patrolTaskCordList = db.selector(PatrolTaskCord.class)
                    .where("COMMUNITYID", "=", communitytyid)
                    .findAll();

        } catch (DbException e) {
            e.printStackTrace();
        }
        return patrolTaskCordList;
    }

    /**
     * 更新某些字段
     * @param ctx
     */
    public static void updatePatrolTaskCord(Context ctx, PatrolTaskCord patrolTaskCord){
        if (db == null) {
            db = getDataBase(ctx);
        }
        try {
            SqlInfo sqlInfo = new SqlInfo();
            // Raw SQL that changes five fields of every row whose POINTOBJECTID matches; IS
            // behaves like = but also matches NULL, so a null point id updates the rows that have
            // no point id.
            String sql = "UPDATE" + " " + "patrolTask SET" ;
            sql += " " + "REPORTINGTYPEID" + " = ?, ";
            sql += "REPORTINGTYPENAME = ?, ";
            sql += "WORKORDERNATURE = ?, ";
            sql += "DESCRIBE = ?, ";
            sql += "IMAGEVIEWFILEPATH = ? ";
            sql += "WHERE POINTOBJECTID IS ?";
            sqlInfo.setSql(sql);
            // Bind values are applied by position, so these calls must stay in the order of the ?
            // placeholders; the keys are only labels.
            sqlInfo.addBindArg(new KeyValue("REPORTINGTYPEID", patrolTaskCord.getReportingTypeId()));
            sqlInfo.addBindArg(new KeyValue("REPORTINGTYPENAME", patrolTaskCord.getReportingTypeName()));
            sqlInfo.addBindArg(new KeyValue("WORKORDERNATURE", patrolTaskCord.getWorkOrderNature()));
            sqlInfo.addBindArg(new KeyValue("DESCRIBE", patrolTaskCord.getDescribe()));
            sqlInfo.addBindArg(new KeyValue("IMAGEVIEWFILEPATH", patrolTaskCord.getImageViewFilePath()));
            sqlInfo.addBindArg(new KeyValue("POINTOBJECTID", patrolTaskCord.getPointObjectId()));
            // The community id is not part of the condition, so rows for the same point in other
            // communities change too.
            db.executeUpdateDelete(sqlInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新某些字段，和 updatePatrolTaskCord想相似
     */
    public static void updataAData(Context ctx, PatrolTaskCord patrolTaskCord){
        if (db == null) {
            db = getDataBase(ctx);
        }
        try {

            // Updates only the listed columns of the row found by the entity's dbid, so the record
            // must carry the id of a stored row; COMMUNITYID and XJPLANID keep their stored
            // values.
            db.update(patrolTaskCord,
                    "POINTOBJECTID",
                    "POINTNAME",
                    "REPORTINGTYPEID",
                    "REPORTINGTYPENAME",
                    "WORKORDERNATURE",
                    "INSPECTIONOBJECT",
                    "DESCRIBE",
                    "IMAGEVIEWFILEPATH",
                    "REPORTINGTIME");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
