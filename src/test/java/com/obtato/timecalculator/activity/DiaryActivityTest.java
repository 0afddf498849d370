/*
 * Tests the diary screen. A diary written with a title, text, weather and a GPS location must show
 * on the home diary tab. With only approximate permission, the address is found through the
 * network provider. Locating must stop at its timeout and when the screen is destroyed, and a
 * failed save must close the loading dialog. Locations are simulated on Robolectric's
 * LocationManager shadow and turned into one fixed address by OneAddressGeocoder, so the address
 * row's text is known. locateApproximatelySecondsLater and assertLocatingStops are static and
 * package-private, and take any activity or controller that has the same address views.
 */
package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

public class DiaryActivityTest extends AppTest {

    /** A geocoder that knows one address. */
    @Implements(Geocoder.class)
    public static class OneAddressGeocoder {
        /**
         * Every reverse lookup returns this one address, whatever the coordinates and maxResults.
         * locate expects its four parts joined by spaces.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("广东省");
            address.setLocality("深圳市");
            address.setSubLocality("南山区");
            address.setFeatureName("科技园");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = OneAddressGeocoder.class)
    public void aDiaryWrittenWithALocationFixShowsOnTheHomeDiaryTab() throws Exception {
        signIn("13800006001", "abc123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.write_today_diary) != null);
        main.findViewById(R.id.btn_diary_relativeLayout).performClick();
        // An empty diary tab shows its no-content view; waiting for it ensures the tab has loaded
        // before the diary is written.
        waitFor(() -> main.findViewById(R.id.diary_relativeLayout_no_content).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.write_today_diary).performClick();

        // The diary screen is built from the intent that the write button started.
        DiaryActivity diary = Robolectric.buildActivity(DiaryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) diary.findViewById(R.id.diary_title)).setText("周末");
        ((EditText) diary.findViewById(R.id.diary_detail_info)).setText("今天去公园");
        // 今天去公园 is 5 characters, counted against the limit of 3000.
        assertEquals("5/3000", text(diary.findViewById(R.id.diary_detail_info_count)));
        ((RadioGroup) diary.findViewById(R.id.weather_radio)).getChildAt(2).performClick();
        // The third weather button, index 2, is 多云 and is shown with a leading #.
        assertEquals("#多云", text(diary.findViewById(R.id.tv_weather_value)));
        // Fine location is granted before the tap, so the tap starts locating at once and reports
        // it with the toast below.
        shadowOf(diary.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        diary.findViewById(R.id.address_relativeLayout).performClick();
        assertEquals("正在获取位置，请稍等", ShadowToast.getTextOfLatestToast());
        locate(diary, LocationManager.GPS_PROVIDER);
        diary.findViewById(R.id.submit_btn).performClick();
        // The save ends when the screen finishes; only then is the success toast read.
        waitFor(diary::isFinishing);
        assertEquals("发布成功,正在跳转首页", ShadowToast.getTextOfLatestToast());

        RecyclerView list = main.findViewById(R.id.diary_relativeLayout_list);
        waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        String today = LocalDate.now().toString();
        // The row's date comes from the ISO form yyyy-MM-dd: characters 8 to 10 give the day, and
        // 0 to 7 give yyyy-MM.
        assertEquals(today.substring(8, 10), text(row.findViewById(R.id.diary_day)));
        assertEquals(today.substring(0, 7), text(row.findViewById(R.id.diary_year_month)));
        assertEquals("周末", text(row.findViewById(R.id.tv_diary_name)));
        assertEquals("今天去公园", text(row.findViewById(R.id.tv_diary_detail_info)));
    }

    @Test
    @Config(shadows = OneAddressGeocoder.class)
    public void approximateLocationFindsTheAddressThroughTheNetworkWhenTheFixTakesSeconds() {
        locateApproximatelySecondsLater(Robolectric.buildActivity(DiaryActivity.class).setup().get());
    }

    @Test
    public void locatingStopsAtItsTimeoutWhenAnAddressIsFilledAndWhenTheScreenCloses() {
        assertLocatingStops(Robolectric.buildActivity(DiaryActivity.class).setup());
    }

    @Test
    public void anErrorPageClosesTheLoadingDialogAndShowsTheAddError() throws Exception {
        signIn("13800006102", "abc123456");
        DiaryActivity diary = Robolectric.buildActivity(DiaryActivity.class).setup().get();
        ((EditText) diary.findViewById(R.id.diary_title)).setText("周末");
        ((EditText) diary.findViewById(R.id.diary_detail_info)).setText("今天去公园");
        // The next answer to add/diary is an error page, so the save gets no success reply.
        StubServer.answerNextWithErrorPage("add/diary");
        diary.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> !diary.loadingDialog.isShowing());
        assertEquals("添加失败", ShadowToast.getTextOfLatestToast());
    }

    /** With only approximate location granted, taps the address row; a network fix comes 5 s later. */
    static void locateApproximatelySecondsLater(Activity screen) {
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        screen.findViewById(R.id.address_relativeLayout).performClick();
        // Five seconds pass with no location before the network one arrives. The address still
        // resolves, so locating is still running after that wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        locate(screen, LocationManager.NETWORK_PROVIDER);
    }

    /** A fix from this provider arrives, and the address row shows the geocoder's address. */
    private static void locate(Activity screen, String provider) {
        Location fix = new Location(provider);
        // Any coordinates will do, since the geocoder shadow ignores them.
        fix.setLatitude(22.54);
        fix.setLongitude(113.95);
        // The shadow delivers the location to the listeners registered on the manager.
        shadowOf(screen.getSystemService(LocationManager.class)).simulateLocation(fix);
        // The success toast marks that the address was looked up and written to the row.
        waitFor(() -> "定位成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("广东省 深圳市 南山区 科技园", text(screen.findViewById(R.id.address_edit)));
    }

    /** With an address already filled and no fix coming, locating stops at its timeout and when the screen closes. */
    static void assertLocatingStops(ActivityController<? extends Activity> controller) {
        Activity screen = controller.get();
        LocationManager locations = screen.getSystemService(LocationManager.class);
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ((EditText) screen.findViewById(R.id.address_edit)).setText("北京市 海淀区");
        screen.findViewById(R.id.address_relativeLayout).performClick();
        // A minute passes with an address filled in and no location; no listener is left
        // afterwards, so locating stopped on its own within that minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
        // A second tap starts locating again, and taking the screen through pause, stop and
        // destroy must leave no listener registered.
        screen.findViewById(R.id.address_relativeLayout).performClick();
        controller.pause().stop().destroy();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
