/*
 * CompraItem maps one purchase-item row, keyed by emp, cmp and cit, onto the Entity base, reading
 * and writing every value by column name. F holds the column names and SQL holds query pieces that
 * the caller joins together: a SELECT, then a WHERE fragment with its ? parameters, then an ORDER
 * BY or GROUP BY. The constructors set the key columns and then call clearChanged. Getters for
 * joined columns such as prd_desc, frn_alias or cmp_dtestoque depend on the query that filled the
 * entity having selected them. getVrUnitarioReal works out a unit price from total and quantity
 * and caches it in the _vrunitario column.
 */
package renrenix.entities;

import java.sql.SQLException;
import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.util.RegexMatch;
import softlenz.util.Str;
import softlenz.util.Util;

/**
 * The three key columns match the constructor arguments and the setEmp, setCmp and setCit setters.
 */
@PK(columns={"emp", "cmp", "cit"})
public class CompraItem extends Entity<CompraItem> {
	public static class F {
		public static final String CIT = "cit";
		public static final String QTD = "cit_qtd";
		public static final String COD_FORNECEDOR = "cit_codfornecedor";
		public static final String DESC_FORNECEDOR = "cit_descfornecedor";
		public static final String QTD_FRN = "cit_qtdfornecedor";
		public static final String UNID_FRN = "cit_unidfornecedor";
		public static final String VR_UNITARIO_FORNECEDOR = "cit_vrunitario";
		/**
		 * This name matches the _vrunitario alias computed in COMPRAS_DE_PRODUTO and the key that
		 * getVrUnitarioReal caches into.
		 */
		public static final String VR_UNITARIO_REAL = "_vrunitario";
		public static final String VR_ADICIONAIS = "cit_vradicionais";
		public static final String VR_TOTAL = "cit_vrtotal";
		public static final String DT_EXPIRACAO = "cit_dtexpiracao";
		public static final String DT_FABRICACAO = "cit_dtfabricacao";
		public static final String CONTA_PRO_CUSTO_MEDIO = "_contaprocustomedio";
		public static final String NAO_TEVE_COMPRA_PRAZO_CUSTO = "_naotevecompranoprazocusto";
		public static final String RECEBIMENTO = "cit_recebimento";
		public static final String OBS = "cit_obs";
		/**
		 * The setters below cap these fiscal columns at different lengths: EAN 45, NCM 8, CSOSN 5
		 * and origin 1.
		 */
		public static final String NF_NCM = "cit_nfncm"; public static final String NF_CEST = "cit_nfcest";
		public static final String NF_EAN = "cit_nfean"; public static final String NF_EAN2 = "cit_nfean2";
		public static final String NF_ORIGEM = "cit_nforigem"; public static final String NF_CSOSN = "cit_nfcsosn";
		public static final String NF_ST = "cit_nfst";

		/**
		 * This is the key that the grouped query below joins to Catalogo as c2.cat.
		 */
		public static final String CAT = "cat";
		public static final String HR_CONSULTA_CATALOGO = "cit_hrconsultacatalogo";
	}

	public static class SQL {
		/**
		 * Starts from Empresa and inner-joins Compra, then left-joins the item and everything
		 * else. A purchase with no items still gives one row, with null item and product columns.
		 * There is no WHERE clause, so the caller appends one.
		 */
		public static final String COMPRAS_DE_PARCEIROS = "select c.*"
									+"      ,ci.*"
									+"      ,f.frn_alias,f.frn_razao"
									+"      ,e.emp_nome"
									+"      ,p.prd_desc, p.prd_unid"
									+"      ,fp.fpr_desc, fp.fpr_unid"
	            					+" from Empresa e"
									+"   join Compra c on c.emp=e.emp"
									+"   left join CompraItem ci on ci.emp=c.emp and ci.cmp=c.cmp"
									+"   left join Produto p on p.emp=ci.emp and p.prd=ci.prd"
									+"   left join Fornecedor f on c.emp=f.emp and c.frn=f.frn"
	                                +"   left join FornecedorProduto fp on ci.emp=fp.emp and ci.frn=fp.frn and ci.fpr=fp.fpr";

		/**
		 * The inner join on CompraItem drops purchases that have no items. Combined with
		 * WHERE_EMP_CMP it lists one purchase's items with the whole Produto and FornecedorProduto
		 * rows.
		 */
		public static final String ITENS_DE_COMPRA = "select c.*"
									+"      ,ci.*"
									+"      ,f.frn_alias,f.frn_razao"
									+"      ,p.*"
									+"      ,fp.* from Compra c"
									+"   join CompraItem ci on c.emp=ci.emp and c.cmp=ci.cmp"
									+"   left join Produto p on p.emp=ci.emp and p.prd=ci.prd"
									+"   left join Fornecedor f on c.emp=f.emp and c.frn=f.frn"
									+"   left join FornecedorProduto fp on ci.emp=fp.emp and ci.frn=fp.frn and ci.fpr=fp.fpr";

