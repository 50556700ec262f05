/*
 * Entity for one employee's time record per day, keyed by emp, usr and pto_data. The punches live
 * in a single text column that holds either a legacy list ("|" between entries, "/" between
 * fields) or a JSON array. getBatidasJson turns either form into a JSONArray.
 * addBatida(JSONWrapper) and calculaCampos build on that result. Batida and the deprecated
 * getBatidasArray parse only the legacy form. The minute totals and the approving user are plain
 * stored fields.
 */
package renrenix.entities;

import java.io.PrintWriter;
import java.util.Date;

import org.json.JSONArray;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.json.JSONWrapper;
import softlenz.json.JsonCodec;
import softlenz.json.Jsonnable;
import softlenz.util.Datetime;
import softlenz.util.RegexMatch;

@PK(columns = { "emp", "usr", "pto_data" })
public class Ponto extends Entity<Ponto> {

	public static class F {
		public static final String BATIDAS = "pto_batidas";
		public static final String HOMOLOGOU = "usr_homologou";

		public static final String DATA = "pto_data";
		public static final String MINUTOS = "pto_minutos";
		public static final String MINUTOS_NOTURNOS = "pto_minutosnoturnos";
		public static final String MINUTOS_EXTRAS50 = "pto_minutosextras50";
		public static final String MINUTOS_EXTRAS100 = "pto_minutosextras100";
	}

	public static class TIPO {
		public static final String ENTRADA = "ENTRADA";
		public static final String SAIDA = "SAIDA";
		public static final String MAL_FORMADO = "MAL_FORMADO";
		public static final String INFORMAR_HORAS = "Informar Horas";
		public static final String ABONO = "*Abono";

		/**
		 * Every entry here except INFORMAR_HORAS starts with "*". A column starting with "*" makes
		 * getBatidasArray return no punches, and getBatidasJson turns a "*" segment that fails the
		 * punch pattern into a justificativa entry.
		 */
		public static final String[] tipos = new String[] { "*Folga", "*Falta", "*Atestado", "*Licença", "*Suspenso",
				"*Ferias", ABONO, INFORMAR_HORAS, };
	}

	// =========================================================================
	// === ENTITY
	// =========================================================================
	public Ponto(int emp, int usr, Date d) {
		setEmp(emp).setUsr(usr).setData(d);
		clearChanged();
	}

	public Ponto(int emp, int usr) {
		setEmp(emp).setUsr(usr);
		clearChanged();
	}

	public Ponto() {
	}

	public Ponto setData(Date d) {
		set(F.DATA, d);
		return this;
	}

	public Ponto setEmp(int emp) {
		set("emp", emp);
		return this;
	}

	public Ponto setUsr(int usr) {
		set("usr", usr);
		return this;
	}

	public int getEmp() {
		return getInt("emp");
	}

	public int getUsr() {
		return getInt("usr");
	}

	public Date getData() {
		return getDate(F.DATA);
	}

	public static class Batida implements Jsonnable {
		public String tipo;
		public Date data;
		public String ip;
		public String so;

		public final static String SEPARADOR = "|";
		public final static String SEPARADOR_CAMPO = "/";

		/**
		 * Parses one legacy entry split on "/": type, a timestamp parsed as
		 * year-month-day-hour-minute-second, ip, and an optional fourth field for so. With fewer
		 * than three fields or a bad date, the catch keeps the entity but marks the type.
		 */
		public Batida(String b) {

			// ENTRADA/20140716133017/127.0.0.1-s"
			System.out.println("*** Batida [" + b + "]");
			// The separator is escaped because String.split takes a regex. For "|" this matters,
			// since an unescaped "|" matches the empty string and splits between every character.
			String[] bb = b.split("\\" + SEPARADOR_CAMPO); // !!!PARSE

			try {
				tipo = bb[0];
				data = Datetime.toDate_YYYY_MM_DD_HH_MM_SS(bb[1]);
				ip = bb[2];
				if (bb.length > 3) {
					so = bb[3];
				} else {
					so = "";
				}
			} catch (Exception e) {
				// data and ip keep whatever was assigned before the failure, so they may be null.
				tipo = "MAL_FORMADO" + ":" + b;
				System.out.println(tipo + " " + data + " " + ip);
				e.printStackTrace();
			}

		}

		@Override
		public void printJson(PrintWriter writer) {
			writer.print(toJson());
		}

		@Override
		public String toJson() {
			// Each value goes through JsonCodec, so tipo, data, ip and so come out JSON-encoded
			// even when null.
			String result = "{" + "\"tipo\":" + JsonCodec.toJson(tipo) + "," + "\"data\":" + JsonCodec.toJson(data)
					+ "," + "\"ip\":" + JsonCodec.toJson(ip) + "," + "\"so\":" + JsonCodec.toJson(so) + "}";
			return result;
		}

	}

