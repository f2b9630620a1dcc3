/*
 * Runs the app end to end under Robolectric: starts the game server, launches SplashAct, waits
 * until it starts HomeAct, builds HomeAct from that intent, waits for the room grid to fill,
 * prints the slider count, the icon state and each room, and renders the window into
 * target/home.png. Replies arrive from other threads, so each wait goes through idleUntil, which
 * moves the main looper's clock with real time and fails after 30 seconds.
 */
package com.elrolio.chaomeng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elrolio.chaomeng.entity.DollsEntity;
import com.elrolio.chaomeng.ui.HomeAct;
import com.elrolio.chaomeng.ui.SplashAct;
import com.elrolio.chaomeng.ui.adapter.HomeAdapter;
import com.elrolio.common.gridview.XStaggerView;
import com.elrolio.server.GameServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README: mvn -B test -Dtest=AppStart). Robolectric is the Android host: this run
 * starts the game-server stand-in, launches the launcher SplashAct as Android would, follows it to
 * HomeAct, prints the rooms the home screen lists and saves the screen to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        GameServer.start();
        Application app = RuntimeEnvironment.getApplication();

        // setup runs create, start and resume, so SplashAct does its launch work as on a device.
        Robolectric.buildActivity(SplashAct.class).setup();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it finds; the condition both polls
        // for it and captures it.
        idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        // Fails unless the first activity SplashAct starts is HomeAct.
        assertEquals(HomeAct.class.getName(), next[0].getComponent().getClassName());

        // Built from the captured intent, so HomeAct gets whatever extras SplashAct put in it.
        HomeAct home = Robolectric.buildActivity(HomeAct.class, next[0]).setup().get();
        XStaggerView grid = home.findViewById(R.id.gv_base_gridview);
        // Needs the grid shown through its whole view tree, not only filled with rows.
        idleUntil(() -> grid.isShown() && grid.getCount() > 0);
        // a second more for the pictures to arrive
        long settled = System.currentTimeMillis() + 1000;
        // settled is a fixed deadline, so this keeps the looper running for that real second.
        idleUntil(() -> System.currentTimeMillis() > settled);

        ViewGroup slider = home.findViewById(R.id.ll_home_slider);
        ImageView icon = home.findViewById(R.id.iv_home_icon);
        System.out.println("Home: " + slider.getChildCount() + " slides, share/recharge icon " + (icon.isShown() ? "shown" : "hidden")
                + ", " + grid.getCount() + " rooms:");
        for (DollsEntity room : ((HomeAdapter) grid.getAdapter()).getData()) {
            // A status of "1" marks a room as in play; any other value adds nothing to the line.
            System.out.println("  " + room.title + "  " + room.price + " coins" + ("1".equals(room.status) ? "  (playing)" : ""));
        }

        // With the w360dp-h640dp-xhdpi qualifiers (density 2) this is 720 x 1280 px.
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        View decor = home.getWindow().getDecorView();
        // Measured and laid out to exactly the screen size so the drawing fills the whole bitmap.
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        // ARGB_8888 keeps transparency; with the NATIVE graphics mode the draw produces real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        // Creates target if it is missing; the path is relative to the working directory of the
        // run.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless and ignores the quality value.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }

    /**
     * Runs the main looper, its clock moving with the time, until done; answers come from other
     * threads (okhttp, Picasso).
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // A real-time deadline: if done stays false for 30 s the test fails with an
        // AssertionError.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Moves the looper's clock 20 ms, running posted work and timers due in it, then
            // sleeps 20 ms of real time so other threads can deliver, keeping both clocks roughly
            // together.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
