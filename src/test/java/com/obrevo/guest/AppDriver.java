package com.obrevo.guest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.obrevo.stub.StubServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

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
    /** Intents the app handed to the system (dialer, browser, installer, settings, camera ...). */
    public final List<Intent> systemIntents = new ArrayList<>();
    /** The screen that handed each system intent over (it gets the answer, e.g. the camera's). */
    final Map<Intent, Activity> systemFrom = new IdentityHashMap<>();
    /** Permission requests already answered, services already run. */
    final Set<PermissionsRequest> answered = Collections.newSetFromMap(new IdentityHashMap<>());
    final Set<Intent> servicesSeen = Collections.newSetFromMap(new IdentityHashMap<>());
    public final Map<String, ServiceController<? extends Service>> services = new java.util.LinkedHashMap<>();
    /** The real time up to which the main looper's clock has been moved. */
    long clock;
    int toastsRead;
    /** For each view with view animations: how many of them it was told began and ran out. */
    final Map<View, int[]> animationsTold = new java.util.WeakHashMap<>();
    /** Every notification seen, in the order it was posted. */
    final List<Notification> posted = new ArrayList<>();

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

    /**
     * Shows a fragment in a bare screen (an AppCompatActivity with the app's theme), as the screen of the larger
     * program that hosts it would, with those arguments. A simple class name is looked up in the app's and the
     * inspection module's fragment packages.
     */
    public Activity fragment(String fragmentClass, Bundle args) throws Exception {
        String name = fragmentClass;
        for (String pkg : new String[]{app.getPackageName() + ".fragment.", "tw.pelrolio.android.inspectionplan.fragment."}) {
            if (name.contains(".")) break;
            try {
                name = Class.forName(pkg + fragmentClass).getName();
            } catch (ClassNotFoundException e) {
                // not in this package
            }
        }
        FragmentActivity a = (FragmentActivity) start("android.support.v7.app.AppCompatActivity", null);
        a.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, Fragment.instantiate(a, name, args))
                .commitNow();
        settle(300);
        return a;
    }

    /**
     * Starts a screen as the system does: the launch mode of the manifest and the flags CLEAR_TOP, SINGLE_TOP,
     * NEW_TASK | CLEAR_TASK bring a screen already in the stack to the front through onNewIntent and close the
     * screens above it. A new screen gets the window focus before anything queued for it runs.
     */
    @SuppressWarnings("unchecked")
    void launch(Intent intent, int requestCode) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        int mode = ActivityInfo.LAUNCH_MULTIPLE;
        try {
            mode = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            // not declared: a standard screen
        }
        int flags = intent.getFlags();
        boolean singleTop = mode != ActivityInfo.LAUNCH_MULTIPLE || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        Screen old = null;
        if ((flags & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK))
                == (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)) {
            while (!stack.isEmpty()) close(stack.pop());
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || mode == ActivityInfo.LAUNCH_SINGLE_TASK
                || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE) {
            for (Screen s : stack) if (s.controller.get().getClass() == cls && !s.controller.get().isFinishing()) old = s;
            if (old != null) {
                while (stack.peek() != old) close(stack.pop());
                if (!singleTop) {
                    close(stack.pop());
                    old = null;
                }
            }
        } else if (singleTop && top() != null && top().getClass() == cls && !top().isFinishing()) {
            old = stack.peek();
        }
        if (old != null) {
            if (old.controller.get() == top()) old.controller.pause().newIntent(intent).resume();
            else old.controller.newIntent(intent).restart().resume();
            focus(old);
            return;
        }
        Screen below = stack.peek();
        if (below != null) below.controller.pause().windowFocusChanged(false);
        Screen s = new Screen(Robolectric.buildActivity(cls, intent), intent, requestCode);
        stack.push(s);
        // setup() as the system does it, the window getting its focus as soon as it is shown, before the
        // replies and messages queued meanwhile run (the controller's visible() runs the looper)
        Activity a = s.controller.create().start().postCreate(null).resume().get();
        ReflectionHelpers.setField(Activity.class, a, "mDecor", a.getWindow().getDecorView());
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "makeVisible");
        focus(s);
        s.controller.visible().topActivityResumed(true);
        if (below != null && !below.controller.get().isFinishing()) below.controller.stop();
    }

    /** The window gets its focus now, before the replies and messages already queued for the main looper. */
    static void focus(Screen s) {
        Object root = s.controller.get().getWindow().getDecorView().getParent();
        if (!(root instanceof android.view.ViewRootImpl)) {
            s.controller.windowFocusChanged(true);
            return;
        }
        ((org.robolectric.shadows.ShadowViewRootImpl) org.robolectric.shadow.api.Shadow.extract(root)).callWindowFocusChanged(true);
        ReflectionHelpers.callInstanceMethod(root, "handleWindowFocusChanged");
    }

    static void close(Screen s) {
        try {
            if (!s.controller.get().isFinishing()) s.controller.get().finish();
            s.controller.pause().stop().destroy();
        } catch (RuntimeException e) {
            // a screen that fails while closing does not matter any more
        }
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

    /**
     * Runs the main looper for a while, its clock moving with the time that passes (delayed work runs as on a
     * phone), following started and finished screens and started services.
     */
    public void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            long now = System.currentTimeMillis();
            long passed = clock == 0 ? 0 : Math.min(Math.max(now - clock, 0), 1000);
            clock = now;
            frame(passed);
            follow();
            notifications();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** Moves the main looper's clock on by that time (runs what is due), then does what drawing a frame does. */
    void frame(long millis) {
        if (millis > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        else shadowOf(Looper.getMainLooper()).idle();
        List<View> ended = new ArrayList<>();
        for (View root : roots()) scroll(root, ended);
        for (View v : ended) ReflectionHelpers.callInstanceMethod(View.class, v, "onAnimationEnd");
    }

    /**
     * What drawing a frame does for scrolling views (pagers, scroll views): moves their scroll on; and for view
     * animations (startAnimation), which Robolectric runs without drawing: tells the view that its latest one began
     * and ran out (View.onAnimationStart / onAnimationEnd; e.g. a SwipeRefreshLayout starts its refresh when its
     * spinner's animation ends), after the walk.
     */
    void scroll(View v, List<View> ended) {
        if (v.getVisibility() != View.VISIBLE) return;
        v.computeScroll();
        List<Animation> runs = shadowOf(v).getAnimations();
        if (!runs.isEmpty()) {
            int[] told = animationsTold.computeIfAbsent(v, k -> new int[2]);
            if (told[0] < runs.size()) {
                told[0] = runs.size();
                ReflectionHelpers.callInstanceMethod(View.class, v, "onAnimationStart");
            }
            if (told[1] < runs.size() && runs.get(runs.size() - 1).hasEnded()) {
                told[1] = runs.size();
                ended.add(v);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) scroll(((ViewGroup) v).getChildAt(i), ended);
        }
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
            if (ours) {
                launch(r.intent, r.requestCode);
            } else {
                systemIntents.add(r.intent);
                systemFrom.put(r.intent, top());
            }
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
            back.controller.restart().resume();
            focus(back);
        }
        runServices();
    }

    /** Runs the services the app started, as the system would: created once (all new ones first), then started. */
    void runServices() {
        List<ServiceController<? extends Service>> toStart = new ArrayList<>();
        List<Intent> intents = new ArrayList<>();
        for (Intent i : new ArrayList<>(shadowOf(app).getAllStartedServices())) {
            if (!servicesSeen.add(i) || i.getComponent() == null) continue;
            ServiceController<? extends Service> sc = services.get(i.getComponent().getClassName());
            try {
                if (sc == null) sc = createService(i.getComponent().getClassName(), i);
            } catch (Exception e) {
                System.out.println("! service " + i.getComponent().getClassName() + ": " + e);
                continue;
            }
            toStart.add(sc);
            intents.add(i);
        }
        for (int k = 0; k < toStart.size(); k++) {
            try {
                toStart.get(k).withIntent(intents.get(k)).startCommand(0, k + 1);
            } catch (RuntimeException e) {
                System.out.println("! service " + intents.get(k).getComponent().getClassName() + ": " + e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    ServiceController<? extends Service> createService(String name, Intent intent) throws Exception {
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(name);
        ServiceController<? extends Service> sc = Robolectric.buildService(cls, intent).create();
        services.put(name, sc);
        android.os.IBinder binder = sc.get().onBind(intent);
        if (binder != null) {
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, cls),
                    new ComponentName(app, cls), binder);
        }
        return sc;
    }

    /** Runs the app's scheduled jobs once, as the job scheduler would. Returns how many ran. */
    public int runJobs() throws Exception {
        JobScheduler js = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        int n = 0;
        for (JobInfo j : js.getAllPendingJobs()) {
            String name = j.getService().getClassName();
            ServiceController<? extends Service> sc = services.get(name);
            if (sc == null) sc = createService(name, new Intent().setComponent(j.getService()));
            ((JobService) sc.get()).onStartJob(null);
            n++;
        }
        settle(100);
        return n;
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
        for (ServiceController<? extends Service> sc : services.values()) {
            try {
                sc.destroy();
            } catch (RuntimeException e) {
                // as above
            }
        }
        services.clear();
    }

    /** Taps the view with that id name or visible text (or its nearest clickable parent). */
    public void tap(String name) throws Exception {
        tap(name, 1);
    }

    /**
     * Taps the n-th shown view (from 1) with that id name, visible text or hint, as a finger would: its nearest
     * clickable parent, or, for a text inside a list or grid row, the list's item click. A disabled view is refused.
     */
    public void tap(String name, int n) throws Exception {
        List<View> all = findAll(name);
        if (all.size() < n) throw new IllegalArgumentException("no view " + name + (n > 1 ? " " + n : ""));
        View v = reach(all.get(n - 1), name);
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AbsListView)) {
            v = (View) v.getParent();
        }
        if (!v.isClickable() && v.getParent() instanceof AbsListView) {
            AdapterView<?> av = (AdapterView<?>) v.getParent();
            int pos = av.getPositionForView(v);
            av.performItemClick(v, pos, av.getItemIdAtPosition(pos));
        } else {
            if (!v.isEnabled()) throw new IllegalStateException(name + " is disabled");
            v.performClick();
        }
        settle(100);
    }

    public void type(String idName, String text) throws Exception {
        View v = find(idName);
        if (!(v instanceof EditText)) throw new IllegalArgumentException("no text field " + idName);
        reach(v, idName);
        if (!v.isEnabled()) throw new IllegalStateException(idName + " is disabled");
        ((EditText) v).setText(text);
        settle(50);
    }

    /**
     * Picks row n (from 0) of a list (ListView, GridView or RecyclerView) or child n of any other ViewGroup, as a
     * finger would: a row with its own click listener gets the click, else the list's item click.
     */
    public void item(String listIdName, int n) throws Exception {
        View list = find(listIdName);
        if (list != null) reach(list, listIdName);
        if (list instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) list;
            View row = av.getChildAt(n - av.getFirstVisiblePosition());
            if (row != null && row.hasOnClickListeners() && row.isClickable()) row.performClick();
            else av.performItemClick(row, n, av.getItemIdAtPosition(n));
        } else if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            rv.scrollToPosition(n);
            settle(50);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(n);
            if (h == null) throw new IllegalArgumentException("no row " + n + " in " + listIdName);
            reach(h.itemView, listIdName + " " + n).performClick();
        } else if (list instanceof ViewGroup && n < ((ViewGroup) list).getChildCount()) {
            View child = reach(((ViewGroup) list).getChildAt(n), listIdName + " " + n);
            if (!child.isEnabled()) throw new IllegalStateException(listIdName + " " + n + " is disabled");
            child.performClick();
        } else {
            throw new IllegalArgumentException("no list " + listIdName);
        }
        settle(100);
    }

    /**
     * A finger's drag over the view with that id name or text, down (pulls a refresh layout) or up (scrolls a list on
     * towards its end): a touch sequence (down, moves 10 ms apart, up) sent to the view's window from inside the
     * view, over most of it and at least half the window, so that the app's own touch handling (refresh layouts,
     * lists, fling) runs.
     */
    public void swipe(String name, boolean down) throws Exception {
        View v = find(name);
        if (v == null) throw new IllegalArgumentException("no view " + name);
        View root = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float top = Math.max(at[1], 0) + 2, bottom = Math.min(at[1] + v.getHeight(), root.getHeight()) - 2;
        float length = Math.max((bottom - top) * 0.8f, root.getHeight() / 2f);
        float x = at[0] + v.getWidth() / 2f;
        float from = down ? top : bottom;
        float to = down ? Math.min(from + length, root.getHeight() - 1) : Math.max(from - length, 1);
        long downTime = SystemClock.uptimeMillis();
        touch(root, downTime, MotionEvent.ACTION_DOWN, x, from);
        int moves = 10;
        for (int k = 1; k <= moves; k++) {
            frame(10);
            touch(root, downTime, MotionEvent.ACTION_MOVE, x, from + (to - from) * k / moves);
        }
        touch(root, downTime, MotionEvent.ACTION_UP, x, to);
        for (int k = 0; k < 50; k++) frame(10); // the finger lifted: what follows runs frame by frame (fling, spinner)
        clock = System.currentTimeMillis(); // those frames stood for the time the swipe took
        settle(100);
    }

    /**
     * As a finger does before it taps or types: scrolls the view into view within its scrolling parents (ScrollView,
     * NestedScrollView, HorizontalScrollView), innermost first; refuses a view that still lies wholly outside the
     * window (or its scrolling parents' shown part).
     */
    View reach(View v, String name) {
        View child = v;
        for (android.view.ViewParent p = v.getParent(); p instanceof ViewGroup; child = (View) p, p = p.getParent()) {
            if (p instanceof android.widget.ScrollView || p instanceof android.widget.HorizontalScrollView
                    || p instanceof android.support.v4.widget.NestedScrollView) {
                android.graphics.Rect r = new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight());
                if (child != v) ((ViewGroup) child).offsetDescendantRectToMyCoords(v, r);
                ((ViewGroup) p).requestChildRectangleOnScreen(child, r, true);
            }
        }
        frame(0);
        if (!v.getGlobalVisibleRect(new android.graphics.Rect())) throw new IllegalStateException(name + " is off the screen");
        return v;
    }

    static void touch(View root, long downTime, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        root.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Sends the BACK key to the window in front, the screen's open dialog or else the screen, as the phone does:
     * down, then up (tracked when the down asked for it), through the dialog's key listener and the window's
     * onKeyDown / onKeyUp, so that the screens' own key guards run.
     */
    public void back() throws Exception {
        Dialog dg = dialog();
        KeyEvent.Callback target = dg != null ? dg : top();
        android.content.DialogInterface.OnKeyListener keys = dg == null ? null : ReflectionHelpers.getField(dg, "mOnKeyListener");
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        if (!(keys != null && keys.onKey(dg, KeyEvent.KEYCODE_BACK, down)) && target.onKeyDown(KeyEvent.KEYCODE_BACK, down)
                && (down.getFlags() & KeyEvent.FLAG_START_TRACKING) != 0) {
            up = KeyEvent.changeFlags(up, up.getFlags() | KeyEvent.FLAG_TRACKING);
        }
        if (!(keys != null && keys.onKey(dg, KeyEvent.KEYCODE_BACK, up))) target.onKeyUp(KeyEvent.KEYCODE_BACK, up);
        settle(100);
    }

    public View find(String name) {
        List<View> all = findAll(name);
        return all.isEmpty() ? null : all.get(0);
    }

    /** The shown, on-screen views with that id name, text or (empty field) hint: front window first. */
    public List<View> findAll(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        List<View> found = new ArrayList<>();
        for (View root : roots()) {
            if (id != 0) collect(root, v -> v.getId() == id, found);
            collect(root, v -> matches(v, name), found);
        }
        return found;
    }

    static boolean matches(View v, String text) {
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (text.contentEquals(t.getText())) return true;
            if (t.getText().length() == 0 && t.getHint() != null && text.contentEquals(t.getHint())) return true;
        }
        return text.equals(String.valueOf(v.getContentDescription()));
    }

    static void collect(View v, java.util.function.Predicate<View> p, List<View> found) {
        if (v.getVisibility() != View.VISIBLE || offScreen(v)) return;
        if (p.test(v) && !found.contains(v)) found.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), p, found);
        }
    }

    /** Whether the view is a page of a ViewPager other than the page shown (or coming into view). */
    static boolean offScreen(View v) {
        if (!(v.getParent() instanceof android.support.v4.view.ViewPager)
                || !(v.getLayoutParams() instanceof android.support.v4.view.ViewPager.LayoutParams)) {
            return false;
        }
        android.support.v4.view.ViewPager.LayoutParams lp = (android.support.v4.view.ViewPager.LayoutParams) v.getLayoutParams();
        int position = ReflectionHelpers.getField(lp, "position");
        return !lp.isDecor && position != ((android.support.v4.view.ViewPager) v.getParent()).getCurrentItem();
    }

    /** The screen's open dialog, the open popup and the current screen, front first. */
    List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (dialog() != null) roots.add(dialog().getWindow().getDecorView());
        if (popup() != null) roots.add(popup().getContentView());
        if (top() != null) roots.add(top().getWindow().getDecorView());
        return roots;
    }

    static View byText(View v, String text) {
        List<View> found = new ArrayList<>();
        collect(v, x -> matches(x, text), found);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The text of the latest toast (also of a toast with its own view), or null. */
    public String toast() {
        if (ShadowToast.shownToastCount() == 0) return null;
        return toastText(ShadowToast.getLatestToast());
    }

    String toastText(Toast t) {
        CharSequence text = ReflectionHelpers.getField(shadowOf(t), "text");
        if ((text == null || text.length() == 0) && t.getView() != null) {
            StringBuilder sb = new StringBuilder();
            print(t.getView(), sb);
            text = sb.toString().replaceAll("(?m)^ +(\\w+: )?", "").trim();
        }
        return String.valueOf(text);
    }

    /** The texts of every toast shown since the last call. */
    public List<String> newToasts() {
        List<Toast> shown = shadowOf(app).getShownToasts();
        List<String> texts = new ArrayList<>();
        for (int i = Math.min(toastsRead, shown.size()); i < shown.size(); i++) texts.add(toastText(shown.get(i)));
        toastsRead = shown.size();
        return texts;
    }

    /** The open dialog of the current screen (the front window), or null. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && belongsToTop(d.getContext())) return d;
        }
        return null;
    }

    boolean belongsToTop(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return !(c instanceof Activity) || c == top();
    }

    /** The open popup of the current screen, or null. */
    public PopupWindow popup() {
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        return p != null && p.isShowing() && p.getContentView() != null && belongsToTop(p.getContentView().getContext())
                ? p : null;
    }

    /** The notifications the app has posted and not withdrawn, oldest first. */
    public List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        for (Notification n : shown) if (!posted.contains(n)) posted.add(n);
        List<Notification> list = new ArrayList<>();
        for (Notification n : posted) if (shown.contains(n)) list.add(n);
        return list;
    }

    /** Taps notification n (from 1, oldest first): sends its content intent; the screen it opens is followed. */
    public void tapNotification(int n) throws Exception {
        Notification note = notifications().get(n - 1);
        if ((note.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            for (android.service.notification.StatusBarNotification s : shadowOf(nm).getActiveNotifications()) {
                if (s.getNotification() == note) nm.cancel(s.getTag(), s.getId());
            }
        }
        Intent target = shadowOf(note.contentIntent).getSavedIntent();
        if (shadowOf(note.contentIntent).isActivityIntent() && target.getComponent() != null) {
            launch(new Intent(target), -1);
        } else {
            note.contentIntent.send();
        }
        settle(300);
    }

    /**
     * The system's permission dialog: answers the pending request of the screen in front (or below); false when
     * none is pending.
     */
    public boolean permit(boolean grant) throws Exception {
        for (Screen s : stack) {
            Activity a = s.controller.get();
            PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
            if (r == null || !answered.add(r)) continue;
            int[] results = new int[r.requestedPermissions.length];
            java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (grant) shadowOf(app).grantPermissions(r.requestedPermissions);
            else shadowOf(app).denyPermissions(r.requestedPermissions);
            try {
                ReflectionHelpers.setField(Activity.class, a, "mHasCurrentPermissionsRequest", false);
            } catch (RuntimeException e) {
                // a framework without the field
            }
            a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
            settle(200);
            return true;
        }
        return false;
    }

    /** The camera app answers the latest picture request: writes the picture to its EXTRA_OUTPUT, RESULT_OK. */
    public void camera(File picture) throws Exception {
        Intent camera = null;
        for (Intent i : systemIntents) {
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction()) && systemFrom.containsKey(i)) camera = i;
        }
        if (camera == null) throw new IllegalStateException("no camera request");
        Activity from = systemFrom.remove(camera);
        byte[] bytes = Files.readAllBytes(picture.toPath());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (out != null && "file".equals(out.getScheme())) {
            new File(out.getPath()).getParentFile().mkdirs();
            Files.write(new File(out.getPath()).toPath(), bytes);
        } else if (out != null) {
            try (OutputStream o = app.getContentResolver().openOutputStream(out)) {
                o.write(bytes);
            } catch (Exception e) {
                shadowOf(app.getContentResolver()).registerInputStream(out, new ByteArrayInputStream(bytes));
            }
        }
        Intent data = new Intent();
        if (out == null) data.putExtra("data", android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        shadowOf(from == null ? top() : from).receiveResult(camera, Activity.RESULT_OK, data);
        settle(300);
    }

    /** Copies a picture into the device's picture folder, where the album (picker) finds it. */
    public File picture(File picture) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File copy = new File(dir, picture.getName());
        Files.copy(picture.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return copy;
    }

    /**
     * Connects or disconnects the phone's network: what ConnectivityManager tells the app, and while it is off the
     * app's connections to the stand-in are refused (the url step, another party's, still gets through).
     */
    public void network(boolean online) throws Exception {
        StubServer.offline(!online);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(online ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, state));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(100);
    }

    /** Requests an address (another party: the payer's scan, the release desk ...) and returns its answer. */
    public String url(String address) throws Exception {
        StringBuilder ascii = new StringBuilder();
        for (byte b : address.replace(" ", "%20").getBytes("UTF-8")) {
            ascii.append(b < 0 ? String.format("%%%02X", b & 0xff) : String.valueOf((char) b));
        }
        URL u = new URL(ascii.toString());
        // another party's line: it reaches the stand-in while the phone's network is off too
        u = new URL(u.getProtocol(), u.getHost(), StubServer.otherPort("https".equals(u.getProtocol())), u.getFile());
        HttpURLConnection c = (HttpURLConnection) u.openConnection();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return c.getResponseCode() + " " + (in == null ? "" : new String(in.readAllBytes(), "UTF-8"));
        } finally {
            settle(100);
        }
    }

    /** Every visible text of the dialog and popup (if open) and the current screen, one per line as "id: text". */
    public String screenText() {
        StringBuilder sb = new StringBuilder();
        if (dialog() != null) {
            sb.append("[dialog]\n");
            print(dialog().getWindow().getDecorView(), sb);
        }
        if (popup() != null) {
            sb.append("[popup]\n");
            print(popup().getContentView(), sb);
        }
        if (top() != null) print(top().getWindow().getDecorView(), sb);
        return sb.toString();
    }

    void print(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE || offScreen(v)) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence text = t.getText().length() > 0 || t.getHint() == null ? t.getText() : "(" + t.getHint() + ")";
            String id = (v.getId() >>> 24) > 0 && v.getId() != View.NO_ID ? idName(v.getId()) : "";
            if (text.length() > 0 || v instanceof EditText) {
                sb.append("  ").append(v instanceof EditText ? "[edit] " : "").append(id.isEmpty() ? "" : id + ": ")
                        .append(text).append('\n');
            }
        }
        if (v instanceof WebView && shadowOf((WebView) v).getLastLoadedUrl() != null) {
            sb.append("  [web] ").append(v.getId() != View.NO_ID ? idName(v.getId()) + ": " : "")
                    .append(shadowOf((WebView) v).getLastLoadedUrl()).append('\n');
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
