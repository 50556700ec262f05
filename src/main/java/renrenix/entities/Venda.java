/*
 * Holds one sale record, keyed by company (emp) and sale number (vd), as column values stored in
 * the Entity base class. Typed getters read those values and fluent setters write them. Setters
 * normalise their input first: zero becomes null, blank becomes null, text is trimmed or
 * lowercased, and a profile is compacted. The gulahub* predicates read payment, turn, timestamp
 * and flag columns to report order status. getDescParaOrdem turns the same state into a cached
 * sort key plus a short separator label. The nested classes hold column names, SQL text and code
 * constants.
 */
package renrenix.entities;

import java.security.SecureRandom;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.util.Datetime;
import softlenz.util.RegexMatch;
import softlenz.util.Str;
import softlenz.util.Tools;
import softlenz.util.Util;

/**
 * The primary key is composite, so two sales with the same vd but different emp are distinct rows.
 */
@PK(columns={"emp","vd"})
public class Venda extends Entity<Venda>{
	// Column names used as keys for get/set. Keys starting with an underscore (_total, _codigoqr,
	// _descordem, _separador and others) do not follow the vd_ column pattern and hold derived
	// values such as the cached sort key and QR code.
	public static class F {
		public static final String VD="vd";
		public static final String INTERNA="vd_interna";
		public static final String DESC="vd_mesadesc";
		public static final String HR_FECHAMENTO="vd_hrfechamento";
		public static final String SINALIZACAO="vd_sinalizacao";
		public static final String DT_CONTABIL="vd_dtcontabil";
		public static final String DT_GERENCIAL="vd_dtgerencial";
		public static final String HR_ABERTURA="vd_hrabertura";
		public static final String HR_SAIDA="vd_hrsaida";
		public static final String HR_PRIMEIRO="vd_hrprimeiro";
		public static final String HR_ULTIMO="vd_hrultimo";
		public static final String HR_ENCERRAMENTO="vd_hrencerramento";
		public static final String HR_AGENDAMENTO="vd_hragendamento";
		public static final String HR_PAGAMENTO="vd_hrpagamento";
		public static final String HR_ALERTA="vd_hralerta";
		public static final String PESSOAS="vd_pessoas";
		public static final String VR_PRODUTOS="vd_vrprodutos";
		public static final String VR_DESCONTOS="vd_vrdescontos";
		public static final String VR_CHEIO="vd_vrcheio";
		public static final String VR_REPIQUE="vd_vrrepique";
		public static final String VR_COUVERT="vd_vrcouvert";
		public static final String VR_MANOBRISTA="vd_vrmanobrista";
		public static final String VR_ENTREGA="vd_vrentrega";
		public static final String VR_EXTRAS="vd_vrextras";
		public static final String VR_FALTA="vd_vrfalta";
		public static final String VR_PAGAMENTOS="vd_vrpagamentos";
		public static final String VR_TOTAL = "_total";
		public static final String VR_ADICIONAIS = "_adicionais";
		public static final String LOCALIZACAO = "vd_localizacao";
		public static final String MOTIVO_DESCONTO = "vd_motivodesconto";
		public static final String ID_EXTERNO = "vd_idexterno";
		public static final String QTD = "vd_qtditens";
		public static final String QTD_COUVERT = "vd_qtdcouvert";
		public static final String QTD_MANOBRISTA = "vd_qtdmanobrista";
		public static final String DIVIDE_POR = "vd_dividepor";
		public static final String NOME = "vd_nome";
		public static final String CPF = "vd_cpf";
		public static final String EMAIL = "vd_email";
		public static final String HR_NFE = "vd_hrnfe";
		public static final String USR_ABRIU="usr_abriu";
		public static final String USR_CLIENTE="usr_cliente";
		public static final String SENHA="vd_senha";
		public static final String TOKEN="vd_token";
		public static final String ECF="vd_ecf";
		public static final String DRIVE_ID = "vd_driveid";
		public static final String CHAMANDO = "vd_chamando";
		public static final String DELIVERY = "vd_delivery";
		public static final String RETIRAR = "vd_retirar";
		public static final String PERFIL = "vd_perfil";
		public static final String USR_FECHOU = "usr_fechou";
		public static final String USR_ENCERROU = "usr_encerrou";
		public static final String USR_ENTREGOU = "usr_entregou";
		public static final String USR_CHECKIN = "usr_checkin";
		public static final String IMPRIMIU_CONTA = "vd_imprimiuconta";
		public static final String VD_DESTINO = "vd_destino";
		public static final String OBS = "vd_obs";
		public static final String PEDIDO_CLIENTE = "vd_pedidocliente";
		public static final String TRANSFERIDO_CANCELADO = "vd_transferidocancelado";
		public static final String EMAIL_ENVIADO_TIPO = "vd_emailenviadotipo";
		public static final String CODIGO_QR = "_codigoqr";
		public static final String DESC_PARA_ORDEM = "_descordem";
		public static final String SEPARADOR = "_separador";
		public static final String PRE_PAGO = "vd_prepago";
	}
	// isBalcao matches the lowercased description against REGEX_BALCAO. "bc 12" and "bc 3 x"
	// match, while "bc12" does not because whitespace is required after "bc".
	public static class X {
		public static final String REGEX_BALCAO = "bc\\s\\d+.*";
	}
	public static class SQL {
		/**
		 * Parameters in order are emp, trn, description, then a value that replaces a null closing
		 * time in the ORDER BY. The join filter keeps every internal sale of a closed turn, but
		 * only still-open ones while the turn is open.
		 */
		public static final String GASTO() {
			String sql = "";
			sql += "select v.* ";
			sql += "from Venda v ";
			sql += " join Turno t on t.emp=v.emp and t.trn=v.trn ";
			sql += "where v.emp=? ";
			sql += "  and v.trn=? ";
			sql += "  and v.vd_mesadesc=? ";
			sql += "  and v.vd_interna='S' ";
			sql += "  and ( (t.trn_hrfechamento is not null) or (v.vd_hrfechamento is null) ) ";
			sql += "order by ifnull(v.vd_hrfechamento,?) desc";
			return sql;
		}
		/**
		 * Same as GASTO but without the turn-state filter, so closed internal sales of an open
		 * turn are also returned.
		 */
		public static final String GASTO_ABERTA_OU_FECHADA() {
			String sql = "";
			sql += "select v.* ";
			sql += "from Venda v ";
			sql += " join Turno t on t.emp=v.emp and t.trn=v.trn ";
			sql += "where v.emp=? ";
			sql += "  and v.trn=? ";
			sql += "  and v.vd_mesadesc=? ";
			sql += "  and v.vd_interna='S' ";
			sql += "order by ifnull(v.vd_hrfechamento,?) desc";
			return sql;
		}
		/**
		 * Every join is a left join, so the sale row comes back even with no company, turn, NF,
		 * table, chat, client or consumer row. Each matching NF row yields its own result row.
		 * Parameters are emp then vd.
		 */
		public static final String COM_TURNO_MESA_CONSUMIDOR_E_NNF() {
			String sql = "";
			sql += "select  v.* ";
			sql += " , t.* ";
			sql += "  , e.emp_gulahubsigla ";
			sql += "  , m.* ";
			sql += " , c.* ";
			sql += " , cc.* ";
			sql += " , ce.* ";
			sql += " , ch.* ";
			sql += " , ec.* ";
			sql += " , n.nf_tipo, n.nf_serie, n.nf_nnf, n.nf_autorizada, n.nf_cancelada, n.nf_rejeitada, n.nf_contingencia, n.NF_ConsultaRespostaXMotivo";
			sql += " from Venda v ";					
			sql += "    left join Empresa e on e.emp=v.emp ";					
			sql += "   left join Turno t on t.emp=v.emp and t.trn=v.trn ";					
			sql += "    left join NF n on n.emp=v.emp and n.vd=v.vd ";					
			sql += "   left join Mesa m on m.emp=v.emp and m.mes=v.mes ";					
			sql += "   left join Chat ch on ch.cht=v.cht ";					
			sql += "   left join EmpresaChat ec on ec.emp=v.emp and ec.cht=v.cht ";					
			sql += "   left join Cliente c on c.emp=v.emp and c.cli=v.cli ";					
			sql += "   left join Consumidor cc on cc.con=v.con ";					
			sql += "   left join ConsumidorEndereco ce on ce.con=v.con and ce.cen=v.cen ";					
			sql += "where v.emp=? and v.vd=?";		
			return sql;
		}
		/**
		 * Internal sales of one turn that have no closing time yet. Parameters are emp then trn.
		 */
		public static final String VENDAS_INTERNAS_ABERTAS_NO_TURNO() {
			String sql = "";	
			sql+="select v.* ";
			sql+=" from Venda v";
			sql+=" where emp=? and trn=? and vd_hrfechamento is null and vd_interna='S'";
			return sql;
		}
	}
	// Type labels for internal (gasto) sales.
	public static class GASTO {
		public static final String INSUMO = "Insumo";
		public static final String CONSUMO = "Consumo";
		public static final String PERDA = "Perda";
		public static final String TRANSFORMACAO = "Transf";
	}
	// Codes appended by addTipoEmailEnviado to record which notification emails went out.
	public static class TIPO_EMAIL {
		public static final String CANCELADO = "canc";
		public static final String FINALIZADO = "fim";
		public static final String SAIU = "saiu";
		public static final String FAZENDO = "fazendo";
		public static final String PRONTO = "pronto";
		public static final String ACEITA = "aceito";
	}
	public Venda(){
	}
	// clearChanged runs after the key fields are set, so the key assigned here is not left flagged
	// as a change on the new object.
	public Venda(int emp,int vd){
		setEmp(emp);
		setVd(vd);
		clearChanged();
	}
	public Venda(int emp){
		setEmp(emp);
		clearChanged();
	}
	public Venda setEmp(int emp){
		// set0IsNull receives the value 0 under the same call used for every integer id here;
		// setMes shows the explicit form, storing 0 as null.
		set0IsNull("emp",emp);
		return this;
	}
	public Venda setVd(int vd){
		set0IsNull(F.VD,vd);
		return this;
	}
	public Venda setTrn(int trn){
		return set0IsNull("trn",trn);
	}
	public boolean isInterna(){//interna=gasto
		return getBoolean(F.INTERNA);
	}
	public boolean isFechada(){
		return !isNull(F.HR_FECHAMENTO);
	}
	public boolean isEncerrada(){
		return !isNull(F.HR_ENCERRAMENTO);
	}

