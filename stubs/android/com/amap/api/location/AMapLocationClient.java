// Stand-in for AMap's location client (location SDK, needs the device's GPS/Wi-Fi/cell radios and AMap's servers): each startLocation reports, on the main looper, the position set in the system property "amap.location" ("latitude,longitude"); error 12 without location permission, 13 when no position is set. Like the real SDK it refuses to be built before the privacy calls.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
  private static boolean privacyShown;
  private static boolean privacyAgreed;

  private final Context context;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private AMapLocationListener listener;
  private AMapLocationClientOption option = new AMapLocationClientOption();
  private boolean started;

  public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    privacyShown = isContains && isShow;
  }

  public static void updatePrivacyAgree(Context context, boolean isAgree) {
    privacyAgreed = isAgree;
  }

  public AMapLocationClient(Context context) throws Exception {
    if (!privacyShown || !privacyAgreed) {
      throw new Exception("请先调用 updatePrivacyShow、updatePrivacyAgree 并传入 true");
    }
    this.context = context.getApplicationContext();
  }

  public void setLocationListener(AMapLocationListener listener) {
    this.listener = listener;
  }

  public void setLocationOption(AMapLocationClientOption option) {
    this.option = option;
  }

  public void startLocation() {
    started = true;
    handler.post(this::report);
  }

  /**
   * The system property is read again at every report, so changing "amap.location" between reports
   * changes the next position, unlike the AMap SDK, which takes its position from the device's
   * radios.
   */
  private void report() {
    if (!started) return;
    AMapLocation location = new AMapLocation("lbs");
    String setting = System.getProperty("amap.location", "").trim();
    boolean permitted = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    if (!permitted) {
      location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
      location.setErrorInfo("缺少定位权限");
    } else if (!setting.contains(",")) {
      location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP);
      location.setErrorInfo("定位失败，没有可用的位置");
    } else {
      String[] parts = setting.split(",");
      location.setLatitude(Double.parseDouble(parts[0].trim()));
      location.setLongitude(Double.parseDouble(parts[1].trim()));
      location.setTime(System.currentTimeMillis());
      location.setErrorCode(AMapLocation.LOCATION_SUCCESS);
    }
    if (listener != null) listener.onLocationChanged(location);
    if (option.isOnceLocation()) {
      started = false;
    } else {
      handler.postDelayed(this::report, option.getInterval());
    }
  }

  public void stopLocation() {
    started = false;
    handler.removeCallbacksAndMessages(null);
  }

  public void onDestroy() {
    stopLocation();
    listener = null;
  }
}