		/**
		 * Returns four constant 0.0 columns (_menor, _maior, _economizou, _podia) beside the item
		 * values. Because cit is not selected, distinct merges items of one purchase whose listed
		 * columns are all equal.
		 */
		public static final String ITENS_DE_COMPRA_PARA_COMPARACAO = "select distinct c.*"
									+"      ,Cit_DescFornecedor, Cit_Qtd, Cit_UnidFornecedor, Cit_QtdFornecedor, Cit_VrUnitario, Cit_VrAdicionais, Cit_VrTotal"
									+"      ,f.frn_alias,f.frn_razao"
									+"      ,p.*"
									+"      ,fp.*"
									+"      ,0.0 _menor, 0.0 _maior, 0.0 _economizou, 0.0 _podia from Compra c"
									+"   join CompraItem ci on c.emp=ci.emp and c.cmp=ci.cmp"
									+"   left join Produto p on p.emp=ci.emp and p.prd=ci.prd"
									+"   left join Fornecedor f on c.emp=f.emp and c.frn=f.frn"
									+"   left join FornecedorProduto fp on ci.emp=fp.emp and ci.frn=fp.frn and ci.fpr=fp.fpr";


		/**
		 * Uses alias c, so it fits the queries above that alias Compra as c. The parameters are
		 * emp, then cmp.
		 */
		public static final String WHERE_EMP_CMP = " where c.emp=? and c.cmp=? ";

		/**
		 * _vrunitario is total divided by quantity, or null when quantity is 0. For example,
		 * cit_vrtotal 30.00 and cit_qtd 4 give 7.5. When the column comes back non-null,
		 * getVrUnitarioReal returns it as is and skips its own rounding.
		 */
		public static final String COMPRAS_DE_PRODUTO = "select c.*"
				+"      ,ci.*"
				+"      ,f.frn_alias,f.frn_razao"
				+"      ,p.*"
				+"      ,fp.* , if(ci.cit_qtd<>0,ci.cit_vrtotal/ci.cit_qtd, null) as _vrunitario from Produto p"
				+"   join CompraItem ci on p.emp=ci.emp and p.prd=ci.prd"
				+"   join Compra c on c.emp=ci.emp and c.cmp=ci.cmp"
				+"   left join Fornecedor f on c.emp=f.emp and c.frn=f.frn"
				+"   left join FornecedorProduto fp on ci.emp=fp.emp and ci.frn=fp.frn and ci.fpr=fp.fpr";


		/**
		 * Uses alias p. The parameters are emp, then prd, to list every purchase of one product.
		 */
		public static final String WHERE_EMP_PRD = " where p.emp=? and p.prd=? ";

		/**
		 * Uses alias l. The parameters are emp, then lan.
		 */
		public static final String WHERE_EMP_LAN = " where l.emp=? and l.lan=? ";

		public static final String ORDER_DATA_ORDER = " order by l.lan_data, l.lan ";

		/**
		 * Newest purchases come first, using cmp_dtgerencial or cmp_dtnf when that is null.
		 */
		public static final String ORDER_DATA_COMPRA_DESC = " order by ifnull(c.cmp_dtgerencial,c.cmp_dtnf) desc ";

