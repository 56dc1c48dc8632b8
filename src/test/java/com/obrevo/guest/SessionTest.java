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
        assertEquals("账号或密码错误", d.toast());
        assertEquals(NewLoginActivity.class, d.top().getClass());

        d.type("act_login_edit_text_password", "123456");
        d.tap("act_login_button_login");
        d.waitForApp();
        assertEquals(SelectActivity.class, d.top().getClass());
        assertTrue(d.screenText(), d.screenText().contains("community_name: 阳光花园"));
    }

    @Test
    public void l1_storedSessionGoesStraightHome() throws Exception {
        login("13800000001");
        d.start("WelcomeActivity", null);
        d.awaitScreen(SelectActivity.class);
        assertEquals(d.toast() + d.screenText(), SelectActivity.class, d.top().getClass());
    }
}
