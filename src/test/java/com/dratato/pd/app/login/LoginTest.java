/*
 * Exercises the login screen with Robolectric: tests open it by intent or through the launcher and
 * main screen, tap through its options, and wait for it to finish. A backend started once per
 * class answers the requests, its URL put under app.baseUrl first. The test instance is registered
 * on the default EventBus around each test and records the tags of EventMessage events, so tests
 * can check which fromTag a finished login announced. Helpers find the visible page inside
 * LoginMainFragment's child manager, agree to the terms, pick an option by row index and create
 * accounts through PostRepository. For WeChat, a package signed with a certificate found in the
 * SDK's own class file is installed, and a built answer is handed to WXEntryActivity.
 */
package com.dratato.pd.app.login;

import static com.dratato.pd.app.main.Screen.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import app.common.GrantType;
import app.login.model.LoginInfo;
import app.model2.UserDTO;
import app.network.ApiClient;
import com.dratato.pd.app.R;
import com.dratato.pd.app.main.Screen;
import com.dratato.pd.app.post.logic.network.repository.PostRepository;
import com.dratato.pd.app.post.logic.network.service.QueryUserService;
import com.dratato.pd.app.post.ui.launch.activity.LaunchActivity;
import com.dratato.pd.app.post.ui.login.activity.LoginActivity;
import com.dratato.pd.app.post.ui.login.fragment.CreateFragment;
import com.dratato.pd.app.post.ui.login.fragment.EmailLoginFragment;
import com.dratato.pd.app.post.ui.login.fragment.ForgetPasswordFragment;
import com.dratato.pd.app.post.ui.login.fragment.LoginHomeFragment;
import com.dratato.pd.app.post.ui.login.fragment.LoginMainFragment;
import com.dratato.pd.app.post.ui.main.activity.MainActivity;
import com.dratato.pd.app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import post.event.EventMessage;
import stubs.backend.Backend;
import user.UserManager;