		/**
		 * Each group row loads as a CompraItem whose cit_qtd, cit_qtdfornecedor and cit_vrtotal
		 * are sums, and whose cit is the lowest item number in the group. For example, items 3 and
		 * 5 with totals 10 and 12 become cit 3 with total 22. The caller inserts a WHERE between
		 * this and the GROUP BY.
		 */
		public static final String _SELECT_ITENS_AGRUPADOS_COM_CATALOGO_E_FORNECEDOR = "select /**/ ci.emp, ci.cmp, ci.frn, ci.fpr, ci.prd, ci.cit_descfornecedor, ci.cit_unidfornecedor, ci.cat, ci.cit_nfean, ci.cit_nfncm, ci.cit_nfean2"
				+ ",c.cmp_dtgerencial,c.cmp_prazo,f.frn_cnpj,f.frn_razao,f.frn_bairro, f.frn_fone,p.prd_desc,p.prd_unid, p.prd_nfeean, p.cat_venda, p.cat_compra,c2.cat_desc,c2.cat_unid, c2.cat_ean, c2.cat_qtdpack, c2.cat_menoritem, c2.cat_subitem,c2.cat_foto, c2.cat_precomedio7, c2.cat_precomedio30"
				+ "\n,e1.emp_clubedanota,m.mun,m.mun_nome, m.uf_sigla,sum(ci.cit_qtd) as cit_qtd,sum(ci.cit_qtdfornecedor) as cit_qtdfornecedor,sum(ci.cit_vrtotal) as cit_vrtotal,min(ci.cit) as cit\n"
				+ " from CompraItem ci left join Compra c on c.emp=ci.emp and c.cmp=ci.cmp left join Fornecedor f on f.emp=ci.emp and f.frn=ci.frn left join Produto p on p.emp=ci.emp and p.prd=ci.prd left join Catalogo c2 on c2.cat=ci.cat"
				+ "\n left join Empresa e1 on e1.emp=ci.emp"
				+ "\n left join Municipio m on m.mun=e1.mun\n";
		/**
		 * This must list every non-aggregated column of the select above, so a column added there
		 * must be added here too.
		 */
		public static final String _GROUP_ITENS_AGRUPADOS_COM_CATALOGO_E_FORNECEDOR = " group by ci.emp, ci.cmp, ci.frn, ci.fpr, ci.prd, ci.cit_descfornecedor, ci.cit_unidfornecedor, ci.cat, ci.cit_nfean, ci.cit_nfncm, ci.cit_nfean2"
				+ ", ci.cat"
				+ ",c.cmp_dtgerencial,c.cmp_prazo,f.frn_cnpj,f.frn_razao,f.frn_bairro, f.frn_fone,p.prd_desc,p.prd_unid, p.prd_nfeean, p.cat_venda, p.cat_compra,c2.cat_desc,c2.cat_unid, c2.cat_ean, c2.cat_qtdpack, c2.cat_menoritem, c2.cat_subitem,c2.cat_foto, c2.cat_precomedio7, c2.cat_precomedio30"
				+ "\n,e1.emp_clubedanota,m.mun,m.mun_nome, m.uf_sigla";

		/**
		 * Takes one parameter, emp. It gives one row per NCM, counting only purchases with a null
		 * cmp_tipo and items with a positive supplier quantity. Rows with an nvd_hora come first,
		 * then rows with any NCMVedacao match, then the largest spend and the highest count _q.
		 * min and max give two sample descriptions.
		 */
		public static final String SELECT_NCMS = "select ci.cit_nfncm, n.nvd_hora, n.ncm, max(c.cmp_dtgerencial) as cmp_dtgerencial, min(ci.cit_descfornecedor) as cit_descfornecedor0, max(ci.cit_descfornecedor) as cit_descfornecedor1,count(*) as _q,sum(ci.cit_qtdfornecedor) as cit_qtdfornecedor,sum(ci.cit_vrtotal) as cit_vrtotal,min(ci.cit) as cit\n"
				+ " from CompraItem ci join Compra c on c.emp=ci.emp and c.cmp=ci.cmp left join NCMVedacao n on n.emp=ci.emp and n.ncm=ci.cit_nfncm where ci.emp=? and c.cmp_tipo is null and ci.cit_qtdfornecedor>0 group by ci.cit_nfncm, n.nvd_hora, n.ncm order by if(n.nvd_hora is not null,0,1), if(n.ncm is not null,0,1), cit_vrtotal desc, _q desc";

		/**
		 * Uses the same filters as SELECT_NCMS plus an NCM parameter (emp, then ncm). It gives one
		 * row per description and unit inside that NCM.
		 */
		public static final String SELECT_NCM_PRODUTOS = "select ci.cit_nfncm, cit_descfornecedor, cit_unidfornecedor, max(c.cmp_dtgerencial) as cmp_dtgerencial,count(*) as _q,sum(ci.cit_qtdfornecedor) as cit_qtdfornecedor,sum(ci.cit_vrtotal) as cit_vrtotal,min(ci.cit) as cit\n"
				+ " from CompraItem ci join Compra c on c.emp=ci.emp and c.cmp=ci.cmp left join NCMVedacao n on n.emp=ci.emp and n.ncm=ci.cit_nfncm where ci.emp=? and c.cmp_tipo is null and ci.cit_qtdfornecedor>0 and ci.cit_nfncm=? group by ci.cit_nfncm, ci.cit_descfornecedor, cit_unidfornecedor order by cit_vrtotal desc, _q desc";
	}

	public static class X {// Fields ou subselects extras
		public static final String XOBS = "_obs";
	}