	/**
	 * Individual= NÃO é Balcao, Delivery e NÃO tem codigo de Mesa.
	 */
	public boolean isIndividual(){
		if(getMes()==0 && !isDelivery() && !isBalcao()) return true;
		return false;
	}
	public int getMes(){
		return getInt("mes");
	}
	public int getVd(){
		return getInt(F.VD);
	}
	public String getDesc(){
		return getString(F.DESC);
	}
	public double getVrDesconto(){
		return getDouble(F.VR_DESCONTOS);
	}
	public double getVrRepique(){
		// When the column is null, a value held under the underscore-prefixed key is returned
		// instead. The same fallback is used for couvert, manobrista, entrega, quantidade de
		// couvert and dividePor.
		if(isNull(F.VR_REPIQUE) && !isNull("_"+F.VR_REPIQUE)) return getDouble("_"+F.VR_REPIQUE);
		return getDouble(F.VR_REPIQUE);
	}
	public double getVrCouvert(){
		if(isNull(F.VR_COUVERT) && !isNull("_"+F.VR_COUVERT)) return getDouble("_"+F.VR_COUVERT);
		return getDouble(F.VR_COUVERT);
	}
	public double getVrManobrista(){
		if(isNull(F.VR_MANOBRISTA) && !isNull("_"+F.VR_MANOBRISTA)) return getDouble("_"+F.VR_MANOBRISTA);
		return getDouble(F.VR_MANOBRISTA);
	}
	public double getVrExtras(){
		return getDouble(F.VR_EXTRAS);
	}
	public double getVrProdutos(){
		return getDouble(F.VR_PRODUTOS);
	}
	public double getVrFalta(){
		return getDouble(F.VR_FALTA);
	}
	public double getVrPagamentos(){
		return getDouble(F.VR_PAGAMENTOS);
	}
	public double getVrCheio(){
		return getDouble(F.VR_CHEIO);
	}
	public int getQtdCouvert(){
		if(isNull(F.QTD_COUVERT) && !isNull("_"+F.QTD_COUVERT)) return getInt("_"+F.QTD_COUVERT);
		return getInt(F.QTD_COUVERT);
	}
	public int getPessoas(){
		return getInt(F.PESSOAS);
	}
	public int getQtdManobrista(){
		return getInt(F.QTD_MANOBRISTA);
	}
	/**
	 * Caso chamar esse método, usar o novo getVrTotal()
	 */
	@Deprecated
	public double getValor() {
		// Same sum as getVrTotal but without the round3 step, so floating-point noise such as
		// 12.300000000000001 can remain.
		return getVrProdutos()+getVrRepique()+getVrCouvert()+getVrManobrista()+getVrEntrega()+getVrExtras();
	}
	public Venda setDividePor(int i) {
		set(F.DIVIDE_POR,i);
		return this;
	}
	public Venda setVrRepique(double d) {
		set(F.VR_REPIQUE,d);
		return this;
	}
	public Venda setVrRepiqueNull() {
		set(F.VR_REPIQUE,null);
		return this;
	}
	public Venda setVrPagamentos(double d) {
		set(F.VR_PAGAMENTOS,d);
		return this;
	}
	public Venda setQtdCouvert(int i) {
		set(F.QTD_COUVERT,i);
		return this;
	}
	public Venda setQtdManobrista(int i) {
		set(F.QTD_MANOBRISTA,i);
		return this;
	}
	public Venda setVrCouvert(double d) {
		set(F.VR_COUVERT,d);
		return this;
	}
	public Venda setVrManobrista(double d) {
		set(F.VR_MANOBRISTA,d);
		return this;
	}
	public Venda setVrEntrega(double d) {
		set(F.VR_ENTREGA,d);
		return this;
	}
	public Venda setVrExtras(double d) {
		set(F.VR_EXTRAS,d);
		return this;
	}
	public Venda setVrFalta(double d) {
		set(F.VR_FALTA,d);
		return this;
	}
	public Venda setVrDescontos(double d) {
		set(F.VR_DESCONTOS,d);
		return this;
	}
	public Venda setDtGerencial(Date d){
		set(F.DT_GERENCIAL,d);
		return this;
	}
	public Venda setDtContabil(Date d){
		set(F.DT_CONTABIL,d);
		return this;
	}
	public Venda setUsrCheckin(int usr) {
		return set0IsNull(F.USR_CHECKIN,usr);
	}
	public Venda setUsrAbriu(int usr){
		return set0IsNull(F.USR_ABRIU,usr);
	}
	
