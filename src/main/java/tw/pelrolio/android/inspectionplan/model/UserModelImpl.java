/*
 * Singleton that keeps the login record, user details and person list through the database handle
 * from DbDaoUtils. Every data method catches DbException and only prints it: loaders then return
 * null, delete methods return false and save methods give no sign, so a null or false can mean
 * either no data or a database error.
 */
package tw.pelrolio.android.inspectionplan.model;

import java.util.List;

import org.xutils.ex.DbException;

import tw.pelrolio.android.inspectionplan.utils.DbDaoUtils;

public class UserModelImpl implements UserModel {
    private static UserModelImpl instance;
    private static final Object lock = new Object();

    private UserModelImpl() {
    }

    /**
     * Creates the one instance on first call; the repeated null check inside the lock keeps two
     * threads that both saw null from each creating an instance.
     */
    public static UserModelImpl getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new UserModelImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public LoginUser loadLoginUser() {
        try {
            LoginUser loginUser = DbDaoUtils.getInstance().getDB()
                    .selector(LoginUser.class).findFirst();
            return loginUser;
        } catch (DbException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void saveLoginUser(LoginUser loginUser) {
        try {
            // Removes the row with this object's id before inserting it, so the save replaces that
            // row; LoginUser rows with other ids stay, and loadLoginUser returns whichever one
            // findFirst gives.
            DbDaoUtils.getInstance().getDB().delete(loginUser);
            DbDaoUtils.getInstance().getDB().save(loginUser);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean delLoginUser() {
        try {
            DbDaoUtils.getInstance().getDB().delete(LoginUser.class);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public UserInfo loadUserInfo() {
        try {
            UserInfo userInfo = DbDaoUtils.getInstance().getDB()
                    .selector(UserInfo.class).findFirst();
            return userInfo;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void saveUserInfo(UserInfo userInfo) {
        // A null argument is skipped silently; otherwise saveOrUpdate updates the row with the
        // same id or inserts a new one.
        if (userInfo != null) {
            try {
                DbDaoUtils.getInstance().getDB().saveOrUpdate(userInfo);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean delUserInfo() {
        try {
            // Deletes every UserInfo row, not just the current user's.
            DbDaoUtils.getInstance().getDB().delete(UserInfo.class);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void savePersonList(List<Person> personList) {
        try {
            // Saves or updates each person by id; rows not in the list stay in the table, so call
            // delPersonList first to replace the whole list.
            DbDaoUtils.getInstance().getDB().saveOrUpdate(personList);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean delPersonList() {
        try {
            DbDaoUtils.getInstance().getDB().delete(Person.class);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public List<Person> getPersonList() {
        try {
            return DbDaoUtils.getInstance().getDB()
                    .selector(Person.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public List<Person> getPersonList(String userCode) {
        try {
            // Returns every stored person except those whose UserCode equals the argument, e.g.
            // passing "A1" leaves out the "A1" rows.
            return DbDaoUtils.getInstance().getDB()
                    .selector(Person.class).where("UserCode", "!=", userCode)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public Person getPerson(String Id) {
        try {
            // The argument is matched against the UserCode column, not an id column; the first
            // matching person, or null, is returned.
            return DbDaoUtils.getInstance().getDB()
                    .selector(Person.class).where("UserCode", "=", Id).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }

        return null;
    }
}