	// Used when the base class fills the entity from a query row.
	public CompraItem() {
	}

	// Every keyed constructor calls clearChanged after setting the key, so the key values are not
	// counted as edits.
	public CompraItem(int emp) {
		setEmp(emp);
		clearChanged();
	}

	public CompraItem(int emp, int cmp) {
		setEmp(emp).setCmp(cmp);
		clearChanged();// Mostra que nao foi alterado
	}

	public CompraItem(int emp, int cmp, int cit) {
		setEmp(emp).setCmp(cmp).setCit(cit);
		clearChanged();
	}
	
	//SET'S
	public CompraItem setEmp(int emp)                         {set("emp", emp);return this;}
	public CompraItem setCmp(int cmp)                         {set("cmp", cmp);return this;}
	public CompraItem setCit(int cit)                         {set("cit", cit);return this;}
	// frn, prd, cit_qtd and _vrunitario go through set0IsNull, unlike the other numeric setters.
	public CompraItem setFrn(int frn)                         {set0IsNull("frn", frn);return this;}
	public CompraItem setFpr(String fpr)                      {set("fpr", fpr);return this;}
	// Sets both columns that the queries use to join FornecedorProduto (ci.frn and ci.fpr).
	public CompraItem setFpr(int frn, String fpr)             {setFrn(frn);set("fpr", fpr);return this;}
	public CompraItem setPrd(int prd)                         {set0IsNull("prd", prd);return this;}
	public CompraItem setQtdFrn(double d)                     {set("cit_qtdfornecedor", d);return this;}

	public CompraItem setQtd(double d)                        {set0IsNull("cit_qtd", d);return this;}

	public CompraItem setVrAdicionais(double d)               {set("cit_vradicionais", d);return this;}
	public CompraItem setVrTotal(double d)                    {set("cit_vrtotal", d);return this;}
	public CompraItem setVrUnitarioFrn(double d)              {set("cit_vrunitario", d);return this;}

	// Overwrites the cached value that getVrUnitarioReal returns.
	public CompraItem setVrUnitarioReal(double d)             {set0IsNull("_vrunitario", d);return this;}
	public CompraItem setDtExpiracao(Date d)                  {set("cit_dtexpiracao", d);return this;}
	public CompraItem setDtFabricacao(Date d)                 {set("cit_dtfabricacao", d);return this;}
	
	// Only delegates to the base insert.
	@Override
	public int insert() throws SQLException {
		return super.insert();
	}

	public CompraItem setXObs(String obs)                     {set("_obs", obs);return this;}
	// Trims to 200 characters through setEmptyIsNull, as the fiscal setters do with their own
	// limits.
	public CompraItem setObs(String obs)                      {return setEmptyIsNull("cit_obs", obs, 200);}

	public String getUnid() {return getString("prd_unid");}
	public double getQtd() {return getDouble("cit_qtd");}
	public double getQtdFrn() {return getDouble("cit_qtdfornecedor");}
	public String getUnidFrn() {return getString("cit_unidfornecedor");}// cit_unidfornecedor
	public double getVrTotal() {return getDouble("cit_vrtotal");}
	public double getVrAdicionais() {return getDouble("cit_vradicionais");}
	public double getVrUnitarioFrn() {return getDouble("cit_vrunitario");}
	// If _vrunitario holds no value and cit_qtd is 0, it returns 0 and caches nothing. Otherwise
	// it passes total divided by quantity, for example 10/3 = 3.333..., through Util.round3 and
	// stores the result. A later setQtd or setVrTotal does not refresh that cached value.
	public double getVrUnitarioReal() {
		Double d = getDoubleObject("_vrunitario");
		if(d==null) {
			if(getQtd()==0)
				return 0;
			d = Util.round3(getVrTotal()/getQtd());
			set("_vrunitario", d);
		}
		return d;
	}
	public int getPrd() {return getInt("prd");}
	public int getCit() {return getInt("cit");}
	public int getCmp() {return getInt("cmp");}
	public int getEmp() {return getInt("emp");}
	public String getFpr() {return getString("fpr");}

	public CompraItem setDescFornecedor(String desc)               {set("cit_descfornecedor", desc);return this;}
	public String getDescFornecedor() {return getString("cit_descfornecedor");}
	public int getFrn() {return getInt("frn");}

	// Returns the set call directly instead of this, as the other fluent setters do.
	public CompraItem setUnidFrn(String unid) {return set("cit_unidfornecedor", unid);}// cit_unidfornecedor

