/*
 * Stand-in for the in-house softlenz.json.JsonCodec: one JSON literal for a value.
 */
package softlenz.json;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

import softlenz.util.Datetime;
import softlenz.util.FileUtil;

public class JsonCodec {

	public static String toJson(Object o) {
		if (o == null) {
			return "null";
		}
		if (o instanceof Jsonnable) {
			return ((Jsonnable) o).toJson();
		}
		if (o instanceof Number || o instanceof Boolean) {
			String s = o.toString();
			return s.equals("NaN") || s.contains("Infinity") ? "null" : s;
		}
		if (o instanceof Date) {
			return JSONObject.quote(Datetime.toStr_YYYY_MM_DD_HH_MM_SS((Date) o));
		}
		if (o instanceof byte[]) {
			return JSONObject.quote(FileUtil.toBase64((byte[]) o));
		}
		if (o instanceof Map) {
			StringBuilder sb = new StringBuilder("{");
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				sb.append(sb.length() > 1 ? "," : "").append(JSONObject.quote("" + e.getKey())).append(':')
						.append(toJson(e.getValue()));
			}
			return sb.append('}').toString();
		}
		if (o instanceof Collection || o.getClass().isArray()) {
			Object[] a = o instanceof Collection ? ((Collection<?>) o).toArray() : toArray(o);
			StringBuilder sb = new StringBuilder("[");
			for (int i = 0; i < a.length; i++) {
				sb.append(i > 0 ? "," : "").append(toJson(a[i]));
			}
			return sb.append(']').toString();
		}
		return JSONObject.quote(o.toString());
	}

	private static Object[] toArray(Object array) {
		Object[] a = new Object[Array.getLength(array)];
		for (int i = 0; i < a.length; i++) {
			a[i] = Array.get(array, i);
		}
		return a;
	}
}
