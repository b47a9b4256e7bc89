// Stand-in for AMap's UiSettings (3dmap SDK, applied by its native renderer): the flags are kept.
package com.amap.api.maps;

public final class UiSettings {
  private boolean zoomControls = true;
  private boolean compass;
  private boolean gestureScaleByMapCenter;
  private boolean rotateGestures = true;
  private boolean tiltGestures = true;
  private boolean myLocationButton;
  private int logoPosition;

  public final void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }
  public final boolean isZoomControlsEnabled() { return zoomControls; }
  public final void setCompassEnabled(boolean enabled) { compass = enabled; }
  public final boolean isCompassEnabled() { return compass; }
  public final void setGestureScaleByMapCenter(boolean enabled) { gestureScaleByMapCenter = enabled; }
  public final boolean isGestureScaleByMapCenter() { return gestureScaleByMapCenter; }
  public final void setRotateGesturesEnabled(boolean enabled) { rotateGestures = enabled; }
  public final boolean isRotateGesturesEnabled() { return rotateGestures; }
  public final void setTiltGesturesEnabled(boolean enabled) { tiltGestures = enabled; }
  public final boolean isTiltGesturesEnabled() { return tiltGestures; }
  public final void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }
  public final boolean isMyLocationButtonEnabled() { return myLocationButton; }
  public final void setLogoPosition(int position) { logoPosition = position; }
  public final int getLogoPosition() { return logoPosition; }
}
