/*
 * Stand-in for the Baidu location SDK's client. The phone's positioning is a device, so start()
 * and requestLocation() hand each listener a BDLocation whose city is the system property
 * "rc.city", or, when it is not set, no fix: a null location.
 */
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	public int requestLocation() {
		String city = System.getProperty("rc.city");
		BDLocation location = city == null ? null : new BDLocation(city);
		for (BDLocationListener l : listeners) {
			l.onReceiveLocation(location);
		}
		return 0;
	}
}
