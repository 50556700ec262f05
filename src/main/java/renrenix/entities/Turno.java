/*
 * Models a shift row keyed by company and shift number, with getters and setters over named
 * columns, and parses the couvert column into cover-charge profiles. The couvert text holds
 * separated entries, each an optional letter profile, an optional hh:mm~hh:mm window, a value
 * after '$' and an optional payment-form code after '*'. Couvert parses that text into
 * CouvertPerfil objects, and the shift methods pick a profile by letter and time and sum values
 * for a sale. Every couvert query parses the stored text again, so changes made to returned
 * profiles are never written back to the column.
 */
package renrenix.entities;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.json.JsonCodec;
import softlenz.json.Jsonnable;
import softlenz.util.Datetime;
import softlenz.util.Str;
import softlenz.util.Util;
import softlenz.web.ToInterfaceException;

/**
 * The primary key combines the company column with the shift number, so both must be set before a
 * lookup; the keyed constructors below set exactly these.
 */
@PK(columns = { "emp", Turno.F.TRN })
public class Turno extends Entity<Turno> {
	public Turno setEmp(int emp) {
		set("emp", emp);
		return this;
	}
	public static class F {
		public static final String TRN = "trn";
		public static final String DT_GERENCIAL = "trn_dtgerencial";
		public static final String HR_INICIO = "trn_hrinicio";
		public static final String HR_FIM = "trn_hrfim";
		public static final String HR_ULTIMOCONSUMO = "trn_hrultimoconsumo";
		public static final String DESC = "trn_desc";
		/**
		 * INICIO and FIM name the same columns as HR_INICIO and HR_FIM.
		 */
		public static final String INICIO = "trn_hrinicio";
		public static final String FIM = "trn_hrfim";
		public static final String FECHAMENTO = "trn_hrfechamento";
		public static final String GERENTE = "usr_gerente";
		public static final String PERC_REPIQUE_DEFAULT = "trn_percrepiquedefault";
		public static final String STATUS = "trn_status";
		public static final String COUVERT = "trn_couvert";
		public static final String MANOBRISTA = "trn_manobrista";
		public static final String CAIXA_INICIO = "trn_caixainicio";
		public static final String CAIXA_FIM = "trn_caixafim";
		public static final String CAIXA_PAGAMENTOS = "trn_caixapagamentos";
		public static final String CAIXA_LANCAMENTOS_VALOR = "trn_caixalancamentosvalor";
		public static final String CARDAPIO = "trn_cardapio";
		public static final String VD_INICIAL = "vd_inicial";

		public static final String POSSIVEIS_GERENTES = "_possiveisgerentes";
		public static final String SUMARIO_PAGAMENTOS = "_sumariopagamentos";
		public static final String TURNO_ANTERIOR = "_turnoanterior";
		public static final String TURNO_POSTERIOR = "_turnoposterior";
		public static final String LANCAMENTOS = "_lancamentos";
		public static final String TODOS_OS_CAMPOS = "Emp,Usr_Gerente,Trn   ,Trn_Desc ,Trn_DtGerencial   ,Trn_HrInicio   ,Trn_HrFim   ,Trn_HrFim   ,Trn_HrUltimoConsumo  ,Trn_Couvert ,Trn_Manobrista ,Trn_PercRepiqueDefault  ,Trn_RepiqueCalculado ,Trn_Status  ,Trn_CaixaInicio   ,Trn_CaixaLancamentos ,Trn_CaixaLancamentosValor  ,Trn_CaixaPagamentos  ,Trn_CaixaFim   ,Trn_Obs";
	}
	
	// Single-letter status codes; isAberto treats every code other than ENCERRADO as open, so a
	// paused shift still counts as open.
	public static class STATUSES {
		public static final String INICIADO = "A";
		public static final String PAUSADO = "P";
		public static final String ENCERRADO = "X";
	}

	public Turno() {}
	// Key values are set before clearChanged, so only setters called afterwards count as changes.
	public Turno(int emp) { setEmp(emp); clearChanged(); }
	public Turno(int emp, int trn) { setEmp(emp).setTrn(trn); clearChanged(); }

	// Takes the company and shift number of a sale, giving the shift that sale belongs to.
	public Turno(Venda v) { setEmp(v.getEmp()).setTrn(v.getTrn()); clearChanged(); }