	@Deprecated
	/*
	 * usar getBatidasJson
	 * */
	public Batida[] getBatidasArray() {
		// An empty column or one starting with "*" yields an empty array and is never split.
		String bbS = getString(F.BATIDAS);
		if (bbS.startsWith("*") || bbS.isEmpty())
			return new Batida[0];

		String[] bb = bbS.split("\\" + Batida.SEPARADOR); // !!!PARSE
		Batida[] result = new Batida[bb.length];

		// The result has one slot per segment and empty segments stay null. For example, "A||B"
		// gives length 3 with index 1 null, so callers must skip nulls.
		for (int i = 0; i < bb.length; i++) {
			if (bb[i] == null || bb[i].isEmpty())
				continue;

			result[i] = new Batida(bb[i]);
		}

		return result;
	}

	public Ponto addBatida(String batida) {
		// Adds the "|" joiner only when something is already stored: "" plus "X" gives "X", and
		// "X" plus "Y" gives "X|Y".
		String s = getString(F.BATIDAS);

		if (!s.isEmpty()) {
			s += "|";
		}
		return set(F.BATIDAS, s + batida);
	}

	public Ponto addBatida(JSONWrapper j) {
		// Reads the current punches through getBatidasJson, so a legacy column is converted first.
		// The whole array is then written back as JSON text, which leaves the column in JSON form
		// from then on.
		JSONArray jj = getBatidasJson();

		jj.put(j.jsonObject);
		return this.set(F.BATIDAS, jj.toString());
	}

	public JSONArray getBatidasJson() {
		String s = getString(F.BATIDAS);
		JSONArray jj = new JSONArray();

		if (!s.isEmpty()) {
			try {

				// The column is treated as a JSON array only when it contains both "[" and "{".
				// Otherwise it is parsed as the legacy pipe list.
				if (s.contains("[") && s.contains("{")) {
					jj = new JSONArray(s);

				} else {
					String[] ss = s.split("\\|");

					for (String s2 : ss) {
						JSONWrapper jX = new JSONWrapper();
						RegexMatch r = new RegexMatch(s2, "(\\w+)\\/(\\d+.*)\\/(\\S+)\\-(\\w)\\/(\\w+)");
						if (!r.matched()) r = new RegexMatch(s2, "(\\w+)\\/(\\d+.*)\\/(\\S+)\\-(\\w)"); // sem o so
						if (r.matched()) {

							String entradaSaida = r.getToken();
							String hora = r.getToken();
							String ip = r.getToken();
							
							// The flag compares case-insensitively with "s", so "S" also counts as
							// a valid ip.
							boolean ipValido = r.getToken().equalsIgnoreCase("s");
							String so = r.getToken();
							// Sets either key "entrada" or key "saida" to true. Any type other
							// than ENTRADA, whatever its case, counts as saida.
							jX.put(entradaSaida.equalsIgnoreCase("ENTRADA") ? "entrada" : "saida", true);
							jX.put("hora", hora);
							jX.put("ip", ip);
							jX.put("ipValido", ipValido);
							// A null so is stored as an empty string.
							jX.put("so", so == null ? "" : so);
							
						} else {
							// Such a segment gets this record's date as hora and the raw text as
							// justificativa. A segment that neither matches nor starts with "*"
							// keeps only "s".
							if (s2.startsWith("*")) {
								jX.put("hora", Datetime.toStr_YYYY_MM_DD(getData())).put("justificativa", s2);
							}
						}
						
						// Every element carries its raw segment under "s", whether or not it
						// parsed.
						jX.put("s", s2); // preserva dados originais
						jj.put(jX.jsonObject);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				JSONWrapper jX = new JSONWrapper();
				jX.put("s", s);// preserva dados originais
				jj.put(jX.jsonObject);
			}

		}
		// An empty column returns an empty array.
		return jj;
	}

	// guarda as batidas em json num campo calculado
	public void calculaCampos() {
		JSONArray jj = getBatidasJson();
		set("_pto_batidas_json", jj);	
	}

	public String getBatidas() {
		return getString(F.BATIDAS);
	}

	public Ponto setBatidas(String batidas) {
		return set(F.BATIDAS, batidas);
	}

	public Ponto setMinutos(int m) {
		return set(F.MINUTOS, m);
	}

	public Ponto setMinutosNoturnos(int m) {
		return set(F.MINUTOS_NOTURNOS, m);
	}

	public Ponto setMinutosExtras50(int m) {
		return set(F.MINUTOS_EXTRAS50, m);
	}

	public Ponto setMinutosExtras100(int m) {
		return set(F.MINUTOS_EXTRAS100, m);
	}

	// Unlike the other setters this returns nothing, so it cannot be chained.
	public void setUsrHomologou(int usr) {
		set(F.HOMOLOGOU, usr);
	}

}
