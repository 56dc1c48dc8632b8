package com.obrevo.guest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.obrevo.stub.StubServer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Uses the app as a person would under Robolectric: keeps the stack of started screens (following every
 * startActivity / startActivityForResult / finish of the app), finds views by id name or visible text, taps,
 * types, picks list items and waits until the stand-in backend and the main looper are quiet.
 * Shared by the start command (StartApp) and the tests.
 */
public class AppDriver {

    /** One started screen and the request that started it. */
    static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    final Deque<Screen> stack = new ArrayDeque<>();
    final Application app = RuntimeEnvironment.getApplication();
    /** Intents the app handed to the system (dialer, browser, installer, settings ...). */
    public final List<Intent> systemIntents = new ArrayList<>();

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    /** Starts a screen as the system would (launcher, notification, another app). */
    public Activity start(String activityClass, Intent extras) throws Exception {
        Intent i = extras == null ? new Intent() : new Intent(extras);
        i.setComponent(new ComponentName(app, activityClass.contains(".") ? activityClass
                : app.getPackageName() + ".activity." + activityClass));
        launch(i, -1);
        settle(300);
        return top();
    }

    @SuppressWarnings("unchecked")
    void launch(Intent intent, int requestCode) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Screen below = stack.peek();
        if (below != null) below.controller.pause().windowFocusChanged(false);
        Screen s = new Screen(Robolectric.buildActivity(cls, intent), intent, requestCode);
        stack.push(s);
        s.controller.setup().windowFocusChanged(true);
        if (below != null && !below.controller.get().isFinishing()) below.controller.stop();
    }

    /** Waits until the app's requests are answered and the main looper is idle (at most 20 s). */
    public void waitForApp() throws Exception {
        long start = System.currentTimeMillis();
        do {
            settle(100);
        } while ((StubServer.quietMillis() < 800 || System.currentTimeMillis() - start < 1500)
                && System.currentTimeMillis() - start < 20000);
        settle(200);
    }

    /** Waits (at most 10 s) until a screen of that class is on top, e.g. after the splash delay. */
    public Activity awaitScreen(Class<? extends Activity> cls) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!cls.isInstance(top()) && System.currentTimeMillis() < end) settle(100);
        return top();
    }

    /** Idles the main looper for a while, following started and finished screens. */
    public void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            follow();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    void follow() throws Exception {
        for (IntentForResult r; top() != null && (r = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
            ComponentName c = r.intent.getComponent();
            boolean ours = false;
            if (c != null) {
                try {
                    Class.forName(c.getClassName());
                    ours = true;
                } catch (ClassNotFoundException e) {
                    ours = false;
                }
            }
            if (ours) launch(r.intent, r.requestCode);
            else systemIntents.add(r.intent);
            shadowOf(Looper.getMainLooper()).idle();
        }
        while (top() != null && top().isFinishing()) {
            Screen done = stack.pop();
            done.controller.pause().stop().destroy();
            Screen back = stack.peek();
            if (back == null) break;
            if (done.requestCode >= 0) {
                shadowOf(back.controller.get()).receiveResult(done.intent,
                        shadowOf(done.controller.get()).getResultCode(), shadowOf(done.controller.get()).getResultIntent());
            }
            back.controller.restart().resume().windowFocusChanged(true);
        }
    }

    /** Closes every screen once the app's requests are answered, so that no late reply reaches the next test. */
    public void closeAll() throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (StubServer.quietMillis() < 500 && System.currentTimeMillis() < end) settle(50);
        while (!stack.isEmpty()) {
            Screen s = stack.pop();
            try {
                s.controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that fails while closing does not matter any more
            }
        }
    }

    /** Taps the view with that id name or visible text (or its nearest clickable parent). */
    public void tap(String name) throws Exception {
        View v = find(name);
        if (v == null) throw new IllegalArgumentException("no view " + name);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        settle(100);
    }

    public void type(String idName, String text) throws Exception {
        View v = find(idName);
        if (!(v instanceof EditText)) throw new IllegalArgumentException("no text field " + idName);
        ((EditText) v).setText(text);
        settle(50);
    }

    /** Picks row n of a list (ListView, GridView or RecyclerView). */
    public void item(String listIdName, int n) throws Exception {
        View list = find(listIdName);
        if (list instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) list;
            View row = av.getChildAt(n - av.getFirstVisiblePosition());
            av.performItemClick(row, n, av.getItemIdAtPosition(n));
        } else if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            rv.scrollToPosition(n);
            settle(50);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(n);
            if (h == null) throw new IllegalArgumentException("no row " + n + " in " + listIdName);
            h.itemView.performClick();
        } else {
            throw new IllegalArgumentException("no list " + listIdName);
        }
        settle(100);
    }

    public void back() throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) d.onBackPressed();
        else top().onBackPressed();
        settle(100);
    }

    public View find(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        for (View root : roots()) {
            View v = id != 0 ? root.findViewById(id) : null;
            if (v == null) v = byText(root, name);
            if (v != null) return v;
        }
        return null;
    }

    /** The open dialog, the open popup and the current screen, front first. */
    List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) roots.add(d.getWindow().getDecorView());
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        if (p != null && p.isShowing()) roots.add(p.getContentView());
        if (top() != null) roots.add(top().getWindow().getDecorView());
        return roots;
    }

    static View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (text.equals(String.valueOf(v.getContentDescription()))) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = byText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The text of the latest toast (also of a toast with its own view), or null. */
    public String toast() {
        if (ShadowToast.shownToastCount() == 0) return null;
        CharSequence text = ShadowToast.getTextOfLatestToast();
        if (text == null && ShadowToast.getLatestToast().getView() != null) {
            StringBuilder sb = new StringBuilder();
            print(ShadowToast.getLatestToast().getView(), sb);
            text = sb.toString().replaceAll("(?m)^ +(\\w+: )?", "").trim();
        }
        return String.valueOf(text);
    }

    /** The open dialog, or null. */
    public Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Every visible text of the dialog (if open) and the current screen, one per line as "id: text". */
    public String screenText() {
        StringBuilder sb = new StringBuilder();
        if (dialog() != null) {
            sb.append("[dialog]\n");
            print(dialog().getWindow().getDecorView(), sb);
        }
        if (top() != null) print(top().getWindow().getDecorView(), sb);
        return sb.toString();
    }

    void print(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence text = t.getText().length() > 0 || t.getHint() == null ? t.getText() : "(" + t.getHint() + ")";
            String id = v.getId() > 0 ? idName(v.getId()) : "";
            if (text.length() > 0 || v instanceof EditText) {
                sb.append("  ").append(v instanceof EditText ? "[edit] " : "").append(id.isEmpty() ? "" : id + ": ")
                        .append(text).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), sb);
        }
    }

    String idName(int id) {
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return "";
        }
    }
}
