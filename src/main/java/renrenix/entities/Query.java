/*
 * Maps a Query row, keyed by qry, that holds stored SQL text with a description and an in-memory
 * _parametros list of Parametro objects. Each Parametro is a JSON object describing one
 * placeholder of that SQL. Parametro.get builds it from the placeholder name, choosing its type,
 * label and default. getValor later converts the text a user entered into the Java type that
 * matches that type.
 */
package renrenix.entities;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.json.Json;
import softlenz.util.Datetime;
import softlenz.util.Str;

@PK(columns = "qry")
public class Query extends Entity<Query> {

	public static class F {
		public static final String QRY = "qry";
		public static final String SQL = "qry_sql";
		public static final String DESC = "qry_desc";
		public static final String PARAMETROS = "_parametros";
	}

	public Query(int qry) {
		this.setQry(qry);
		this.clearChanged();
	}

	public Query() {
	}

	public Query setQry(int i) {
		set(F.QRY, i);
		return this;
	}

	public Query setDesc(String s) {
		set(F.DESC, s);
		return this;
	}

	public Query setSql(String s) {
		set(F.SQL, s);
		return this;
	}
	
	public Query setParametros(List<Parametro> list) {
		set(F.PARAMETROS, list);
		return this;
	}

	public String getDesc() {
		return getString(F.DESC);
	}

	public String getSql() {
		return getString(F.SQL);
	}

	public static class Parametro extends Json<Parametro> {

		public static class TIPO {
			public static final String DATE = "date";
			public static final String TEXT = "text";
			public static final String INT = "int";
			public static final String DOUBLE = "double";
			public static final String COMBO = "combo";
		}
		
		public static class F {
			public static final String I = "i";
			public static final String LABEL = "label";
			public static final String DEFAULT = "default";
			public static final String TIPO = "tipo";
			public static final String NOME = "nome";
		}
		
		/**
		 * i is stored only here; there is no setter for it, and getI reads it back.
		 */
		public Parametro(int i) {
			set(F.I, i);
		}

		/**
		 * Known placeholder names get a fixed type, label and default taken from the current date
		 * or from the given Empresa and Usuario. "?d0" is a date defaulting to the first day of
		 * this month, and "?d" or "?d1" defaults to tomorrow passed through Datetime.trunc. "?emp"
		 * and "?usr" get only a default, with no tipo or label. e and u are read only for those
		 * two names. Any other name becomes a text parameter with an empty default, labelled by
		 * the name without its first character, so "?cliente" is labelled "cliente".
		 */
		public static Parametro get(String s, Empresa e, Usuario u, int i) {
			Parametro result = new Parametro(i);
			result.setNome(s);
			switch (s) {
			case "?d0":
				result.setTipo(Parametro.TIPO.DATE);
				return result.setLabel("Data Inicial").setDefault(Datetime.firstDayOfMonth(new Date()));
			case "?d":
			case "?d1":
				result.setTipo(Parametro.TIPO.DATE);
				return result.setLabel("Data Final").setDefault(Datetime.trunc(Datetime.sumDays(new Date(), 1)));
			case "?d9":
				result.setTipo(Parametro.TIPO.DATE);
				return result.setLabel("Data Final").setDefault(Datetime.lastDayOfMonth(new Date()));
			case "?emp":
				return result.setDefault(e.getEmp());
			case "?usr":
				return result.setDefault(u.getUsr());
			case "?limit":
				result.setTipo(Parametro.TIPO.INT);
				return result.setLabel("Linhas Resultantes").setDefault(1000);
			case "?d00":
				result.setTipo(Parametro.TIPO.DATE);
				return result.setLabel("Data Inicial").setDefault(Datetime.firstDayOfYear(new Date()));
			}
			return result.setLabel(s.substring(1)).setDefault("").setTipo(Parametro.TIPO.TEXT);
		}

		/**
		 * These setters are private, so nome, default, label and tipo are set only by get.
		 */
		private Parametro setNome(String s) {
			return set(F.NOME, s);
		}
		
		private Parametro setDefault(Object d) {
			set(F.DEFAULT, d);
			return this;
		}

		private Parametro setLabel(String s) {
			set(F.LABEL, s);
			return this;
		}

		private Parametro setTipo(String s) {
			set(F.TIPO, s);
			return this;
		}

		public int getI() {
			return getInt(F.I);
		}

		public String getLabel() {
			return getString(F.LABEL);
		}

		public String getTipo() {
			return getString(F.TIPO);
		}

		public Object getDefault() {
			return getString(F.DEFAULT);
		}

		/**
		 * Dates are parsed as year-month-day, double and int go through Str, and combo is parsed
		 * as an int just like INT. Any other tipo, text included, returns the string unchanged.
		 * Date parsing can throw ParseException.
		 */
		public Object getValor(String s) throws ParseException {
			switch (getTipo()) {
			case Parametro.TIPO.DATE:
				return Datetime.toDate_YYYY_MM_DD(s);
			case Parametro.TIPO.DOUBLE:
				return Str.strToDouble(s);
			case Parametro.TIPO.INT:
			case Parametro.TIPO.COMBO:
				return Str.strToInt(s);
			}
			return s;
		}

		public String getNome() {
			return getString(F.NOME);
		}
	}

	public int getQry() {
		return getInt(F.QRY);
	}

}