	/**
	 * 0 is null
	 */
	public Turno setTrn(int trn) { set0IsNull(Turno.F.TRN, trn); return this; }
	public Turno setDtGerencial(Date d) { set(Turno.F.DT_GERENCIAL, d); return this; }
	public Date getDtGerencial() { return getDate(Turno.F.DT_GERENCIAL); }
	public Date getHrFim() { return getDate(Turno.F.HR_FIM); }
	public int getTrn() { return getInt(Turno.F.TRN); }
	public String getStatus() { return getString(Turno.F.STATUS); }
	public boolean isAberto() { return !getStatus().equals(Turno.STATUSES.ENCERRADO);}
	public int getEmp() { return getInt("emp"); }
	public String getDesc() { return getString(F.DESC); }
	public double getCaixaInicio() { return getDouble(Turno.F.CAIXA_INICIO); }
	public double getCaixaFim() { return getDouble(Turno.F.CAIXA_FIM); }
	public double getCaixaLancamentosValor() { return getDouble(Turno.F.CAIXA_LANCAMENTOS_VALOR); }
	public Turno setCaixaLancamentosValor(double valor) { set(Turno.F.CAIXA_LANCAMENTOS_VALOR, valor); return this; }
	public Turno setCaixaFim(double valor) { set(Turno.F.CAIXA_FIM, valor); return this; }
	public Turno setCaixaInicio(double valor) { set(Turno.F.CAIXA_INICIO, valor); return this; }
	public double getCaixaPagamentos() { return getDouble(Turno.F.CAIXA_PAGAMENTOS); }
	public Turno setCaixaPagamentos(double pagamentosEmDinheiro) { set(Turno.F.CAIXA_PAGAMENTOS, pagamentosEmDinheiro); return this; }
	public Turno setStatus(String st) { set(Turno.F.STATUS, st); return this; }
	public Turno setDesc(String s) { return setEmptyIsNull(Turno.F.DESC, s, 45); }
	public Turno setCardapio(String s) { return setEmptyIsNull(Turno.F.CARDAPIO, s); }
	// The numeric overload stores zero as null, while the String overload parses the text through
	// Couvert and stores its normalized form, so malformed text throws before anything is set.
	public Turno setCouvert(double d) { return set0IsNull(Turno.F.COUVERT, d); }
	public Turno setManobrista(double d) { return set0IsNull(Turno.F.MANOBRISTA, d); }
	public Turno setPercRepiqueDefault(double d) { return set0IsNull(Turno.F.PERC_REPIQUE_DEFAULT, d); }
	public Turno setUsrGerente(int usr) { return set0IsNull(Turno.F.GERENTE, usr); }
	@Deprecated
	public double getCouvert() { return getDouble(Turno.F.COUVERT); }
	public double getManobrista() { return getDouble(Turno.F.MANOBRISTA); }
	public double getPercRepiqueDefault() { return getDouble(Turno.F.PERC_REPIQUE_DEFAULT); }
	public int getUsrGerente() { return getInt(Turno.F.GERENTE); }
	/** Valida e normaliza o texto de couvert antes de gravar */
	public Turno setCouvert(String couvert) { return setEmptyIsNull(Turno.F.COUVERT, new Couvert(couvert).toString()); }
	
