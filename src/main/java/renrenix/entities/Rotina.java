/*
 * Holds routine rows with a key, description, menu, position, uri and dashboard column, and
 * collects in X the dotted string keys that name individual routines; the values in X are plain
 * strings, so two constants with the same text would name the same routine.
 */
package renrenix.entities;

import softlenz.db2.Entity;

/**
 * Unlike the other entities here, it carries no PK annotation.
 */
public class Rotina extends Entity<Rotina> {
	
	
	public static class F {
		public static final String RTN = "rtn";
		public static final String DESC = "rtn_desc";
		public static final String MENU = "rtn_menu";
		public static final String POSICAO="rtn_posicao";
		public static final String URI="rtn_uri";
		public static final String DASHBOARD="rtn_dashboard";
	}
	
	/**
	 * Keys are built from dot-separated segments, and the first segment groups related routines,
	 * such as gerencia, vendas, estoque or clubenf.
	 */
	public static class X {
		/**
		 * Lives under root rather than vendas, so it differs from VENDAS_SOMENTE_FECHA although
		 * the last segment matches.
		 */
		public static final String ROOT_SOMENTEFECHA = "root.somentefecha";
		public static final String GERENCIA_VENDA_PESSOAS = "gerencia.venda.pessoas"; 
		public static final String GERENCIA_VENDA_FECHAR = "gerencia.venda.fechar"; 
		public static final String GERENCIA_VENDA_FECHAR_ITENS = "gerencia.venda.fechar.itens"; 
		public static final String GERENCIA_VENDA_FICHAS_REIMPRIMIR = "gerencia.venda.fichas.reimprimir"; 
		/**
		 * The constant name is longer than its value: the stored key is only
		 * gerencia.venda.couvert, and REPIQUE_AUMENTAR below works the same way.
		 */
		public static final String GERENCIA_VENDA_COUVERT_DIMINUIR = "gerencia.venda.couvert"; 
		public static final String GERENCIA_VENDA_REPIQUE_AUMENTAR = "gerencia.venda.repique"; 
		public static final String GERENCIA_VENDA_EXTRAS = "gerencia.venda.extras"; 
		public static final String GERENCIA_VENDA_ENTREGA = "gerencia.venda.entrega"; 
		public static final String GERENCIA_VENDA_TRANSF_INTERNA = "gerencia.venda.transf.interna"; 
		public static final String GERENCIA_VENDA_TRANSF = "gerencia.venda.transf"; 
		public static final String GERENCIA_VENDA_CANC = "gerencia.venda.canc"; 
		public static final String GERENCIA_VENDA_PAGAMENTO = "gerencia.venda.pagamento"; 
		public static final String GERENCIA_VENDA_DESCONTO = "gerencia.venda.desconto"; 
		/**
		 * Hyphens inside a segment, as in produto-fora-horario, are part of the key text and do
		 * not split it.
		 */
		public static final String GERENCIA_VENDA_PRODUTO_FORA_DO_HORARIO = "gerencia.venda.produto-fora-horario"; 
		public static final String GERENCIA_VENDA_MUDAR_VALORES = "gerencia.venda.mudar-valores"; 
		public static final String GERENCIA_VENDA_PREPAGO = "gerencia.venda.prepago"; 
		
		/**
		 * The turno group starts with its bare prefix as a key of its own, followed by one key for
		 * each action beneath it.
		 */
		public static final String GERENCIA_TURNO = "gerencia.turno";
		public static final String GERENCIA_TURNO_ABRIR = "gerencia.turno.abrir";
		public static final String GERENCIA_TURNO_REABRIR = "gerencia.turno.reabrir";
		public static final String GERENCIA_TURNO_FECHAR = "gerencia.turno.fechar";
		public static final String GERENCIA_TURNO_TRANSICIONAR = "gerencia.turno.transicionar";
		public static final String GERENCIA_TURNO_CAIXA = "gerencia.turno.caixa";
		public static final String GERENCIA_TURNO_RELATORIO = "gerencia.turno.relatorio";

		public static final String GERENCIA_AGENTE = "gerencia.agente";
		public static final String GERENCIA_NF = "gerencia.nf";
		/**
		 * GERENCIA_NF and GERENCIA_NFe differ only by the final letter, and their values differ
		 * the same way, nf versus nfe.
		 */
		public static final String GERENCIA_NFe = "gerencia.nfe";

		
		/**
		 * A single-segment key with no children listed.
		 */
		public static final String CHECK = "check";
		
