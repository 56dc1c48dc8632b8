package com.obrevo.guest;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obrevo.stub.StubServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.jpush.android.api.JPushInterface;

/**
 * The start command's host: starts the stand-in backend and the app from its launcher under Robolectric,
 * then runs steps (file named by -Dsteps, else standard input), one per line, printing the screen after each:
 * tap &lt;id name or text&gt; [n], type &lt;id name or hint&gt; &lt;text&gt;, item &lt;list id name&gt; &lt;n&gt;, back, wait,
 * start &lt;Activity class&gt; [key=value ...], fragment &lt;Fragment class&gt; [key=value ...], swipe &lt;id name or text&gt;
 * down|up, push &lt;json&gt;, permit yes|no, camera &lt;picture&gt;, picture &lt;file&gt;,
 * network off|on, notification &lt;n&gt;, broadcast &lt;action&gt; [key=value ...], jobs, url &lt;address&gt;, screen,
 * shot &lt;file.png&gt; (README, "Start the app").
 * Not a test: surefire runs it only when named (-Dtest=StartApp), see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    final AppDriver d = new AppDriver();
    int intentsShown;
    File base = new File(".");

    @Test
    public void run() throws Exception {
        StubServer.start();
        // Native graphics fill their table of buffer classes on first use; two threads doing that at once (the album
        // decoding pictures) abort the run ("JniConstants: Class not found: java/nio/..."), so it is filled here first.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        String file = System.getProperty("steps", "");
        if (!file.isEmpty()) base = new File(file).getAbsoluteFile().getParentFile();
        BufferedReader in = new BufferedReader(file.isEmpty()
                ? new InputStreamReader(System.in, "UTF-8") : new FileReader(file));
        d.start("WelcomeActivity", null);
        d.settle(2500);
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
            d.settle(300);
            screen();
        }
    }

    void step(String line) throws Exception {
        String[] w = line.split("\\s+", 2);
        String arg = w.length > 1 ? w[1] : "";
        String[] p = arg.split("\\s+");
        switch (w[0]) {
            case "tap":
                if (p.length > 1 && p[p.length - 1].matches("\\d+") && d.find(arg) == null) {
                    d.tap(arg.substring(0, arg.lastIndexOf(' ')).trim(), Integer.parseInt(p[p.length - 1]));
                } else {
                    d.tap(arg);
                }
                break;
            case "type":
                d.type(p[0], arg.substring(p[0].length()).trim());
                break;
            case "item":
                d.item(p[0], Integer.parseInt(p[1]));
                break;
            case "back":
                d.back();
                break;
            case "wait":
                d.waitForApp();
                break;
            case "start":
                d.start(p[0], p.length > 1 ? new Intent().putExtras(pairs(p)) : null);
                break;
            case "fragment":
                d.fragment(p[0], pairs(p));
                break;
            case "swipe":
                d.swipe(arg.substring(0, arg.lastIndexOf(' ')).trim(), p[p.length - 1].equals("down"));
                break;
            case "push": {
                Intent i = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(d.app.getPackageName());
                i.putExtra(JPushInterface.EXTRA_EXTRA, arg);
                i.putExtra(JPushInterface.EXTRA_ALERT, "新消息");
                i.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "员工端");
                d.app.sendBroadcast(i);
                break;
            }
            case "permit":
                if (!d.permit(!arg.equals("no"))) System.out.println("no permission request pending");
                break;
            case "camera":
                d.camera(file(arg));
                break;
            case "picture":
                System.out.println("copied to " + d.picture(file(arg)));
                break;
            case "network":
                d.network(!arg.equals("off"));
                break;
            case "notification":
                d.tapNotification(Integer.parseInt(arg));
                break;
            case "broadcast": {
                Intent broadcast = new Intent(p[0]).setPackage(d.app.getPackageName());
                d.app.sendBroadcast(p.length > 1 ? broadcast.putExtras(pairs(p)) : broadcast);
                break;
            }
            case "jobs":
                System.out.println("ran " + d.runJobs() + " job(s)");
                break;
            case "url":
                System.out.println(d.url(arg));
                break;
            case "screen":
                break;
            case "shot": {
                View root = d.top().getWindow().getDecorView();
                Bitmap b = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                        Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(b));
                try (FileOutputStream out = new FileOutputStream(file(arg))) {
                    b.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("saved " + file(arg));
                break;
            }
            default:
                throw new IllegalArgumentException("unknown step " + w[0]);
        }
    }

    /** The step's key=value words after its first one, as string extras. */
    static Bundle pairs(String[] words) {
        Bundle b = new Bundle();
        for (int k = 1; k < words.length; k++) {
            String[] kv = words[k].split("=", 2);
            b.putString(kv[0], kv[1]);
        }
        return b;
    }

    File file(String name) {
        File f = new File(name);
        return f.isAbsolute() ? f : new File(base, name);
    }

    void screen() {
        System.out.println(d.top() == null ? "[no screen: the app has closed]" : "[screen] " + d.top().getClass().getName());
        for (String toast : d.newToasts()) System.out.println("[toast] " + toast);
        int n = 0;
        for (android.app.Notification note : d.notifications()) {
            System.out.println("[notification " + ++n + "] " + note.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)
                    + ": " + note.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
        }
        while (intentsShown < d.systemIntents.size()) {
            Intent i = d.systemIntents.get(intentsShown++);
            System.out.println("[system] " + i.getAction() + " " + (i.getDataString() == null ? "" : i.getDataString())
                    + (i.getComponent() == null ? "" : " " + i.getComponent().getClassName()));
        }
        if (d.top() != null) System.out.print(d.screenText());
    }
}
