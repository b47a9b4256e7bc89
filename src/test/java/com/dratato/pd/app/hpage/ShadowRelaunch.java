package com.dratato.pd.app.hpage;

import com.blankj.utilcode.util.AppUtils;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Records AppUtils.relaunchApp and exitApp instead of killing the process (System.exit would end the test JVM). */
@Implements(AppUtils.class)
public class ShadowRelaunch {
  static int relaunches;
  static boolean killProcess;
  public static int exits;

  @Implementation
  protected static void relaunchApp(boolean isKillProcess) {
    relaunches++;
    killProcess = isKillProcess;
  }

  @Implementation
  protected static void exitApp() {
    exits++;
  }
}
