/*
 * Drives the launch screen against a Backend whose URL is set as the app's base-URL property
 * before any test runs. The test waits for the consent dialog, checks that consent is not yet
 * stored, taps agree, then polls until the next activity is started and checks that the local
 * database holds channel kinds seeded during launch.
 */
package com.dratato.pd.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.dratato.pd.app.main.Screen;
import com.dratato.pd.app.post.logic.dao.PostDatabase;
import com.dratato.pd.app.post.ui.launch.activity.LaunchActivity;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.backend.Backend;
import user.UserManager;

/** The launch screen asks for consent, then seeds Room from the bundled files and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
  /**
   * Shared by the class; started once before the tests and stopped after them.
   */
  static Backend backend;

  @BeforeClass
  public static void startBackend() {
    backend = Backend.start(0);
    System.setProperty("app.baseUrl", backend.url());
  }

  @AfterClass
  public static void stopBackend() {
    backend.stop();
  }

  @Test
  public void consentThenSeedAndOpenMain() throws Exception {
    LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
    // Lets the looper run so the dialog is laid out before it is searched by its button text.
    AppStart.settle(1000);
    TextView agree = Screen.INSTANCE.find(RuntimeEnvironment.getApplication().getString(R.string.launch_protocol_ok_button));
    assertNotNull("consent dialog shown", agree);
    assertFalse(UserManager.INSTANCE.isAgreed());

    Screen.tap(agree);
    Intent next = null;
    // Up to 50 settles of 200 ms, about 10 s, stopping as soon as a started activity is recorded.
    for (int i = 0; i < 50 && next == null; i++) {
      AppStart.settle(200);
      next = shadowOf(activity).getNextStartedActivity();
    }
    assertTrue(UserManager.INSTANCE.isAgreed());
    assertNotNull("main screen started", next);
    // The main screen is started by its action name, not by its class.
    assertEquals("MainActivity", next.getAction());
    PostDatabase db = PostDatabase.Companion.getDatabase(activity);
    // The count runs on the io scheduler and blockingGet waits for it, keeping the Room query off
    // the main thread.
    assertTrue(db.channelDao().countKinds().subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet() > 0);
  }
}
