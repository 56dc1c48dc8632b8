/*
 * Lazily created singleton that holds one xUtils DaoConfig for the _property.db database and hands
 * out DbManager instances for it. The config sets the schema version to 66, allows transactions,
 * turns on write-ahead logging whenever the database opens, and drops the whole database on any
 * version upgrade. Callers use getInstance and then getDB; the private delete helpers print
 * database errors instead of throwing them.
 */
package tw.pelrolio.android.inspectionplan.utils;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DbDaoUtils {
    private static final Object LOCK = new Object();
    /**
     * volatile lets the double-checked test in getInstance see a fully built instance without
     * taking the lock.
     */
    private static volatile DbDaoUtils instance = null;
    private DbManager.DaoConfig daoConfig;
    private static int DBVersion = 66;

    private DbDaoUtils() {
        daoConfig = new DbManager.DaoConfig()
                .setDbName("_property.db")
                .setDbVersion(DBVersion)
                .setAllowTransaction(true)
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion,
                                          int newVersion) {
                        try {
                            // Whatever oldVersion is, the next line drops the database, so an
                            // upgrade discards stored data instead of migrating it.
                            if (oldVersion == 66) {
                                db.dropDb();
                            }
                            db.dropDb();
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                }).setDbOpenListener(new DbManager.DbOpenListener() {

                    @Override
                    public void onDbOpened(DbManager db) {
                        //开启wal模式
                        db.getDatabase().enableWriteAheadLogging();
                    }
                });
    }

    public static DbDaoUtils getInstance() {
        if (null == instance) {
            synchronized (LOCK) {
                if (null == instance) {
                    instance = new DbDaoUtils();
                }
            }
        }
        return instance;
    }

    public DbManager getDB() {
        // The same config object is passed on every call.
        return x.getDb(daoConfig);
    }

    public int getDBVersion() {
        return DBVersion;
    }

    public void deteleAll() {
    }

    /**
     * Errors are printed and swallowed, so callers cannot tell whether a delete took effect.
     */
    private void delete(Object object) {
        try {
            getDB().delete(object);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /***
     * 清空该表的所有数据
     */
    private void delete(Class<?> tablClazz) {
        try {
            getDB().delete(tablClazz);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
