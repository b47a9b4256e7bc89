// Stand-in for AMap's CameraUpdateFactory (3dmap SDK): builds the camera changes the stand-in AMap applies.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdateFactory {
  public static CameraUpdate newCameraPosition(CameraPosition position) {
    return new CameraUpdate(position.target, position.zoom);
  }

  public static CameraUpdate zoomTo(float zoom) {
    return new CameraUpdate(null, zoom);
  }

  public static CameraUpdate changeLatLng(LatLng latLng) {
    return new CameraUpdate(latLng, null);
  }
}