	public Venda setMotivoDesconto(String s){
		setEmptyIsNull(F.MOTIVO_DESCONTO,s,250);
		return this;
	}
	public Venda addMotivoDesconto(String s){
		// Skips text already present anywhere in the current reason, compared case-insensitively.
		// Adding "cortesia" to "Cortesia gerente" changes nothing.
		if(s==null) return this;
		String ss = getMotivoDesconto();
		if(ss.toLowerCase().contains(s.toLowerCase())) return this;
		// Joins with " | " only when a reason already exists. "A" plus "B" gives "A | B", and 250
		// is passed as the length bound.
		ss = ss+(( ss.isEmpty() )?"":" | ")+s;
		return setEmptyIsNull(F.MOTIVO_DESCONTO,ss,250);
	}
	public Venda setPessoas(int i) {
		set(F.PESSOAS,i);
		return this;
	}
	public Venda setIdExterno(String s) {
		return setEmptyIsNull(F.ID_EXTERNO, s, 100);
	}
	public Venda setObs(String s) {
		return setEmptyIsNull(F.OBS, s, 200);
	}
	public Venda setPedidoCliente(String s) {
		return setEmptyIsNull(F.PEDIDO_CLIENTE, s, 200);
	}
	
	public Venda setECF(String s){
		return setEmptyIsNull(F.ECF, s,45);
	}
	public Venda setCpf(String s){
		return setEmptyIsNull(F.CPF, s);
	}
	public Venda setNome(String s){
		return setEmptyIsNull(F.NOME, s);
	}
	public Venda setEMail(String s){
		if(s!=null){
			if(s.trim().isEmpty()) s=null;
			else s=s.trim().toLowerCase();
		}
		set(F.EMAIL,s);
		return this;
	}
	public Venda setToken(String s){
		set(F.TOKEN,s);
		return this;
	}
	public Venda setDesc(String s){
		return setEmptyIsNull(F.DESC, s,50);
	}
	public Venda setLocalizacao(String s){
		return setEmptyIsNull(F.LOCALIZACAO, s,30);
	}
	public Venda setUsrCliente(Usuario u){
		// A null user clears the column. Otherwise the user's id goes through set0IsNull, like the
		// int overload.
		if(u==null) set(F.USR_CLIENTE,null);
		else set0IsNull(F.USR_CLIENTE,u.getUsr());
		return this;
	}
	public Venda setInterna(boolean b){
		set(F.INTERNA,b);
		return this;
	}
	public Venda setDriveId(String id){
		set(F.DRIVE_ID, id);
		return this;
	}
	public String getToken(){
		return getString(F.TOKEN);
	}
	public String getEMail(){
		return getString(F.EMAIL);
	}
	public String getCpf(){
		return getString(F.CPF);
	}
	public String getNome(){
		return getString(F.NOME);
	}
	public int getUsrCliente(){
		return getInt(F.USR_CLIENTE);
	}
	public int getEmp() {
		return getInt("emp");
	}
	public Venda setPagamentos(List<VendaPagamento> itens) {
		set("_"+VendaPagamento.class.getName(), itens);
		return this;
	}
	public Venda setItens(List<VendaItem> itens) {
		set("_"+VendaItem.class.getName(), itens);
		return this;
	}
	public Venda setVrProdutos(double v){
		set(F.VR_PRODUTOS, v);
		return this;
	}
	public Venda setVrCheio(double v){
		set(F.VR_CHEIO, v);
		return this;
	}
	public List<VendaItem> getItens(){
		return getTransient(VendaItem.class);
	}
	public List<VendaPagamento> getPagamentos(){
		return getTransient(VendaPagamento.class);
	}
	public int getDividePor() {
		if(isNull(F.DIVIDE_POR) && !isNull("_"+F.DIVIDE_POR)) return getInt("_"+F.DIVIDE_POR);
		return getInt(F.DIVIDE_POR);
	}
	public Date getHrPrimeiro() {
		return getDate(F.HR_PRIMEIRO);
	}
	public Date getHrUltimo() {
		return getDate(F.HR_ULTIMO);
	}
	public Date getHrFechamento() {
		return getDate(F.HR_FECHAMENTO);
	}
	public int getTrn() {
		return getInt("trn");
	}
	public Date getDtGerencial() {
		return getDate(F.DT_GERENCIAL);
	}
	public String getDriveId() {
		return getString(F.DRIVE_ID);
	}
	public String getIdExterno() {
		return getString(F.ID_EXTERNO);
	}
	public int getNnf(){
		return getInt("nf_nnf");
	}
	public Venda setMes(int mes){
		// Zero means no table and is stored as null, so getMes later reads 0 and isIndividual can
		// treat the sale as having no table.
		if(mes==0) set("mes",null);
		else set("mes",mes);
		return this;
	}
	
