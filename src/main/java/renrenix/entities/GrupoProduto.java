/*
 * Maps a product group keyed by emp and grp. SQL builds the group lists for sale, online, delivery
 * and expense screens; each query takes emp as its one parameter and keeps only groups that have a
 * qualifying product. The constructors copy the keys from the arguments, or from a Produto or
 * VendaItem, and then call clearChanged.
 */
package renrenix.entities;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.util.Str;
import softlenz.util.Tools;

@PK(columns={"emp", "grp"})
public class GrupoProduto extends Entity<GrupoProduto> {

	public static class F {
		public static final String GRP = "grp";
		public static final String DESC = "grp_desc";
		public static final String ORDER = "grp_order";
		public static final String VENDA = "grp_venda";
		public static final String CODIGO = "grp_codigo";
		public static final String INSUMO = "grp_insumo";
		public static final String IMG = "grp_img";
		public static final String OBS = "grp_observacoes";
		public static final String CC_VENDA = "cc_venda";
		public static final String CC_COMPRA = "cc_compra";
		public static final String CC_GASTO = "cc_gasto";
		public static final String CC_VENDA_AGRUP = "Grp_CCVendaAgrupado";
		public static final String CC_COMPRA_AGRUP = "Grp_CCCompraAgrupado";
		public static final String CC_GASTO_AGRUP = "Grp_CCGastoAgrupado";
		public static final String SEM_CUSTO_ESTOQUE = "grp_semcustoestoque";
		public static final String INATIVO = "grp_inativo";
		public static final String PAUSA = "grp_pausa";

	}

	public static class SQL {
		/**Retorna os grupos que mostram produtos para o cardápio indicado.
		 * @param cardapio "X", "+X", "-X", "*" ou vazio, onde X é a letra do cardápio
		 */
		public static final String PARA_VENDA(String cardapio) {
			// cardapio must not be null. "+X" keeps only products whose prd_cardapio contains X,
			// "X" also accepts products with no cardápio, "-X" excludes those containing X, and ""
			// keeps only products with no cardápio. "*" or any other value adds no filter. For
			// example, "+B" appends like '%B%'. Groups with a null grp_venda still count as for
			// sale, and a null grp_order sorts last as 99999.
			String sql = "select  g.* from GrupoProduto g where g.emp=? "
					+"  and exists( "
					+"        select * from Produto p where p.emp=g.emp and p.grp=g.grp"
					+" and p.prd_venda='S'"
					+"        and p.prd_ativo='S'"
					+"        and p.prd_precovenda is not null" 
					;
			if (cardapio.matches("\\+[A-Za-z]"))
				sql += " and p.prd_cardapio like '%"+Str.onlyLetters(cardapio)+"%' ";
			else if (cardapio.matches("[A-Za-z]"))
				sql += " and (p.prd_cardapio is null or p.prd_cardapio like '%"+Str.onlyLetters(cardapio)+"%') " ;
			else if (cardapio.matches("\\-[A-Za-z]"))
				sql += " and p.prd_cardapio not like '%"+Str.onlyLetters(cardapio)+"%' ";
			else if (!cardapio.equals("*")&&cardapio.isEmpty()) // somente os produtos sem cardápio
				sql += " and p.prd_cardapio is null ";

			sql += "       )   and ifnull(g.grp_venda,'S')!='N' order by ifnull(g.grp_order,99999), g.grp_desc"
					;
			return sql; 
		}
		/**
		 * Uses the same cardápio rules as PARA_VENDA, and also requires prd_cardapioonline='S' and
		 * a price other than zero, with a null price counting as zero. Ties on grp_order are
		 * ordered by grp, not by description.
		 */
		public static final String PARA_VENDA_ONLINE(String cardapio) {
			String sql = "select  g.* from GrupoProduto g where g.emp=? "
					+"  and exists( "
					+"        select * from Produto p where p.emp=g.emp and p.grp=g.grp"
					+"        and p.prd_ativo='S' and p.prd_venda='S' and p.prd_cardapioonline='S'"
					+"        and ifnull(p.prd_precovenda,0)!=0" 
					;
			if (cardapio.matches("\\+[A-Za-z]"))
				sql += " and p.prd_cardapio like '%"+Str.onlyLetters(cardapio)+"%' ";
			else if (cardapio.matches("[A-Za-z]"))
				sql += " and (p.prd_cardapio is null or p.prd_cardapio like '%"+Str.onlyLetters(cardapio)+"%') " ;
			else if (cardapio.matches("\\-[A-Za-z]"))
				sql += " and p.prd_cardapio not like '%"+Str.onlyLetters(cardapio)+"%' ";
			else if (!cardapio.equals("*")&&cardapio.isEmpty()) // somente os produtos sem cardápio
				sql += " and p.prd_cardapio is null ";

			sql += "       )   and ifnull(g.grp_venda,'S')!='N' order by ifnull(g.grp_order,9999),g.grp"
					;
			return sql; 
		}
		/**
		 * A product qualifies when it has a delivery price, or failing that a sale price.
		 */
		public static final String PARA_VENDA_DELIVERY() {
			return "select "
					+"  g.* from GrupoProduto g where g.emp=? "
					+"  and exists( "
					+"        select * from Produto p where p.emp=g.emp and p.grp=g.grp"
					+"        and p.prd_ativo='S' and p.prd_venda='S'"
					+"        and p.prd_delivery='S'"
					+"        and ifnull(p.prd_precodelivery,p.prd_precovenda) is not null" 
					+"       )   and ifnull(g.grp_venda,'S')!='N'"
					+" order by ifnull(g.grp_order,9999),g.grp"
					;
		} 
		/**
		 * Lists every group that has at least one active product, with no sale or menu conditions.
		 */
		public static final String PARA_GASTO() {
			return "select  g.* from GrupoProduto g where g.emp=? "
					+"  and exists(  "
					+"        select * from Produto p where p.emp=g.emp and p.grp=g.grp"
					+"         and p.prd_ativo='S' "
					+"      )"
					+" order by g.grp"
					;
		} 
	}
	public GrupoProduto () {
		super();
	}
	public GrupoProduto(int emp) {
		super();
		setEmp(emp);
		clearChanged();
	}
	public GrupoProduto(int emp, int grp) {
		super();
		setEmp(emp).setGrp(grp);
		clearChanged();
	}
	public GrupoProduto(Produto p) {
		super();
		setEmp(p.getEmp()).setGrp(p.getGrp());
		clearChanged();
	}
	public GrupoProduto(VendaItem vi) {
		super();
		setEmp(vi.getEmp()).setGrp(vi.getGrp());
		clearChanged();
	}

