/*
 * Walks a channel's map page end to end against a stub backend, with fixed device coordinates and
 * place lists passed to the map stubs through system properties. Small helpers pick the post
 * markers (those carrying an object), read a marker's icon id, and send a drag or tap as raw touch
 * events followed by a looper settle. The single test depends on step order: the drag loads the
 * markers, the tap marks one post as read, the tab narrows the results, and the card then opens
 * navigation. Read state is checked both in the marker icons and in the Room read table.
 */
package com.dratato.pd.app.maps;

import static com.dratato.pd.app.main.Screen.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.post.cache.ChannelCache;
import app.vo.PostInfo;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.blankj.utilcode.util.SPUtils;
import com.dratato.pd.app.R;
import com.dratato.pd.app.home.HomeApp;
import com.dratato.pd.app.main.Screen;
import com.dratato.pd.app.post.logic.dao.PostDatabase;
import com.dratato.pd.app.post.ui.common.CustomTabLayout;
import com.dratato.pd.app.post.ui.main.fragment.channel.home.ChannelHomeFragment;
import com.dratato.pd.app.post.ui.main.fragment.channel.home.map.PostMapFragment;
import com.dratato.pd.app.post.ui.main.fragment.homepage.home.channel.HomepageChannelFragment;
import java.util.ArrayList;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.backend.Backend;
import user.UserManager;

/** A channel's posts on the map, marked by read state; reading one records it; moving the map saves its settings; count and cards follow new results; the user's place goes to the backend. */
@RunWith(RobolectricTestRunner.class)
public class ChannelMapTest {
  static Backend backend;
  /**
   * PLACES lacks its closing bracket on purpose, so callers append "]" alone or append more
   * entries and then "]". Its single place sits at the device fix, so the user's own position
   * resolves to 北京市.
   */
  static final String PLACES = "[{\"name\":\"朝阳公园\",\"latitude\":39.94,\"longitude\":116.47,\"country\":\"中国\",\"province\":\"北京市\","
      + "\"city\":\"北京市\",\"cityCode\":\"010\",\"district\":\"朝阳区\",\"adCode\":\"110105\"}";

  @BeforeClass
  public static void startBackend() {
    backend = Backend.start(0);
    System.setProperty("app.baseUrl", backend.url());
  }

  @AfterClass
  public static void stopBackend() {
    backend.stop();
    // Only the map properties are cleared here; app.baseUrl is left as set.
    System.clearProperty("amap.location");
    System.clearProperty("amap.places");
  }


  static List<Marker> postMarkers(AMap map) {
    List<Marker> list = new ArrayList<>();
    // Markers with no attached object are skipped, so only markers bound to a PostInfo are
    // returned and getObject() can be cast safely by callers.
    for (Marker m : map.getMapScreenMarkers()) if (m.getObject() != null) list.add(m);
    return list;
  }

  static String icon(Marker m) {
    // Only the first icon is read; the tests compare it with ids such as "res:post_map_point_red",
    // which name the drawable used for each read state.
    return m.getIcons().get(0).getId();
  }

