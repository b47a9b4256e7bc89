// Stand-in for AMap's Projection (3dmap SDK, computed by its native renderer): Web Mercator with 256px tiles around the camera target, drawn at the view's centre or at the point set by setPointToCenter.
package com.amap.api.maps;

import android.graphics.Point;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public class Projection {
  private final AMap map;

  Projection(AMap map) {
    this.map = map;
  }

  private double worldSize() {
    return 256 * Math.pow(2, map.camera.zoom);
  }

  private double[] project(LatLng latLng) {
    double w = worldSize();
    double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latLng.latitude))));
    return new double[] {(latLng.longitude + 180) / 360 * w, (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * w};
  }

  Point centerPoint() {
    if (map.pointToCenter != null) return new Point(map.pointToCenter);
    return new Point(map.view.getWidth() / 2, map.view.getHeight() / 2);
  }

  /**
   * The camera's bearing and tilt are ignored here, so with a rotated or tilted camera these
   * points differ from the real SDK, whose projection follows both.
   */
  public Point toScreenLocation(LatLng latLng) {
    double[] p = project(latLng);
    double[] t = project(map.camera.target);
    Point c = centerPoint();
    return new Point((int) Math.round(c.x + p[0] - t[0]), (int) Math.round(c.y + p[1] - t[1]));
  }

  public LatLng fromScreenLocation(Point point) {
    double w = worldSize();
    double[] t = project(map.camera.target);
    Point c = centerPoint();
    double x = t[0] + point.x - c.x;
    double y = t[1] + point.y - c.y;
    double lng = x / w * 360 - 180;
    double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / w))));
    return new LatLng(lat, lng);
  }

  public VisibleRegion getVisibleRegion() {
    int w = map.view.getWidth();
    int h = map.view.getHeight();
    LatLng farLeft = fromScreenLocation(new Point(0, 0));
    LatLng farRight = fromScreenLocation(new Point(w, 0));
    LatLng nearLeft = fromScreenLocation(new Point(0, h));
    LatLng nearRight = fromScreenLocation(new Point(w, h));
    return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
  }
}
