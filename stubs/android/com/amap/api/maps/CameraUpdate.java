// Stand-in for AMap's CameraUpdate (3dmap SDK, read by its native renderer): a change to a camera position.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
  private final LatLng target;
  private final Float zoom;

  CameraUpdate(LatLng target, Float zoom) {
    this.target = target;
    this.zoom = zoom;
  }

  CameraPosition apply(CameraPosition current, AMap map) {
    float z = zoom != null ? zoom : current.zoom;
    z = Math.max(AMap.MIN_ZOOM, Math.min(AMap.MAX_ZOOM, z));
    return new CameraPosition(target != null ? target : current.target, z, current.tilt, current.bearing);
  }
}
