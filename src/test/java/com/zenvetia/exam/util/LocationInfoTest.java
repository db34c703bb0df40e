/*
 * Checks that one network location fix given to LocationInfo ends in a LocationEvent(true) on the
 * default EventBus and in the province, city and "longitude;latitude" pair stored through
 * AccountUtils. The permissions are granted and the network provider is enabled before
 * startLocating is called. The geocoder is then read from LocationInfo's private field, and its
 * shadow is given one address to answer reverse lookups. The fix is simulated only after that, so
 * the lookup that follows finds the address.
 */
package com.zenvetia.exam.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.zenvetia.exam.AppTest;
import com.zenvetia.exam.ui.area.LocationEvent;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A location fix is turned into the province and city the area screen offers, and announced. */
public class LocationInfoTest extends AppTest {

    public static class Listener {
        /**
         * volatile so that a write made on another thread is seen by the waitFor loop that polls
         * it.
         */
        volatile LocationEvent event;

        @Subscribe
        public void onEvent(LocationEvent event) {
            this.event = event;
        }
    }

    @Test
    public void fixStoresProvinceCityAndPostsLocationEvent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);

        LocationInfo.getInstance().startLocating(app);
        Field geocoderField = LocationInfo.class.getDeclaredField("geocoder");
        geocoderField.setAccessible(true);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("河北省");
        address.setLocality("石家庄市");
        // The shadow geocoder returns this one-address list for any coordinates, so the province
        // and city stored come from it and not from the fix.
        shadowOf((Geocoder) geocoderField.get(LocationInfo.getInstance())).setFromLocation(Collections.singletonList(address));
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(38.04);
        fix.setLongitude(114.51);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);

        // Polls until the event arrives rather than asserting at once, since the fix is handled
        // after simulateLocation returns.
        waitFor(() -> listener.event != null);
        assertEquals(new LocationEvent(true), listener.event);
        assertEquals("石家庄市", AccountUtils.getCityName(app));
        assertEquals("河北省", AccountUtils.getProvinceName(app));
        // Longitude comes first: the fix's 114.51 and 38.04 are stored as "114.51;38.04".
        assertEquals("114.51;38.04", AccountUtils.getLatLng(app));
    }
}
