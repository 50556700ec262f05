/*
 * Stand-in for the in-house softlenz.json.Json: named values written as one JSON object.
 */
package softlenz.json;

import java.io.PrintWriter;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import softlenz.util.Datetime;

@SuppressWarnings("unchecked")
public class Json<T extends Json<T>> implements Jsonnable {

	protected final LinkedHashMap<String, Object> values = new LinkedHashMap<>();
	protected final Set<String> hidden = new HashSet<>();

	/** The name under which a value is kept; Entity folds case. */
	protected String key(String name) {
		return name;
	}

	public T set(String name, Object value) {
		values.put(key(name), value);
		return (T) this;
	}

	public Object get(String name) {
		return values.get(key(name));
	}

	/** A Date reads as "yyyy-MM-dd HH:mm:ss". */
	public String getString(String name) {
		Object o = get(name);
		if (o instanceof Date) {
			return Datetime.toStr_YYYY_MM_DD_HH_MM_SS((Date) o);
		}
		return o == null ? "" : o.toString();
	}

	/** 0 for null and for text that is not a plain number ("7" gives 7, "-5" and "R$ 1" give 0). */
	public int getInt(String name) {
		Object o = get(name);
		if (o instanceof Number) {
			return ((Number) o).intValue();
		}
		String s = o == null ? "" : o.toString().trim();
		return s.matches("\\d+(\\.\\d+)?") ? (int) Double.parseDouble(s) : 0;
	}

	public T hide(String name) {
		hidden.add(key(name));
		return (T) this;
	}

	@Override
	public String toJson() {
		Map<String, Object> shown = new LinkedHashMap<>(values);
		shown.keySet().removeAll(hidden);
		return JsonCodec.toJson(shown);
	}

	@Override
	public void printJson(PrintWriter writer) {
		writer.print(toJson());
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + values;
	}
}
