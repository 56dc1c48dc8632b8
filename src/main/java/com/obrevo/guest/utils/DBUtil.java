/*
 * Stores and queries meter-reading FeeRecord rows in a local xUtils SQLite database, kept apart by
 * community id. Each public method opens the database through getDataBase when the shared static
 * db is still null, then runs a selector, raw SQL or delete against the FeeRecord table. dbAdd
 * replaces a community's rows with the given list, saved under type 0 and again under type 1. The
 * readers filter by block, type and community, plus a positive QUANTITY for upload candidates, and
 * dbUpdate writes back the reading. Most failures are printed and swallowed, so callers get an
 * empty list, zero, null or nothing; only dbAdd rethrows DbException.
 */
package com.obrevo.guest.utils;

import android.content.Context;
import android.util.Log;

import com.obrevo.guest.application.MyApplication;
import com.obrevo.guest.database.FeeRecord;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.DbModel;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;
import org.xutils.x;

// 数据库工具类
public class DBUtil {
	/**
	 * Shared by all methods and null until getDataBase runs, which each public method triggers on
	 * first use.
	 */
	protected static DbManager db;

	/**
	 * Builds the configuration for recordFee_db at version 2, opens it through xUtils and stores
	 * the handle in db as well as returning it. The context is kept for the upgrade listener,
	 * which runs when an existing database has an older version.
	 */
	public static DbManager getDataBase(final Context context){
		DbManager.DaoConfig config = new DbManager.DaoConfig()
				.setDbName("recordFee_db")
				.setDbVersion(2)
				// 允许开启事务
				.setAllowTransaction(true)
				.setTableCreateListener(new DbManager.TableCreateListener() {
					@Override
					public void onTableCreated(DbManager db, TableEntity<?> table) {
						// Shown each time the library creates a table.
						ToastUtil.show("创建成功");
					}
				})
				.setDbOpenListener(new DbManager.DbOpenListener() {
					/**
					 * 开启WAL
					 * @param db
					 */
					@Override
					public void onDbOpened(DbManager db) {
						// Turns on write-ahead logging each time the database is opened, so reads
						// can proceed while a write is in progress.
						db.getDatabase().enableWriteAheadLogging();
					}
				})
				.setDbUpgradeListener(new DbManager.DbUpgradeListener() {
					@Override
					public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
						// Upgrade path: add the COMMUNITYID column, then fill it for the rows that
						// already exist. Any exception is printed and the remaining steps are
						// skipped.
						if (newVersion > oldVersion) {
							try {
								// When communityId is still -1, the login info is reloaded first,
								// so the backfill below reads the value after that refresh.
								if(MyApplication.communityId==-1){
									SharedPerferenceUtil.refreshLoginInfo(context);
								}
								db.addColumn(FeeRecord.class, "COMMUNITYID");
								com.valravel.updatelibrary.util.LogUtil.e("COMMUNITYID成功");
								com.valravel.updatelibrary.util.LogUtil.e("准备插入COMMUNITYID");
								// Stamps the existing rows with the current community id;
								// dbUpdateCommunityId decides which rows qualify.
								dbUpdateCommunityId(context,MyApplication.communityId);
								com.valravel.updatelibrary.util.LogUtil.e("插入COMMUNITYID完成");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}) ;
		db = x.getDb(config);
		return db;
	}

	/**
	 * 查找户号列表
	 * @return
	 */
	public static List<String> dbFindBlock(Context context,int communtId){
		List<String> blockList = new ArrayList<>();

		try {
			SqlInfo sqlInfo = new SqlInfo();
			// distinct with order by yields each block once, in ascending order.
			sqlInfo.setSql("select distinct block from feeRecord where communityId = "+communtId+" order by block");
			if (null == db) {
				db = getDataBase(context);
			}
			List<DbModel> modelList= db.findDbModelAll(sqlInfo);
			for(int i=0;i<modelList.size();i++){
				blockList.add(modelList.get(i).getString("BLOCK"));
				Log.e("DBUtil","查询到的数据:"+modelList.get(i).getString("BLOCK"));
			}
		} catch (Exception e) {
			// On failure the list holds whatever blocks were added before the exception, often
			// none.
			e.printStackTrace();
		}
		return blockList;
	}


	/**
	 * 更具某个户号查询抄表记录
	 * @param block 户号信息
	 * @param type 0:未抄表 1:已抄表
	 * @return 抄表记录
	 */
	public static List<FeeRecord> dbFindDetailByBlock(Context context,String block,int type,int communityId){
		List<FeeRecord> recordFeeList = new ArrayList<>();
		if(null==db){
			db = getDataBase(context);
		}
		try {
			// Records of one block, reading state and community, sorted by UNIT; on failure the
			// empty list created above is returned.
			recordFeeList = db.selector(FeeRecord.class).where("BLOCK","=",block).and("TYPE","=",type)
					.and("COMMUNITYID","=",communityId)
					.orderBy("UNIT").findAll();
			for(int i=0;i<recordFeeList.size();i++){
				Log.e("DBUtil","查询到的数据:"+recordFeeList.get(i).toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return recordFeeList;
	}

	/**
	 * 更具某个户号查询待上传的抄表记录
	 * @param block 户号信息
	 * @param type 0:未抄表 1:已抄表
	 * @return 抄表记录
	 */
	public static List<FeeRecord> dbFindUploadByBlock(Context context,String block,int type,int communityId){
		List<FeeRecord> recordFeeList = new ArrayList<>();
		if(null==db){
			db = getDataBase(context);
		}
		try {
			// Same filter as dbFindDetailByBlock plus QUANTITY > 0, so only records with a usage
			// entered come back; a row with quantity 0 is left out.
			recordFeeList = db.selector(FeeRecord.class).where("BLOCK","=",block).and("TYPE","=",type)
					.and("QUANTITY",">",0)
					.and("COMMUNITYID","=",communityId)
					.orderBy("UNIT").findAll();
			for(int i=0;i<recordFeeList.size();i++){
				com.valravel.updatelibrary.util.LogUtil.e("待上传数据:"+recordFeeList.get(i).toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return recordFeeList;
	}

	/**
	 * 统计某个户号中已填写用量的记录数
	 * @param block 户号信息
	 * @param type 1:已抄表
	 * @return 记录数
	 */
	public static long dbIsUploadedByBlock(Context context,String block,int type,int communityId){
		// Stays 0 when opening or counting fails, so a failure looks the same as having no filled
		// records.
		long count = 0;
		try {
			if(null==db){
				db = getDataBase(context);
			}
			try {
				// Counts rows of this block, type and community whose QUANTITY is above 0, the
				// same filter as dbFindUploadByBlock.
				count = db.selector(FeeRecord.class).where("BLOCK","=",block)
						.and("TYPE","=",type).and("COMMUNITYID","=",communityId).and("QUANTITY",">",0).count();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
		}
		return count;
	}

	/**
	 * 清空小区数据后, 将记录分别以类型0和类型1各插入一次
	 * @param recordFeeList 需要插入的数据
	 * @throws DbException
	 */
	public static void dbAdd(Context context,List<FeeRecord> recordFeeList,int communityId) throws DbException {
		// Removing this community's rows first keeps repeated calls from adding duplicate copies.
		// It also opens db, which the first save below relies on.
		dbDeleteAllData(context,communityId);
		List<FeeRecord> cm = new ArrayList();
		List<FeeRecord> cmHis = new ArrayList();
		try {
			//循环添加用于抄表计费的数据至数据库表中
			for(int i=0;i<recordFeeList.size();i++){
				//存放用于起码或者计费的数据到数据库表feeRecord中
				try{
					FeeRecord feeRecord = recordFeeList.get(i);
					// Both loops work on the same objects; their type is 0 at the moment of the
					// first save.
					feeRecord.setType(0);
					feeRecord.setCommunityId(communityId);
					cmHis.add(feeRecord);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			db.save(cmHis);
			for(int i=0;i<recordFeeList.size();i++){
				//存放用于起码或者计费的数据到数据库表feeRecord中
				try{
					FeeRecord feeRecord = recordFeeList.get(i);
					// Set to 1 for the second batch. cmHis holds these same objects, which were
					// already saved with type 0.
					feeRecord.setType(1);
					feeRecord.setCommunityId(communityId);
					cm.add(feeRecord);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			if (null == db) {
				db = getDataBase(context);
			}
			db.save(cm);
		}catch (DbException e){
			e.printStackTrace();
			// A failed save reaches the caller; any other exception is only printed.
			throw e;
		}catch (Exception e){
			e.printStackTrace();
		}

		Log.e("DBUtil","初始化插入数据完成...");
	}

	/**
	 * 抄表完成后更新数据
	 * @param feeRecord 抄表记录
	 */
	public static void dbUpdate(Context context,FeeRecord feeRecord){
		if(null==db){
			db = getDataBase(context);
		}
		try {
			// Only the QUANTITY column is written, to the row xUtils matches by the record's id;
			// other changed fields in feeRecord are not stored.
			db.update(feeRecord,"QUANTITY");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加communityId
	 * @param communityId 小区id
	 */
	public static void dbUpdateCommunityId(Context context,int communityId){
		if(null==db){
			db = getDataBase(context);
		}
		try {
			SqlInfo sqlInfo = new SqlInfo();
			// Only rows whose COMMUNITYID is NULL, 0 or an empty string change. For example, with
			// communityId 12 a NULL row becomes 12, while a row already set to 5 keeps 5.
			sqlInfo.setSql("UPDATE FEERECORD SET COMMUNITYID = "+ communityId
					+" WHERE COMMUNITYID IS NULL OR COMMUNITYID=0 OR COMMUNITYID=''");
			db.executeUpdateDelete(sqlInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清空小区所有抄表信息
	 */
	public static void dbDeleteAllData(Context context,int communityId) {
		// Deletes only this community's rows; rows of other communities stay.
		WhereBuilder customWhereBuilder = WhereBuilder.b("COMMUNITYID","=",communityId);
		try {
			if (null == db) {
				db = getDataBase(context);
			}
			db.delete(FeeRecord.class,customWhereBuilder);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	private void dbuUpdateColum(String column){
		try {
			List<FeeRecord> recordFeeList = db.findAll(FeeRecord.class);
			for(FeeRecord feeRecord:recordFeeList){
				feeRecord.setQuantity(0);
				db.update(feeRecord,"salary");
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public static List<FeeRecord> dbFindAll(Context context,int communityId){
		// Stays null if opening or querying fails, so callers must handle null as well as an empty
		// list.
		List<FeeRecord> feeRecordList = null;
		try {
			if(null==db){
				db = getDataBase(context);
			}
			feeRecordList = db.selector(FeeRecord.class)
					.where("COMMUNITYID","=",communityId)
					.findAll();
			for(FeeRecord feeRecord:feeRecordList){
				Log.e("DBUtil","查询到的数据:"+feeRecord.toString());
			}

		}catch (Exception e){
			com.valravel.updatelibrary.util.LogUtil.e(e.getMessage());
			e.printStackTrace();
		}
		return feeRecordList;
	}

	/**
	 * Same as the overload above but across all communities; it also returns null on failure.
	 */
	public static List<FeeRecord> dbFindAll(Context context){
		List<FeeRecord> feeRecordList = null;
		try {
			if(null==db){
				db = getDataBase(context);
			}
			feeRecordList = db.selector(FeeRecord.class)
					.findAll();
			for(FeeRecord feeRecord:feeRecordList){
				LogUtil.e("查询到的数据:"+feeRecord.toString());
			}

		}catch (Exception e){
			com.valravel.updatelibrary.util.LogUtil.e(e.getMessage());
			e.printStackTrace();
		}
		return feeRecordList;
	}

	/**
	 * 根据记录id删除抄表数据
	 * @param record_id 记录id
	 */
	public static void dbDeleteById(Context context,String record_id,int communityId) {
		WhereBuilder customWhereBuilder = WhereBuilder.b();
		// The row is matched by ID alone; the communityId argument plays no part in the filter.
		customWhereBuilder.and("ID", "=", record_id);
		LogUtil.e("id: "+record_id);
		if (null == db) {
			db = getDataBase(context);
		}
		try {
			db.delete(FeeRecord.class,customWhereBuilder);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除小区所有抄表数据
	 * @param communityId 小区id
	 */
	public static void dbDelete(Context context,int communityId) {
		WhereBuilder customWhereBuilder = WhereBuilder.b();
		// Same deletion as dbDeleteAllData, but db is opened outside the try, and any exception
		// from the delete is caught, not only DbException.
		customWhereBuilder.and("COMMUNITYID","=",communityId);
		if (null == db) {
			db = getDataBase(context);
		}
		try {
			db.delete(FeeRecord.class,customWhereBuilder);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
