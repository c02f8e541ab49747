/*
 * Logging entry points with empty bodies, so every call does nothing.
 */
package com.valvatix.isubwaymanager.apputils;

public class MyLog {
	private static final int debugLevel = 0;
	private static final String TAG = "SC";

	public static void e(String log) {
	}

	public static void i(String log) {
	}

	public static void d(String log) {
	}

}