	@Override
	public boolean equals(Object o) {
		if(o==null) return false;
		if(! (o instanceof Venda ) ) return false;
		Venda v = (Venda)o;
		if(getVd()==v.getVd() && getEmp()==v.getEmp()) return true;
		return false;
	}
	public Venda setUsrCliente(int usr) {
		set0IsNull(F.USR_CLIENTE,usr);
		return this;
	}
	public String getVdSenha() {
		String vd = getString(F.VD);
		// Sale numbers shorter than three characters are widened with Str.str0 to three before the
		// password is appended, for example vd 7 and password "123" give "007123".
		if(vd.length()<3) vd = Str.str0(vd, 3);
		return vd+getString(F.SENHA);
	}
	public Venda setHrFechamento(Date d) {
		set(F.HR_FECHAMENTO,d);
		return this;
	}
	public String getSenha() {
		return getString(F.SENHA);
	}
	public Venda setSenha() {
		// The value is rounded from a SecureRandom fraction scaled by 479 and cut to at most three
		// characters. setCodigoQR then runs, so the stored QR code always embeds the new password.
		String senha =  String.valueOf(Util.round0(new SecureRandom().nextDouble()*479));
		senha = Str.left(senha, 3);
		return set(F.SENHA, senha).setCodigoQR();
	}
	public Venda setDelivery(boolean b) {
		return set(F.DELIVERY,b);
	}
	public String getMotivoDesconto() {
		return getString(F.MOTIVO_DESCONTO);
	}
	public Venda setUsrFechou(int usr) {
		return set0IsNull(F.USR_FECHOU,usr);
	}
	public Venda setImprimiuConta(boolean b) {
		return set(F.IMPRIMIU_CONTA,b);
	}
	public boolean temSinalizacao(String...args) {
		// True if the signalling text contains any of the given fragments. Calling it with no
		// arguments returns false.
		String sinalizacao = getSinalizacao();
		for(String c:args) if(sinalizacao.contains(c)) return true;
		return false;
	}
	public String getSinalizacao() {
		return getString(F.SINALIZACAO);
	}
	public Venda setHrEncerramento(Date d) {
		return set(F.HR_ENCERRAMENTO,d);
	}
	public Venda setUsrEncerrou(int usr) {
		return set0IsNull(F.USR_ENCERROU,usr);
	}
	public Venda setCli(int cli) {
		return set0IsNull("cli",cli);
	}
	public boolean isDelivery() {
		return getBoolean(F.DELIVERY);
	}

