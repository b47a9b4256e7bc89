package com.dratato.pd.app.login;

import static com.dratato.pd.app.main.Screen.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import com.dratato.pd.app.R;
import com.dratato.pd.app.main.Screen;
import com.dratato.pd.app.post.ui.common.fragment.PhoneAuthFragment;
import com.dratato.pd.app.post.ui.common.fragment.PhoneAuthViewModel;
import com.dratato.pd.app.post.ui.login.activity.LoginActivity;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.pellalix.prd.sms.auth.SmsManager;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.Backend;

/**
 * J18: binding a phone number through PhoneAuthFragment (the base of the account-security and
 * publish screens, hosted here by a bare subclass): one-click when the operator SDK knows the
 * number, else the SMS-code sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneAuthTest {
  static Backend backend;

  public static class Vm extends PhoneAuthViewModel {
    public Vm(Application application) {
      super(application);
    }
  }

  public static class Host extends PhoneAuthFragment {
    boolean finished;

    public Host() {
      super(true);
    }

    @Override
    public void onLoginFinished() {
      finished = true;
    }

    @Override
    public PhoneAuthViewModel getViewModel() {
      return new ViewModelProvider(this).get(Vm.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
      return new FrameLayout(inflater.getContext());
    }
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

  @After
  public void noNumber() {
    System.clearProperty(PhoneNumberAuthHelper.PHONE_SETTING);
  }

  static Host host() throws InterruptedException {
    LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, new Intent("LoginActivity")).setup().get();
    Host host = new Host();
    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
    settle(300);
    return host;
  }

  static void await(Host host) throws InterruptedException {
    LoginTest.until(() -> host.finished);
    assertTrue("phone bound", host.finished);
  }

  @Test
  public void oneClickTokenBindsTheDevicesNumber() throws Exception {
    System.setProperty(PhoneNumberAuthHelper.PHONE_SETTING, "13800138000");
    Host host = host();
    host.checkEnvAvailable();
    await(host);
    assertEquals("13800138000", host.getViewModel().getPhone());
  }

  @Test
  public void withoutOperatorTheSmsCodeBindsTheNumber() throws Exception {
    Host host = host();
    host.checkEnvAvailable();
    LoginTest.until(() -> host.getParentFragmentManager().findFragmentByTag("phoneAuthDialog") != null);
    Fragment dialog = host.getParentFragmentManager().findFragmentByTag("phoneAuthDialog");
    assertNotNull("SMS sheet shown", dialog);
    EditText phone = dialog.requireView().findViewById(R.id.phone);
    View form = (View) phone.getParent();
    phone.setText("13900139000");
    Screen.tap(form.findViewById(R.id.button_verify_code));
    LoginTest.until(() -> form.findViewById(R.id.button_time).getVisibility() == View.VISIBLE);
    String code = SmsManager.INBOX.get("13900139000");
    assertNotNull("code sent", code);

    Screen.tap(form.findViewById(R.id.button_ok));
    settle(500);
    assertEquals(dialog.getString(R.string.phone_auth_verify_code_error),
        ((TextView) form.findViewById(R.id.error_message)).getText().toString());
    assertFalse("empty code sends nothing", host.finished);

    ((EditText) form.findViewById(R.id.verify_code)).setText(code);
    Screen.tap(form.findViewById(R.id.button_ok));
    await(host);
  }
}
