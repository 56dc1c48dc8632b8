/*
 * Drives login and launcher routing end to end through AppDriver against StubServer, which AppTest
 * starts and returns to its seed before each test. One test checks that a wrong password keeps the
 * login screen with an error toast, and that the seed password then reaches home. Another ends the
 * worker's session on the server and follows the sign-out screen back to login. The last checks
 * that a stored session makes the launcher skip login.
 */
package com.obrevo.guest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obrevo.guest.activity.NewLoginActivity;
import com.obrevo.guest.activity.SelectActivity;

import org.junit.Test;

/** G1 log in, L1 splash routing with the stored session. */
public class SessionTest extends AppTest {

    @Test
    public void g1_launcherLeadsToLoginAndLoginOpensHome() throws Exception {
        d.start("WelcomeActivity", null);
        d.awaitScreen(NewLoginActivity.class);
        assertEquals(NewLoginActivity.class, d.top().getClass());
        d.type("act_login_edit_text_phone", "13800000001");
        d.type("act_login_edit_text_password", "000000");
        d.tap("act_login_button_login");
        d.waitForApp();
        // The server refuses the wrong password, so the app shows its error toast and stays on
        // login, where the same fields can be typed again.
        assertEquals("账号或密码错误", d.toast());
        assertEquals(NewLoginActivity.class, d.top().getClass());

        // Only the password is typed again; the phone typed earlier stays in its field.
        d.type("act_login_edit_text_password", "123456");
        d.tap("act_login_button_login");
        d.waitForApp();
        assertEquals(SelectActivity.class, d.top().getClass());
        assertTrue(d.screenText(), d.screenText().contains("community_name: 阳光花园"));
    }

    @Test
    public void l4_s9_expiredSessionSignsOutToLogin() throws Exception {
        login("13800000001");
        // the servers end the worker's session (stand-in path, beside /stub/release)
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL("https://api.property.example/stub/expire?phone=13800000001").openConnection();
        String r;
        try (java.io.InputStream in = c.getInputStream()) {
            r = new String(in.readAllBytes(), "UTF-8");
        }
        assertTrue(r, r.contains("\"expiredSessions\":1"));
        // Drops the intents already recorded, such as those from login, so the loop below sees
        // only activities started after the session ended.
        org.robolectric.Shadows.shadowOf(d.top().getApplication()).clearNextStartedActivities();
        // the app's next request gets the expired-token answer and opens the sign-out screen
        d.item("act_gv_mian", 2);
        d.waitForApp();
        android.content.Intent signOut = null;
        // Drains every recorded start and keeps the last sign-out one; Robolectric only records
        // the start, so the screen is opened by hand with that intent below.
        for (android.content.Intent i; (i = org.robolectric.Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().endsWith(".SignOutActivity")) signOut = i;
        }
        assertTrue("sign-out screen opened", signOut != null);
        d.start("SignOutActivity", signOut);
        d.tap("all_sign_out_dialog");
        d.settle(300);
        d.awaitScreen(NewLoginActivity.class);
        assertEquals(NewLoginActivity.class, d.top().getClass());
        // After sign-out, the launcher must lead to login again, which shows the stored session
        // was cleared.
        d.start("WelcomeActivity", null);
        d.awaitScreen(NewLoginActivity.class);
        assertEquals(NewLoginActivity.class, d.top().getClass());
    }

    @Test
    public void l1_storedSessionGoesStraightHome() throws Exception {
        login("13800000001");
        d.start("WelcomeActivity", null);
        // login() leaves a stored session, so the launcher goes straight to home; the toast and
        // screen text become the failure message.
        d.awaitScreen(SelectActivity.class);
        assertEquals(d.toast() + d.screenText(), SelectActivity.class, d.top().getClass());
    }
}
