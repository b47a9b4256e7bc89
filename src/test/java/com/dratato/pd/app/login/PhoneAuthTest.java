/*
 * Checks that the publish flow binds the device's phone number in one click when the operator SDK
 * reports one. One Backend runs for the whole class and app.baseUrl points at it. The test sets
 * the SDK's phone setting, opens the publish tab, picks a kind and fills in the profile. It then
 * waits for the trade-licence upload text and checks that the user now carries the same number.
 */
package com.dratato.pd.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dratato.pd.app.R;
import com.dratato.pd.app.main.Screen;
import com.dratato.pd.app.post.ui.publish.activity.PostPublishActivity;
import com.dratato.pd.app.publish.PublishApp;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.Backend;
import user.UserManager;

/**
 * Binding a phone number where the publish gates start it, after the profile dialog: one-click
 * when the operator SDK knows the device's number (the SMS way without it is in PublishGatesTest).
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneAuthTest {
  static Backend backend;

  @BeforeClass
  public static void startBackend() {
    backend = Backend.start(0);
    // The URL is set before any test starts the app, so the app talks to this class's backend.
    System.setProperty("app.baseUrl", backend.url());
  }

  @AfterClass
  public static void stopBackend() {
    // System properties are JVM-wide, so the phone setting is cleared here to keep it from
    // reaching other test classes run in the same JVM.
    System.clearProperty(PhoneNumberAuthHelper.PHONE_SETTING);
    backend.stop();
  }

  @Test
  public void oneClickBindsTheDevicesNumber() {
    // This is set before the app starts, and the first assertion expects exactly this value as the
    // user's phone.
    System.setProperty(PhoneNumberAuthHelper.PHONE_SETTING, "13800138000");
    PostPublishActivity myPosts = PublishApp.INSTANCE.publishTab(PublishApp.INSTANCE.start(null));
    PublishApp.INSTANCE.chooseKind(myPosts, "汽车");
    PublishApp.INSTANCE.completeProfile("小李");
    // until returns false on timeout instead of failing, so the assertNotNull below is what
    // reports a gate that never opened.
    Screen.until(5000, () -> Screen.find(myPosts.getString(R.string.publish_trade_upload)) != null);
    assertEquals("13800138000", UserManager.INSTANCE.getUser().getPhone());
    assertNotNull("next gate: the trade licence", Screen.find(myPosts.getString(R.string.publish_trade_upload)));
  }
}