	public int getCli() {
		return getInt("cli");
	}
	public boolean isBalcao() {
		// The description is lowercased first, so "BC 5" also counts as balcão.
		String desc = getDesc().toLowerCase();
		if(desc.matches(X.REGEX_BALCAO)) return true;
		return false;
	}
	public double getVrTotal() {
		// Discounts are not subtracted. For example products 50, repique 5 and entrega 8, with the
		// other parts zero, give 63.0 after round3.
		return Util.round3(getVrProdutos()+getVrRepique()+getVrCouvert()+getVrManobrista()+getVrEntrega()+getVrExtras());
	}
	public Venda setHrPrimeiro(Date d){
		return set(F.HR_PRIMEIRO,d);
	}
	public Venda setHrUltimo(Date d){
		return set(F.HR_ULTIMO,d);
	}
	

	public double getMesaDesconto() {
		return getDouble("mes_desconto");
	}
	public int getQtdItens() {
		return getInt(F.QTD);
	}
	public Venda setHrAbertura(Date h){
		return set(F.HR_ABERTURA, h);
	}
	public Venda setHrAgendamento(Date h){
		return set(F.HR_AGENDAMENTO, h);
	}
	public Venda setPerfil(String s){
		// The profile is compacted by optimizaPerfil before storing. That method already cuts to
		// 20 characters, matching the bound passed here.
		s=optimizaPerfil(s);
		return setEmptyIsNull(F.PERFIL, s, 20);
	}

	public String getPerfil() {
		return getString(F.PERFIL);
	}
	public Date getHrAbertura(){
		return getDate(F.HR_ABERTURA);
	}
	public Venda setHrSaida(){
		return setHrSaida(new Date());
	}
	public Venda setHrSaida(Date d) {
		return set(F.HR_SAIDA,d);
	}
	public Date getHrSaida() {
		return getDate(F.HR_SAIDA);
	}
	public static String optimizaPerfil(String p) {
		//Compacta o perfil agrupando as letras iguais, ordenadas pelo tamanho do grupo.
		if(p==null) return null;
		// Uppercasing before counting makes "a" and "A" the same letter. Blank input returns null
		// and a single letter is returned unchanged.
		p=p.toUpperCase().trim();
		if(p.isEmpty()) return null;
		if(p.length()==1) return p;
		
		//Conta quantas vezes cada letra ocorre na string.
		Hashtable<Character, Integer> pp = new Hashtable<Character, Integer>();
		// Counts each character, so "ABCA" gives A=2, B=1, C=1.
		for(int i=0;i<p.length();i++){
			Integer n = pp.get(p.charAt(i));
			if(n==null) n=1;else n++;
			pp.put(p.charAt(i),n);
		}
		// With only one distinct letter, as in "AAA", the string is already grouped and is kept as
		// is.
		if(pp.size()>1){
			String[] ppp = new String[pp.entrySet().size()];
			int i=0;
			for(Map.Entry<Character, Integer> e:pp.entrySet()){
				ppp[i++]=Str.repl(e.getKey(),e.getValue());
			}
			// Hashtable iteration order is unspecified. Sorting with the comparator makes the
			// output depend only on the counts and letters: shorter groups first, ties broken
			// alphabetically.
			Arrays.sort(ppp,tamanhoDeStringComparator);
			
			p="";
			for(String s:ppp){
				p+=s;
			}
		}
		// Caps the compacted profile at 20 characters, so the longest groups, which sort last, are
		// the ones cut.
		p=Str.left(p, 20);
		return p;
	}
	// Orders by length, then lexicographically. "B" comes before "AA" because 1 < 2, and "B" comes
	// before "C" by compareTo.
	private static Comparator<String> tamanhoDeStringComparator = new Comparator<String>() {
		public int compare(String s1, String s2) {
		    int l1 = s1.length();
		    int l2 = s2.length();
		    if (l1 != l2) return l1 - l2;
		    return s1.compareTo(s2);
		}
	};
	public Date getHrAlerta() {
		return getDate(F.HR_ALERTA);
	}
	public Venda setHrAlerta(Date d) {
		return set(F.HR_ALERTA,d);
	}
	
	public Venda setQtdItens(double qtd) {
		return set0IsNull(F.QTD,qtd);
	}
	public Venda setVdDestino(int vd) {
		return set0IsNull(F.VD_DESTINO,vd);
	}
	public String getObs() {
		return getString(F.OBS);
	}
	public Date getHrAgendamento() {
		return getDate(F.HR_AGENDAMENTO);
	}
	
	public Venda setNFe(int nfe) {
		return set0IsNull("nfe", nfe);
	}
	public int getNFe() {
		return getInt("nfe");
	}
	
