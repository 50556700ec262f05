/*
 * Holds one sale item row, keyed by emp, vd and itm, as named columns in the inherited Entity
 * storage. F lists the columns, STATUSES holds the one-letter status codes and SQL IN lists built
 * from them, and SQL holds a per-shift sales query. The setters return this for chaining, and the
 * constructors set the key parts and then clear change tracking. Values are derived from stored
 * fields: setVrCheio() from quantity times unit price, and getValor from the same product less the
 * discount. Many getters read keys outside F, such as prd_, loc_ and vd_ columns, which are
 * present only when the row was loaded with them.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.util.Str;
import softlenz.util.Util;

@PK(columns = { "emp", "vd", "itm" })
public class VendaItem extends Entity<VendaItem>
{
	/***
	 * Fields
	 */
	public static class F
	{
		public static final String ITM               = "itm";
		public static final String DESC              = "itm_desc";
		public static final String STATUS            = "itm_status";
		public static final String QTD               = "itm_qtd";
		public static final String OBS               = "itm_obs";
		public static final String PRD_OPCOES        = "prd_opcoes";
		public static final String HR_LANCAMENTO     = "itm_hrlancamento";
		public static final String HR_ENTREGA        = "itm_hrentrega";
		public static final String HR_PRODUCAO_INICIO= "itm_hrproducaoinicio";
		public static final String HR_PRODUCAO_FIM   = "itm_hrproducaofim";
		public static final String HR_TRANSF_CANC    = "itm_hrtransferidocancelado";
		public static final String USR_LANCOU        = "usr_lancou";
		public static final String USR_PRODUZIU      = "usr_produziu";
		public static final String USR_ENTREGOU      = "usr_entregou";
		public static final String USR_TRANSFERIU_CANCELOU = "usr_transferiucancelou";
		public static final String VR_PAGO           = "itm_vrpago";
		public static final String VR_CHEIO          = "itm_vrcheio";
		public static final String VR_UNITARIO       = "itm_vrunitario";
		public static final String VR_REPIQUE        = "itm_vrrepique";
		public static final String VR_DESCONTO       = "itm_vrdesconto";
		public static final String VD_DEST           = "vd_destino";
		public static final String VD_ORIG           = "vd_origem";
		public static final String ITM_DEST          = "itm_destino";
		public static final String ITM_ORIG          = "itm_origem";
		public static final String SERVICO           = "itm_servico";
		public static final String URGENTE           = "itm_urgente";
		public static final String PRIORIDADE        = "itm_prioridade";
		public static final String IMPRESSO_FICHA    = "itm_impressoficha";
		public static final String IMPRESSO_PRODUCAO = "itm_impressoproducao";
		public static final String SUSPENSO          = "itm_suspenso";
		public static final String SEQ               = "itm_seq";
		/**
		 * The _vr key matches the alias that DO_TURNO_AGRUPADO_POR_CC_VENDA gives its sum, and
		 * getValor returns this key when no unit price is stored.
		 */
		public static final String VALOR             = "_vr";
		public static final String CLIENTE_LANCOU    = "itm_clientelancou";
	}
	
	public static class STATUSES
	{
		/**
		 * Each status is a single letter, compared as a string by the is... helpers and turned
		 * into a label by getStatusDesc.
		 */
		public static final String  PRECARRINHO  = "A";
		public static final String  CARRINHO     = "B";
		public static final String  ESPERA       = "C";
		public static final String  FAZENDO      = "F";
		public static final String  PRONTO       = "G";
		public static final String  DELIVERY     = "J";
		public static final String  ENTREGUE     = "K";
		public static final String  PAUSA        = "P";
		public static final String  TRANSFERIDO  = "X";
		public static final String  CANCELADO    = "Y";
		public static final String  NAOENTREGUE  = "Z";
		public static final String  DATA_IMPRIME_DE_NOVO = "2000-01-01";
		public static class SQL 
		{
			/**
			 * Each list is a ready-made SQL IN clause; this one covers every working status plus
			 * NAOENTREGUE, rendering as ('C','F','G','J','K','P','Z').
			 */
			public static String IN_QUE_PODE_TER_DESCONTO = "('"+ESPERA+"','"+FAZENDO+"','"+PRONTO+"','"+DELIVERY+"','"+ENTREGUE+"','"+PAUSA+"','" + NAOENTREGUE + "')";
			/**
			 * The same list as above without NAOENTREGUE.
			 */
			public static String IN_QUE_PODE_SER_COBRADO  = "('"+ESPERA+"','"+FAZENDO+"','"+PRONTO+"','"+DELIVERY+"','"+ENTREGUE+"','"+PAUSA+"')";
			/**
			 * Limited to statuses not yet delivered: ('C','F','G','J'); ENTREGUE and PAUSA are
			 * excluded.
			 */
			public static String IN_QUE_PODE_SER_ENTREGUE = "('"+ESPERA+"','"+FAZENDO+"','"+PRONTO+"','"+DELIVERY+"')";
			/**
			 * Contains exactly the two codes that isTransferidoOuCancelado checks by status.
			 */
			public static String IN_CANCELADO_OU_TRANSFERIDO = "('"+TRANSFERIDO+"','"+CANCELADO+"')";
		}
	}
	public static class SQL
	{
		/**
		 * Takes two parameters in order, emp and trn. It sums each item's net value, itm_vrcheio
		 * minus the discount with a null discount counted as 0, grouped by the product's cc_venda
		 * or, when that is null, the product group's. Items with a net value of 0 are dropped,
		 * e.g. vrcheio 10 with discount 10. The group join matches on p.emp, so an item with no
		 * Produto row also gets no group and lands under a null cc_venda.
		 */
		public static final String DO_TURNO_AGRUPADO_POR_CC_VENDA()
		{
			return "select ifnull(p.cc_venda,g.cc_venda) as cc_venda "+
				   "   , sum(itm_vrcheio - ifnull(itm_vrdesconto,0)) as _vr "+ 
				   "from Venda v "+
				   "   join VendaItem vi on v.emp=vi.emp and v.vd=vi.vd "+
				   "   left join Produto p on p.emp=vi.emp and p.prd=vi.prd "+  
				   "   left join GrupoProduto g on p.emp=g.emp and p.grp=g.grp "+ 
				   "where v.emp=?  and v.trn=? "+
				   "   and (itm_vrcheio - ifnull(itm_vrdesconto,0)) <> 0 "+  
				   "group by ifnull(p.cc_venda,g.cc_venda)";
		}
		
	}
	
	public VendaItem()
	{
	}

	public VendaItem(int emp, int vd)
	{
		// Both key parts are set before clearChanged, so the new instance starts with no pending
		// changes; the other constructors follow the same order.
		this.setEmp(emp).setVd(vd);
		clearChanged();
	}
	
	public VendaItem(int emp, int vd, int itm)
	{
		this.setEmp(emp).setVd(vd).setItm(itm);
		clearChanged();
	}

	public VendaItem(int emp)
	{
		this.setEmp(emp);
		clearChanged();
	}
	
	/**
	 * PK
	 */
	public VendaItem setEmp(int emp)
	{
		this.set0IsNull("emp", emp);
		return this;
	}
	public VendaItem setVd(int vd)
	{
		this.set0IsNull("vd", vd);
		return this;
	}
	
	/**
	 * PK
	 */
	public VendaItem setItm(int itm)
	{
		this.set0IsNull(F.ITM, itm);
		return this;
	}
	
	public VendaItem setPrd(int prd)
	{
		this.set0IsNull("prd", prd);
		return this;
	}
	
	public VendaItem setLoc(int loc)
	{
		this.set0IsNull("loc", loc);
		return this;
	}
	
	public VendaItem setDesc(String desc)
	{
		// 200 is passed to setEmptyIsNull as the limit, in the same way setPrdOpcoes passes 100.
		this.setEmptyIsNull(F.DESC, desc, 200);
		return this;
	}
	
	public VendaItem setHrLancamento(java.util.Date data)
	{
		this.set(F.HR_LANCAMENTO, data);
		return this;
	}
	
	// Stamps the current time through the Date overload.
	public VendaItem setHrLancamento()
	{
		return this.setHrLancamento(new Date());
	}
	public VendaItem setHrProducaoInicio(java.util.Date data)
	{
		this.set(F.HR_PRODUCAO_INICIO, data);
		return this;
	}
	public VendaItem setHrProducaoFim(java.util.Date data)
	{
		this.set(F.HR_PRODUCAO_FIM, data);
		return this;
	}
	public VendaItem setHrEntrega(java.util.Date data)
	{
		this.set(F.HR_ENTREGA, data);
		return this;
	}
	public VendaItem setHrTransferidoCancelado(java.util.Date data)
	{
		this.set(F.HR_TRANSF_CANC, data);
		return this;
	}

	/**
	 * Textos com mais de 250 caracteres são abreviados.
	 */
	public VendaItem setObs(String obs)
	{
		// A null note skips the length check and goes straight to setEmptyIsNull.
		if (obs != null)
		{
			if (obs.length() > 250)
			{
				obs = Str.etc(obs, 250, 3);
			}
		}
		setEmptyIsNull(F.OBS, obs);
		return this;
	}
	
	public VendaItem setQtd(double qtd)
	{
		this.set(F.QTD, qtd);
		return this;
	}
	public VendaItem setUsrLancou(int usr)
	{
		this.set0IsNull(F.USR_LANCOU, usr);
		return this;
	}
	
	public VendaItem setUsrProduziu(int usr)
	{
		this.set0IsNull(F.USR_PRODUZIU, usr);
		return this;
	}
	
	public VendaItem setUsrEntregou(int usr)
	{
		this.set0IsNull(F.USR_ENTREGOU, usr);
		return this;
	}
	public VendaItem setVrDesconto(double vrDesconto)
	{
		return this.set0IsNull(F.VR_DESCONTO, vrDesconto);
	}
	
	public VendaItem setVrRepique(Double vrRepique)
	{
		this.set(F.VR_REPIQUE, vrRepique);
		return this;
	}
	public VendaItem setVrCheio(double vrCheio)
	{
		return this.set(F.VR_CHEIO, Util.round2(vrCheio));
	}

	public VendaItem setVrCheio()
	{
		// Needs setQtd and setVrUnitario beforehand, since it multiplies the stored values; e.g.
		// quantity 2 and unit price 7.5 give 15, which is then passed through Util.round2. The
		// discount is not subtracted here.
		return this.setVrCheio(this.getQtd() * this.getVrUnitario());
	}
	public VendaItem setVrUnitario(Double vrUnitario)
	{
		this.set(F.VR_UNITARIO, vrUnitario);
		return this;
	}

	/**
	 * Valores possíveis em STATUSES.
	 */
	public VendaItem setStatus(String status)
	{
		this.set(F.STATUS, status);
		return this;
	}
	
	public VendaItem setClienteLancou(boolean clienteLancou)
	{
		this.set(F.CLIENTE_LANCOU, clienteLancou);
		return this;
	}

	public java.util.Date getHrLancamento()
	{
		return getDate(F.HR_LANCAMENTO);
	}
	
	public java.util.Date getHrProducaoInicio()
	{
		return getDate(F.HR_PRODUCAO_INICIO);
	}
	
	public java.util.Date getHrProducaoFim()
	{
		return getDate(F.HR_PRODUCAO_FIM);
	}
	
	public java.util.Date getHrEntrega()
	{
		return getDate(F.HR_ENTREGA);
	}
	
	public int getPrd()
	{
		return getInt("prd");
	}
	
	public int getLoc()
	{
		return getInt("loc");
	}

	public String getDesc()
	{
		return getString(F.DESC);
	}
	
	public String getUnid()
	{
		return getString("prd_unid");
	}

	public double getVrDesconto()
	{
		return getDouble(F.VR_DESCONTO);
	}

	public double getQtd()
	{
		return getDouble(F.QTD);
	}
	
	public double getVrUnitario()
	{
		return getDouble(F.VR_UNITARIO);
	}

	/**
	 * Sem valor unitário, usa o valor já calculado em _vr, se houver.
	 */
	public double getValor()
	{
		// When no unit price is stored but _vr is, e.g. a row from the per-shift query, that
		// precomputed sum is returned as it is. Otherwise the result is quantity times unit price
		// minus the discount, passed through Util.round2: quantity 2, unit price 7.5 and discount
		// 1 give 14.
		if (isNull(F.VR_UNITARIO) && !isNull(F.VALOR))
			return getDouble(F.VALOR);
		double result = Util.round2((getQtd() *  getVrUnitario()) - getVrDesconto()); 
		return result;
	}

	/**
	 * Retorna " " quando o status está vazio.
	 */
	public String getStatus()
	{
		// Replacing empty with a space means no STATUSES code and no switch case in getStatusDesc
		// matches an unset status, so the is... checks return false and the description falls to
		// the error text.
		String xx = getString(F.STATUS);
		if (xx.isEmpty())
			xx = " ";
		return xx;
	}

	public boolean isCancelado()
	{
		return getStatus().equals(STATUSES.CANCELADO);
	}

	public boolean isTransferido()
	{
		return getStatus().equals(STATUSES.TRANSFERIDO);
	}

	public double getVrRepique()
	{
		return getDouble(F.VR_REPIQUE);
	}
	
	public boolean isRepiqueParticular()
	{
		// Counts any stored repique, including 0, as the item's own value; only a null gives
		// false.
		return !isNull(F.VR_REPIQUE);
	}

	public double getVrCheio()
	{
		return getDouble(F.VR_CHEIO);
	}

	public int getVd()
	{
		return getInt("vd");
	}
	
	/**
	 * PK
	 */
	public int getItm()
	{
		return getInt(F.ITM);
	}


	public boolean isTransferidoOuCancelado()
	{
		// The four checks are tried in order: a negative quantity, a non-null Itm_Destino key, and
		// then status TRANSFERIDO or CANCELADO. Any one of them is enough.
		if (getQtd() < 0)
			return true;
		if (!isNull("Itm_Destino"))
			return true;
		if (this.getStatus().equals(STATUSES.TRANSFERIDO))
			return true;
		if (this.getStatus().equals(STATUSES.CANCELADO))
			return true;
		return false;
	}

	public String getObs()
	{
		return getString(F.OBS);
	}
	public int getVdOrig()
	{
		return getInt(F.VD_ORIG);
	}
	
	public int getVdDest()
	{
		return getInt(F.VD_DEST);
	}

	public int getUsrLancou()
	{
		return getInt(F.USR_LANCOU);
	}

	/***
	 * Empresa PK FK	 
	 */
	public int getEmp()
	{
		return getInt("emp");
	}
	
	public VendaItem setVdItmOrig(int vd, int itm)
	{
		this.set(F.VD_ORIG, vd);
		this.set(F.ITM_ORIG, itm);
		return this;
	}

	public int getPrioridade()
	{
		return getInt(F.PRIORIDADE);
	}
		
	/**
	 * Prioridade 0 grava null.
	 */
	public VendaItem setPrioridade(int prioridade)
	{
		if (prioridade == 0)
			this.set(F.PRIORIDADE, null);
		else
			this.set(F.PRIORIDADE, prioridade);
		return this;
	}

	public boolean isUrgente()
	{
		return getBoolean(F.URGENTE);
	}
	public VendaItem setUrgente(boolean urgente)
	{
		return this.set(F.URGENTE, urgente);
	}

	/**
	 *  VD_ORIG
	 */
	public VendaItem setVdOrig(int vd)
	{
		return this.set0IsNull(F.VD_ORIG, vd);
	}

	
	public VendaItem setVdDest(int vd)
	{
		return this.set0IsNull(F.VD_DEST, vd);
	}

	/**
	 * ITM_ORIG
	 */
	public VendaItem setItmOrig(int itm)
	{
		return this.set0IsNull(F.ITM_ORIG, itm);
	}

	/**
	 * ITM_DEST
	 */
	public VendaItem setItmDest(int itm)
	{
		return this.set0IsNull(F.ITM_DEST, itm);
	}
	
	public String getPrdOpcoes()
	{
		return getString(F.PRD_OPCOES);
	}

	/***
	 * Limitado a 100 caracteres; vazio grava null.
	 */
	public VendaItem setPrdOpcoes(String prdOpcoes)
	{
		return this.setEmptyIsNull(F.PRD_OPCOES, prdOpcoes, 100);
	}
	
	public boolean isClienteLancou()
	{
		return getBoolean(F.CLIENTE_LANCOU);
	}

	public boolean isNaCesta()
	{
		// Only CARRINHO ("B") counts; PRECARRINHO ("A") does not.
		return getStatus().equals(VendaItem.STATUSES.CARRINHO);
	}	
	
	public int getGrp()
	{
		return this.getInt("grp");
	}
	
	public String getUsrNome()
	{
		return getString("usr_nome");
	}

	public VendaItem setUsrTransferiuCancelou(int usr)
	{
		return this.set0IsNull(F.USR_TRANSFERIU_CANCELOU, usr);
	}
	
	public boolean isPrdSemRepique()
	{
		return getBoolean("prd_semrepique");
	}

	public boolean isPizza()
	{
		// An empty type is ruled out before the contains test on Produto.TIPO.PIZZAS.
		return !getString("prd_tipo").isEmpty() && Produto.TIPO.PIZZAS.contains(getString("prd_tipo"));
	}

	public boolean isBorda()
	{
		return getString("prd_tipo").equals(Produto.TIPO.PIZZA_BORDA);
	}

	public boolean isEntregue()
	{
		return getStatus().equals(STATUSES.ENTREGUE);
	}

	public boolean isNaoImprimeFicha()
	{
		// Uses an explicit false default for a missing key, unlike the plain getBoolean readers.
		return getBooleanWithDefault(false, "prd_naoimprimeficha");
	}

	public String getTipo()
	{
		return getString("prd_tipo");
	}

	public int getItmOrig()
	{
		return getInt(F.ITM_ORIG);
	}

	public VendaItem setHrTransferidoCancelado()
	{
		return setHrTransferidoCancelado(new Date());
	}

	public boolean isPausado()
	{
		return getStatus().equals(STATUSES.PAUSA);
	}

	public VendaItem setSeq(String seq)
	{
		return this.setEmptyIsNull(VendaItem.F.SEQ, seq);
	}

	public String getSeq()
	{
		return getString(F.SEQ);
	}

	public VendaItem setImpressoFicha()
	{
		// Stamps the current time; isImpressoFicha then only tests for a non-null value.
		return this.set(VendaItem.F.IMPRESSO_FICHA, new Date());
	}

	public VendaItem setImpressoProducao(Date data)
	{
		return this.set(VendaItem.F.IMPRESSO_PRODUCAO, data);
	}

	public boolean isImpressoFicha()
	{
		return !isNull(F.IMPRESSO_FICHA);
	}

	public boolean isImpressoProducao()
	{
		return !isNull(F.IMPRESSO_PRODUCAO);
	}

	public double getPrdPreco()
	{
		return getDouble("prd_precovenda");
	}

	public double getPrdPrecoDelivery()
	{
		return getDouble("prd_precodelivery");
	}

	public VendaItem setSuspenso(boolean suspenso)
	{
		return this.set(F.SUSPENSO, suspenso);
	}

	public boolean isSuspenso()
	{
		return getBoolean(F.SUSPENSO);
	}

	public String getPrdDesc()
	{
		return getString("prd_desc");
	}

	public String getPrdDescCompleta()
	{
		return getString("prd_desccompleta");
	}

	public double getPrdPrecoVenda()
	{
		return getDouble("prd_precovenda");
	}

	public String getPrdImg()
	{
		return getString("prd_img");
	}

	public VendaItem addObs(String obs)
	{
		// A null or blank note changes nothing, and so does a note already contained in the
		// current text, compared without case. With current "sem cebola", adding "Bem passado"
		// stores "sem cebola | Bem passado", while adding "CEBOLA" is skipped. The result goes
		// through setObs, so its 250-character rule also applies to the combined text.
		if (obs == null || obs.trim().isEmpty())
			return this;
		String xx = getObs().trim();
		if (xx.toLowerCase().contains(obs.toLowerCase()))
			return this;
		if (xx.isEmpty() == false)
			obs = xx + " | " + obs;
		return setObs(obs.trim());
	}

	public String getPrdCodigo()
	{
		return getString("prd_codigo");
	}

	public String getLocDesc()
	{
		return getString("loc_desc");
	}

	public String getGrpDesc()
	{
		return getString("grp_desc");
	}

	public String getPrdUnid()
	{
		return getString("prd_unid");
	}

	public String getVdDesc()
	{
		return getString("vd_mesadesc");
	}

	public String getVdLocalizacao()
	{
		return getString("vd_localizacao");
	}

	// Statuses not listed, such as PRECARRINHO, fall to the error text.
	public static String getStatusDesc(String itm_status)
	{
		// A null code throws NullPointerException from the string switch, and the " " that
		// getStatus returns for an empty status falls to the error text.
		switch (itm_status)
		{
		case STATUSES.CARRINHO:
			return "No Carrinho";
		case STATUSES.ESPERA:
			return "Aguardando Produção";
		case STATUSES.FAZENDO:
			return "Em Produção";
		case STATUSES.PRONTO:
			return "Pronto (Em entrega)";
		case STATUSES.DELIVERY:
			return "Delivery";
		case STATUSES.ENTREGUE:
			return "Entregue";
		case STATUSES.CANCELADO:
			return "Cancelado";
		case STATUSES.TRANSFERIDO:
			return "Transferido";
		case STATUSES.PAUSA:
			return "Em pausa";
		case STATUSES.NAOENTREGUE:
			return "N.Entregue";
		}
		return "*** ERRO ***";
	}
}