	// An empty string is passed to setEmptyIsNull, and the value is limited to 45 characters.
	public CompraItem setNFEAN(String s)     {return setEmptyIsNull("cit_nfean", s, 45);}
	// o segundo EAN so e' gravado quando difere do primeiro
	public CompraItem setNFEAN2(String s)    {if(s!=null&&!s.equals(getNFEAN())) return setEmptyIsNull("cit_nfean2", s, 45);return setNull("cit_nfean2");}
	public CompraItem setNFNCM(String s)     {return setEmptyIsNull("cit_nfncm", s, 8);}
	public CompraItem setNFCSOSN(String s)   {return setEmptyIsNull("cit_nfcsosn", s, 5);}
	// Keeps at most one character, which is the origin code listed below.
	public CompraItem setNFOrigem(String s)  {return setEmptyIsNull("cit_nforigem", s, 1);}/* 0= Nacional, exceto as indicadas nos códigos 3 a 5;
															1= Estrangeira - Importação direta, exceto a indicada no código 6;
															2= Estrangeira - Adquirida no mercado interno, exceto a indicada no código 7;
															3= Nacional, mercadoria ou bem com Conteúdo de Importação superior a 40% (quarenta por cento)
															4= Nacional, cuja produção tenha sido feita em conformidade com os processos produtivos básicos de que tratam o Decreto-Lei n°  288/67, e as Leis nºs  8.248/91, 8.387/91, 10.176/01 e 11.484/07
															5= Nacional, mercadoria ou bem com Conteúdo de Importação inferior ou igual a 40% (quarenta por cento)
															6= Estrangeira - Importação direta, sem similar nacional, constante em lista de Resolução CAMEX
															7= Estrangeira - Adquirida no mercado interno, sem similar nacional, constante em lista de Resolução CAMEX
													*/
	public CompraItem setNFST(boolean b)     {return set("cit_nfst", b);}
	public CompraItem setNFCEST(String cest) {return setEmptyIsNull("cit_nfcest", cest);}
	
	//GET'S
	public String getNFEAN()    {return getString("cit_nfean");}
	public String getNFEAN2()   {return getString("cit_nfean2");}
	// Takes the column name, so it serves both cit_nfean and cit_nfean2. It keeps only digits, and
	// only when the result starts with 0 does it apply the pattern 0*(\d*) to drop the leading
	// zeros. For example, "0789-12" becomes "078912" and then "78912".
	public String getEANLimpo(String campo) {
											String ean = Str.onlyDigits(getString(campo));
											if (ean.startsWith("0")) ean = RegexMatch.getString(ean, "0*(\\d*)");
											return ean;
										}
	public String getNFNCM()    {return getString("cit_nfncm");}
	public String getNFCSOSN()  {return getString("cit_nfcsosn");}
	public String getNFOrigem() {return getString("cit_nforigem");}
	// Wrapping the code in pipes forces an exact match. "60" matches "|60|", "6" does not, and
	// null becomes "|null|", which gives false. 500 also counts.
	public boolean isSubstituicaoTributaria() {
		String s = getNFCSOSN();
		//10   Tributada com Permissão de Crédito e com Cobrança do ICMS por Substituição Tributária
		//60   Tributada e com cobrança do ICMS por substituição tributária, cobrado anteriormente
		return "|10|60|500|".contains("|"+s+"|");
	}
	public String getNFCEST()   {
		return getString("cit_nfcest");
	}
	public String getDescProduto(){return getString("prd_desc");}
	public String getFrnAlias()  {return getString("frn_alias");}
	public int getCat() {return getInt("cat");}
	public String getObs() {return getString("cit_obs");}
	public CompraItem setCodFornecedor(String cod) {return setEmptyIsNull("cit_codfornecedor", cod);}
	public String getCodFornecedor() {return getString("cit_codfornecedor");}

	// These read columns from Compra and Produto, so they depend on a query such as
	// ITENS_DE_COMPRA that selects c.* and p.*.
	public Date getCmpDtEstoque() {return getDate("cmp_dtestoque");}
	public int getPrdExpiraDias() 	{return getInt("prd_expiradias");}
	public Date getDtExpiracao() 	{return getDate("cit_dtexpiracao");}
	// Reads the same prd_unid column as getUnid.
	public String getPrdUnid() {return getString("prd_unid");}
	public Date getDtFabricacao() {return getDate("cit_dtfabricacao");}
	public Date getHrConsultaCatalogo() {return getDate("cit_hrconsultacatalogo");}

	// Writes the underscore column _contaprocustomedio, named in F as CONTA_PRO_CUSTO_MEDIO.
	public CompraItem setContaCustoMedio(boolean b) {return set("_contaprocustomedio", b);}
}