	public int getUsrEntregou() {
		return getInt(F.USR_ENTREGOU);
	}
	public int getUsrCheckin() {
		return getInt(F.USR_CHECKIN);
	}
	public Venda setUsrEntregou(int usrEntregou) {
		return set0IsNull(F.USR_ENTREGOU,usrEntregou);
	}
	public Venda setRetirar(String s) {
		return setEmptyIsNull(F.RETIRAR, s);
	}
	public String getRetirar() {
		return getString(F.RETIRAR);
	}
	public boolean isRetirar() {
		// Only the exact code "R" counts as pick-up; isPresencial accepts "P", "A" or "M" instead.
		return "R".equals(getRetirar());
	}
	public boolean isPresencial() {
		if("P".equals(getRetirar()) ||"A".equals(getRetirar())||"M".equals(getRetirar())) return true;
		return false;
	}
	public Venda setHrAbertura() {
		return setHrAbertura(  new Timestamp(new Date().getTime())  );
	}
	public Venda setHrUltimo() {
		return setHrUltimo(  new Timestamp(new Date().getTime())  );
	}
	public Venda setCon(int con) {
		return set0IsNull("con", con);
	}
	public Venda setCen(int cen) {
		return set0IsNull("cen", cen);
	}
	public boolean gulahubTemPagamentoPendente() {
		// A payment total of exactly -1 marks a pending payment. The next two methods treat any
		// non-zero value as a payment and only a positive one as confirmed, so -1 counts as a
		// payment that is not confirmed.
		if(getVrPagamentos()==-1) return true;
		return false;
	}
	public boolean gulahubTemPagamento() {
		if(getVrPagamentos()!=0) return true;
		return false;
	}
	public boolean gulahubTemPagamentoConfirmado() {
		if(getVrPagamentos()>0) return true;
		return false;
	}
	public boolean gulahubTemItensConfirmados() {
		List<VendaItem> itens = getItens();
		if(itens!=null) {
			for(//Se tiver um unico item aceito, considero que a comanda ta aceita.
					VendaItem vi:itens
					) if(!(vi.getStatus().contains("B"))) return true;
		}
		return false;
	}
	public boolean gulahubPrecisaConfirmarComanda() {
		// All four conditions must hold: no user opened it, the product value is positive, a chat
		// is linked, and the signalling is exactly "B" in any case.
		if(getUsrAbriu()==0 && getVrProdutos()>0 && getCht()>0 && getSinalizacao().equalsIgnoreCase("B")) return true;
		return false;
	}
	public boolean gulahubTemItens() {
		List<VendaItem> itens = getItens();
		if(itens!=null) {
			if(itens.size()>0) return true;
			return false;
		}
		return false;
	}
	public boolean gulahubCanceladaPeloEstabelecimento() {
		// Only the code "C", in any case, means cancelled by the establishment.
		return getString(F.TRANSFERIDO_CANCELADO).equalsIgnoreCase("C");
	}
	public boolean gulahubFoiAceita() {
		// Any positive turn number means the establishment accepted the order.
		if(getTrn()>0) return true;
		return false;
	}
	public boolean gulahubFinalizada() {
		// Either a closing or a final-close time counts as finished.
		return (!this.isNull(F.HR_FECHAMENTO) || !this.isNull(F.HR_ENCERRAMENTO));
	}
	public boolean gulahubEmEntrega() {
		if(!isNull(F.HR_SAIDA) && !gulahubFinalizada()) return true;
		return false;
	}
	public boolean gulahubEmPreparacao() {
		// Checked after the delivery state, so a sale already out for delivery is never reported
		// as in preparation even if its signalling contains "F".
		if(!gulahubFinalizada() && !gulahubEmEntrega() && getSinalizacao().contains("F")) return true;
		return false;
	}
	public boolean gulahubPronto() {
		// Ready when the signalling holds nothing but "G" characters. An empty signalling also
		// counts as ready.
		if(!gulahubFinalizada() && !gulahubEmEntrega() && getSinalizacao().replace("G", "").isEmpty()) return true;
		return false;
	}

