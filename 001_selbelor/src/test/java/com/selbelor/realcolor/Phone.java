package com.selbelor.realcolor;

import com.selbelor.stubs.StandInServer;
import com.selbelor.utilities.canvas.MMIT_Wrapper;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import static org.junit.Assert.fail;

/**
 * Starts the edition's MIDlet once per test JVM in a headless MicroEmulator,
 * with the stand-in server as its HTTP proxy, and drives it as a user would.
 */
public class Phone {
    /**
     * Copy-on-write, because the emulator's message thread adds URLs while tests iterate over
     * them.
     */
    public static final List<String> REQUESTED_URLS = new CopyOnWriteArrayList<String>();
    public static StandInServer server;

    /** Starts the MIDlet and returns once the launch advertisement is loaded. */
    public static synchronized MMIT_Wrapper start() throws Exception {
        // Only the first call starts the server and the emulator. Later calls just wait for the ad
        // screen.
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
            Message.addListener(new MessageListener() {
                public void showMessage(int level, String title, String text, Throwable t) {
                    // The emulator reports platformRequest URLs only through this message. The URL
                    // follows ": ".
                    if (text.startsWith("MIDlet requests that the device handle the following URL: ")) {
                        REQUESTED_URLS.add(text.substring(text.indexOf(": ") + 2));
                    }
                }
            });
            // The width is fixed at 240. The height comes from the screen.height property, which
            // height() also reads.
            Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "240",
                    System.getProperty("screen.height"), "--propertiesjad", "RealColor.jad",
                    MainMIDlet.class.getName()});
        }
        MMIT_Wrapper wrapper = waitFor(MMIT_Wrapper.class);
        // Waits up to 20 s for the ad image.
        for (int i = 0; i < 200 && MMIT_Wrapper.mAdsImage == null; i++) {
            Thread.sleep(100);
        }
        return wrapper;
    }

    /** Starts the MIDlet and goes through the launch ad, the splash and the sound question. */
    public static MainMenu startToMainMenu() throws Exception {
        // A tap at the bottom right corner passes the launch ad, and the splash takes any tap.
        tap(start(), 230, height() - 10);
        tap(waitFor(SplashScreenView.class), 100, 100);
        SoundCheck soundCheck = waitFor(SoundCheck.class);
        tapButton(soundCheck, "mNoButton");
        return waitFor(MainMenu.class);
    }

    /** Posts a score to the stand-in score server, as another player's phone would. */
    public static void post(int mode, String name, String country, int score) throws Exception {
        // The game code followed by the mode number selects the board, so mode 1 appends 1.
        InputStream in = new URL("http://www.scoreserver.example/score/TopTenScore.aspx?Gamecode="
                + MainMIDlet.GameCode + mode + "&Name=" + name + "&Country=" + country
                + "&Score=" + score).openStream();
        // Reading the whole answer means the server has handled the post before this returns.
        while (in.read() != -1) {
            // read the answer
        }
        in.close();
    }

    public static int height() {
        return Integer.parseInt(System.getProperty("screen.height"));
    }

    public static Displayable current() {
        // Null before the MIDlet has started.
        return MainMIDlet.mMaintMidlet == null ? null : MainMIDlet.mMaintMidlet.mDisplay.getCurrent();
    }

    public static <T> T waitFor(Class<T> type) throws Exception {
        // Waits up to 30 s. A screen counts only once isShown is true.
        for (int i = 0; i < 300; i++) {
            Displayable d = current();
            if (type.isInstance(d) && d.isShown()) {
                // An extra 100 ms before painting and returning.
                Thread.sleep(100);
                if (d instanceof Canvas) {
                    paint(d);
                }
                return type.cast(d);
            }
            Thread.sleep(100);
        }
        fail("expected " + type.getSimpleName() + " on screen, found " + current());
        return null;
    }

    /** Shows the canvas as the MIDlet's screens do, and waits for it. */
    public static <T extends Canvas> T show(T canvas) throws Exception {
        MainMIDlet.mMaintMidlet.StartNewCanvas(canvas);
        for (int i = 0; i < 50 && current() != canvas; i++) {
            Thread.sleep(100);
        }
        // Unchecked cast. canvas.getClass() is T's class or a subclass of it.
        return waitFor((Class<T>) canvas.getClass());
    }

    /** Paints the canvas, as the phone does once the canvas has been shown (showNotify). */
    static void paint(Displayable canvas) throws Exception {
        // A paint that throws NullPointerException is retried every 100 ms. After 11 tries the
        // exception is rethrown.
        for (int i = 0; ; i++) {
            try {
                // A fresh 240 by height image stands for the screen.
                invoke(canvas, "paint", Image.createImage(240, height()).getGraphics());
                return;
            } catch (NullPointerException e) {
                if (i == 10) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    /** Taps the screen and waits for ButtonClass's click notification (250 ms). */
    public static void tap(Object canvas, int x, int y) throws Exception {
        invoke(canvas, "pointerPressed", x, y);
        // 500 ms covers ButtonClass's 250 ms click notification.
        Thread.sleep(500);
    }

    /** Taps the named ButtonClass field of the canvas. */
    public static void tapButton(Object canvas, String buttonField) throws Exception {
        tapButton(canvas, get(canvas, buttonField));
    }

    /** Taps the button at the index of the canvas's named ButtonClass array. */
    public static void tapButton(Object canvas, String arrayField, int index) throws Exception {
        tapButton(canvas, ((Object[]) get(canvas, arrayField))[index]);
    }

    /** Taps just inside the top left corner of the rectangle, one of the canvas's Rectangle objects. */
    public static void tapRect(Object canvas, Object rect) throws Exception {
        // Taps 5 px inside the corner so the tap falls within the rectangle.
        tap(canvas, (Integer) invoke(rect, "GetX") + 5, (Integer) invoke(rect, "GetY") + 5);
    }

    /** Taps the button, one of the canvas's ButtonClass objects. */
    public static void tapButton(Object canvas, Object button) throws Exception {
        // Taps 2 px in from the button's top left corner.
        int x = (Integer) invoke(button, "GetX") + 2;
        int y = (Integer) invoke(button, "GetY") + 2;
        tap(canvas, x, y);
    }

    /** Fires the displayable's command of the given type, as its soft key does. */
    public static void command(Displayable d, int commandType) throws Exception {
        Vector commands = (Vector) invoke(d, "getCommands");
        CommandListener listener = (CommandListener) invoke(d, "getCommandListener");
        // Only the first command of that type is fired.
        for (Object c : commands) {
            if (((Command) c).getCommandType() == commandType) {
                listener.commandAction((Command) c, d);
                Thread.sleep(300);
                return;
            }
        }
        fail("no command of type " + commandType + " on " + d);
    }

    /** Selects the item of the implicit list, as a tap on it does. */
    public static void select(javax.microedition.lcdui.List list, String item) throws Exception {
        for (int i = 0; i < list.size(); i++) {
            if (list.getString(i).equals(item)) {
                // Every matching item is selected. In an implicit list the last match stays
                // selected.
                list.setSelectedIndex(i, true);
            }
        }
        ((CommandListener) invoke(list, "getCommandListener"))
                .commandAction(javax.microedition.lcdui.List.SELECT_COMMAND, list);
        Thread.sleep(300);
    }

    public static Object get(Object target, String name) throws Exception {
        // Walks up the superclasses so inherited fields are found.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    public static void set(Object target, String name, Object value) throws Exception {
        // Searches only the class's own fields. Unlike get, it does not look at inherited fields.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    public static Object invoke(Object target, String name, Object... args) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                // Matches by name and argument count only, so the first such overload found is
                // called.
                if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                    m.setAccessible(true);
                    try {
                        return m.invoke(target, args);
                    } catch (InvocationTargetException e) {
                        // Unwraps the exception thrown by the method itself, so callers such as
                        // paint can catch a NullPointerException.
                        throw (Exception) e.getCause();
                    }
                }
            }
        }
        throw new NoSuchMethodException(name);
    }
}
