/*
 * Checks two rules under Robolectric: how UserManager's login state and refresh time follow each
 * saved login and user, and how a PostInfo parsed from JSON reports its price range, unit and
 * module values. The first test works on the shared UserManager singleton, reusing and mutating
 * one LoginInfo between saves.
 */
package com.dratato.pd.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.common.GrantType;
import app.login.model.LoginInfo;
import app.vo.PostInfo;
import app.vo.UserVO;
import com.google.gson.Gson;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import user.UserManager;

/** The rules that the user manager and PostInfo hold for every job. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

  @Test
  public void loginStateAndTokenRefreshTime() {
    UserManager users = UserManager.INSTANCE;
    users.saveUser(new Gson().fromJson("{\"id\":7,\"nickname\":\"a\"}", UserVO.class));
    long now = System.currentTimeMillis();
    long expires = now + 400_000;
    // A guest login for user 7, the id of the user saved above, with a token present and expiry
    // 400 000 ms ahead.
    LoginInfo info = new LoginInfo("g1", "", "", GrantType.GUEST, GrantType.NULL, "", 7, "token", "refresh", expires, 0);
    users.saveLoginInfo(info);
    assertFalse("a guest is not logged in", users.isLogin());
    long refresh = users.getLoginInfo().getRefreshTime();
    // Three quarters of 400 000 is 300 000; the upper bound expires - 99 000 is now + 301 000,
    // leaving 1 s for the time passed since now was read.
    assertTrue("refreshed at 3/4 of the lifetime", refresh >= now + 300_000 && refresh <= expires - 99_000);

    // The same object is changed and saved again, so only grant type and token differ between
    // checks.
    info.setGrantType(GrantType.EMAIL);
    info.setAccessToken("");
    users.saveLoginInfo(info);
    assertFalse("no token, no login", users.isLogin());
    info.setAccessToken("token");
    users.saveLoginInfo(info);
    assertTrue(users.isLogin());
    assertTrue(users.isCurrentUser(7L));
    // Clearing the user ends the login although the token is still saved.
    users.saveUser(null);
    assertFalse("no user, no login", users.isLogin());
  }

  @Test
  public void postInfoPriceAndModuleValues() {
    PostInfo post = new Gson().fromJson("{\"id\":1,\"modules\":{"
        + "\"price\":{\"values\":[1200.5,1500],\"unitValue\":\"005001\"},"
        + "\"year\":{\"values\":[2019.0]},\"title\":{\"values\":[\"车\"]}}}", PostInfo.class);
    // Two values give a range, each with two decimals: 1200.5 becomes "1200.50" and 1500 becomes
    // "1500.00".
    assertEquals("1200.50-1500.00", post.getPrice(2));
    assertEquals("005001", post.getPriceUnit());
    // The year parsed as 2019.0 comes back without its ".0".
    assertEquals("2019", post.getValue("year"));
    assertEquals("车", post.getValue("title"));
    assertNull(post.getValue("brand"));
    // With no modules there is no price, whatever the decimals.
    assertNull(new PostInfo().getPrice(0));
  }
}
