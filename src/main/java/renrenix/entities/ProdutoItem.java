/*
 * Maps a ProdutoItem row, keyed by emp, prd and pit, that links a product to a component product
 * with a quantity, extra prices and an option string. Setters write columns through the inherited
 * Entity helpers and return this so calls can be chained, and getters read the columns back.
 * Getters such as getPrdDesc and getPrecoAdicional also read prd_* columns of the component, which
 * are present when the row was loaded through the SQL queries that join Produto as p1. The option
 * string is parsed on every read: an asterisk marks it mandatory, the text before the first colon
 * is the group, and a number in parentheses is how many choices the group takes.
 */
package renrenix.entities;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.util.RegexMatch;
import softlenz.util.Str;

@PK(columns = {"emp","prd","pit"})
public class ProdutoItem extends Entity<ProdutoItem> {
 
	public static class F {
		public static final String PIT = "pit";
		public static final String COMPONENTE = "prd_componente";
		public static final String QTD = "pit_qtd";
		public static final String PRECO_ADICIONAL = "pit_precoadicional";
		public static final String PRECO_ADICIONAL_DELIVERY = "pit_precoadicionaldelivery";
		public static final String GASTO_AUTOMATICO = "pit_gastoautomatico";
		public static final String LANCA_AUTOMATICO = "pit_lancaautomatico";
		public static final String TRANSFORMACAO = "pit_transformacao";
		public static final String OPCAO = "pit_opcao";
		public static final String PRODUCAO = "pit_producao";
		public static final String OPCAO_TEXTO = "_pit_opcao_texto";
		public static final String SUB_INSUMO = "_sub_insumo";
		public static final String VALOR = "_valor";
		public static final String ABC = "pit_abc";
	}
	// Each column name is wrapped in pipes, so a search for "|name|" matches only a whole name and
	// never part of a longer one.
	public static class X {
		public static final String COLUNAS_DOUBLE = "|pit_qtd|";
		public static final String COLUNAS_BOOLEAN = "|pit_gastoautomatico|pit_transformacao|";
	}
	public static class SQL {

		/**
		 * Binds one parameter, emp. It lists every option item of the active, sellable, priced
		 * products of that emp, with the component's Produto row joined as p1. An extra price of
		 * -99 is replaced by qtd times the component's sale price, and the delivery price falls
		 * back to prd_precovenda when prd_precodelivery is null; for example, qtd 2 and
		 * prd_precovenda 5.0 give 10.0. _disponibilidade is the shift availability minus the shift
		 * sales, or 999 when prd_validaestoquevenda is not S. Within a product, rows with
		 * _indisponivel 'N' sort before those with 'S'.
		 */
		public static final String PARA_VENDA() {
			return "select p0.emp   " +
					", if(pi.pit_precoadicional=-99,pi.pit_qtd*p1.prd_precovenda,pi.pit_precoadicional) as pit_precoadicional   " +
					", if(pi.pit_precoadicionaldelivery=-99,pi.pit_qtd*ifnull(p1.prd_precodelivery,p1.prd_precovenda),pi.pit_precoadicionaldelivery) as pit_precoadicionaldelivery   " +
					", pi.*, p1.*   " +
					""+
					",if( ifnull(p1.prd_validaestoquevenda,'N')='S' and (ifnull(p1.prd_disponibilidadeturno,0)<=ifnull(p1.prd_vendaturno,0))" +
					"       , 'S', 'N'" +
					"      ) as _indisponivel   " +
					",if(p1.prd_validaestoquevenda='S'" +
					"           ,ifnull(p1.prd_disponibilidadeturno,0)-ifnull(p1.prd_vendaturno,0)" +
					"           ,999" +
					"       ) as _disponibilidade " +
					""+
					"from Produto p0" +
					"   join ProdutoItem pi on pi.emp=p0.emp and pi.prd=p0.prd" +
					"   join Produto p1 on p1.emp=pi.emp and p1.prd=pi.prd_componente" +
					" where p0.emp=?" + // emp
					"   and p0.prd_venda='S'" +
					"   and p0.prd_ativo='S'" +
					"   and p0.prd_precovenda is not null" +
					"   and ifnull(pi.pit_opcao,'')<>'' " +
					"order by pi.prd, _indisponivel, pi.pit_opcao,p1.prd_desc, pi.pit"
					;
		}

