/*
 * Maps one payment of a sale, keyed by emp, vd and pag, onto a database row through the Entity
 * base class. The column names in F feed both the accessors and the query builders in SQL. Rows
 * loaded with those queries also carry joined FormaPagamento columns (fpg_*) and user names
 * (_usr_nome_*), which getters such as getFpgDesc and getFpgNFeTPag read. Setters return the
 * entity so calls can be chained, and several predicates sort the payment by its NFe payment type
 * code or by its status letter.
 */
package renrenix.entities;

import java.sql.SQLException;
import java.util.Date;

import nfe.NFeConstantes;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.util.Datetime;
import softlenz.util.Str;

/**
 * The key is composite, so emp, vd and pag together identify one payment.
 */
@PK(columns= {"emp","vd","pag"})
public class VendaPagamento extends Entity<VendaPagamento> {

	// LANCOU_NOME is not a stored column; it is filled from the _usr_nome_lancou alias that the
	// SQL queries select.
	public static class F {
		public static final String PAG="pag";
		public static final String HR_LANCAMENTO="pag_hrlancamento";
		public static final String VALOR="pag_valor";
		public static final String AUTORIZACAO="pag_autorizacao";
		public static final String CARTAO="pag_cartao";
		public static final String CLIENTE="usr_cliente";
		public static final String LANCOU="usr_lancou";
		//Virtual
        public static final String LANCOU_NOME="_usr_nome_lancou";
		public static final String ACEITOU="usr_aceitou";
		public static final String EXTRATO_OK="pag_extratook";
		public static final String COMISSAO="pag_comissao";
		public static final String DT_CREDITO = "pag_dtcredito";
		public static final String HR_TRANSACAO = "pag_hrtransacao";
		public static final String HR_CONCILIADO = "pag_hrconsolidado";
		public static final String NSU = "pag_nsu";
		public static final String ID_EXTERNO = "pag_idexterno";
		public static final String STATUS = "pag_status";
		public static final String CNPJ_ADIQUIRENTE ="pag_cnpjadiquirente";
		public static final String BANDEIRA ="pag_bandeira";
		public static final String CANCELADO ="pag_cancelado";
	}
	
	
	public static class SQL {
		/**
		 * The parameters are emp, vd and pag, in that order. Left joins return the payment even
		 * when its payment form or users are absent, with nulls in the joined columns.
		 */
		public static final String PARA_ALTERACAO() {
			return ( "select vp.*, fp.*,"
					+ " uC.usr_nome as _usr_nome_cliente,"
					+ " uL.usr_nome as _usr_nome_lancou,"
					+ " uA.usr_nome as _usr_nome_aceitou"
					+ " from VendaPagamento vp"
					+ " left join FormaPagamento fp on fp.emp=vp.emp and fp.fpg=vp.fpg"
					+ " left join Usuario uC on uC.usr=vp."+F.CLIENTE
					+ " left join Usuario uL on uL.usr=vp."+F.LANCOU
					+ " left join Usuario uA on uA.usr=vp."+F.ACEITOU
					+ " where vp.emp=? "
					+ " and vp.vd=? "
					+ " and vp."+VendaPagamento.F.PAG+"=?");
		}
		
		/**
		 * The parameters are emp, turn (trn) and the user who entered the payments, and results
		 * come newest first. STRAIGHT_JOIN makes MySQL join in the written order, Venda first.
		 * Cancelled payments are included here.
		 */
		public static final String PAGAMENTOS_DO_USUARIO_NO_TURNO() {
			return ("select STRAIGHT_JOIN vp.*, uL.usr_nome as _usr_nome_lancou, v.*, fp.* from Venda v join VendaPagamento vp on v.emp=vp.emp and v.vd=vp.vd"
					+ " left join FormaPagamento fp on fp.emp=vp.emp and fp.fpg=vp.fpg"
					+ " left join Usuario uL on uL.usr=vp."+VendaPagamento.F.LANCOU
					+ " where v.emp=? "
					+ " and v.trn=? "
					//Somente os pagamentos deste usuário
					+ " and vp."+VendaPagamento.F.LANCOU+"=?"
					+ " order by vp."+VendaPagamento.F.HR_LANCAMENTO+" desc");
		}
		/**
		 * Gives one row per payment form, with cancelled payments left out. The row reuses pag for
		 * the count and pag_valor for the sum, so getPag and getValor return the count and the
		 * total. For example, payments of 10, 20 and 5 on form 1 plus 50 on form 2 give form 2 (1,
		 * 50) first, then form 1 (3, 35).
		 */
		public static final String PAGAMENTOS_DO_USUARIO_NO_TURNO_AGRUPADO_FPG() {
			return ("select STRAIGHT_JOIN"
			+" fp.fpg"
			+","+"fp.fpg_desc"
			+", "+"fp.fpg_nfetpag"
			+", count(vp."+VendaPagamento.F.PAG+") as "+VendaPagamento.F.PAG+""
			+", sum(vp."+VendaPagamento.F.VALOR+") as "+VendaPagamento.F.VALOR+""
			+" from Venda v join VendaPagamento vp on v.emp=vp.emp and v.vd=vp.vd"
					+ " left join FormaPagamento fp on fp.emp=vp.emp and fp.fpg=vp.fpg"
					+ " where v.emp=? "
					+ " and v.trn=? "
					//Somente os pagamentos deste usuário
					+ " and vp."+VendaPagamento.F.LANCOU+"=?"
					+ " and vp."+VendaPagamento.F.CANCELADO+" is null "
					+ " group by fp.fpg"
					+ ",fp.fpg_desc"
					+ ", fp.fpg_nfetpag"
					+ " order by sum(vp."+VendaPagamento.F.VALOR+") desc, fp.fpg");
		}
	}
	