	public void setHrPagamento(Date d) {
		set(F.HR_PAGAMENTO, d);
	}
	public Venda calculaQtdItens() {
		// Iterates the list from setItens directly, so items must be loaded first. The double
		// quantities are summed, so 1.5 + 2 stores 3.5.
		List<VendaItem> list = getItens();
		double qtd = 0.0;
		for(VendaItem vi:list) qtd+=vi.getQtd();
		setQtdItens(qtd);
		return this;
	}
	public Venda setTransferidoCancelado(String s) {
		return setEmptyIsNull(F.TRANSFERIDO_CANCELADO, s);
	}
	public Venda addTipoEmailEnviado(String tipoEmail) {
		// Appends with "|" and no duplicate check, so sending "fim" twice gives "fim|fim". 45 is
		// passed as the length bound.
		String s = getTipoEmailEnviado();
		if(!s.isEmpty()) s+="|";
		s+=tipoEmail;
		return setEmptyIsNull(F.EMAIL_ENVIADO_TIPO,s,45);
	}
	public String getTipoEmailEnviado() {
		return getString(F.EMAIL_ENVIADO_TIPO);
	}
	public int getCon() {
		return getInt("con");
	}
	public int getCen(){
		return getInt("cen");
	}
	// The checks run in a fixed order: cancelled, accepted, confirmed payment, any payment. A
	// pending payment of -1 therefore reaches the last check and asks the user to cancel the
	// payment.
	public String gulahubConsumidorPodeMudar() {
		//Retorna o motivo pelo qual o consumidor não pode alterar a compra, ou null se puder.
		if(gulahubCanceladaPeloEstabelecimento()) return "A compra atual foi cancelada pelo estabelecimento. Inicie uma nova.";
		else if(gulahubFoiAceita()) return "A compra atual foi aceita pelo estabelecimento e não pode ter alterações. Inicie uma nova.";
		else if(gulahubTemPagamentoConfirmado()) return "A compra atual tem pagamento confirmado não pode sofrer alterações. Inicie uma nova.";
		else if(gulahubTemPagamento()) return "A compra atual tem pagamento definido. Cancele o pagamento antes de fazer alterações.";
		else return null;
	}
	public Venda setHrFechamento() {
		return setHrFechamento(new Date());
	}
	public boolean isAceitandoAjustesEPagamentos() {
		// Adjustments and payments stay open only while no closing time is set.
		return this.isNull(F.HR_FECHAMENTO);
	}
	public double getVrEntrega() {
		if(isNull(F.VR_ENTREGA) && !isNull("_"+F.VR_ENTREGA)) return getDouble("_"+F.VR_ENTREGA);
		return getDouble(F.VR_ENTREGA);
	}
	public boolean isGulahub() {
		// A linked consumer id is what marks a sale as coming from gulahub.
		if(getCon()!=0) return true;
		return false;
	}
	public String getCliNome() {
		return getString("cli_nome");
	}
	public String getCliCPF() {
		return getString("cli_cpf");
	}
	public Venda setCht(int cht) {
		return set0IsNull("cht",cht);
	}
	public int getCht() {
		return getInt("cht");
	}
	public Venda addObs(String obs) {
		// Null or blank text leaves the notes untouched. Otherwise it is appended after " | " to
		// existing notes and stored through setObs with its 200 bound.
		if(obs==null) return this;
		if(obs.trim().isEmpty()) return this;
		String s = getObs().trim();
		if(!s.isEmpty()) obs=s+" | "+obs;
		return setObs(obs.trim());
	}
	public String getLocalizacao() {
		return getString(F.LOCALIZACAO);
	}
	public Venda setCodigoQR() {
		// Builds the code from the sale number, the company and the password, with intToLetra
		// encoding the numbers. A check letter from Tools.modulo over that text is appended after
		// one more "-".
		String s = "v"+Tools.intToLetra(getVd())+"-e"+Tools.intToLetra(getEmp())+"-"+getSenha();
		int modulo = Tools.modulo(s,22);
		s=s+"-"+Tools.intToLetra(modulo);
		set(F.CODIGO_QR, s);
		return this;
	}
	public String getCodigoQR() {
		// Rebuilt on every call, so the returned code reflects the current vd, emp and password
		// rather than an earlier stored value.
		return setCodigoQR().getString(F.CODIGO_QR);
	}
	public String getChtNome() {
		return getString("cht_nome");
	}
	public int getUsrAbriu() {
		return getInt(F.USR_ABRIU);
	}
	public boolean isChamando() {
		return getBoolean(F.CHAMANDO);
	}
	public String getDescParaOrdem() {
		// Returns the cached key when present, before the try block, so the finally block does not
		// run and the separator stays as first computed. Later state changes are not reflected on
		// the same object.
		String result = getString(F.DESC_PARA_ORDEM);
		if(!result.isEmpty()) {
			return result;
		}
		String separador="";
		try {
			String desc = getDesc().toLowerCase().trim();
			// A purely numeric description is widened to five digits so keys sort numerically. For
			// "12", the separator is the first character of str0(12, 2), that is "1".
			if(desc.matches("^\\d+$")) {
				desc = Str.str0(desc,5);
				separador = Str.left(Str.str0(Str.strToInt(desc),2),1);
			} else {
				// A two-word-character prefix followed by a number is rebuilt with a five-digit
				// number. "bc 15" becomes "bc 00015" with separator "b1".
				RegexMatch r = new RegexMatch(desc,"(\\w\\w) (\\d+).*");
				if(r.matched()) {
					String s = r.getToken();
					int x = r.getIntToken();
					desc = s+" "+Str.str0(x,5);
					separador = s.substring(0,1)+Str.left(Str.str0(x,2),1);
				} else {
					// A leading number followed by text puts the widened number first, so "7
					// varanda" becomes "00007 varanda".
					r = new RegexMatch(desc,"(\\d+) (.*)");
					if(r.matched()) {
						int x = r.getIntToken();
						desc = Str.str0(x,5)+" " + r.getToken();
						separador = Str.left(""+Str.str0(x,2),1);
					}
				}
			}
			String principal = desc;
			String localizacao = getLocalizacao().toLowerCase().trim();
			if(!localizacao.isEmpty()) {//Se a localizacao tem numero, ela passa a ser a chave principal.
				// A location ending in digits becomes the main key: the text part is padded or cut
				// to five characters, then the number is widened to five digits. "deck 3" becomes
				// "deck 00003" with separator "0".
				RegexMatch r = new RegexMatch(localizacao,"(.*?)(\\d+)");
				if(r.matched()) {
					String s = r.getToken().trim();
					int x = r.getIntToken();
					localizacao = Str.left(s+"     ",5);
					localizacao = localizacao+Str.str0(x,5);
					principal = localizacao;
					separador = Str.left(Str.str0(x,2),1);
				}
			}
			// The first letter of each branch decides the sort group. Ascending order gives A
			// calling, B awaiting confirmation, C/W closed, D/T scheduled, F balcão, L/M other, P
			// delivery, Q table, X internal, Z fully closed. Branch order decides which letter
			// wins when several states hold.
			if(this.isFechada()) {
				// Closed sales embed the closing time after "Z_", so among closed sales the
				// earlier ones come first.
				result = 
						"Z_"
						+Datetime.toStr_YYYY_MM_DD_HH_MM_SS(this.getHrFechamento())+"_"
						+Str.left(principal+"               ",10)+"_"
						+Str.left(desc+"               ",10)+"_"
						+Str.left(localizacao+"               ",10)
						;
				return result;
			} else if(isInterna()) {
				result = "X_"+Str.left(desc+"          ",10);
				return result;
			} else if(isChamando()) {//A Mesa está chamando
				result = 
						"A_"
						+Str.left(principal+"               ",10)+"_"
						+Str.left(desc+"               ",10)+"_"
						+Str.left(localizacao+"               ",10)
						;
				return result;
			} else if(gulahubPrecisaConfirmarComanda()){
				result = 
						"B_"
						+Str.left(principal+"               ",10)+"_"
						+Str.left(desc+"               ",10)+"_"
						+Str.left(localizacao+"               ",10)
						;
				return result;
			} else if(isEncerrada()){
				// A closed-out sale with an outstanding amount gets "C" and sorts before the ones
				// settled in full, which get "W".
				result = 
						((this.getVrFalta()!=0)?"C":"W")+"_"
						+Str.left(principal+"               ",10)+"_"
						+Str.left(desc+"               ",10)+"_"
						+Str.left(localizacao+"               ",10)
						;
				return result;
			} else if(getHrAgendamento()!=null){
				// A scheduled time already in the past gets "D", while a future one gets "T",
				// which sorts after balcão, delivery and table groups.
				if(getHrAgendamento().before(new Date())) {
					result = 
							"D_"
							+Datetime.toStr_YYYY_MM_DD_HH_MM_SS(getHrAgendamento())+"_"
							+Str.left(principal+"               ",10)+"_"
							+Str.left(desc+"               ",10)+"_"
							+Str.left(localizacao+"               ",10)
							;
					return result;
				}else {
					result = 
							"T_"
							+Datetime.toStr_YYYY_MM_DD_HH_MM_SS(getHrAgendamento())+"_"
							+Str.left(principal+"               ",10)+"_"
							+Str.left(desc+"               ",10)+"_"
							+Str.left(localizacao+"               ",10)
							;
					return result;
				}
			} else if(isBalcao()){
				result = 
						"F_"
						+Str.left(principal+"               ",10)+"_"
						+Str.left(desc+"               ",10)+"_"
						+Str.left(localizacao+"               ",10)
						;
				return result;
			} else if(isDelivery() || desc.startsWith("if ")){
				result = 
						"P_"
						+Str.left(principal+"               ",10)+"_"
						+Str.left(desc+"               ",10)+"_"
						+Str.left(localizacao+"               ",10)
						;
				return result;
			} else if(getMes()>0) {
				// Unlike the other branches, the description is appended unpadded.
				result = 
						"Q_"
						+Str.left(principal+"               ",10)+"_"
						+desc
						;
				return result;
			} else {
				result = 
						((principal==localizacao)?"L":"M")+"_"
						+Str.left(principal+"               ",10)+"_"
						+Str.left(desc+"               ",10)+"_"
						+Str.left(localizacao+"               ",10)
						;
				return result;
			}
		} finally{
			// This block runs on every return from the try block and also when an exception is
			// thrown. When no separator was set, one is taken from the letters and digits of the
			// key: a letter plus the number, or the number plus a letter.
			if(separador.isEmpty()){
				separador = Str.onlyLettersAndNumbers(result);
				if(separador.matches("\\w+\\d+"))
					separador = ""+Str.left(Str.onlyLetters(separador),1)+Str.strToInt(Str.onlyDigits(separador));
				else if(separador.matches("\\d+\\w+"))
					separador = ""+Str.strToInt(Str.onlyDigits(separador))+Str.left(Str.onlyLetters(separador),1);
			}
			// The separator is kept to letters and digits and padded or cut to exactly four
			// characters. "b1" is stored as "b1" followed by two spaces.
			separador = Str.onlyLettersAndNumbers(separador);
			separador = Str.left(separador+"    ",4);
			set(F.DESC_PARA_ORDEM,result);
			set(F.SEPARADOR,separador);
		}
	}
	public String getSeparador() {
		return getString(F.SEPARADOR);
	}
	public String getEmpNome() {
		return getString("emp_nome");
	}

