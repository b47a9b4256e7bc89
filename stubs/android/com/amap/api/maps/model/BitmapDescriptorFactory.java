// Stand-in for AMap's BitmapDescriptorFactory (3dmap SDK): draws the drawable or the view into a bitmap; the descriptor's id names the drawable ("res:" + entry name) so the icon a marker shows can be read back.
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class BitmapDescriptorFactory {
  /** Set by the stand-in TextureMapView, as the real SDK takes its context from the map. */
  public static Context context;
  private static int views;

  public static BitmapDescriptor fromResource(int resId) {
    Drawable d = context.getResources().getDrawable(resId, null);
    int w = Math.max(1, d.getIntrinsicWidth());
    int h = Math.max(1, d.getIntrinsicHeight());
    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    d.setBounds(0, 0, w, h);
    d.draw(new Canvas(bitmap));
    return new BitmapDescriptor(bitmap, "res:" + context.getResources().getResourceEntryName(resId));
  }

  public static BitmapDescriptor fromView(View view) {
    view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()),
        Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    return new BitmapDescriptor(bitmap, "view:" + (++views));
  }
}
