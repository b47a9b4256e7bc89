// Stand-in for AMap's Marker (3dmap SDK, drawn by its native renderer): keeps position, icon and the attached object on the stand-in AMap.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;
import java.util.ArrayList;

public final class Marker {
  private static int count;
  private final String id = "Marker" + (++count);
  private LatLng position;
  private BitmapDescriptor icon;
  private Object object;

  public Marker(AMap map, MarkerOptions options) {
    this.position = options.getPosition();
    this.icon = options.getIcon();
  }

  public final String getId() {
    return id;
  }

  public final LatLng getPosition() {
    return position;
  }

  public final void setIcon(BitmapDescriptor icon) {
    this.icon = icon;
  }

  public final ArrayList<BitmapDescriptor> getIcons() {
    ArrayList<BitmapDescriptor> list = new ArrayList<>();
    if (icon != null) list.add(icon);
    return list;
  }

  public final void setObject(Object object) {
    this.object = object;
  }

  public final Object getObject() {
    return object;
  }
}