	public Venda setNnf(int nnf) {
		return set0IsNull("nf_nnf", nnf);
	}

	public Venda setPrePago(boolean b) {
		return set(F.PRE_PAGO, b);
	}
	public boolean isPrepago() {
		return getBoolean(F.PRE_PAGO);
	}
	public Venda setHrEncerramento() {
		return setHrEncerramento(new Date());
	}
	public Date getHrPagamento() {
		return getDate(F.HR_PAGAMENTO);
	}
	public String getTrnDesc() {
		return getString("trn_desc");
	}
	public static String getQRCodigoLocalizacao(int emp,String localizacao) {
		// The check letter is computed over text that already ends in "-" and is appended with no
		// further separator. setCodigoQR instead adds "-" before its check letter.
		String codigo = "L"+localizacao+"-e"+Tools.intToLetra(emp)+"-";
		int digit = Tools.modulo(codigo,22);
		codigo=codigo+Tools.intToLetra(digit);	
		return codigo;
	}
	public static String getQRCodigoComanda(int emp,String comanda) {
		// Same layout as the location code but prefixed with "C".
		String codigo = "C"+comanda+"-e"+Tools.intToLetra(emp)+"-";
		int digit = Tools.modulo(codigo,22);
		codigo=codigo+Tools.intToLetra(digit);	
		return codigo;
	}
	public String getCodigoAutopagamento() {
		// The description is followed by the last digit of the seconds of the last-item time,
		// falling back to the opening time. For example "c12" with 47 seconds gives "c127", and
		// with neither time set the result is "c120".
		String codigo = getDesc();
		Date d = this.getHrUltimo();
		if(d==null) d=this.getHrAbertura();
		if(d==null) codigo=codigo+"0";
		else if(d!=null){
			String s = Datetime.getSecond(d)+"";
			codigo=codigo+Str.right(s,1);
		}
		return codigo;
	}
	public Date getHrEncerramento() {
		return getDate(F.HR_ENCERRAMENTO);
	}
	public boolean isComandaQR() {
		// Lowercasing first makes "C15" match. "c 15" and "c15a" do not, because the whole string
		// must be "c" plus digits.
		return getDesc().toLowerCase().matches("c\\d+");
	}
	public String getTrnCardapio() {
		// Trimmed and uppercased, so comparisons against this value ignore surrounding spaces and
		// case.
		return getString("trn_cardapio").trim().toUpperCase();
	}
}