	// Parses couvert text into an ordered list of profiles; order matters because lookups return
	// the first or the last match. Example: "A(20:00~23:00)$15*3" gives profile A, window 20:00 to
	// 23:00, value 15 and payment form 3.
	public static class Couvert implements Jsonnable {
		ArrayList<CouvertPerfil> perfis = new ArrayList<>(); 
		public Couvert(String s) {
			// The character class also splits on '|', and empty pieces left by repeated separators
			// are skipped.
			for (String x : s.split("[\\s|\\n]")) { //espaço ou \n
				if(!x.isEmpty()) {
					int fpg = 0;
					// The payment-form code is cut off before the pattern checks, so every format
					// accepts a "*code" suffix; a code that converts to 0 is rejected.
					if(x.contains("*")) { 
						fpg = Str.strToInt(x.substring(x.indexOf('*') + 1));
						if(fpg == 0) throw new ToInterfaceException("Ingressos devem ter o código da Forma de Pagamento após o '*'");
						x = x.substring(0, x.indexOf('*')).trim();
					}

					// Patterns are tried from most to least specific; the letter is the first
					// character and the times are read between '(', '~' and ')'.
					if (x.matches("[a-zA-Z]\\(\\d\\d\\:\\d\\d\\~\\d\\d\\:\\d\\d\\)\\$\\d+.*")) { //A(00:00~00:00)$99
						perfis.add(new CouvertPerfil(x.substring(0,1), x.substring(x.indexOf('(') + 1,x.indexOf('~')), x.substring(x.indexOf('~') + 1,x.indexOf(')')), Str.strToDouble(x.substring(x.indexOf('$') + 1)) , fpg));
					} else
					if (x.matches("\\(\\d\\d\\:\\d\\d\\~\\d\\d\\:\\d\\d\\)\\$\\d+.*")) { //(00:00~00:00)$99
						perfis.add(new CouvertPerfil(null, x.substring(x.indexOf('(') + 1,x.indexOf('~')), x.substring(x.indexOf('~') + 1,x.indexOf(')')), Str.strToDouble(x.substring(x.indexOf('$') + 1)), fpg));
					} else
					if (x.matches("[a-zA-Z]\\$\\d+.*")) { //A$99
						perfis.add(new CouvertPerfil(x.substring(0,1), null, null, Str.strToDouble(x.substring(x.indexOf('$') + 1)), fpg));
					} else
					if (x.matches("\\$\\d+.*") || x.matches("\\d+.*")) { //$99.00 ou 99.00
						perfis.add(new CouvertPerfil(Str.strToDouble(x), fpg));
					} else
						throw new ToInterfaceException("Formato de couvert [" + x + "] deve ser \"99.99\", "
								+ "\"A(00:00~00:00)$99\" ou \"A$99.99*99\", \"(00:00~00:00)$99.99\" ou \"$99.99*99\"");
				}
			}
		}
		public boolean isEmpty() { return perfis.isEmpty(); }
		/**
		 * Entries are joined with newlines, which the constructor splits on again, so parsing this
		 * output yields the same profiles.
		 */
		@Override public String toString() { String result = "";
			String delim = "";
			for (CouvertPerfil p : perfis) { result += delim + p.toString(); delim = "\n"; }
			return result;
		}
		public String toJson() {
			String result = "[";
			String delim = "";
			for (CouvertPerfil p : perfis) { result += delim + p.toJson(); delim = ","; }
			result += "]";
			return result;			
		}
		public void printJson(PrintWriter writer) { writer.write(toJson());	}
		/**
		 * An index at or past the end returns null instead of throwing.
		 */
		public CouvertPerfil get(int index) { if(perfis.size() > index) return perfis.get(index); return null;	}
		/**
		 * A null letter is searched as empty text; since equalsIgnoreCase never matches a null
		 * perfil, default entries are never found by this lookup.
		 */
		public CouvertPerfil get(String p) { if(p == null) p = "";
			for (CouvertPerfil cp : perfis) if(p.equalsIgnoreCase(cp.perfil)) return cp; return null;
		}
		/** Retorna o primeiro perfil que combina com o perfil e a hora; senão o último que combina só com o perfil */
		public CouvertPerfil getPerfil(String perfil, Date hora) {
			// Entries with no letter are defaults that qualify for any letter. Example: for
			// "A(18:00~20:00)$10 A(20:00~22:00)$12" asking A at 23:00, neither window matches, so
			// the last candidate, $12, is returned.
			CouvertPerfil perfilEncontrado = null;
			for (CouvertPerfil cp : perfis)
				if(cp.perfil == null || cp.perfil.isEmpty() || cp.perfil.equalsIgnoreCase(perfil)) {
					perfilEncontrado = cp;
					if(cp.matchHora(hora)) return cp;
				}
			return perfilEncontrado;
		}
		/** Retorna o perfil selecionado e nao valida a hora de abertura. Use quando ja validou */
		public CouvertPerfil getPerfil(String perfil) {
			CouvertPerfil perfilEncontrado = null;
			// Returns the first qualifying entry in list order, so a default listed before a
			// lettered entry shadows it.
			for (CouvertPerfil cp : perfis)
				if(cp.perfil == null || cp.perfil.isEmpty() || cp.perfil.equalsIgnoreCase(perfil))
					return cp;
			return perfilEncontrado;
		}
		/**
		 * Only entries with a payment-form code above zero are listed; getPerfisComFpgs walks the
		 * same entries with the same test, so both lists line up by position, and default entries
		 * contribute null letters there.
		 */
		public List<Integer> getFpgs() {
			List<Integer> result = new ArrayList<>();
			for (CouvertPerfil cp : perfis) if(cp.fpg > 0) result.add(cp.fpg); 
			return result;
		}
		public List<String> getPerfisComFpgs() {
			List<String> result = new ArrayList<>();
			for (CouvertPerfil cp : perfis) if(cp.fpg > 0) result.add(cp.perfil); 
			return result;
		}
		public List<String> getPerfisComLetra() {
			List<String> result = new ArrayList<>();
			for (CouvertPerfil cp : perfis) if(cp.perfil != null && !cp.perfil.trim().isEmpty()) result.add(cp.perfil); 
			return result;
		}
		public int size() { return perfis.size(); }
	}