/** The login screen opened by Intent("LoginActivity") with a fromTag, against the stand-in backend, by taps. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
  /**
   * Set once in startBackend and shared by every test of the class.
   */
  static Backend backend;
  // Login screens of earlier tests in this JVM stay subscribed too, so every finished tag is kept.
  final java.util.List<String> finishedTags = new java.util.ArrayList<>();

  @Subscribe
  public void onEvent(EventMessage event) {
    // Runs for every EventMessage posted while this instance is registered.
    finishedTags.add(event.getTag());
  }

  @BeforeClass
  public static void startBackend() {
    backend = Backend.start(0);
    System.setProperty("app.baseUrl", backend.url());
  }

  @AfterClass
  public static void stopBackend() {
    backend.stop();
  }

  @Before
  public void listen() {
    // Clears sticky events left by earlier tests in this JVM.
    EventBus.getDefault().removeAllStickyEvents();
    EventBus.getDefault().register(this);
  }

  @After
  public void unlisten() {
    // Unregistered after each test, so this test instance stops collecting.
    EventBus.getDefault().unregister(this);
  }


  /** Runs the main looper until the condition holds, for at most 15 s of real time. */
  static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
    // 15 s of wall-clock time; the loop returns quietly on timeout, so callers assert the
    // condition afterwards.
    long end = System.currentTimeMillis() + 15000;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < end) settle(100);
  }

  static LoginActivity open(String fromTag) throws InterruptedException {
    Intent intent = new Intent("LoginActivity").putExtra("fromTag", fromTag);
    // Limits resolution to this app's package.
    intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
    // Checks that the manifest maps the action to LoginActivity, then builds that activity
    // directly with the same intent.
    assertEquals(LoginActivity.class.getName(),
        RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
    LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    settle(500);
    return activity;
  }

  static LoginMainFragment main(LoginActivity activity) {
    // The activity's first fragment is the nav host; its primary navigation fragment is cast to
    // LoginMainFragment, which throws for any other type.
    FragmentManager host = activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
    return (LoginMainFragment) host.getPrimaryNavigationFragment();
  }

  static <T extends Fragment> T page(LoginActivity activity, Class<T> type) {
    for (Fragment f : main(activity).getChildFragmentManager().getFragments()) {
      // Only a visible page counts, so a page still added but hidden is not returned.
      if (type.isInstance(f) && f.isVisible()) return type.cast(f);
    }
    // Callers use null to assert that a page is not shown.
    return null;
  }

  /** Taps option 0 wechat, 1 e-mail, 2 create on the login home. */
  static void tapOption(LoginActivity activity, int index) throws InterruptedException {
    RecyclerView list = activity.findViewById(R.id.recycler_view);
    // getChildAt counts laid-out rows, so index matches the option only while all three rows are
    // on screen from the top.
    Screen.tap(list.getChildAt(index).findViewById(R.id.login_button));
  }

  static void agreeFirst(LoginActivity activity) throws InterruptedException {
    // Tapping the cover toggles the terms checkbox the options check before going on.
    Screen.tap(activity.findViewById(R.id.checkbox_cover));
  }

  static String newAccount(String password) throws InterruptedException {
    String email = "u" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
    boolean[] ok = new boolean[1];
    PostRepository.INSTANCE.createEmailUser(new UserDTO(null, null, null, null, "", password, "03", email))
        .observeForever(r -> ok[0] = r.toString().startsWith("Success"));
    until(() -> ok[0]);
    // Fails when creation did not succeed within the wait.
    assertTrue("account created", ok[0]);
    return email;
  }

  static void fill(View page, int id, String text) {
    EditText field = page.findViewById(id);
    // Tapped first so the field has focus before its text is set.
    Screen.tap(field);
    field.setText(text);
  }

  /** Types the account into the page's fields, which show the e-mail first. */
  static void fillAccount(View page, String email, String password) {
    // Compares layout edges: the username field's bottom must not be below the password field's
    // top.
    assertTrue("e-mail field above the password", page.findViewById(R.id.username).getBottom()
        <= page.findViewById(R.id.password).getTop());
    fill(page, R.id.username, email);
    fill(page, R.id.password, password);
  }

  /** Agrees, opens the e-mail page, types the account and taps its login button. */
  static void emailLogin(LoginActivity activity, String email, String password) throws InterruptedException {
    agreeFirst(activity);
    tapOption(activity, 1);
    View page = page(activity, EmailLoginFragment.class).requireView();
    fillAccount(page, email, password);
    // The page's main button submits the typed account.
    Screen.tap(page.findViewById(R.id.button));
  }

  /** WeChat on this device as the SDK checks it: its package, signed with the certificate the SDK holds. */
  static void installWechat() throws Exception {
    // Reads the raw bytes of one of the SDK's own classes.
    byte[] sdk = WXAPIFactory.class.getResourceAsStream("WXApiImplComm.class").readAllBytes();
    // ISO_8859_1 turns each byte into one char, so hex text inside the class file is searched
    // unchanged; the pattern wants its fixed prefix and at least 1000 more hex digits.
    Matcher certificate = Pattern.compile("3082[0-9a-f]{1000,}").matcher(new String(sdk, StandardCharsets.ISO_8859_1));
    assertTrue(certificate.find());
    PackageInfo wechat = new PackageInfo();
    wechat.packageName = "com.tencent.mm";
    // Android's Signature(String) takes the certificate as hex text, which is what the match
    // holds.
    wechat.signatures = new Signature[] {new Signature(certificate.group())};
    // Installs the package into Robolectric's package manager, where the SDK's check finds it.
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
  }

  void awaitFinish(LoginActivity activity) throws InterruptedException {
    until(activity::isFinishing);
    // Fails when the screen did not start finishing within the wait.
    assertTrue("login screen closed", activity.isFinishing());
  }

  @Test
  public void agreementDialogResumesTheChosenStep() throws Exception {
    LoginActivity activity = open("MainPublish");
    // Option 1, e-mail, is tapped before agreeing.
    tapOption(activity, 1);
    assertNull("no e-mail page before agreeing", page(activity, EmailLoginFragment.class));
    // Without agreement the screen asks through a dialog tagged loginProtocolDialog in
    // LoginMainFragment's child manager.
    Fragment dialog = main(activity).getChildFragmentManager().findFragmentByTag("loginProtocolDialog");
    assertNotNull("agreement asked", dialog);

    Screen.tap(dialog.requireView().findViewById(R.id.button_ok));
    settle(500);
    // Confirming the dialog goes on to the step that was chosen before it.
    assertNotNull("e-mail page after agreeing", page(activity, EmailLoginFragment.class));
  }

  @Test
  public void loginFromThePublishTabOpensPublishOnReturn() throws Exception {
    String email = newAccount("secret123");
    // Stored agreement lets the launcher go on to the main screen without asking.
    UserManager.INSTANCE.setProtocolAgreed(true);
    LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
    Intent[] toMain = new Intent[1];
    // The assignment inside the condition keeps the intent the launcher started.
    until(() -> (toMain[0] = shadowOf(launch).getNextStartedActivity()) != null);
    ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, toMain[0]).setup();
    settle(600);
    // Bottom tab 2 is publish; as a guest its tap starts the login screen, read on the next line.
    Screen.tap(main.get().getBinding().bottomBar.getTabAt(2).view);
    Intent toLogin = shadowOf(main.get()).getNextStartedActivity();
    // Paused and stopped as it would be behind the full-screen login.
    main.pause().stop(); // behind the full-screen login
    LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
    settle(500);
    emailLogin(activity, email, "secret123");
    awaitFinish(activity);

    // Coming back after the login, the main screen starts the publish screen.
    main.restart().resume();
    settle(300);
    assertEquals("PostPublishActivity", shadowOf(main.get()).getNextStartedActivity().getAction());
  }

  /** WeChat can't run here: the test sees the request the app sends it, then delivers its answer to WXEntryActivity. */
  @Test
  public void wechatButtonAsksWechatThenLogsInWithItsCode() throws Exception {
    // Installed before the screen opens, so the SDK finds WeChat when the button is tapped.
    installWechat();
    LoginActivity activity = open("likePost");
    agreeFirst(activity);
    tapOption(activity, 0);
    // The request to WeChat shows up as an intent the login screen started.
    Intent toWechat = shadowOf(activity).getNextStartedActivity();
    assertNotNull("request sent to WeChat", toWechat);
    assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());
    // SendAuth.Req rebuilds the request from the intent's extras to read the scope asked for.
    assertEquals("snsapi_userinfo", new SendAuth.Req(toWechat.getExtras()).scope);

    SendAuth.Resp resp = new SendAuth.Resp();
    // 0 marks the answer as a success.
    resp.errCode = 0;
    // A random code per run, so each login uses a fresh code.
    resp.code = "wx-" + UUID.randomUUID();
    Bundle extras = new Bundle();
    resp.toBundle(extras);
    String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
    // Extras as the SDK reads an answer sent by WeChat; the checksum is computed from the same
    // content, version and package as the other extras.
    Intent fromWechat = new Intent().putExtras(extras)
        .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
        .putExtra("_mmessage_content", content)
        .putExtra("_mmessage_sdkVersion", 638067200)
        .putExtra("_mmessage_appPackage", "com.tencent.mm")
        .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, 638067200, "com.tencent.mm"));
    WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWechat).setup().get();
    // WXEntryActivity finishes right after handling the answer.
    assertTrue(entry.isFinishing());

    awaitFinish(activity);
    assertEquals(GrantType.WECHAT, UserManager.INSTANCE.getLoginInfo().getGrantType());
    // The login announced the fromTag the screen was opened with.
    assertTrue(finishedTags.contains("likePost"));
  }

  @Test
  public void emailLoginStoresTheAccountAndProfile() throws Exception {
    String email = newAccount("secret123");
    LoginActivity activity = open("MainPublish");
    emailLogin(activity, email, "secret123");

    awaitFinish(activity);
    assertEquals(email, UserManager.INSTANCE.getLoginInfo().getEmailUsername());
    // The stored profile belongs to the logged-in user id.
    assertEquals(UserManager.INSTANCE.getLoginInfo().getUserId(), UserManager.INSTANCE.getUser().getId());

    // a stored token that the server no longer takes is renewed on its 401, and the call goes through
    LoginInfo info = UserManager.INSTANCE.getLoginInfo();
    info.setAccessToken("revoked");
    UserManager.INSTANCE.saveLoginInfo(info);
    // execute runs the call on the test thread and returns its final response, so 200 means the
    // call went through after the renewal.
    assertEquals(200, ApiClient.INSTANCE.createService(QueryUserService.class).queryUserDetail(info.getUserId()).execute().code());
  }

  @Test
  public void createAccountThenLogsIn() throws Exception {
    LoginActivity activity = open("HomepagePublish");
    agreeFirst(activity);
    // Option 2 opens the create-account page.
    tapOption(activity, 2);
    View page = page(activity, CreateFragment.class).requireView();
    String email = "n" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
    fillAccount(page, email, "newpass88");
    Screen.tap(page.findViewById(R.id.button));

    awaitFinish(activity);
    // The new account's login announced the screen's fromTag.
    assertTrue(finishedTags.contains("HomepagePublish"));
    assertEquals(GrantType.EMAIL, UserManager.INSTANCE.getLoginInfo().getGrantType());
    assertEquals(email, UserManager.INSTANCE.getLoginInfo().getEmailUsername());
  }

  @Test
  public void forgetPasswordSendsResetAndReturnsToEmailPage() throws Exception {
    String email = newAccount("secret123");
    LoginActivity activity = open("Person");
    agreeFirst(activity);
    tapOption(activity, 1);
    Screen.tap(page(activity, EmailLoginFragment.class).requireView().findViewById(R.id.forget_password));
    View page = page(activity, ForgetPasswordFragment.class).requireView();
    // An address with no account should bring the not-exist error.
    fill(page, R.id.email, "nobody@example.com");
    Screen.tap(page.findViewById(R.id.button));
    TextView error = page.findViewById(R.id.error_message);
    // The error comes back from the server, so the test waits for it to show.
    until(() -> error.getVisibility() == View.VISIBLE);
    assertEquals(activity.getString(R.string.username_not_exist), error.getText().toString());

    fill(page, R.id.email, email);
    Screen.tap(page.findViewById(R.id.button));
    // After a reset for a real address is sent, the screen returns to the e-mail page.
    until(() -> page(activity, EmailLoginFragment.class) != null);
    Screen.tap(page(activity, EmailLoginFragment.class).requireView().findViewById(R.id.button_back));
    // The e-mail page's back button leads to the login options.
    assertNotNull("back from the e-mail page to the options", page(activity, LoginHomeFragment.class));
  }

  @Test
  public void emailAndPasswordAreCheckedBeforeAnyRequest() throws Exception {
    LoginActivity activity = open("Person");
    agreeFirst(activity);
    tapOption(activity, 1);
    View page = page(activity, EmailLoginFragment.class).requireView();
    TextView error = page.findViewById(R.id.error_message);
    fill(page, R.id.username, "not-an-email");
    fill(page, R.id.password, "secret123");
    Screen.tap(page.findViewById(R.id.button));
    // Read right after the tap with no wait, so the e-mail check runs before any request.
    assertEquals(activity.getString(R.string.login_error_email), error.getText().toString());

    fill(page, R.id.username, "someone@example.com");
    // A seven-character password must be refused.
    fill(page, R.id.password, "short7!");
    Screen.tap(page.findViewById(R.id.button));
    assertEquals(activity.getString(R.string.login_error_password), error.getText().toString());
    settle(500);
    // After half a second the screen still has not finished, so no login happened.
    assertFalse(activity.isFinishing());
  }
}
