package com.obrevo.guest;

import com.obrevo.guest.activity.NewLoginActivity;
import com.obrevo.guest.activity.SelectActivity;
import com.obrevo.guest.utils.DBUtil;
import com.obrevo.guest.utils.PatrolTaskDBUtil;
import com.obrevo.stub.StubServer;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.DbManager;
import org.xutils.x;

/**
 * Base of the job tests: the stand-in backend runs once per JVM and is put back to its seed before each test;
 * library state that outlives a Robolectric test (xutils' application and cached databases) is reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final AppDriver d = new AppDriver();

    @Before
    public void resetBackendAndLibraries() throws Exception {
        StubServer.start();
        StubServer.reset();
        Field app = x.Ext.class.getDeclaredField("app");
        app.setAccessible(true);
        app.set(null, RuntimeEnvironment.getApplication());
    }

    @After
    public void closeScreensAndDatabases() throws Exception {
        d.closeAll();
        Field f = Class.forName("org.xutils.db.DbManagerImpl").getDeclaredField("DAO_MAP");
        f.setAccessible(true);
        Map<?, ?> daos = (Map<?, ?>) f.get(null);
        for (Object db : daos.values().toArray()) ((DbManager) db).close();
        daos.clear();
        for (Class<?> c : new Class<?>[] {DBUtil.class, PatrolTaskDBUtil.class}) {
            Field db = c.getDeclaredField("db");
            db.setAccessible(true);
            db.set(null, null);
        }
    }

    /**
     * Logs in through the login screen (seed worker, password 123456) and returns on the home screen; waits as
     * long as a loaded machine needs (the first TLS start of a JVM can be slow) and tries again if the login
     * screen was not ready.
     */
    protected void login(String phone) throws Exception {
        for (int attempt = 0; attempt < 4 && !(d.top() instanceof SelectActivity); attempt++) {
            try {
                if (!(d.top() instanceof NewLoginActivity)) {
                    d.start("WelcomeActivity", null);
                    d.awaitScreen(NewLoginActivity.class);
                }
                d.type("act_login_edit_text_phone", phone);
                d.type("act_login_edit_text_password", "123456");
                d.tap("act_login_button_login");
                for (int k = 0; k < 6 && !(d.top() instanceof SelectActivity); k++) d.awaitScreen(SelectActivity.class);
            } catch (IllegalArgumentException e) {
                d.settle(500);
            }
        }
        d.waitForApp();
        if (!(d.top() instanceof SelectActivity)) {
            throw new AssertionError("login failed: " + d.toast() + "\n" + d.screenText());
        }
    }
}
