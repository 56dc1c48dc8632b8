package com.obrevo.guest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.obrevo.stub.StubServer;

import cn.jpush.android.api.JPushInterface;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command's host: starts the stand-in backend and the app from its launcher under Robolectric,
 * then runs steps (file named by -Dsteps, else standard input), one per line, printing the screen after each:
 * tap &lt;id name or text&gt;, type &lt;id name&gt; &lt;text&gt;, item &lt;list id name&gt; &lt;n&gt;, back, wait,
 * start &lt;Activity class&gt; [key=value ...], push &lt;json&gt;, screen, shot &lt;file.png&gt;.
 * Not a test: surefire runs it only when named (-Dtest=StartApp), see README.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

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

        Activity activity() {
            return controller.get();
        }
    }

    final Deque<Screen> stack = new ArrayDeque<>();
    final Application app = RuntimeEnvironment.getApplication();
    String lastToast;

    @Test
    public void run() throws Exception {
        StubServer.start();
        String file = System.getProperty("steps", "");
        BufferedReader in = new BufferedReader(file.isEmpty()
                ? new InputStreamReader(System.in, "UTF-8") : new FileReader(file));
        launch(new Intent().setClassName(app, "com.obrevo.guest.activity.WelcomeActivity"), -1);
        settle(2000);
        screen();
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("\n> " + line);
            try {
                step(line);
            } catch (Throwable t) {
                System.out.println("! " + t);
            }
            settle(300);
            screen();
        }
    }

    void step(String line) throws Exception {
        String[] w = line.split("\\s+", 2);
        String arg = w.length > 1 ? w[1] : "";
        switch (w[0]) {
            case "tap": {
                View v = find(arg);
                if (v == null) throw new IllegalArgumentException("no view " + arg);
                while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                v.performClick();
                break;
            }
            case "type": {
                String[] p = arg.split("\\s+", 2);
                ((EditText) find(p[0])).setText(p.length > 1 ? p[1] : "");
                break;
            }
            case "item": {
                String[] p = arg.split("\\s+");
                View list = find(p[0]);
                int n = Integer.parseInt(p[1]);
                if (list instanceof AdapterView) {
                    AdapterView<?> av = (AdapterView<?>) list;
                    View row = av.getChildAt(n - av.getFirstVisiblePosition());
                    av.performItemClick(row, n, av.getItemIdAtPosition(n));
                } else {
                    RecyclerView rv = (RecyclerView) list;
                    rv.measure(0, 0);
                    rv.layout(0, 0, 1080, 1920);
                    rv.findViewHolderForAdapterPosition(n).itemView.performClick();
                }
                break;
            }
            case "back": {
                Dialog d = ShadowDialog.getLatestDialog();
                if (d != null && d.isShowing()) d.onBackPressed();
                else top().activity().onBackPressed();
                break;
            }
            case "wait":
                settle(4000);
                break;
            case "start": {
                String[] p = arg.split("\\s+");
                Intent i = new Intent().setComponent(new ComponentName(app, p[0].contains(".") ? p[0]
                        : app.getPackageName() + ".activity." + p[0]));
                for (int k = 1; k < p.length; k++) {
                    String[] kv = p[k].split("=", 2);
                    i.putExtra(kv[0], kv[1]);
                }
                launch(i, -1);
                break;
            }
            case "push": {
                Intent i = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(app.getPackageName());
                i.putExtra(JPushInterface.EXTRA_EXTRA, arg);
                i.putExtra(JPushInterface.EXTRA_ALERT, "新消息");
                i.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "员工端");
                app.sendBroadcast(i);
                break;
            }
            case "screen":
                break;
            case "shot": {
                View root = top().activity().getWindow().getDecorView();
                Bitmap b = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                        Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(b));
                try (FileOutputStream out = new FileOutputStream(arg)) {
                    b.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("saved " + arg);
                break;
            }
            default:
                throw new IllegalArgumentException("unknown step " + w[0]);
        }
    }

    Screen top() {
        return stack.peek();
    }

    @SuppressWarnings("unchecked")
    void launch(Intent intent, int requestCode) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Screen below = top();
        if (below != null) below.controller.pause();
        Screen s = new Screen(Robolectric.buildActivity(cls, intent), intent, requestCode);
        stack.push(s);
        s.controller.setup();
        if (below != null && !below.activity().isFinishing()) below.controller.stop();
    }

    /** Idles the main looper while background work (requests) goes on, following started and finished screens. */
    void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            follow();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    void follow() throws Exception {
        for (IntentForResult r; top() != null && (r = shadowOf(top().activity()).getNextStartedActivityForResult()) != null; ) {
            Intent i = r.intent;
            ComponentName c = i.getComponent();
            if (c == null || !c.getPackageName().equals(app.getPackageName()) && !c.getClassName().contains(".")) {
                System.out.println("(system) " + i.getAction() + " " + i.getDataString());
            } else {
                try {
                    launch(i, r.requestCode);
                } catch (ClassNotFoundException e) {
                    System.out.println("(system) " + c.getClassName());
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        while (top() != null && top().activity().isFinishing()) {
            Screen done = stack.pop();
            done.controller.pause().stop().destroy();
            Screen back = top();
            if (back == null) break;
            if (done.requestCode >= 0) {
                shadowOf(back.activity()).receiveResult(done.intent,
                        shadowOf(done.activity()).getResultCode(), shadowOf(done.activity()).getResultIntent());
            }
            back.controller.restart().resume();
        }
    }

    View find(String name) {
        for (View root : roots()) {
            int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
            View v = id != 0 ? root.findViewById(id) : null;
            if (v == null) v = byText(root, name);
            if (v != null) return v;
        }
        return null;
    }

    List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) roots.add(d.getWindow().getDecorView());
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        if (p != null && p.isShowing()) roots.add(p.getContentView());
        if (top() != null) roots.add(top().activity().getWindow().getDecorView());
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

    void screen() {
        if (top() == null) {
            System.out.println("[no screen: the app has closed]");
            return;
        }
        System.out.println("[screen] " + top().activity().getClass().getName());
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            System.out.println("[dialog]");
            print(d.getWindow().getDecorView(), "  ");
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.toString().equals(lastToast)) {
            System.out.println("[toast] " + toast);
            lastToast = toast.toString();
        }
        print(top().activity().getWindow().getDecorView(), "  ");
    }

    void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String id = v.getId() > 0 ? idName(v.getId()) : "";
            System.out.println(indent + (v instanceof EditText ? "[edit] " : "") + (id.isEmpty() ? "" : id + ": ")
                    + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent);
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
