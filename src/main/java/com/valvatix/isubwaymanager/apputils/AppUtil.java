package com.valvatix.isubwaymanager.apputils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All settings share one preference file, "app_config", opened with mode 0 (private).
 */
public class AppUtil {

	private static String preName = "app_config";

	/**
	 * 설정값이 있는지 확인하는 함수
	 * 
	 * @param cntx
	 * @param preKey
	 * @return
	 */
	public static boolean isMySharedPreferences(Context cntx, String preKey) {
		SharedPreferences pref = cntx.getSharedPreferences(preName, 0);
		try {
			// contains() only reports presence; the getters below still fall back to defValue when
			// the stored type differs.
			return pref.contains(preKey);
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * 설정값을 불러오는 함수
	 * 
	 * @param cntx
	 * @param preKey
	 * @param defValue
	 * @return
	 */
	public static int getMySharedPreferences(Context cntx, String preKey,
			int defValue) {
		SharedPreferences pref = cntx.getSharedPreferences(preName, 0);
		try {
			// A key stored with another type makes getInt throw ClassCastException, which is
			// swallowed so defValue is returned. The other typed getters behave the same way.
			return pref.getInt(preKey, defValue);
		} catch (Exception e) {

		}
		return defValue;
	}

	/**
	 * 설정값을 불러오는 함수
	 * 
	 * @param cntx
	 * @param preKey
	 * @param defValue
	 * @return
	 */
	public static float getMySharedPreferences(Context cntx, String preKey,
			float defValue) {
		SharedPreferences pref = cntx.getSharedPreferences(preName, 0);
		try {
			return pref.getFloat(preKey, defValue);
		} catch (Exception e) {

		}
		return defValue;
	}

	/**
	 * 설정값을 불러오는 함수
	 * 
	 * @param cntx
	 * @param preKey
	 * @param defValue
	 * @return
	 */
	public static boolean getMySharedPreferences(Context cntx, String preKey,
			boolean defValue) {
		SharedPreferences pref = cntx.getSharedPreferences(preName, 0);
		try {
			return pref.getBoolean(preKey, defValue);
		} catch (Exception e) {

		}
		return defValue;
	}

	/**
	 * 설정값을 불러오는 함수
	 * 
	 * @param cntx
	 * @param preKey
	 * @param defValue
	 * @return
	 */
	public static String getMySharedPreferences(Context cntx, String preKey,
			String defValue) {
		SharedPreferences pref = cntx.getSharedPreferences(preName, 0);
		try {
			return pref.getString(preKey, defValue);
		} catch (Exception e) {

		}
		return defValue;
	}

	/**
	 * 설정값을 저장하는 함수
	 * 
	 * @param cntx
	 * @param preKey
	 * @param priValue
	 */
	public static void setMySharedPreferences(Context cntx, String preKey,
			int priValue) {
		SharedPreferences pref = cntx.getSharedPreferences(preName, 0);
		SharedPreferences.Editor edit = pref.edit();

		edit.putInt(preKey, priValue);
		// commit writes to disk synchronously and blocks the caller until done.
		edit.commit();
	}

	/**
	 * 설정값을 저장하는 함수
	 * 
	 * @param cntx
	 * @param preKey
	 * @param priValue
	 */
	public static void setMySharedPreferences(Context cntx, String preKey,
			Float priValue) {
		SharedPreferences pref = cntx.getSharedPreferences(preName, 0);
		SharedPreferences.Editor edit = pref.edit();

		// The boxed Float is unboxed here, so a null argument throws NullPointerException.
		edit.putFloat(preKey, priValue);
		edit.commit();
	}

	/**
	 * 설정값을 저장하는 함수
	 * 
	 * @param cntx
	 * @param preKey
	 * @param priValue
	 */
	public static void setMySharedPreferences(Context cntx, String preKey,
			boolean priValue) {
		SharedPreferences pref = cntx.getSharedPreferences(preName, 0);
		SharedPreferences.Editor edit = pref.edit();

		edit.putBoolean(preKey, priValue);
		edit.commit();
	}

	/**
	 * 설정값을 저장하는 함수
	 * 
	 * @param cntx
	 * @param preKey
	 * @param priValue
	 */
	public static void setMySharedPreferences(Context cntx, String preKey,
			String priValue) {
		SharedPreferences pref = cntx.getSharedPreferences(preName, 0);
		SharedPreferences.Editor edit = pref.edit();

		edit.putString(preKey, priValue);
		edit.commit();
	}

	/**
	 * 설정값을 삭제하는 함수
	 * 
	 * @param cntx
	 * @param preKey
	 */
	@SuppressWarnings("unused")
	private void deleteMySharedPreferences(Context cntx, String preKey) {
		SharedPreferences pref = cntx.getSharedPreferences(preName, 0);
		SharedPreferences.Editor edit = pref.edit();

		edit.remove(preKey);
		edit.commit();
	}

	/**
	 * 설정값을 삭제하는 함수
	 * 
	 * @param cntx
	 */
	@SuppressWarnings("unused")
	private static void deleteMySharedAllPreferences(Context cntx) {
		SharedPreferences pref = cntx.getSharedPreferences(preName, 0);
		SharedPreferences.Editor edit = pref.edit();

		edit.clear();
		edit.commit();
	}

	/**
	 * 설정값을 불러오는 함수
	 * 
	 * @param cntx
	 * @return
	 */
	public static int getAreaCode(Context cntx) {
		// Area 1 is used until an area code has been stored.
		return AppUtil.getMySharedPreferences(cntx, "areaCode", 1);
	}

	/**
	 * 설정값을 불러오는 함수
	 * 
	 * @param cntx
	 * @return
	 */
	public static Bundle getMySharedPreferences(Context cntx, String preKey) {
		// Returns null when the key is absent, holds a non-string value, or is not valid JSON.
		SharedPreferences pref = cntx.getSharedPreferences(preName, 0);
		try {
			String json = pref.getString(preKey, null);
			if (json != null) {
				return jsonStringToBundle(json);
			}
		} catch (Exception e) {

		}
		return null;
	}

	/**
	 * 설정값을 저장하는 함수
	 * 
	 * @param cntx
	 * @param preKey
	 * @param priValue
	 */
	public static void setMySharedPreferences(Context cntx, String preKey,
			Bundle priValue) {
		// A null Bundle makes bundleToJson throw NullPointerException.
		String json = bundleToJson(priValue);
		if (json != null) {
			SharedPreferences pref = cntx.getSharedPreferences(preName, 0);
			SharedPreferences.Editor edit = pref.edit();
			edit.putString(preKey, json);
			edit.commit();
		}
	}

	/**
	 * This returns our Bundle that is sent JSON string
	 * 
	 * @param json
	 * @return mBundle
	 */
	public static Bundle jsonStringToBundle(String json) {
		try {
			JSONObject jObject = toJsonObject(json);
			return jsonToBundle(jObject);
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * This returns our JSONObject by parsing our String
	 * 
	 * @param jString
	 * @return jObject
	 * @throws JSONException
	 */
	public static JSONObject toJsonObject(String jString) throws JSONException {
		JSONObject jObject = new JSONObject(jString);
		return jObject;
	}

	/**
	 * This converts our JSONObject to Bundle
	 * 
	 * @param jObject
	 * @return mBundle
	 * @throws JSONException
	 */
	public static Bundle jsonToBundle(JSONObject jObject) throws JSONException {
		Bundle mBundle = new Bundle();
		Iterator<String> itr = jObject.keys();
		while (itr.hasNext()) {
			String key = itr.next();
			// Every value is read back as a string, so types do not survive a round trip. For
			// example, a stored int 3 returns as "3", and getInt on the result yields 0.
			String value = jObject.getString(key);
			mBundle.putString(key, value);
		}
		return mBundle;
	}

	/**
	 * This converts our Bundle to JSON String
	 * 
	 * @param bundle
	 * @return json
	 */
	public static String bundleToJson(Bundle bundle) {

		JSONObject jObject = new JSONObject();

		for (String key : bundle.keySet()) {
			try {
				// A value JSONObject.put rejects, such as a NaN or infinite double, throws
				// JSONException and that key is dropped silently.
				jObject.put(key, bundle.get(key));
			} catch (JSONException e) {
			}
		}

		return jObject.toString();
	}

}