	// One parsed couvert entry; valor, perfil and fpg come from the text, qtd is set by
	// getCouvertPerfis, and d0 and d1 are derived by setHora.
	public static class CouvertPerfil {
		public double valor;
		public String perfil;
		private String h0, h1;
		private Date d0, d1;
		public int fpg, qtd;

		public CouvertPerfil(double valor, int fpg) { this.valor = valor; this.fpg = fpg; }

		public String toJson() {
			// setHora with the current time fills d0 and d1, so the JSON window dates are placed
			// around now, overwriting any window left by an earlier matchHora.
			setHora(new Date());
			return "{\"perfil\":" + JsonCodec.toJson(perfil) +
					",\"valor\":" + JsonCodec.toJson(valor) +
					",\"h0\":" + JsonCodec.toJson(d0) + 
					",\"h1\":" + JsonCodec.toJson(d1) + 
					",\"fpg\":" + JsonCodec.toJson(fpg) + "}";
		}
		public void setHora(Date h) {
			// Without an end time no window is built, d0 stays null and matchHora accepts any
			// hour.
			if(h1 == null || h1.isEmpty()) return;
			if(h == null) h = new Date();
			// Both ends are first placed on the day of h.
			d0 = Datetime.toDate_YYYY_MM_DD_HH_MM_SS(Datetime.toStr_YYYY_MM_DD(h) + " " + h0 + ":00");
			d1 = Datetime.toDate_YYYY_MM_DD_HH_MM_SS(Datetime.toStr_YYYY_MM_DD(h) + " " + h1 + ":00");
			// An end before the start means the window crosses midnight, so one end is moved to
			// the side that contains h. Example for 22:00~02:00: at 01:00 d1 is still ahead, so d0
			// moves to 22:00 of the previous day; at 23:00 d1 has passed, so d1 moves to 02:00 of
			// the next day.
			if(d1.before(d0)) 
				if(d1.after(h))	d0 = Datetime.toDate_YYYY_MM_DD_HH_MM_SS(Datetime.toStr_YYYY_MM_DD(Datetime.sumHours(Datetime.trunc(d1), -10)) + " " + h0 + ":00"); //result = 'hoje' até h1  ou ((h0~0) e (0~h1))
				else 											d1 = Datetime.toDate_YYYY_MM_DD_HH_MM_SS(Datetime.toStr_YYYY_MM_DD(Datetime.sumHours(Datetime.trunc(d1), 30)) + " " + h1 + ":00"); //h1 e depois
		}
		public CouvertPerfil(String perfil, String h0, String h1, double valor, int fpg) {
			// The letter is stored without accents and in upper case, while lookups use
			// equalsIgnoreCase, so the requested letter's case does not matter.
			if(perfil != null) this.perfil = Str.noAccent(perfil).toUpperCase();
			this.h0 = h0; this.h1 = h1; this.valor = valor; this.fpg = fpg;
		}
		@Override public String toString() {
			String result = "";
			if(perfil != null) result = perfil;
			if(h0 != null) result += '(' + h0 + '~' + h1 + ')';
			result += '$' + Str.doubleNoDecimalsIf0(valor);			
			if(fpg != 0) result += "*" + fpg;
			return result;
		}
		public boolean matchHora(Date hrAbertura) { 
			setHora(hrAbertura);
			// Both ends are inclusive, so an opening exactly at the start or end time matches.
			if(d0 == null || (!hrAbertura.before(d0) && !hrAbertura.after(d1))) 
				return true;
			return false;
		}
	}

	/**
	 * Retorna os perfis de couvert configurados no turno
	 */
	public Couvert getCouverts() {
		// Parses the stored text on every call, so each call returns fresh objects.
		return new Couvert(getString(F.COUVERT));
	}
	
