/*
 * Stand-in for the in-house softlenz.json.JSONWrapper: a lenient view of an org.json JSONObject.
 */
package softlenz.json;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import softlenz.util.Datetime;

public class JSONWrapper {

	public final JSONObject jsonObject;

	public JSONWrapper() {
		jsonObject = new JSONObject();
	}

	/** null or "" gives an empty object. */
	public JSONWrapper(String s) {
		jsonObject = s == null || s.trim().isEmpty() ? new JSONObject() : new JSONObject(s);
	}

	public boolean has(String key) {
		return jsonObject.has(key);
	}

	public Object remove(String key) {
		return jsonObject.remove(key);
	}

	public boolean isEmpty() {
		return jsonObject.isEmpty();
	}

	public JSONWrapper put(String key, int v) {
		jsonObject.put(key, v);
		return this;
	}

	public JSONWrapper put(String key, double v) {
		jsonObject.put(key, v);
		return this;
	}

	public JSONWrapper put(String key, boolean v) {
		jsonObject.put(key, v);
		return this;
	}

	public JSONWrapper put(String key, String v) {
		jsonObject.put(key, v);
		return this;
	}

	public JSONWrapper put(String key, Date v) {
		jsonObject.put(key, Datetime.toStr_YYYY_MM_DD_HH_MM_SS(v));
		return this;
	}

	public JSONWrapper put(String key, JSONWrapper[] v) {
		JSONArray a = new JSONArray();
		for (JSONWrapper j : v) {
			a.put(j.jsonObject);
		}
		jsonObject.put(key, a);
		return this;
	}

	/** 0 when absent or not a number. */
	public int getInt(String key) {
		return jsonObject.optInt(key, 0);
	}

	public double getDouble(String key) {
		return jsonObject.optDouble(key, 0);
	}

	/** "" when absent. */
	public String getString(String key) {
		Object o = jsonObject.opt(key);
		return o == null || o == JSONObject.NULL ? "" : o.toString();
	}

	public JSONArray getJSONArray(String key) {
		return jsonObject.getJSONArray(key);
	}

	@Override
	public String toString() {
		return jsonObject.toString();
	}

	public String toString(int indent) {
		return jsonObject.toString(indent);
	}
}
