/*
 * Stand-in for the Baidu location SDK's BDLocation: a located position, here only its city.
 */
package com.baidu.location;

public class BDLocation {
	private final String city;

	public BDLocation(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}
}