	public VendaPagamento() {
	}
	
	// clearChanged runs after the key setters, so the new object starts with only its key set.
	public VendaPagamento(int emp, int vd) {
		setEmp(emp).setVd(vd);
		clearChanged();
	}
	public VendaPagamento(int emp, int vd, int pag) {
		setEmp(emp).setVd(vd).setPag(pag);
		clearChanged();
	}
	
	public VendaPagamento setEmp(int emp) {
		set("emp", emp);
		return this;
	}

	public VendaPagamento setVd(int vd) {
		set("vd", vd);
		return this;
	}

	// Unlike emp and vd, pag goes through set0IsNull.
	public VendaPagamento setPag(int pag) {
		set0IsNull(F.PAG, pag);
		return this;
	}
	public VendaPagamento setValor(double d) {
		set(F.VALOR, d);
		return this;
	}
	public VendaPagamento setHrLancamento(Date d) {
		set(F.HR_LANCAMENTO, d);
		return this;
	}
	// Stamps the current time.
	public VendaPagamento setHrLancamento() {
		return setHrLancamento(new Date());
	}
	public VendaPagamento setDtCredito(Date dtCredito) {
		set(F.DT_CREDITO, dtCredito);
		return this;
	}
	public VendaPagamento setHrTransacao(Date dtTransacao) {
		set(F.HR_TRANSACAO, dtTransacao);
		return this;
	}
	public VendaPagamento setHrConciliado(Date date) {
		set(F.HR_CONCILIADO, date);
		return this;
	}
	
	public VendaPagamento setUsrLancou(int usr) {
		return set0IsNull(F.LANCOU, usr);
	}
	public VendaPagamento setFpg(int fpg) {
		set0IsNull("fpg", fpg);
		return this;
	}
	public VendaPagamento setAutorizacao(String autorizacao) {
		// Authorization and card text are both passed a limit of 45.
		return setEmptyIsNull(F.AUTORIZACAO, autorizacao, 45);
	}
	public VendaPagamento setCartao(String cartao) {
		return setEmptyIsNull(F.CARTAO, cartao, 45);
	}

	public Date getHrLancamento() {
		return getDate(F.HR_LANCAMENTO);
	}
	public Date getHrConciliado() {
		return getDate(F.HR_CONCILIADO);
	}

	// Reads the same fpg_desc column as getFpgDesc, which is present only when the row was loaded
	// with the FormaPagamento join.
	public String getDesc() {
		return getString("fpg_desc");
	}
	public double getValor() {
		return getDouble(F.VALOR);
	}
	public String getAutorizacao() {
		return getString(F.AUTORIZACAO);
	}
	public String getCartao() {
		return getString(F.CARTAO);
	}
	public int getVd() {
		return getInt("vd");
	}
	public int getPag() {
		return getInt(F.PAG);
	}

	public String getFpgDesc() {
		return getString("fpg_desc");
	}
	public String getFpgNFeTPag() {
		return getString("fpg_nfetpag");
	}
	public String getFpgNFeCNPJ() {
		return getString("fpg_nfccnpj");
	}
	public String getPOSNFeCNPJ() {
		return getString("pos_cnpj");
	}
	public String getFpgNFeTPagDesc() {
		// Turns the tPag code into its readable description through NFeConstantes.
		return NFeConstantes.TAG.tPag.desc(getFpgNFeTPag());
	}

	// Cash is recognised solely by payment form id 1.
	public boolean isDinheiro() {
		if (getInt("fpg")==1) {
			return true;
		}
		return false;
	}
	public int getFpg() {
		return getInt("fpg");
	}
	public int getEmp() {
		return getInt("emp");
	}

	public int getUsrLancou() {
		return getInt(F.LANCOU);
	}
	// Compares only the digits, and matches when they are equal or when either ends with the
	// other. Stored "**** 1234" and typed "5555 6666 7777 1234" reduce to "1234" and
	// "5555666677771234", and the second ends with the first, so the result is true. An empty or
	// digit-free value on either side gives false.
	public boolean bateCartao(String cartao) {
		String gravado = getCartao();
		if (gravado.isEmpty()) {
			return false;
		}
		if (cartao==null||cartao.trim().isEmpty()) {
			return false;
		}
		gravado = Str.onlyDigits(gravado);
		String informado = Str.onlyDigits(cartao);
		if (informado.isEmpty()||gravado.isEmpty()) {
			return false;
		}
		if (informado.equals(gravado)) {
			return true;
		}
		if (gravado.endsWith(informado)) {
			return true;
		}
		if (informado.endsWith(gravado)) {
			return true;
		}
		return false;
	}