	public GrupoProduto setEmp(int emp) {
		set("emp", emp);
		return this;
	}
	public String getDesc() {
		return getString(F.DESC);
	}
	public GrupoProduto setInativo(boolean b) {
		set(F.INATIVO,b);
		return this;
	}

	public GrupoProduto setVenda(boolean b) {
		set(F.VENDA,b);
		return this;
	}
	public GrupoProduto setDesc(String s) {
		setTrimmedString(F.DESC,s);
		return this;
	}
	public GrupoProduto setGrp(int i) {
		set(F.GRP, i);
		return this;
	}
	public GrupoProduto setOrder(Double d) {
		set(F.ORDER, d);
		return this;
	}
	@Override
	public String getSqlForLookup() {
		return "select grp, grp_desc, grp_venda, grp_order,grp_inativo from GrupoProduto";
	}
	public int getGrp() {
		return getInt(F.GRP);
	}

	public GrupoProduto setImg(String s) {
		return set(F.IMG, s);
	}
	public String getImg() {
		return getString(F.IMG);
	}
	public boolean isVenda() {
		return getBoolean(F.VENDA);
	}
	public String getCodigo() {
		return getString(F.CODIGO);
	}
	public int getEmp() {
		return getInt("emp");
	}
	public boolean isInativo() {
		return getBoolean(F.INATIVO);
	}
	public String getPausa() {
		return getString(F.PAUSA);
	}
	// Any stored pause message, however short, marks the group as paused.
	public boolean isPausado() {
		if (getPausa().length()>0)
			return true;
		return false;
	}
	public GrupoProduto setPausa(String msg) {
		return setEmptyIsNull(F.PAUSA, msg);
	}
	public int getCCCompra() {
		return getInt(F.CC_COMPRA);
	}
	public GrupoProduto setCCCompra(int cc) {
		return set0IsNull(F.CC_COMPRA, cc);
	}
	
	// For example, grp 5 gives "g5-e" followed by the letter for emp. "-l" plus the location is
	// added only when localizacao is not empty, and localizacao must not be null. The check letter
	// is then computed over the whole string, location included, so changing any part changes the
	// final letter.
	public String getQRCodigo(String localizacao) {
		String s = "g"+getGrp()+"-e"+Tools.intToLetra(getEmp());
		if (!localizacao.isEmpty())
			s += "-l"+localizacao;
		
		// dígito verificador
		int digit = Tools.modulo(s,22);
		s += "-"+Tools.intToLetra(digit);
		return s;
	}

}