	/**
	 * Retorna 0 se não achou o perfil <br>
	 * Retorna o valor do couvert para o perfil requerido se combinou os perfis com a hora de abertura
	 * Ou achou um perfil default (com perfil  = null ou vazio) 
	 */
	public double getCouvert(String perfil, Date hrAbertura) {
		 // Returns 0 both when no couvert is configured and when no profile qualifies, so a
		 // missing profile looks the same as a free one.
		 Couvert cc = getCouverts();
		 if(cc.isEmpty()) return 0;
		 CouvertPerfil cp = cc.getPerfil(perfil, hrAbertura);
		 if(cp == null) return 0;
		 return cp.valor;
	}	
	
	// Same lookup as getCouvert, but returns the entry, or null where that method returns 0.
	public CouvertPerfil getCouvertPerfil(String perfil, Date hrAbertura) {
		 Couvert cc = getCouverts();
		 if(cc.isEmpty()) return null;
		 CouvertPerfil cp = cc.getPerfil(perfil, hrAbertura);
		 return cp;
	}	
	
	/**
	 * Retorna LISTA de couvert, ou null se não há couvert ou perfis é null
	 */
	public List<CouvertPerfil> getCouvertPerfis(String perfis, int n) {
		// perfis holds one letter per person and n is the number of people; the result is null
		// when no couvert exists or perfis is null.
		Couvert cc = getCouverts();
		if(cc.isEmpty() || perfis == null) return null;
		// With no letters and a single default entry, that entry alone is returned with qtd set to
		// n, and the returned list is the parsed list itself.
		if(perfis.isEmpty()) if(cc.size() == 1 && (cc.get(0).perfil == null || cc.get(0).perfil.isEmpty())) { cc.get(0).qtd = n; return cc.perfis; }
		perfis = Venda.optimizaPerfil(perfis);
		// When fewer letters than people are given, the last letter is repeated and the text cut
		// to n. Example: "AB" with n=4 becomes "ABBB".
		if(perfis == null) perfis = ""; else
		if(perfis.length() < n) perfis = Str.left(perfis + Str.repl(perfis.substring(perfis.length() - 1), n), n); // se qtd for > que o tamanho do perfil, repete o último
		List<CouvertPerfil> result = new ArrayList<>();
		CouvertPerfil cp = null;
		for (int i = 0; i < perfis.length(); i++) {
			String p = perfis.substring(i, i+1);
			cp = cc.getPerfil(p);
			// Letters without a qualifying profile are dropped, and a repeated letter adds the
			// same object again with qtd 1, so each occurrence counts once.
			if(cp != null) { cp.qtd = 1; result.add(cp); }
		}
		return result;
	}

	
	/**
	 * Retorna o valor para 1 venda com perfis especificados
	 */
	public double getValorCouvert(String perfil, int qtd) {
		double result = 0;
		List<CouvertPerfil> cps = getCouvertPerfis(perfil, qtd);
		if(cps == null) return 0;
		// Example: with "A$10 B$15" and letters reaching the loop as "ABB", the total is 10+15+15
		// = 40; with a single "$12" default, no letters and qtd 3, it is 12*3 = 36.
		for (CouvertPerfil cp : cps) result += cp.valor * cp.qtd;

		return Util.round2(result);
	}
	
	/**
	 * Define a hora de fim do turno como a hora atual
	 */
	public Turno setHrFim() { return set(Turno.F.HR_FIM, new Date()); }
	public Turno setHrInicio() { return setHrInicio(new Date()); }

	public Turno setHrInicio(Date d) { return set(Turno.F.HR_INICIO, d); }
	public Turno setHrUltimoConsumo(Date d) { return set(Turno.F.HR_ULTIMOCONSUMO, d); }
	public int getVdInicial() { return getInt(F.VD_INICIAL); }
	public Turno setHrFim(Date d) { return set(Turno.F.HR_FIM, d); }
	
	@Override public String getSqlForLookup() { return "select trn, trn_desc from Turno order by trn_desc";}

	// Returns the index of the first entry whose window contains the current time; entries without
	// a window match any time, and 0 is returned alike for no entries, no match and a match at the
	// first index.
	public int getPerfilAgora() {
		Couvert cc = getCouverts();
		if(cc.isEmpty()) return 0;
		for (int i = 0; i < cc.size(); i++) {
			CouvertPerfil c = cc.get(i);
			if(c.matchHora(new Date())) return i; 
		}
		return 0;
	}
	public String getCardapio() { return getString(F.CARDAPIO).trim(); }
}