		/**
		 * Binds emp and then prd. Unlike PARA_VENDA, it returns the stored extra prices unchanged,
		 * -99 included, so a caller resolves them with getPrecoAdicional.
		 */
		public static final String OPCOES_DO_PRODUTO() {
			return "select pi.*, p1.* from ProdutoItem pi" +
					"   join Produto p1 on p1.emp=pi.emp and p1.prd=pi.prd_componente" +
					" where pi.emp=?" + // emp
					" and pi.prd=?" + // prd
					"   and ifnull(pi.pit_opcao,'')<>'' " +
					"order by pi.prd, pi.pit_opcao, p1.prd_desc, pi.prd_componente"
					;
		}
	}	
	public ProdutoItem() {}
	
	// The key columns are set before clearChanged, so a new instance starts with its key filled
	// and nothing marked as changed.
	public ProdutoItem(int emp) {
		setEmp(emp);
		clearChanged();
	}

	public ProdutoItem(int emp,int prd) {
		setEmp(emp).setPrd(prd);
		clearChanged();
	}
	public ProdutoItem(int emp,int prd, int pit) {
		setEmp(emp).setPrd(prd).setPit(pit);
		clearChanged();
	}

	// Unlike prd and pit, emp goes through plain set rather than set0IsNull.
	public ProdutoItem setEmp(int emp) {
		set("emp", emp);
		return this;
	}
	public ProdutoItem setPrd(int prd) {
		set0IsNull("prd", prd);
		return this;
	}
	public ProdutoItem setPit(int pit) {
		set0IsNull(F.PIT,pit);
		return this;
	}
	public ProdutoItem setPrdComponente(int prd) {
		set(F.COMPONENTE,prd);
		return this;
	}
	public ProdutoItem setQtd(Double d) {
		set(F.QTD,d);
		return this;
	}
	public ProdutoItem setPrecoAdicional(double d) {
		set(F.PRECO_ADICIONAL, d);
		return this;
	}
	public ProdutoItem setPrecoAdicionalDelivery(double d) {
		set(F.PRECO_ADICIONAL_DELIVERY, d);
		return this;
	}
	public int getPrd() {
		return getInt("prd");
	}
	public int getPit() {
		return getInt(F.PIT);
	}
	public boolean isGastoAutomatico() {
		return getBoolean(F.GASTO_AUTOMATICO);
	}
	public boolean isTransformacao() {
		return getBoolean(F.TRANSFORMACAO);
	}
	// The column is read as text: empty, "n" or "N" give false, and anything else, such as "S",
	// gives true. Because the test is "nN".contains(s), the value "nN" itself also gives false.
	public boolean isLancaAutomatico() {
		String s = getString(F.LANCA_AUTOMATICO);
		if (s.isEmpty() || "nN".contains(s))
			return false;
		return true;
	}
	public int getPrdComponente() {
		return getInt(F.COMPONENTE);
	}
	public double getQtd() {
		return getDouble(F.QTD);
	}
	public ProdutoItem setGastoAutomatico(boolean gasto) {
		return set(F.GASTO_AUTOMATICO, gasto);
	}
	public ProdutoItem setTransformacao(boolean transformacao) {
		return set(F.TRANSFORMACAO,transformacao);
	}
	public ProdutoItem setLancaAutomatico(boolean lanca) {
		return set(F.LANCA_AUTOMATICO,lanca);
	}
	public ProdutoItem setOpcao(String opcao) {
		return setEmptyIsNull(F.OPCAO,opcao);
	}
	// Trimmed, so the group, text, count and mandatory parsers below never see leading or trailing
	// spaces.
	public String getOpcao() {
		return getString(F.OPCAO).trim();
	}
	// Returns the trimmed text before the first colon, or an empty string when there is no colon.
	// For example, "*1_Molho(2): Barbecue" gives "1_Molho(2)".
	public String getOpcaoGrupo() {
		String opcao = getOpcao();
		// retira flag de mandatorio do campo
		if (opcao.contains("*"))
			opcao = opcao.replaceAll("\\*", "");
		
		if (!opcao.contains(":"))
			return "";
		return opcao.substring(0, opcao.indexOf(':')).trim();
	}
	