	public int getFpgOperadora() {
		return getInt("fpg_operadora");
	}

	public VendaPagamento setItg(int itg) {
		return set0IsNull("itg", itg);
	}
	public VendaPagamento setNSU(String nsu) {
		return setEmptyIsNull(F.NSU, nsu);
	}
	public VendaPagamento setIdExterno(String s) {
		return setEmptyIsNull(F.ID_EXTERNO, s, 200);
	}

	public String getNsu() {
		return getString(F.NSU);
	}

	public String getIdExterno() {
		return getString(F.ID_EXTERNO);
	}
	
	// The NFe tPag code decides the card kind: "04" is debit, "03" is credit, and isCreditoDebito
	// accepts either.
	public boolean isDebito() {
		return getFpgNFeTPag().equals("04");
	}
	public boolean isCreditoDebito() {
		if (getFpgNFeTPag().equals("03")
				|| getFpgNFeTPag().equals("04")) {
			return true;
		}
		return false;
	}
	public boolean isCredito() {
		return getFpgNFeTPag().equals("03");
	}
	
	public VendaPagamento setPos(int pos) {
		return set0IsNull("pos", pos);
	}

	public VendaPagamento setComissao(double taxa) {
		return set0IsNull(F.COMISSAO, taxa);
	}
	
	public VendaPagamento setUsrAceitou(int usr) {
		return set0IsNull(F.ACEITOU, usr);
	}

	public VendaPagamento setStatus(String status) {
		return setEmptyIsNull(F.STATUS, status,45);
	}

	public String getStatus() {
		return getString(F.STATUS);
	}

	public boolean isSemStatus() {
		return isNull(F.STATUS);
	}
	public boolean isStatusConfirmado() {
		// Only the first character of the status counts: "S" is confirmed, "N" denied and "?"
		// pending.
		return (getString(F.STATUS)+" ").startsWith("S");
	}
	public boolean isStatusNegado() {
		return (getString(F.STATUS)+" ").startsWith("N");
	}
	public boolean isStatusPendente() {
		return (getString(F.STATUS)+" ").startsWith("?");
	}

	public double getComissao() {
		return getDouble(F.COMISSAO);
	}
	public Date getHrTransacao() {
		return getDate(F.HR_TRANSACAO);
	}
	public int getNfe() {
		return getInt("nfe");
	}
	public Date getDtCredito() {
		return getDate(F.DT_CREDITO);
	}

	public VendaPagamento setBandeira(String bandeira) {
		return setEmptyIsNull(F.BANDEIRA, bandeira);
	}
	public String getBandeira() {
		return getString(F.BANDEIRA);
	}


	public VendaPagamento setCnpjAdiquirente(String bandeira) {
		return setEmptyIsNull(F.CNPJ_ADIQUIRENTE, bandeira);
	}
	public String getCnpjAdiquirente() {
		return getString(F.CNPJ_ADIQUIRENTE);
	}

	// Cancelled payments are left out of PAGAMENTOS_DO_USUARIO_NO_TURNO_AGRUPADO_FPG totals,
	// because that query keeps only rows whose cancel column is null.
	public VendaPagamento setCancelado() {
		return set(F.CANCELADO, true);
	}

	public boolean isCancelado() {
		return getBoolean(F.CANCELADO);
	}

	public int getPos() {
		return getInt("pos");
	}

	public boolean isPixIntegrado() {
		// Lowercases and strips accents from fpg_integracao, then looks for "gerencianet" or "efi"
		// anywhere in the text.
		String integ= Str.noAccent(getString("fpg_integracao").toLowerCase());
		if(integ.contains("gerencianet")||integ.contains("efi"))
			return true;
		return false;
	}

	public Date getDtGerencial() {
		return getDate("vd_dtgerencial");
	}

	public int getFpgDias() {
		return getInt("fpg_dias");
	}

	public double getFpgComissao() {
		return getDouble("fpg_percentualcomissao");
	}

	public VendaPagamento setHrConciliado() {
		return setHrConciliado(new Date());
	}

	// A payment counts as reconciled once HR_CONCILIADO holds a date, for example after
	// setHrConciliado() stamps the current time.
	public boolean isConciliado() {
		return (getHrConciliado() != null);
	}

	public VendaPagamento setTrs(int trs) {
		return set0IsNull("trs", trs);
	}

	public boolean isPix() {
		// The tPag code "17" marks PIX.
		return getFpgNFeTPag().equals("17");
	}

	// Returns "" when there is no credit date; otherwise the date is formatted year-month-day
	// through Datetime.
	public String getDtCreditoAsString() {
		Date dt = getDtCredito();
		if(dt == null) return "";
		else return Datetime.toStr_YYYY_MM_DD(dt);
	}

	public String getFpgAdiquirente() {
		return getString("fpg_vfpeadiquirente");
	}

	// Only delegates to Entity.insert.
	@Override
	public int insert() throws SQLException {
		return super.insert();
	}

}
