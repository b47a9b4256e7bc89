package com.dratato.pd.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import stubs.backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here (a launcher, not a test): starts the stand-in
 * backend on this machine, points the app's base-URL setting at it, launches the manifest's
 * launcher activity (Application first, as Android does), lets the main looper run until the
 * screen settles, then writes target/start.png and prints the visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

  @Test
  public void start() throws Exception {
    Backend backend = Backend.start(Integer.getInteger("backend.port", 0));
    System.setProperty("app.baseUrl", backend.url());
    try {
      Context context = RuntimeEnvironment.getApplication();
      Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
      Class<? extends Activity> activityClass =
          Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
      Robolectric.buildActivity(activityClass, launcher).setup();
      settle(Long.getLong("start.settleMillis", 3000));
      List<View> roots = visibleWindows();
      writePng(roots, new File("target/start.png"));
      for (View root : roots) {
        printTexts(root);
      }
    } finally {
      backend.stop();
    }
  }

  /** The root views of the shown windows, the activity's first and dialogs over it. */
  static List<View> visibleWindows() {
    List<View> roots = new ArrayList<>();
    WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
    for (String name : windows.getViewRootNames()) {
      View root = windows.getRootView(name);
      if (root.getVisibility() == View.VISIBLE && root.getWidth() > 0) {
        roots.add(root);
      }
    }
    return roots;
  }

  /** Runs the main looper, and lets background work post back to it, for the given time. */
  static void settle(long millis) throws InterruptedException {
    ShadowLooper looper = shadowOf(Looper.getMainLooper());
    for (long spent = 0; spent < millis; spent += 100) {
      looper.idleFor(Duration.ofMillis(100));
      Thread.sleep(20);
    }
    looper.idle();
  }

  static void writePng(List<View> roots, File file) throws Exception {
    View first = roots.get(0);
    Bitmap bitmap = Bitmap.createBitmap(first.getWidth(), first.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(Color.WHITE);
    for (View root : roots) {
      int[] at = new int[2];
      root.getLocationOnScreen(at);
      canvas.save();
      canvas.translate(at[0], at[1]);
      root.draw(canvas);
      canvas.restore();
    }
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screen: " + file.getAbsolutePath());
  }

  static void printTexts(View view) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("text: " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        printTexts(group.getChildAt(i));
      }
    }
  }
}