  static void touch(View view, float x, float y, float toX, float toY) {
    // All events share the same down time t, and the move and up are stamped 20 and 40 ms later,
    // so the view sees one gesture.
    long t = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    // With equal start and end points the MOVE is left out, so the same helper serves as a tap;
    // otherwise the UP lands at the end point.
    if (toX != x || toY != y) view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, toY, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, toY, 0));
    // Lets the main looper run 500 ms of queued work, such as map callbacks and loads, before the
    // caller asserts.
    NavigationTest.settle();
  }

  @Test
  public void channelMap() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    // The device fix (39.9405,116.4705) lies next to the 朝阳公园 entry in PLACES, so a place lookup
    // for the user's position resolves there.
    System.setProperty("amap.location", "39.9405,116.4705");
    System.setProperty("amap.places", PLACES + "]");

    // Launch, consent, main screen; then the work channel from the catalogue, switched to its map.
    FragmentActivity main = HomeApp.INSTANCE.openMain();
    HomepageChannelFragment catalogue = HomeApp.INSTANCE.find(main.getSupportFragmentManager(), HomepageChannelFragment.class);
    RecyclerView types = catalogue.requireView().findViewById(R.id.recycler_view_item);
    int at = 0;
    while (ChannelCache.INSTANCE.getPostTypesByKindCodes("work").get(at).getCode() != 3) at++;
    Screen.tap(types.findViewHolderForAdapterPosition(at).itemView);
    assertTrue(until(5000, () -> HomeApp.INSTANCE.find(main.getSupportFragmentManager(), ChannelHomeFragment.class) != null));
    View home = HomeApp.INSTANCE.find(main.getSupportFragmentManager(), ChannelHomeFragment.class).requireView();
    // The right_top button on the channel home switches it to the map page.
    Screen.tap(home.findViewById(R.id.right_top));
    assertTrue(until(5000, () -> HomeApp.INSTANCE.find(main.getSupportFragmentManager(), PostMapFragment.class) != null));
    PostMapFragment mapPage = HomeApp.INSTANCE.find(main.getSupportFragmentManager(), PostMapFragment.class);
    TextureMapView mapView = mapPage.requireView().findViewById(R.id.map_view);
    AMap map = mapView.getMap();

    // Dragging the map saves its centre, the place found there becomes the channel's address, and the area's posts load as unread (red) markers.
    Point c = map.getProjection().toScreenLocation(map.getCameraPosition().target);
    LatLng to = map.getProjection().fromScreenLocation(new Point(c.x + 40, c.y - 30));
    // A second place is put exactly at to, so the lookup for the new centre finds 示例地 in 包头市 with
    // city code 0472 instead of the Beijing entry.
    System.setProperty("amap.places", PLACES + ",{\"name\":\"示例地\",\"latitude\":" + to.latitude + ",\"longitude\":" + to.longitude
        + ",\"province\":\"内蒙古自治区\",\"city\":\"包头市\",\"district\":\"昆都仑区\",\"adCode\":\"150203\",\"cityCode\":\"0472\"}]");
    // Dragging from c to (c.x-40, c.y+30) shifts the map by (-40,+30) px, which brings the point
    // that was at (c.x+40, c.y-30), that is to, under the centre.
    touch(mapView, c.x, c.y, c.x - 40, c.y + 30);
    assertTrue("markers", until(8000, () -> !postMarkers(map).isEmpty()));
    SPUtils sp = SPUtils.getInstance("map_param_init");
    assertEquals(to.latitude, Double.parseDouble(sp.getString("latitude")), 1e-6);
    // The address is saved as the city without its trailing 市: 包头市 becomes 包头.
    assertEquals("包头", sp.getString("address"));
    assertEquals("0472", sp.getString("city_code"));
    // Every post loaded after the drag is still unread, so each marker uses the red icon.
    for (Marker m : postMarkers(map)) assertEquals("res:post_map_point_red", icon(m));

    // Tapping a marker selects it (green), shows its card and records the read in Room.
    Point p = map.getProjection().toScreenLocation(postMarkers(map).get(0).getPosition());
    touch(mapView, p.x, p.y, p.x, p.y);
    // The condition never holds, so this simply waits the full 2 s for the selection and the card
    // list to update.
    until(2000, () -> false);
    assertEquals(View.VISIBLE, mapPage.requireView().findViewById(R.id.recycler_view).getVisibility());
    PostInfo post = null;
    // The selected post is found by its green icon, not by position, since the tapped marker's
    // index need not stay the same.
    for (Marker m : postMarkers(map)) if (icon(m).equals("res:post_map_point_green")) post = (PostInfo) m.getObject();
    assertNotNull(post);
    // Room rejects queries on the main thread, so the read lookup runs on the io scheduler and
    // blockingGet waits for it; one row means the tap recorded exactly one read.
    assertEquals(1, PostDatabase.Companion.getDatabase(app).postDao().getReadsByPostIds(post.getId())
        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet().size());

    // A tap on the bare map closes the card; the read post turns pink, the rest stay red.
    long readId = post.getId();
    // A tap at (5,5) is taken to land on bare map, away from any marker.
    touch(mapView, 5, 5, 5, 5);
    for (Marker m : postMarkers(map)) {
      // After deselection a read post shows pink and an unread one red; green is only for the
      // current selection.
      assertEquals(((PostInfo) m.getObject()).getId() == readId ? "res:post_map_point_pink" : "res:post_map_point_red", icon(m));
    }

    // A category tab narrows the area's posts: count, markers and cards follow the new results, and
    // the card's address opens the navigation page.
    Screen.tap(((CustomTabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).view);
    // The filtered results hold exactly one post in this area, which the bottom toast below
    // repeats as its count.
    assertTrue(until(8000, () -> postMarkers(map).size() == 1));
    assertEquals("这里有1条帖子", ((TextView) mapPage.requireView().findViewById(R.id.bottom_toast)).getText().toString());
    Marker only = postMarkers(map).get(0);
    Point q = map.getProjection().toScreenLocation(only.getPosition());
    touch(mapView, q.x, q.y, q.x, q.y);
    until(2000, () -> false);
    RecyclerView cards = mapPage.requireView().findViewById(R.id.recycler_view);
    // The first fully visible card is taken as the one for the tapped marker, so its title must
    // match that marker's post.
    View card = cards.getLayoutManager().findViewByPosition(((LinearLayoutManager) cards.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
    assertEquals(((PostInfo) only.getObject()).getTitle(), ((TextView) card.findViewById(R.id.title)).getText().toString());
    Screen.tap(card.findViewById(R.id.address));
    // Only the intent's action is checked; the NavigationActivity action is the one NavigationTest
    // resolves to the navigation screen.
    assertEquals("NavigationActivity", shadowOf(main).getNextStartedActivity().getAction());

    // Once a day the user's own position is resolved and stored with the backend.
    assertNotNull(UserManager.INSTANCE.getUserLocation());
    // The city comes from the 朝阳公园 entry, which matches the device fix set at the start.
    assertEquals("北京市", UserManager.INSTANCE.getUserLocation().getCity());
  }
}
