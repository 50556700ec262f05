/*
 * Stand-in for the in-house softlenz.db2.RecordList: the rows of a query and the description of its
 * columns.
 */
package softlenz.db2;

import java.util.ArrayList;
import java.util.List;

import softlenz.json.Json;

public class RecordList<T> extends ArrayList<T> {

	private static final long serialVersionUID = 1L;

	private final List<Json<?>> meta = new ArrayList<>();

	/** One {name, type} per result column. */
	public List<Json<?>> getMeta() {
		return meta;
	}
}