	// Uses the same asterisk removal, but keeps the trimmed text after the first colon.
	// "*1_Molho(2): Barbecue" gives "Barbecue", and an option with no colon, such as "Extra", is
	// returned whole.
	public String getOpcaoTexto() {
		String opcao = getOpcao();
		
		// retira flag de mandatorio do campo
		if (opcao.contains("*"))
			opcao = opcao.replaceAll("\\*", "");
		
		if (!opcao.contains(":"))
			return opcao;
		return opcao.substring(opcao.indexOf(':')+1).trim();
	}
	
	public ProdutoItem setOpcaoTexto(String texto) {
		return set(F.OPCAO_TEXTO, texto);
	}

	public int getEmp() {
		return getInt("emp");
	}

	public String getPrdDesc() {
		return getString("prd_desc");
	}

	public String getPrdUnid() {
		return getString("prd_unid");
	}
	public double getPrdCusto() {
		return getDouble("prd_precocusto");
	}
	public ProdutoItem setABC(double d) {
		return set0IsNull(F.ABC, d);
	}
	public double getABC() {
		return getDouble(F.ABC);
	}
	public boolean isSubInsumo() {
		return getBoolean(F.SUB_INSUMO);
	}
	public ProdutoItem setSubInsumo(boolean omitido) {
		return set(F.SUB_INSUMO, omitido);
	}
	
	// Returns the raw column in upper case, whereas isLancaAutomatico reduces the same column to a
	// boolean.
	public String getLancaAutomatico() {
		String s = getString(F.LANCA_AUTOMATICO);
		return s.toUpperCase();
	}
	
	// Returns null when the item has no option. Otherwise it takes the group, drops a
	// one-character prefix followed by an underscore, and cuts everything from "(" when a positive
	// count is found. "1_Molho(2)" thus becomes "Molho". An option with no colon has an empty
	// group, so the full option string is returned instead.
	public String getOpcaoGrupoLabel() {
		if (getOpcao().isEmpty())
			return null;
		String opcao = getOpcaoGrupo();
		if (opcao.matches(".\\_.+"))
			opcao = Str.rightOf(opcao, "_"); // tira o sort, ordem
		int q = RegexMatch.getInt(opcao, ".*?\\((\\d+)\\)"); // tira o (1) ou (n)
		if ( q>0 )
			opcao = Str.leftOf(opcao, "(");
		if (opcao.isEmpty())
			opcao = getOpcao();
		return opcao;
	}

	// The count is taken from the first parenthesised digits anywhere in the option, so "Molho(2):
	// Barbecue" gives 2, while "Molho: Barbecue" gives 1.
	public int getOpcaoQtd() {
		String opcao = getOpcao();
		if (opcao.isEmpty()) // item SEM opcao. nao presume arg
			return 0;
		int q = RegexMatch.getInt(opcao, ".*?\\((\\d+)\\)"); // tira o (1) ou (n)
		if (q>0)
			return q;
		return 1; // se tem opcao e NAO definido qtd assume 1 arg
	}

	// -99 no preco adicional usa a qtd x o preco do proprio produto componente
	public double getPrecoAdicional(boolean delivery) {
		double v = 0;
		if (delivery && ( getDoubleObject(F.PRECO_ADICIONAL_DELIVERY)!=null))
			v = getDouble(F.PRECO_ADICIONAL_DELIVERY);
		else
			v = getDouble(F.PRECO_ADICIONAL);
		if (v==-99) {
			if (delivery && ( getDoubleObject("prd_precodelivery")!=null))
				v = getQtd() * getDouble("prd_precodelivery");
			else
				v = getQtd() * getDouble("prd_precovenda");
		}
		return v;
	}
	
	// The check looks for an asterisk anywhere in the trimmed option, the same mark that the group
	// and text getters strip out.
	public boolean isObrigatorio() {
		return getOpcao().contains("*");
	}
}
