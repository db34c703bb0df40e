/*
 * Finds the device position and turns it into a province and city that are saved for the account.
 * startLocating prefers the enabled network provider over GPS, handles the last known fix at once,
 * then asks for updates every 30 seconds or 100 metres. Each fix is stored in latitude and
 * longitude, and this object is queued on a single-thread executor. run reverse-geocodes the
 * coordinates into adminArea and locality, and saveLocation writes province, city and a
 * "longitude;latitude" string through AccountUtils, then posts a LocationEvent. The coordinates
 * are written on the thread that delivers location updates and read on the executor thread.
 */
package com.zenvetia.exam.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.zenvetia.exam.ui.area.LocationEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocationInfo implements Runnable {

	/**
	 * Created lazily on the first getInstance call and shared after that.
	 */
	private static LocationInfo instance;

	private LocationManager locationManager;
	
	private Context context;
	
	/**
	 * Overwritten by every fix; run reads whatever values are current when it executes, so a
	 * queued task may geocode a newer fix.
	 */
	private double latitude;
	private double longitude;
	
	/**
	 * Taken from the geocoder result; saveLocation replaces a null or empty value with a fixed
	 * fallback label.
	 */
	private String adminArea;
	private String locality;
	private String provider;
	
	private LocationInfo() {}
	
	private Geocoder geocoder;
	
	/**
	 * Geocoder.getFromLocation blocks, so lookups run off the caller's thread, one at a time, in
	 * the order they were queued.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	
	public static LocationInfo getInstance() {
		
		if(instance == null) {
			instance = new LocationInfo();
		}
		return instance;
	}
	
	/**
	 * 处理 location 
	 * @param location
	 */
	private void handleLocation(Location location) {
		this.latitude = location.getLatitude();
		this.longitude = location.getLongitude();
		Log.i("ykn", "纬度：" + this.latitude + "\n经度：" + this.longitude);
		
		// Queues run() on this same instance, which reads the fields just set.
		executor.execute(this);
	}
	
	/**
	 * 保存
	 */
	private void saveLocation() {
		
		// Without a context the values cannot be saved, so the lookup result is dropped and no
		// event is posted.
		if(this.context == null) {
			return;
		}
		
		String privince;
		String city;

		// Each part falls back on its own; for example, a null adminArea and a locality present
		// give the fallback label as province and the real city.
		if(Utils.isNotEmpty(adminArea)) {
			privince = adminArea;
		}else {
			privince = "海外";
		}
			
		if(Utils.isNotEmpty(locality)) {
			city = locality;
		}else {
			city = "海外";
		}

		AccountUtils.setProvinceName(context, privince);
		AccountUtils.setCityName(context, city);
		// Longitude comes first; longitude 116.4 and latitude 39.9 are saved as "116.4;39.9".
		String location = String.valueOf(longitude) + ";" + String.valueOf(latitude);
		AccountUtils.setLatLng(context, location);
		// Posted only after all three values are saved, so subscribers that read AccountUtils see
		// the new values.
		EventBus.getDefault().post(new LocationEvent(true));
	}
	
	public void startLocating(Context context) {
		
		try {
			// The context is stored before the null check, so a call with null clears it and later
			// saves are skipped.
			this.context = context;
			if(context == null) {
				return;
			}
			
			// Address names are requested for the China locale.
			geocoder = new Geocoder(context, Locale.CHINA);
			
			locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			if(locationManager == null) {
				return;
			}
			
			// getProviders(true) lists only enabled providers; when neither network nor GPS is
			// enabled, no updates are requested.
			List<String> providers = locationManager.getProviders(true);
			if(providers != null && providers.contains(LocationManager.NETWORK_PROVIDER)) {
				provider = LocationManager.NETWORK_PROVIDER;
				Log.i("ykn", "Network");
			}else if(providers != null && providers.contains(LocationManager.GPS_PROVIDER)) {
				provider = LocationManager.GPS_PROVIDER;
				Log.i("ykn", "GPS");
			}else {
				Log.i("ykn", "没有可用的位置提供器");
				return;
			}
			
			// Lets a location be saved at once, without waiting for the first update.
			Location location = locationManager.getLastKnownLocation(provider);
			if(location != null) {
				handleLocation(location);
			}
			// 每隔 30 秒或者 100 米更新一次位置
			locationManager.requestLocationUpdates(provider, 30 * 1000, 100, locationListener);
		}catch(Exception e) {
			// Any failure here, for example a SecurityException when location permission is
			// missing, is only printed and stops the setup.
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Registered by startLocating. Only onLocationChanged does anything, and it sends each new fix
	 * down the same path as the last known fix.
	 */
	LocationListener locationListener = new LocationListener() {
		
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {}
		
		@Override
		public void onProviderEnabled(String provider) {}
		
		@Override
		public void onProviderDisabled(String provider) {}
		
		@Override
		public void onLocationChanged(Location location) {
			handleLocation(location);
		}
	};



	@Override
	public void run() {
		
		try {
			if(geocoder == null) {
				return;
			}
					
			// Asks for at most one address for the current coordinates.
			List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
			if(addresses != null && addresses.size() > 0) {
				for(int i = 0; i < addresses.size(); i++) {
					Address address = addresses.get(i);
					
					Log.i("ykn", "locality: " + address.getLocality() + 
							"\nadminArea:" + address.getAdminArea() + 
							"\ncountryCode:" + address.getCountryCode() +
							"\ncountryName:" + address.getCountryName() +
							"\nfeatureName:" + address.getFeatureName() +
							"\nphone:" + address.getPhone() +
							"\npostalCode:" + address.getPostalCode() +
							"\npremises:" + address.getPremises() +
							"\nsubAdminArea:" + address.getSubAdminArea() +
							"\nsubLocality:" + address.getSubLocality() +
							"\nsubThoroughfare:" + address.getSubThoroughfare() +
							"\nthoroughfare:" + address.getThoroughfare() +
						    "\nmaxAddressLineIndex:" + address.getMaxAddressLineIndex() +
							"\naddressLine(i):" + address.getAddressLine(i));
					
					// When several addresses are returned, the last one decides the saved values.
					this.adminArea = address.getAdminArea();
					this.locality = address.getLocality();
				}
				
				// Runs only when an address was found; a null or empty result leaves the saved
				// values unchanged and posts no event.
				saveLocation();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
}
