package com.calvilio.game;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.h;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** Shared test harness: drives the app as a user would, under Robolectric. */
public final class TestSupport {
    public static final int FRAME_MS = 16;

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher activity;
    private final Set<BluetoothDevice> bonded = new LinkedHashSet<>();
    private final List<BluetoothSocket> claimed = new ArrayList<>();

    private TestSupport(ActivityController<AndroidLauncher> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    /** Starts the app with Bluetooth on and its permissions granted, then runs 2 seconds of frames. */
    public static TestSupport start() {
        return start(true);
    }

    public static TestSupport start(boolean bluetoothOn) {
        return start(bluetoothOn, 2);
    }

    /** Starts the app, then runs the given seconds of frames (0: only create() has run). */
    public static TestSupport start(boolean bluetoothOn, double seconds) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        BluetoothManager manager = (BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE);
        shadowOf(manager.getAdapter()).setEnabled(bluetoothOn);
        TestSupport app = new TestSupport(Robolectric.buildActivity(AndroidLauncher.class).setup());
        app.seconds(seconds);
        return app;
    }

    // ---- time ----

    /** Runs n frames (16 ms of main-looper time each). */
    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
        }
    }

    public void seconds(double s) {
        frames((int) Math.ceil(s * 1000 / FRAME_MS));
    }

    /**
     * Runs frames until the condition holds, failing after maxSeconds. App time never runs ahead of real time here,
     * so the app's own threads (Bluetooth readers, accept and connect threads) keep up.
     */
    public void until(String what, double maxSeconds, BooleanSupplier condition) {
        long start = System.nanoTime();
        for (long frame = 0; frame * FRAME_MS < maxSeconds * 1000; frame++) {
            if (condition.getAsBoolean()) return;
            long ahead = frame * FRAME_MS - (System.nanoTime() - start) / 1000000;
            pause(Math.max(1, ahead));
            frames(1);
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out waiting for " + what);
    }

    static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---- what shows ----

    public CardGameScreen game() {
        return activity.game;
    }

    public h stage() {
        return game().stage;
    }

    /** The screen shown now (CardGameScreen.getScreen()). */
    public com.badlogic.gdx.o screen() {
        return game().getScreen();
    }

    public String screenName() {
        com.badlogic.gdx.o screen = screen();
        return screen == null ? "none" : screen.getClass().getSimpleName();
    }

    /** Every actor on the stage that is shown (visible with all its parents), in drawing order. */
    public List<b_2> actors() {
        List<b_2> out = new ArrayList<>();
        collect(stage().d, out);
        return out;
    }

    private static void collect(b_2 actor, List<b_2> out) {
        if (!actor.e) return;
        out.add(actor);
        if (actor instanceof e) for (b_2 child : ((e) actor).q.snapshot()) collect(child, out);
    }

    /** The text an actor shows: a label's, a text button's or a text field's; null for others. */
    public static String text(b_2 actor) {
        if (actor instanceof com.badlogic.gdx.f.a.b.f) return String.valueOf(((com.badlogic.gdx.f.a.b.f) actor).r);
        if (actor instanceof com.badlogic.gdx.f.a.b.j) return text(((com.badlogic.gdx.f.a.b.j) actor).v);
        if (actor instanceof com.badlogic.gdx.f.a.b.k) return ((com.badlogic.gdx.f.a.b.k) actor).m();
        return null;
    }

    /** Texts of the shown labels, text buttons ("[OK]") and text fields ("{name}"), in drawing order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (b_2 actor : actors()) {
            String text = text(actor);
            if (text == null || actor instanceof com.badlogic.gdx.f.a.b.f && actor.getParent() instanceof com.badlogic.gdx.f.a.b.j) continue;
            if (actor instanceof com.badlogic.gdx.f.a.b.j) text = "[" + text + "]";
            else if (actor instanceof com.badlogic.gdx.f.a.b.k) text = "{" + text + "}";
            out.add(text);
        }
        return out;
    }

    /** The shown actor whose text equals the given text (a text button rather than its inner label). */
    public b_2 find(String text) {
        b_2 found = null;
        for (b_2 actor : actors()) {
            if (text.equals(text(actor))) {
                if (actor instanceof com.badlogic.gdx.f.a.b.f && actor.getParent() instanceof com.badlogic.gdx.f.a.b.j) return actor.getParent();
                found = actor;
            }
        }
        if (found == null) throw new AssertionError("no actor shows \"" + text + "\" on " + screenName() + ": " + texts());
        return found;
    }

    public boolean shows(String text) {
        for (b_2 actor : actors()) if (text.equals(text(actor))) return true;
        return false;
    }

    /** The text of the bundle key in the language the app uses now. */
    public String word(String key) {
        return game().i18nBundle.a(key);
    }

    /** Shown actors of a type, in drawing order. */
    public <T> List<T> all(Class<T> type) {
        List<T> out = new ArrayList<>();
        for (b_2 actor : actors()) if (type.isInstance(actor)) out.add(type.cast(actor));
        return out;
    }

    // ---- input (through the activity, as Android hands it to the engine) ----

    /** Taps the middle of an actor, then runs 10 frames. */
    public void tap(b_2 actor) {
        com.badlogic.gdx.math.i p = actor.b(new com.badlogic.gdx.math.i(actor.i_2 / 2, actor.j / 2));
        tapStage(p.d, p.e);
    }

    public void tap(String text) {
        tap(find(text));
    }

    /** Taps a stage point (x right, y up, 800x480). */
    public void tapStage(float x, float y) {
        com.badlogic.gdx.math.i s = stage().stageToScreenCoordinates(new com.badlogic.gdx.math.i(x, y));
        touch(MotionEvent.ACTION_DOWN, s.d, s.e);
        frames(1);
        touch(MotionEvent.ACTION_UP, s.d, s.e);
        frames(10);
    }

    /** Drags from one stage point to another in steps (for drag and drop), then runs 10 frames. */
    public void drag(float fromX, float fromY, float toX, float toY) {
        com.badlogic.gdx.math.i a = stage().stageToScreenCoordinates(new com.badlogic.gdx.math.i(fromX, fromY));
        com.badlogic.gdx.math.i b = stage().stageToScreenCoordinates(new com.badlogic.gdx.math.i(toX, toY));
        touch(MotionEvent.ACTION_DOWN, a.d, a.e);
        for (int i = 1; i <= 10; i++) {
            frames(1);
            touch(MotionEvent.ACTION_MOVE, a.d + (b.d - a.d) * i / 10, a.e + (b.e - a.e) * i / 10);
        }
        touch(MotionEvent.ACTION_UP, b.d, b.e);
        frames(10);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Types text into the keyboard focus (a text field the user tapped), then runs 5 frames. */
    public void type(String text) {
        com.badlogic.gdx.InputProcessor input = ((com.badlogic.gdx.backends.android.AndroidInput) com.badlogic.gdx.g.d).getInputProcessor();
        for (char c : text.toCharArray()) input.keyTyped(c);
        frames(5);
    }

    /** Presses a key (down and up) through the activity, then runs 10 frames. */
    public void key(int keycode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keycode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keycode));
        frames(10);
    }

    public void back() {
        key(KeyEvent.KEYCODE_BACK);
    }

    /** The app's preferences (AndroidLauncher.getPreferences). */
    public SharedPreferences prefs() {
        return activity.getPreferences(Context.MODE_PRIVATE);
    }

    // ---- Bluetooth ----

    public BluetoothAdapter adapter() {
        return ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** Adds a paired (bonded) device that the app lists. */
    public BluetoothDevice pair(String name, String address) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        bonded.add(device);
        shadowOf(adapter()).setBondedDevices(new LinkedHashSet<>(bonded));
        return device;
    }

    /** The app hosts: a paired peer connects to the app's listening socket (waits until the app listens). */
    public BtPeer connectToApp(BluetoothDevice device) {
        List<BluetoothServerSocket> servers = new ArrayList<>();
        until("the app to listen for Bluetooth guests", 10, () -> {
            servers.addAll(reachable(BluetoothServerSocket.class));
            return !servers.isEmpty();
        });
        BluetoothSocket socket = shadowOf(servers.get(servers.size() - 1)).deviceConnected(device);
        BtPeer peer = new BtPeer(this, socket);
        frames(10);
        return peer;
    }

    /** The app joins: the peer is the host the app connected to (a socket of the app no peer holds yet). */
    public BtPeer acceptFromApp() {
        List<BluetoothSocket> found = new ArrayList<>();
        until("the app to open a Bluetooth socket", 10, () -> {
            for (BluetoothSocket s : reachable(BluetoothSocket.class)) if (!claimed.contains(s)) found.add(s);
            return !found.isEmpty();
        });
        return new BtPeer(this, found.get(0));
    }

    /** Objects of a type reachable from the activity through the app's own classes and collections. */
    <T> List<T> reachable(Class<T> type) {
        List<T> out = new ArrayList<>();
        walk(activity, type, out, new IdentityHashMap<>(), 0);
        return out;
    }

    private static <T> void walk(Object o, Class<T> type, List<T> out, Map<Object, Boolean> seen, int depth) {
        if (o == null || depth > 4 || seen.put(o, true) != null) return;
        if (type.isInstance(o)) {
            out.add(type.cast(o));
            return;
        }
        if (o instanceof Collection) {
            for (Object item : ((Collection<?>) o).toArray()) walk(item, type, out, seen, depth + 1);
            return;
        }
        if (o.getClass().isArray() && !o.getClass().getComponentType().isPrimitive()) {
            for (Object item : (Object[]) o) walk(item, type, out, seen, depth + 1);
            return;
        }
        boolean own = o.getClass().getName().startsWith("com.calvilio.game") && !(o instanceof b_2);
        for (Class<?> c = o.getClass(); own && c != null && c != Object.class; c = c.getSuperclass()) {
            if (!c.getName().startsWith("com.calvilio.game")) break;
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive()) continue;
                try {
                    f.setAccessible(true);
                    walk(f.get(o), type, out, seen, depth + 1);
                } catch (ReflectiveOperationException | RuntimeException ignored) {
                }
            }
        }
    }

    /** A field of the app's objects that a test cannot see, found in the object's class or a superclass. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name + " in " + o.getClass());
    }

    /** One frame of the app's Bluetooth protocol: "size=N##tipo:T!!" then N payload bytes (ISO-8859-1). */
    public static final class Frame {
        public final int type;
        public final byte[] payload;

        Frame(int type, byte[] payload) {
            this.type = type;
            this.payload = payload;
        }

        public String text() {
            return new String(payload, StandardCharsets.ISO_8859_1);
        }

        @Override
        public String toString() {
            return "tipo " + type + ": " + text();
        }
    }

    public static byte[] frame(int type, byte[] payload) {
        byte[] head = ("size=" + payload.length + "##tipo:" + type + "!!").getBytes(StandardCharsets.ISO_8859_1);
        byte[] all = new byte[head.length + payload.length];
        System.arraycopy(head, 0, all, 0, head.length);
        System.arraycopy(payload, 0, all, head.length, payload.length);
        return all;
    }

    /** The test's end of a Bluetooth link with the app. A thread drains what the app writes, so it never blocks. */
    public static final class BtPeer {
        private final TestSupport app;
        public final BluetoothSocket socket;
        private final OutputStream toApp;
        private final ByteArrayOutputStream received = new ByteArrayOutputStream();
        private int readPos;
        private volatile boolean closed;
        private volatile IOException writeError;
        private final java.util.concurrent.LinkedBlockingQueue<byte[]> outbox = new java.util.concurrent.LinkedBlockingQueue<>();
        private final java.util.concurrent.atomic.AtomicInteger pending = new java.util.concurrent.atomic.AtomicInteger();

        BtPeer(TestSupport app, BluetoothSocket socket) {
            this.app = app;
            this.socket = socket;
            app.claimed.add(socket);
            this.toApp = shadowOf(socket).getInputStreamFeeder();
            final InputStream fromApp = shadowOf(socket).getOutputStreamSink();
            Thread drain = new Thread(() -> {
                byte[] buf = new byte[4096];
                while (!closed) {
                    try {
                        int n = fromApp.read(buf);
                        if (n < 0) break;
                        synchronized (received) {
                            received.write(buf, 0, n);
                        }
                    } catch (IOException e) {
                        if (String.valueOf(e.getMessage()).contains("closed")) break;
                        pause(5);
                    }
                }
            }, "bt-peer-drain");
            drain.setDaemon(true);
            drain.start();
            // A pipe the app does not read fails the test (send's wait) instead of hanging it.
            Thread writer = new Thread(() -> {
                while (!closed) {
                    try {
                        byte[] frame = outbox.poll(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                        if (frame == null) continue;
                        try {
                            toApp.write(frame);
                            toApp.flush();
                        } catch (IOException e) {
                            writeError = e;
                        }
                        pending.decrementAndGet();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }, "bt-peer-write");
            writer.setDaemon(true);
            writer.start();
        }

        /** Sends one frame to the app, then runs frames until its reader thread has handed it on. */
        public void send(int type, String payload) {
            send(type, payload.getBytes(StandardCharsets.ISO_8859_1));
        }

        public void send(int type, byte[] payload) {
            pending.incrementAndGet();
            outbox.add(frame(type, payload));
            app.until("the app to read a Bluetooth frame", 10, () -> pending.get() == 0);
            if (writeError != null) throw new AssertionError("the app's end is closed", writeError);
            for (int i = 0; i < 5; i++) {
                pause(20);
                app.frames(2);
            }
        }

        /** The next frame the app sent, running frames while waiting (fails after maxSeconds of app time). */
        public Frame next(double maxSeconds) {
            Frame[] got = new Frame[1];
            app.until("a Bluetooth frame from the app", maxSeconds, () -> (got[0] = poll()) != null);
            return got[0];
        }

        /** The next frame whose text contains the given text, skipping others (pings, acks). */
        public Frame next(String contains, double maxSeconds) {
            Frame[] got = new Frame[1];
            app.until("a Bluetooth frame with \"" + contains + "\"", maxSeconds, () -> {
                for (Frame f; (f = poll()) != null; ) {
                    if (f.text().contains(contains)) {
                        got[0] = f;
                        return true;
                    }
                }
                return false;
            });
            return got[0];
        }

        /** Every whole frame received and not yet read. */
        public List<Frame> drain() {
            List<Frame> out = new ArrayList<>();
            for (Frame f; (f = poll()) != null; ) out.add(f);
            return out;
        }

        /** The next whole frame received, or null. */
        public Frame poll() {
            byte[] all;
            synchronized (received) {
                all = received.toByteArray();
            }
            String s = new String(all, readPos, all.length - readPos, StandardCharsets.ISO_8859_1);
            int start = s.indexOf("size="), hash = s.indexOf("##", Math.max(start, 0)), bang = s.indexOf("!!", Math.max(hash, 0));
            if (start < 0 || hash < 0 || bang < 0) return null;
            int size = Integer.parseInt(s.substring(start + 5, hash));
            int type = Integer.parseInt(s.substring(s.indexOf("tipo:", hash) + 5, bang));
            int body = readPos + bang + 2;
            if (all.length < body + size) return null;
            byte[] payload = new byte[size];
            System.arraycopy(all, body, payload, 0, size);
            readPos = body + size;
            return new Frame(type, payload);
        }

        /** The peer's last frame on the link: its sender then goes away, so the app's next read of the link fails. */
        public void lastFrame(int type, String payload) throws InterruptedException {
            Thread sender = new Thread(() -> {
                try {
                    toApp.write(frame(type, payload.getBytes(StandardCharsets.ISO_8859_1)));
                    toApp.flush();
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            });
            sender.start();
            sender.join();
        }

        /** The peer drops the link (the app's reader sees the end of its stream). */
        public void close() {
            closed = true;
            try {
                toApp.close();
                socket.close();
            } catch (IOException ignored) {
            }
            app.frames(10);
        }
    }
}
