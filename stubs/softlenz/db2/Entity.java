/*
 * Stand-in for the in-house softlenz.db2.Entity: a row of the table named as the class, with its
 * values by column name (case folded), change tracking and the JDBC work (retrieve, insert, update,
 * delete) on the thread's connection.
 */
package softlenz.db2;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import softlenz.db.DB;
import softlenz.json.Json;
import softlenz.util.Datetime;
import softlenz.util.Logger;
import softlenz.util.Str;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class Entity<T extends Entity<T>> extends Json<T> {

	/** Stored as SQL NULL by set. */
	public static final Object NULL = null;

	private static final Logger LOGGER = new Logger("SQL");
	private static final Map<String, Set<String>> TABLE_COLUMNS = new ConcurrentHashMap<>();

	private final Set<String> changed = new LinkedHashSet<>();
	private boolean logSQL = false;
	private boolean newConnection = false;

	@Override
	protected String key(String name) {
		return name.toLowerCase();
	}

	// ---------------------------------------------------------------- writing values

	@Override
	public T set(String col, Object v) {
		return set(col, v, true);
	}

	/** A Boolean is kept as "S"/"N"; with changed false the column is not marked changed. */
	public T set(String col, Object v, boolean markChanged) {
		if (v instanceof Boolean) {
			v = (Boolean) v ? "S" : "N";
		}
		super.set(col, v);
		if (markChanged) {
			changed.add(key(col));
		}
		return (T) this;
	}

	public T set0IsNull(String col, int v) {
		return set(col, v == 0 ? null : v);
	}

	public T set0IsNull(String col, long v) {
		return set(col, v == 0 ? null : v);
	}

	public T set0IsNull(String col, double v) {
		return set(col, v == 0 ? null : v);
	}

	public T set0IsNull(String col, Double v) {
		return set(col, v == null || v == 0 ? null : v);
	}

	public T setEmptyIsNull(String col, String v) {
		return set(col, v == null || v.isEmpty() ? null : v);
	}

	public T setEmptyIsNull(String col, String v, int max) {
		return setEmptyIsNull(col, v == null ? null : Str.left(v, max));
	}

	public T setEmptyIsNull(String col, int v) {
		return set0IsNull(col, v);
	}

	public T setTrimmedString(String col, String v) {
		return set(col, v == null ? null : v.trim());
	}

	public T setNull(String col) {
		return set(col, null);
	}

	public T remove(String col) {
		values.remove(key(col));
		changed.remove(key(col));
		return (T) this;
	}

	public T setAll(Entity<?> e) {
		for (Map.Entry<String, Object> v : e.values.entrySet()) {
			set(v.getKey(), v.getValue());
		}
		return (T) this;
	}

	/** Sets each entry whose column is NULL or absent here; true when any was set. */
	public boolean setAllIfAbsent(Map<?, ?> map) {
		boolean result = false;
		for (Map.Entry<?, ?> v : map.entrySet()) {
			if (v.getValue() != null && isNull("" + v.getKey())) {
				set("" + v.getKey(), v.getValue());
				result = true;
			}
		}
		return result;
	}

	public void setEntities(Entity... entities) {
	}

	// ---------------------------------------------------------------- reading values

	public boolean isNull(String col) {
		return get(col) == null;
	}

	@Override
	public String getString(String col) {
		Object o = get(col);
		if (o instanceof byte[]) {
			return new String((byte[]) o);
		}
		return super.getString(col);
	}

	public String getTrimmedString(String col) {
		return getString(col).trim();
	}

	public Integer getInteger(String col) {
		return isNull(col) ? null : getInt(col);
	}

	public long getLong(String col) {
		Object o = get(col);
		if (o instanceof Number) {
			return ((Number) o).longValue();
		}
		return o == null ? 0 : (long) Str.strToDouble(o.toString());
	}

	public double getDouble(String col) {
		Object o = get(col);
		if (o instanceof Number) {
			return ((Number) o).doubleValue();
		}
		return o == null ? 0 : Str.strToDouble(o.toString());
	}

	public Double getDoubleObject(String col) {
		return isNull(col) ? null : getDouble(col);
	}

	public Date getDate(String col) {
		Object o = get(col);
		if (o == null || o instanceof Date) {
			return (Date) o;
		}
		String s = o.toString();
		try {
			return s.length() > 10 ? Datetime.toDate_YYYY_MM_DD_HH_MM_SS(Str.left(s, 19)) : Datetime.toDate_YYYY_MM_DD(s);
		} catch (Exception e) {
			return null;
		}
	}

	public boolean getBoolean(String col) {
		Object o = get(col);
		return Boolean.TRUE.equals(o) || "S".equalsIgnoreCase("" + o);
	}

	public boolean getBooleanWithDefault(boolean dflt, String col) {
		return isNull(col) ? dflt : getBoolean(col);
	}

	public <X> List<X> getTransient(Class<X> cls) {
		return (List<X>) get("_" + cls.getName());
	}

	// ---------------------------------------------------------------- changes and keys

	public T clearChanged() {
		changed.clear();
		return (T) this;
	}

	public Set<String> getChangedColumns() {
		return changed;
	}

	/** The @PK of this class or of the nearest superclass that has one, else null. */
	private PK pk() {
		for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
			if (c.getAnnotation(PK.class) != null) {
				return c.getAnnotation(PK.class);
			}
		}
		return null;
	}

	public String[] getKeyColumns() {
		return pk() == null ? new String[0] : pk().columns();
	}

	private boolean isAutoIncrement() {
		return pk() != null && pk().autoIncrement();
	}

	public String getClassnameAndKey() {
		String s = getClass().getSimpleName();
		for (String k : getKeyColumns()) {
			s += "-" + getString(k);
		}
		return s;
	}

	// ---------------------------------------------------------------- database

	public T setLogSQL(boolean logSQL) {
		this.logSQL = logSQL;
		return (T) this;
	}

	public T setNewConnection(boolean newConnection) {
		this.newConnection = newConnection;
		return (T) this;
	}

	public String getSqlForLookup() {
		return "select * from " + table();
	}

	protected String table() {
		return getClass().getSimpleName();
	}

	private interface Work<R> {
		R run(Connection c) throws SQLException;
	}

	private <R> R work(String sql, Work<R> w) throws SQLException {
		if (logSQL) {
			LOGGER.debug(sql);
		}
		if (!newConnection) {
			return w.run(DB.getConnection());
		}
		try (Connection c = DB.openConnection()) {
			return w.run(c);
		}
	}

	private static void bind(PreparedStatement ps, List<?> params) throws SQLException {
		for (int i = 0; i < params.size(); i++) {
			Object p = params.get(i);
			if (p instanceof Boolean) {
				p = (Boolean) p ? "S" : "N";
			}
			if (p instanceof Date && !(p instanceof Timestamp)) {
				p = new Timestamp(((Date) p).getTime());
			}
			ps.setObject(i + 1, p);
		}
	}

	private T newInstance() {
		try {
			T t = (T) getClass().getDeclaredConstructor().newInstance();
			return t.setLogSQL(logSQL).setNewConnection(newConnection);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public RecordList<T> retrieveList(String sql, Object... params) throws SQLException {
		return work(sql, c -> {
			try (PreparedStatement ps = c.prepareStatement(sql)) {
				bind(ps, params == null ? List.of() : java.util.Arrays.asList(params));
				try (ResultSet rs = ps.executeQuery()) {
					RecordList<T> list = new RecordList<>();
					ResultSetMetaData md = rs.getMetaData();
					for (int i = 1; i <= md.getColumnCount(); i++) {
						list.getMeta().add(new Json().set("name", md.getColumnLabel(i).toLowerCase()).set("type",
								md.getColumnTypeName(i)));
					}
					while (rs.next()) {
						T t = newInstance();
						for (int i = 1; i <= md.getColumnCount(); i++) {
							String col = md.getColumnLabel(i);
							// a label repeated in the row keeps its first non-NULL value
							if (t.isNull(col)) {
								t.set(col, read(rs, md, i));
							}
						}
						list.add(t.clearChanged());
					}
					return list;
				}
			}
		});
	}

	private static Object read(ResultSet rs, ResultSetMetaData md, int i) throws SQLException {
		switch (md.getColumnType(i)) {
		case Types.DATE:
		case Types.TIME:
		case Types.TIMESTAMP:
		case Types.TIMESTAMP_WITH_TIMEZONE:
			return rs.getTimestamp(i);
		case Types.BLOB:
		case Types.BINARY:
		case Types.VARBINARY:
		case Types.LONGVARBINARY:
			return rs.getBytes(i);
		}
		Object o = rs.getObject(i);
		if (o instanceof BigDecimal) {
			BigDecimal b = (BigDecimal) o;
			return b.scale() > 0 ? (Object) b.doubleValue() : (Object) b.longValue();
		}
		return o;
	}

	public T retrieveOne(String sql, Object... params) throws SQLException {
		RecordList<T> list = retrieveList(sql, params);
		return list.isEmpty() ? null : list.get(0);
	}

	/** The row of the @PK values already set, as a new object, or null. */
	public T retrieve() throws SQLException {
		List<Object> params = new ArrayList<>();
		return retrieveOne("select * from " + table() + " where " + keyWhere(params), params.toArray());
	}

	private String keyWhere(List<Object> params) {
		String[] keys = getKeyColumns();
		if (keys.length == 0) {
			throw new IllegalStateException(table() + " sem @PK");
		}
		String s = "";
		for (String k : keys) {
			s += (s.isEmpty() ? "" : " and ") + k + "=?";
			params.add(get(k));
		}
		return s;
	}

	private Set<String> tableColumns() throws SQLException {
		String table = table().toLowerCase();
		Set<String> cols = TABLE_COLUMNS.get(table);
		if (cols == null) {
			cols = new HashSet<>();
			try (Statement st = DB.getConnection().createStatement();
					ResultSet rs = st.executeQuery("select * from " + table() + " where 1=0")) {
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					cols.add(rs.getMetaData().getColumnName(i).toLowerCase());
				}
			}
			TABLE_COLUMNS.put(table, cols);
		}
		return cols;
	}

	/** Writes the table columns that are set; an autoIncrement key left empty is filled. */
	public int insert() throws SQLException {
		Set<String> cols = tableColumns();
		List<String> names = new ArrayList<>();
		List<Object> params = new ArrayList<>();
		for (Map.Entry<String, Object> v : values.entrySet()) {
			if (v.getValue() != null && cols.contains(v.getKey())) {
				names.add(v.getKey());
				params.add(v.getValue());
			}
		}
		String sql = "insert into " + table() + " (" + String.join(",", names) + ") values ("
				+ String.join(",", java.util.Collections.nCopies(names.size(), "?")) + ")";
		final String key = isAutoIncrement() && isNull(getKeyColumns()[0]) ? getKeyColumns()[0] : null;
		int n = work(sql, c -> {
			try (PreparedStatement ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
				bind(ps, params);
				int r = ps.executeUpdate();
				if (key != null) {
					try (ResultSet rs = ps.getGeneratedKeys()) {
						if (rs.next()) {
							set(key, rs.getInt(1));
						}
					}
				}
				return r;
			}
		});
		clearChanged();
		return n;
	}

	/** Writes the changed table columns of the row of the @PK values. */
	public int update() throws SQLException {
		Set<String> cols = tableColumns();
		List<String> keys = new ArrayList<>();
		for (String k : getKeyColumns()) {
			keys.add(key(k));
		}
		String set = "";
		List<Object> params = new ArrayList<>();
		for (String c : changed) {
			if (cols.contains(c) && !keys.contains(c)) {
				set += (set.isEmpty() ? "" : ",") + c + "=?";
				params.add(get(c));
			}
		}
		if (set.isEmpty()) {
			return 0;
		}
		String sql = "update " + table() + " set " + set + " where " + keyWhere(params);
		int n = execute(sql, params);
		clearChanged();
		return n;
	}

	public int delete() throws SQLException {
		List<Object> params = new ArrayList<>();
		return execute("delete from " + table() + " where " + keyWhere(params), params);
	}

	private int execute(String sql, List<Object> params) throws SQLException {
		return work(sql, c -> {
			try (PreparedStatement ps = c.prepareStatement(sql)) {
				bind(ps, params);
				return ps.executeUpdate();
			}
		});
	}
}