		/**
		 * VENDAS is the bare prefix of every key in this group, so the group key and its members
		 * are distinct strings.
		 */
		public static final String VENDAS = "vendas";
		public static final String VENDAS_DESCRICAO = "vendas.descricao";
		public static final String VENDAS_REPIQUE = "vendas.repique";
		public static final String VENDAS_MANOBRISTA = "vendas.manobrista";
		public static final String VENDAS_PRODUTO = "vendas.produto";
		public static final String VENDAS_ENCERRAMENTO = "vendas.encerramento";
		public static final String VENDAS_DESENCERRAMENTO = "vendas.desencerramento";
		public static final String VENDAS_LOCALIZACAO = "vendas.localizacao";
		public static final String VENDAS_DADOS = "vendas.dados";
		public static final String VENDAS_PESSOAS = "vendas.pessoas";
		public static final String VENDAS_SOMENTE_FECHA = "vendas.somentefecha";
		public static final String VENDAS_ABRIR = "vendas.abrir";
		public static final String VENDAS_TRANSFERIR = "vendas.transferir";
		public static final String VENDAS_AGREGAR = "vendas.agregar";
		public static final String VENDAS_PAGAMENTO = "vendas.pagamento";
		public static final String VENDAS_PENDURA = "vendas.pendura";
		public static final String VENDAS_GRAFICOS = "vendas.graficos";
		public static final String VENDAS_CLIENTE = "vendas.cliente";
		public static final String VENDAS_ARREDONDAMENTO = "vendas.arred";
		/**
		 * Each integration appears twice: once as its bare key and once as a child ending in
		 * ativar.
		 */
		public static final String VENDAS_GULAHUB = "vendas.gulahub";		
		public static final String VENDAS_GULAHUB_ATIVAR = "vendas.gulahub.ativar";		
		public static final String VENDAS_IFOOD = "vendas.ifood";		
		public static final String VENDAS_IFOOD_ATIVAR = "vendas.ifood.ativar";		
		public static final String VENDAS_CHAT_MENSAGEM = "vendas.chat.mensagem";		


		
		public static final String PRODUCAO = "producao";
		public static final String PRODUCAO_ENTREGAR = "producao.entregar";

		public static final String PRODUTO = "produto";
		public static final String PRODUTO_CADASTRO = "produto.cadastro";
		public static final String PRODUTO_FUSAO = "produto.fusao";
		
		
		public static final String COMPRAS = "compras";
		public static final String COMPRAS_AVULSA = "compras.avulsa";
		public static final String COMPRAS_XML_PROCESSAR = "compras.xml.processar";
		/**
		 * This value extends COMPRAS_XML_PROCESSAR with one more segment, so the text of one key
		 * begins with the full text of another.
		 */
		public static final String COMPRAS_XML_REPROCESSAR = "compras.xml.processar.denovo";
		public static final String COMPRAS_XML_UPLOAD = "compras.xml.upload";

		public static final String ESTOQUE = "estoque";
		public static final String ESTOQUE_CONTAGEM = "estoque.contagem";
		public static final String ESTOQUE_TRANSFERENCIA = "estoque.transferencia";
		/**
		 * The reverter keys attach to receb with a hyphen instead of a dot, so
		 * estoque.receb-reverter is not a dot child of estoque.receb.
		 */
		public static final String ESTOQUE_RECEBIMENTO = "estoque.receb";
		public static final String ESTOQUE_RECEBIMENTO_REVERTER = "estoque.receb-reverter";
		public static final String ESTOQUE_RECEBIMENTO_REVERTER_FORA_PRAZO = "estoque.receb-reverter.fora-prazo";
		/**
		 * Declared among the estoque keys but starts with controle, so it falls outside the
		 * estoque prefix.
		 */
		public static final String CONTROLE_CONTAGEM_FORA_PRAZO = "controle.contagem.fora-prazo";
		
		public static final String FINANCEIRO = "financeiro";
		public static final String FINANCEIRO_PAGAMENTO_DELETE = "financeiro.pagamento.delete";
		/**
		 * The constant name puts MUDA_DATA before TURNO, while the value orders them as
		 * turno.mudardata.
		 */
		public static final String FINANCEIRO_MUDA_DATA_TURNO = "financeiro.turno.mudardata";

		public static final String RH_PONTO = "rh.ponto";
		public static final String RH_GERENCIA = "rh.gerencia";
		
		public static final String RELAT = "relat";
		
		public static final String CLUBENF = "clubenf";
		public static final String CLUBENF_CONSULTA = "clubenf.consulta";
		public static final String CLUBENF_CATALOGO = "clubenf.catalogo";
		public static final String CLUBENF_NCM = "clubenf.ncm";
		public static final String CLUBENF_USUARIOS = "clubenf.usuarios";
		public static final String CLUBENF_TELEGRAM = "clubenf.telegram";
		public static final String CLUBENF_ADERIR = "clubenf.aderir";
		
		/**
		 * The config keys use abbreviated last segments, so USUARIO_CADASTRO maps to config.usr
		 * and TABELAS_CADASTRO to config.tab.
		 */
		public static final String USUARIO_CADASTRO = "config.usr";
		public static final String TABELAS_CADASTRO = "config.tab";
		public static final String CONFIG_OAUTH 	= "config.oauth";
		public static final String CONFIG_EMPRESA    = "config.emp"; 

		public static final String TELEGRAM = "telegram";
		
		public static final String IOT_DEVICE     	= "iot.dev";
		public static final String IOT_CHART     	= "iot.chart";

	}	
	
	
	/**
	 * Reads the key column rtn as text; here the key is a string, not an int as in most other
	 * entities.
	 */
	public String getRtn() {
		return getString(F.RTN);
	}

	public String getDesc() {
		return getString(F.DESC);
	}

	/**
	 * Returns this explicitly after set rather than chaining the result of that call.
	 */
	public Rotina setRtn(String rtn) {
		set(F.RTN, rtn);
		return this;
	}

}
