-- The tables of the entities of renrenix.entities, one per class, named as the class.
create table API (
	api int not null auto_increment,
	api_classe text,
	api_custo double,
	api_custoreal double,
	api_hora datetime,
	api_id varchar(45),
	api_moeda varchar(3),
	api_plataforma varchar(10),
	api_preco double,
	api_prompt varchar(10240),
	api_retorno text,
	chm int,
	cht int,
	cli int,
	cmp int,
	emp int,
	grp int,
	itg int,
	lan int,
	prd int,
	trn int,
	usr int,
	vd int,
	primary key (api)
);

create table Agente (
	agt int not null,
	agt_computador varchar(100),
	agt_config text,
	agt_hrcriacao datetime,
	agt_hrultima datetime,
	agt_token varchar(10),
	agt_url varchar(100),
	agt_versao varchar(10),
	emp int,
	primary key (agt)
);

create table Analise (
	emp int not null,
	als int not null,
	als_conteudo text,
	als_desc text,
	als_order int,
	primary key (emp, als)
);

create table Arquivo (
	emp int not null,
	arq int not null,
	arq_chave text,
	arq_conteudo text,
	arq_data datetime,
	arq_descartado text,
	arq_driveid text,
	arq_dtpagamento datetime,
	arq_erro text,
	arq_nsu text,
	arq_path text,
	arq_processado char(1),
	arq_produtosassociados char(1),
	arq_tipo text,
	arq_valor double,
	frn int,
	nfe int,
	primary key (emp, arq)
);

create table Balanca (
	emp int not null,
	bal int not null,
	bal_desc text,
	bal_hrultima datetime,
	bal_iddispositivo text,
	bal_minimokg double,
	primary key (emp, bal)
);

create table Browser (
	brw int not null auto_increment,
	brw_cmd text,
	brw_hrinclusao datetime,
	brw_hrultima datetime,
	brw_key text,
	brw_udid text,
	cht int,
	emp int,
	usr int,
	primary key (brw)
);

create table CC (
	emp int not null,
	cc int not null,
	cc_codigo text,
	cc_compra int,
	cc_credito int,
	cc_debito int,
	cc_desc text,
	cc_desconto int,
	cc_diasquitacao text,
	cc_gasto int,
	cc_idexterno text,
	cc_padrao varchar(400),
	cc_pagamento int,
	cc_pagamentos char(1),
	cc_trava datetime,
	cc_venda int,
	primary key (emp, cc)
);

create table CCSaldo (
	emp int not null,
	cc int not null,
	sld_mes varchar(100) not null,
	sld_creditos double,
	sld_debitos double,
	sld_final double,
	sld_inicial double,
	primary key (emp, cc, sld_mes)
);

create table CEP (
	cep varchar(100) not null,
	cep_bairro text,
	cep_cidade text,
	cep_logradouro text,
	cep_tipologradouro text,
	cep_uf text,
	primary key (cep)
);

create table CEST (
	cest int not null auto_increment,
	cest_codigo text,
	cest_desc text,
	cest_descoficial text,
	cest_obs text,
	primary key (cest)
);

create table CEST_NCM (
	cest int not null,
	ncm int not null,
	primary key (cest, ncm)
);

create table Catalogo (
	cat int not null,
	cat_cest text,
	cat_desc varchar(100),
	cat_descfonte text,
	cat_ean text,
	cat_fabricante text,
	cat_fonte text,
	cat_foto text,
	cat_hrinclusao datetime,
	cat_json text,
	cat_marca text,
	cat_menoritem int,
	cat_ncm text,
	cat_numcompras180 text,
	cat_numcompras30 text,
	cat_numcompras7 text,
	cat_origem text,
	cat_pais text,
	cat_precomedio text,
	cat_precomedio30 text,
	cat_precomedio7 text,
	cat_qtdpack double,
	cat_status text,
	cat_subitem int,
	cat_tamanho text,
	cat_ultimacompra text,
	cat_unid text,
	gpc text,
	primary key (cat)
);

create table Chat (
	cht int not null auto_increment,
	brw int,
	cht_anfitriao int,
	cht_benvindo datetime,
	cht_cookies text,
	cht_cpf text,
	cht_dados text,
	cht_email text,
	cht_fluxo text,
	cht_fonea varchar(45),
	cht_foneb varchar(45),
	cht_foto text,
	cht_hrinicio datetime,
	cht_hrsession datetime,
	cht_hrultima text,
	cht_id text,
	cht_nome varchar(45),
	cht_original int,
	cht_plataforma text,
	con int,
	emp int,
	fes int,
	usr int,
	vd int,
	primary key (cht)
);

create table ChatMensagem (
	cht int not null,
	chm int not null,
	chm_billing text,
	chm_body text,
	chm_conversation text,
	chm_erro varchar(200),
	chm_fluxo text,
	chm_gpt text,
	chm_hrdelivered datetime,
	chm_hrenvio datetime,
	chm_hrlimite datetime,
	chm_hrrecibo datetime,
	chm_id text,
	chm_inout text,
	chm_msg varchar(200),
	chm_referencia varchar(200),
	emp int,
	vd int,
	primary key (cht, chm)
);

create table Cliente (
	emp int not null,
	cli int not null,
	cli_bairro varchar(100),
	cli_cep varchar(10),
	cli_cidade varchar(100),
	cli_complemento varchar(45),
	cli_cpf text,
	cli_documento varchar(45),
	cli_dtcadastro datetime,
	cli_dtinativo datetime,
	cli_dtnasc datetime,
	cli_dtultima datetime,
	cli_email text,
	cli_endereco varchar(200),
	cli_fone varchar(100),
	cli_idexterno varchar(45),
	cli_ie text,
	cli_lat double,
	cli_lng double,
	cli_nome varchar(100),
	cli_numero varchar(10),
	cli_obs varchar(200),
	cli_politica text,
	cli_pontoreferencia varchar(100),
	cli_promocoes text,
	cli_saldo double,
	cli_sexo varchar(1),
	cli_tipodocumento varchar(10),
	cli_uf varchar(2),
	cli_validouemail text,
	cli_validoufone text,
	primary key (emp, cli)
);

create table Compra (
	emp int not null,
	cmp int not null,
	arq int,
	cmp_dtestoque datetime,
	cmp_dtgerencial date,
	cmp_dtnf date,
	cmp_dtquitacao datetime,
	cmp_hrabertura datetime,
	cmp_hrrecebimento datetime,
	cmp_nf text,
	cmp_obs text,
	cmp_prazo text,
	cmp_qtditens text,
	cmp_recorrente text,
	cmp_tipo text,
	cmp_vrpago double,
	cmp_vrtotal double,
	frn int,
	nfe int,
	trn int,
	usr_abriu int,
	primary key (emp, cmp)
);

create table CompraDuplicata (
	emp int not null,
	cmp int not null,
	dup int not null,
	dup_codigo varchar(100),
	dup_dtpago datetime,
	dup_dtprevista datetime,
	dup_dtvencimento datetime,
	dup_obs text,
	dup_vrface double,
	dup_vrpago double,
	frn int,
	lan int,
	primary key (emp, cmp, dup)
);

create table CompraItem (
	emp int not null,
	cmp int not null,
	cit int not null,
	cat int,
	cit_codfornecedor text,
	cit_descfornecedor text,
	cit_dtexpiracao datetime,
	cit_dtfabricacao datetime,
	cit_hrconsultacatalogo datetime,
	cit_nfcest text,
	cit_nfcsosn varchar(5),
	cit_nfean varchar(45),
	cit_nfean2 varchar(45),
	cit_nfncm varchar(8),
	cit_nforigem varchar(1),
	cit_nfst char(1),
	cit_obs varchar(200),
	cit_qtd double,
	cit_qtdfornecedor double,
	cit_recebimento text,
	cit_unidfornecedor text,
	cit_vradicionais double,
	cit_vrtotal double,
	cit_vrunitario double,
	fpr text,
	frn int,
	prd int,
	primary key (emp, cmp, cit)
);

create table Config (
	cfg int not null auto_increment,
	cfg_date datetime,
	cfg_int int,
	cfg_string varchar(100),
	cfg_text text,
	cfg_variavel text,
	emp int,
	nfe int,
	usr int,
	primary key (cfg)
);

create table Consumidor (
	con int not null auto_increment,
	con_aceitoupolitica text,
	con_cadastro datetime,
	con_cpf text,
	con_email text,
	con_fone text,
	con_foto text,
	con_id text,
	con_nome text,
	con_primeiracompra datetime,
	con_primeiravisita text,
	con_token varchar(45),
	con_ultimacompra datetime,
	con_ultimavisita text,
	con_ultimoendereco text,
	con_validouemail text,
	con_validoufone text,
	emp int,
	primary key (con)
);

create table ConsumidorEndereco (
	con int not null,
	cen int not null,
	cen_bairro varchar(45),
	cen_cadastro text,
	cen_cep varchar(10),
	cen_cidade varchar(45),
	cen_endereco varchar(200),
	cen_gps text,
	cen_inativo char(1),
	cen_nome varchar(15),
	cen_referencia varchar(100),
	cen_uf varchar(2),
	cen_ultimavisita text,
	emp int,
	primary key (con, cen)
);

create table ConsumidorSessao (
	con int not null,
	css int not null,
	cen int,
	css_accuracym double,
	css_browser varchar(45),
	css_dados varchar(500),
	css_horario text,
	css_hrinicio datetime,
	css_hrultima datetime,
	css_lat double,
	css_lng double,
	css_local varchar(45),
	css_navegacao text,
	css_retirar text,
	css_timezone text,
	css_tipo int,
	css_token varchar(45),
	emp int,
	mun varchar(7),
	vd int,
	primary key (con, css)
);

create table Cupom (
	emp int not null,
	cup int not null,
	cup_config text,
	cup_desc varchar(100),
	cup_explicacao text,
	cup_hrfim datetime,
	cup_hrinicio datetime,
	cup_hrultima datetime,
	cup_inativo char(1),
	cup_maxresgates int,
	cup_maxusos int,
	cup_resgates int,
	cup_token text,
	cup_usos int,
	fes int,
	primary key (emp, cup)
);

create table CupomUso (
	uso int not null auto_increment,
	cht int,
	cht_anfitriao int,
	cht_original int,
	cup int,
	emp int,
	fes int,
	uso_hrresgate datetime,
	uso_hruso datetime,
	vd int,
	primary key (uso)
);

create table Device (
	dev int not null auto_increment,
	dev_ativo char(1),
	dev_cfg text,
	dev_desc text,
	dev_firmware text,
	dev_hrultima datetime,
	dev_ip text,
	dev_localip text,
	dev_mac text,
	dev_token varchar(10),
	dti int,
	emp int,
	primary key (dev)
);

create table DeviceTipo (
	dti int not null auto_increment,
	dti_desc text,
	dti_firmwareatual text,
	dti_firmwareminimo text,
	primary key (dti)
);

create table Documento (
	emp int not null,
	doc int not null,
	cmp int,
	doc_contenttype text,
	doc_desc varchar(100),
	doc_filename text,
	doc_hora datetime,
	doc_url text,
	lan int,
	prd int,
	usr int,
	primary key (emp, doc)
);

create table Empresa (
	emp int not null,
	emp_clubedanota datetime,
	emp_gexpire datetime,
	emp_gmail text,
	emp_gtoken text,
	emp_gulahubsigla text,
	emp_gulahuburl text,
	emp_impressora text,
	emp_inativa char(1),
	emp_ips varchar(500),
	emp_lat double,
	emp_lng double,
	emp_master int,
	emp_nome text,
	emp_percrepiquedefault double,
	emp_precoindependente char(1),
	emp_produto int,
	emp_token varchar(10),
	mun varchar(7),
	seg int,
	trn int,
	uf int,
	primary key (emp)
);

create table EmpresaChat (
	emp int not null,
	cht int not null,
	ech_bloqueado char(1),
	ech_dtvip datetime,
	ech_obs text,
	ech_perfil text,
	ech_vip text,
	primary key (emp, cht)
);

create table EmpresaParceria (
	emp0 int not null,
	emp1 int not null,
	par_confirmacao0 char(1),
	par_confirmacao1 char(1),
	par_data0 datetime,
	par_data1 datetime,
	par_historico text,
	par_valido char(1),
	primary key (emp0, emp1)
);

create table EmpresaUsuario (
	emp int not null,
	usr int not null,
	eus_externalid text,
	eus_horarios text,
	eus_inativo char(1),
	eus_lancaproduto char(1),
	eus_letra text,
	eus_liberaip char(1),
	eus_papeis text,
	eus_turnoespecifico char(1),
	eus_ultimologin datetime,
	nfe int,
	primary key (emp, usr)
);

create table Evento (
	evt int not null,
	cht int,
	emp int,
	evt_desc text,
	evt_expire datetime,
	evt_fechado datetime,
	evt_hora datetime,
	evt_ip text,
	evt_obs text,
	evt_resultado int,
	evt_tipo int,
	fes int,
	trn int,
	usr int,
	usr_atendeu int,
	vd int,
	primary key (evt)
);

create table Extrato (
	emp int not null,
	ext int not null,
	ext_bytes int,
	ext_dados text,
	ext_desc varchar(100),
	ext_digest text,
	ext_erro text,
	ext_hrupload datetime,
	ext_parser text,
	usr int,
	primary key (emp, ext)
);

create table Festa (
	emp int not null,
	fes int not null,
	fes_config text,
	fes_data datetime,
	fes_desc varchar(100),
	fes_foto text,
	fes_inativa char(1),
	fes_pagina text,
	primary key (emp, fes)
);

create table FormaPagamento (
	emp int not null,
	fpg int not null,
	cc_deposito text,
	cc_recebivel text,
	cc_taxa text,
	fpg_desc text,
	fpg_dias int,
	fpg_fiado char(1),
	fpg_final char(1),
	fpg_gerencial char(1),
	fpg_inativo char(1),
	fpg_integracao varchar(500),
	fpg_lancamentoindividual text,
	fpg_nfcbandeira text,
	fpg_nfccnpj text,
	fpg_nfcintegra text,
	fpg_nfetpag text,
	fpg_operadora int,
	fpg_order double,
	fpg_percentualcomissao double,
	fpg_reconhecimento text,
	fpg_tef varchar(100),
	fpg_usadttransacao char(1),
	fpg_vfpeadiquirente text,
	fpg_voz text,
	primary key (emp, fpg)
);

create table Fornecedor (
	emp int not null,
	frn int not null,
	cc int,
	frn_alias varchar(200),
	frn_bairro varchar(44),
	frn_cep varchar(8),
	frn_cnpj varchar(45),
	frn_codigocomunidade char(1),
	frn_contato text,
	frn_custoboleto text,
	frn_email text,
	frn_endereco varchar(100),
	frn_fantasia varchar(200),
	frn_fone text,
	frn_inativo char(1),
	frn_pix text,
	frn_razao varchar(200),
	frn_ultimacompra datetime,
	mun varchar(7),
	uf int,
	primary key (emp, frn)
);

create table FornecedorProduto (
	emp int not null,
	frn int not null,
	fpr varchar(100) not null,
	fpr_cest text,
	fpr_compra180 double,
	fpr_compra30 double,
	fpr_compra7 text,
	fpr_conversao double,
	fpr_csosn text,
	fpr_desc varchar(250),
	fpr_diluinacompra char(1),
	fpr_ean varchar(45),
	fpr_ncm varchar(45),
	fpr_obs varchar(500),
	fpr_origem varchar(1),
	fpr_piscst text,
	fpr_subtributaria char(1),
	fpr_ultimacompra datetime,
	fpr_ultimovalor double,
	fpr_unid varchar(10),
	fpr_url text,
	prd int,
	primary key (emp, frn, fpr)
);

create table Foto (
	fot int not null auto_increment,
	bal int,
	cit int,
	cmp int,
	emp int,
	fot_bytes64 text,
	fot_dif double,
	fot_filename text,
	fot_height int,
	fot_hrfoto datetime,
	fot_hrpeso datetime,
	fot_id text,
	fot_kg double,
	fot_ref text,
	fot_type text,
	fot_width int,
	itm int,
	lan int,
	prd int,
	vd int,
	primary key (fot)
);

create table Funcionario (
	emp int not null,
	usr int not null,
	fun_cpf text,
	fun_nome text,
	fun_nomecompleto text,
	fun_primeirodia datetime,
	fun_salario text,
	fun_senhaponto text,
	fun_ultimodia datetime,
	primary key (emp, usr)
);

create table GPC (
	gpc varchar(100) not null,
	gpc_desc varchar(200),
	gpc_hierarquia varchar(200),
	primary key (gpc)
);

create table GrupoProduto (
	emp int not null,
	grp int not null,
	cc_compra int,
	cc_gasto int,
	cc_venda int,
	grp_cccompraagrupado text,
	grp_ccgastoagrupado text,
	grp_ccvendaagrupado text,
	grp_codigo text,
	grp_desc text,
	grp_img text,
	grp_inativo char(1),
	grp_insumo text,
	grp_observacoes text,
	grp_order double,
	grp_pausa text,
	grp_semcustoestoque text,
	grp_venda char(1),
	primary key (emp, grp)
);

create table Impressora (
	emp int not null,
	imp int not null,
	agt int,
	imp_colunas text,
	imp_config text,
	imp_desc text,
	imp_erro varchar(100),
	imp_host varchar(100),
	imp_hrultimo datetime,
	imp_iddispositivo text,
	imp_inativa char(1),
	imp_sessao varchar(45),
	imp_timeout int,
	imp_tipo text,
	primary key (emp, imp)
);

create table ImpressoraJob (
	emp int not null,
	imp int not null,
	ijb int not null,
	ijb_conteudo text,
	ijb_desc text,
	ijb_hora datetime,
	usr int,
	vd int,
	primary key (emp, imp, ijb)
);

create table Integracao (
	itg int not null auto_increment,
	emp int,
	itg_bytes int,
	itg_dados text,
	itg_erro varchar(499),
	itg_filename varchar(100),
	itg_hrinclusao datetime,
	itg_hrprocessamento datetime,
	itg_id text,
	itg_processado text,
	itg_sucesso char(1),
	itg_tipo text,
	itg_valor double,
	nfe int,
	pag int,
	s1 int,
	usr int,
	vd int,
	primary key (itg)
);

create table Lancamento (
	emp int not null,
	lan int not null,
	cc_credito int,
	cc_debito int,
	cit int,
	cmp int,
	dup int,
	fot int,
	fpg int,
	frn int,
	grp int,
	lan_agrupamento double,
	lan_consolidado text,
	lan_credito int,
	lan_data datetime,
	lan_debito int,
	lan_desc text,
	lan_doccredito varchar(100),
	lan_docdebito varchar(100),
	lan_hrlancamento datetime,
	lan_obs text,
	lan_saldo double,
	lan_tipo text,
	lan_valor double,
	pag int,
	prd int,
	trn int,
	usr_lancou int,
	vd int,
	primary key (emp, lan)
);

create table Local (
	emp int not null,
	loc int not null,
	agt int,
	imp int,
	loc_desc text,
	loc_iddispositivo text,
	loc_impressora text,
	loc_imprimeconta text,
	loc_imprimeproducao text,
	loc_inativo char(1),
	loc_pausa text,
	loc_statusimpressao text,
	loc_tempomaximo text,
	primary key (emp, loc)
);

create table Locker (
	lck varchar(100) not null,
	lck_expira datetime,
	lck_hora datetime,
	lck_threadid double,
	lck_threadname text,
	primary key (lck)
);

create table Log (
	log int not null auto_increment,
	arq int,
	cc int,
	cht int,
	cit int,
	cli int,
	cmp int,
	con int,
	dup int,
	emp int,
	fpg int,
	fpr text,
	frn int,
	grp int,
	itg int,
	itm int,
	loc int,
	log_classe text,
	log_deleteafter datetime,
	log_hora datetime,
	log_parametro varchar(99),
	log_texto varchar(249),
	log_thread text,
	mes int,
	pag int,
	pap int,
	pio int,
	pos int,
	prd int,
	trn int,
	usr int,
	usr_log text,
	vd int,
	primary key (log)
);

create table Mesa (
	emp int not null,
	mes int not null,
	cc_desconto int,
	cc_pagamento int,
	mes_aberta char(1),
	mes_custovalor text,
	mes_desc text,
	mes_desconto double,
	mes_inativa char(1),
	mes_interna char(1),
	mes_voz text,
	vd int,
	primary key (emp, mes)
);

create table Metric (
	met int not null auto_increment,
	met_mac text,
	met_sensor int,
	met_seq bigint,
	met_time datetime,
	met_value double,
	primary key (met)
);

create table Municipio (
	mun varchar(7),
	mun_ddd text,
	mun_lat text,
	mun_lng text,
	mun_nome text,
	mun_timezone text,
	uf int,
	uf_sigla text
);

create table NCM (
	ncm int not null auto_increment,
	cc_compra int,
	cc_gasto int,
	cc_venda int,
	ncm_2 text,
	ncm_4 text,
	ncm_5 text,
	ncm_6 text,
	ncm_7 text,
	ncm_busca text,
	ncm_codigo text,
	ncm_desc text,
	ncm_descoficial text,
	ncm_nivel int,
	ncm_obs text,
	ncm_sessao text,
	primary key (ncm)
);

create table NCMVedacao (
	emp int not null,
	ncm varchar(100) not null,
	nvd_hora datetime,
	primary key (emp, ncm)
);

create table NF (
	emp int not null,
	nfe int not null,
	nf_tipo varchar(100) not null,
	nf_ambiente varchar(100) not null,
	nf_serie int not null,
	nf_nnf int not null,
	nf_autorizada char(1),
	nf_cancelada char(1),
	nf_cancelamentorespostaxml text,
	nf_chaveacesso text,
	nf_consultarespostacstat text,
	nf_consultarespostaxml text,
	nf_consultarespostaxmotivo text,
	nf_contingencia text,
	nf_driveid text,
	nf_driveidcanc text,
	nf_dtcontabil datetime,
	nf_enviorespostacstat text,
	nf_enviorespostanrec text,
	nf_enviorespostaxml text,
	nf_epecprotocolo text,
	nf_erro text,
	nf_hrenvio datetime,
	nf_hrrecibo datetime,
	nf_inutilizacaorespostaxml text,
	nf_inutilizada char(1),
	nf_nfce char(1),
	nf_rejeitada char(1),
	nf_tpemis text,
	nf_transmitida char(1),
	nf_urlconsulta text,
	nf_vrisento text,
	nf_vrst double,
	nf_vrtotal double,
	nf_xml text,
	usr int,
	vd int,
	primary key (emp, nfe, nf_tipo, nf_ambiente, nf_serie, nf_nnf)
);

create table NFeEmpresa (
	emp int not null,
	nfe int not null,
	mun varchar(7),
	nfe_ambiente text,
	nfe_certexpira datetime,
	nfe_certificado text,
	nfe_cidtoken int,
	nfe_cnpj text,
	nfe_crt text,
	nfe_csc text,
	nfe_csch text,
	nfe_desc text,
	nfe_dropbox text,
	nfe_emaildocin text,
	nfe_emaildocout text,
	nfe_emailfrom text,
	nfe_emailtexto text,
	nfe_endereco text,
	nfe_fantasia text,
	nfe_hrcontingencia datetime,
	nfe_ie text,
	nfe_im text,
	nfe_infcpl text,
	nfe_justcontingencia text,
	nfe_pass text,
	nfe_prefixo text,
	nfe_razao text,
	nfe_serienfce text,
	nfe_serienfe text,
	nfe_tags text,
	nfe_tpemis text,
	nfe_ultnnf int,
	nfe_ultnsu text,
	nfe_ultsucesso datetime,
	uf int,
	primary key (emp, nfe)
);

create table Notalegal (
	nta int,
	nta_aceita char(1),
	nta_cnpj text,
	nta_credito double,
	nta_creditosituacao text,
	nta_data date,
	nta_dtcredito date,
	nta_hrinclusao datetime,
	nta_lat double,
	nta_lon double,
	nta_protocolo text,
	nta_reclamada char(1),
	nta_valor double,
	usr int
);

create table POS (
	emp int not null,
	pos int not null,
	itg int,
	nfe int,
	pos_adquirente varchar(45),
	pos_cnpj varchar(45),
	pos_config varchar(500),
	pos_desc text,
	pos_hrpos datetime,
	pos_hrusr datetime,
	pos_inativo char(1),
	pos_serial text,
	pos_sessao varchar(45),
	pos_tef varchar(150),
	pos_transacao text,
	usr int,
	primary key (emp, pos)
);

create table Papel (
	emp int not null,
	pap int not null,
	pap_desc text,
	primary key (emp, pap)
);

create table PapelRotina (
	emp int not null,
	pap int not null,
	rtn varchar(100) not null,
	prt_revoke char(1),
	primary key (emp, pap, rtn)
);

create table Ponto (
	emp int not null,
	usr int not null,
	pto_data datetime not null,
	pto_batidas text,
	pto_minutos int,
	pto_minutosextras100 int,
	pto_minutosextras50 int,
	pto_minutosnoturnos int,
	usr_homologou int,
	primary key (emp, usr, pto_data)
);

create table Produto (
	emp int not null,
	prd int not null,
	cat_compra text,
	cat_venda text,
	cc_compra int,
	cc_gasto int,
	cc_venda int,
	fpr_ultimo text,
	frn_ultimo text,
	grp int,
	loc int,
	prd_agrupaimpressao char(1),
	prd_antecedenciah int,
	prd_ativo char(1),
	prd_balanca char(1),
	prd_cardapio text,
	prd_cardapioonline char(1),
	prd_codigo text,
	prd_compra180 double,
	prd_compra30 double,
	prd_compra7 double,
	prd_contagemcompras text,
	prd_contagemdata datetime,
	prd_contagemehperda char(1),
	prd_contagemsaldo text,
	prd_contagemvendas text,
	prd_controlaestoque char(1),
	prd_custodias int,
	prd_delivery char(1),
	prd_desc varchar(60),
	prd_desccompleta varchar(250),
	prd_desccompra varchar(100),
	prd_descdelivery text,
	prd_descproducao varchar(100),
	prd_destaque char(1),
	prd_disponibilidadeturno double,
	prd_disponivelonline char(1),
	prd_emoji text,
	prd_entregaimediata char(1),
	prd_estoque double,
	prd_estoqueminimo double,
	prd_estoqueotimo double,
	prd_expira text,
	prd_expiradias int,
	prd_grupocompra text,
	prd_horariocliente text,
	prd_horariodesconto text,
	prd_horariogarcom text,
	prd_idexterno text,
	prd_img varchar(250),
	prd_insumo text,
	prd_localizacao varchar(45),
	prd_markup double,
	prd_minutosalerta int,
	prd_naodesmembra char(1),
	prd_naoimprimeficha char(1),
	prd_naoimprimeproducao char(1),
	prd_nfecest varchar(7),
	prd_nfecofins double,
	prd_nfecsosn text,
	prd_nfecstpiscofins text,
	prd_nfeean text,
	prd_nfeicms double,
	prd_nfeissqn text,
	prd_nfencm varchar(8),
	prd_nfeorigem text,
	prd_nfepis double,
	prd_obsautoatendimento char(1),
	prd_obscompra text,
	prd_observacoes varchar(500),
	prd_opcoes text,
	prd_order double,
	prd_pausa varchar(45),
	prd_pedidomaximo int,
	prd_percrepique double,
	prd_pontuacao1 varchar(60),
	prd_pontuacao2 varchar(60),
	prd_pontuacao3 varchar(60),
	prd_precocusto double,
	prd_precodelivery double,
	prd_precovenda double,
	prd_produzido char(1),
	prd_qtddouble char(1),
	prd_requisicao text,
	prd_semcustoestoque char(1),
	prd_semrepique char(1),
	prd_servico char(1),
	prd_solicitacompra text,
	prd_sugestoes text,
	prd_temficha char(1),
	prd_tempomaximo text,
	prd_tipo varchar(1),
	prd_ultimacompra datetime,
	prd_ultimocustounitario double,
	prd_unid text,
	prd_validaestoquevenda char(1),
	prd_venda char(1),
	prd_venda180 double,
	prd_venda30 double,
	prd_venda7 double,
	prd_vendaturno double,
	prd_voz varchar(200),
	prd_zeraestoquenacompra char(1),
	primary key (emp, prd)
);

create table ProdutoCotacao (
	emp int not null,
	prd int not null,
	frn int not null,
	fpr varchar(100) not null,
	cot_data datetime not null,
	cot_obs text,
	cot_qtd double,
	cot_unid text,
	cot_vrtotal double,
	cot_vrunitario double,
	usr int,
	primary key (emp, prd, frn, fpr, cot_data)
);

create table ProdutoCusto (
	emp int not null,
	prd int not null,
	pct_anomes varchar(100) not null,
	pct_custoanterior text,
	prd_custounit text,
	prd_qtdcomprado text,
	prd_vrtotal text,
	primary key (emp, prd, pct_anomes)
);

create table ProdutoIO (
	emp int not null,
	pio int not null,
	cit int,
	cmp int,
	loc int,
	pio_contagem char(1),
	pio_data datetime,
	pio_dtexpiracao datetime,
	pio_gasto text,
	pio_hrlancamento datetime,
	pio_qtd double,
	pio_saldo double,
	pio_valor double,
	prd int,
	trn int,
	usr int,
	primary key (emp, pio)
);

create table ProdutoItem (
	emp int not null,
	prd int not null,
	pit int not null,
	pit_abc double,
	pit_gastoautomatico char(1),
	pit_lancaautomatico char(1),
	pit_opcao text,
	pit_precoadicional double,
	pit_precoadicionaldelivery double,
	pit_producao text,
	pit_qtd double,
	pit_transformacao char(1),
	prd_componente int,
	primary key (emp, prd, pit)
);

create table ProdutoRequisicao (
	emp int not null,
	prd int not null,
	prq int not null,
	cit int,
	cmp int,
	prq_hora datetime,
	prq_hrcancelamento datetime,
	prq_marca text,
	prq_obs text,
	prq_preferencias text,
	prq_qtd double,
	prq_rejeicoes text,
	prq_urgente char(1),
	usr int,
	usr_cancelou int,
	primary key (emp, prd, prq)
);

create table Query (
	qry int not null,
	qry_desc text,
	qry_sql text,
	primary key (qry)
);

create table RFID (
	rfi int not null auto_increment,
	emp int,
	rfi_config text,
	rfi_desc text,
	rfi_hex text,
	rfi_hrgravacao datetime,
	rfi_hrultimaleitura datetime,
	rfi_hrultimoqr datetime,
	rfi_hrultimorfid datetime,
	rfi_terminal text,
	rfi_url text,
	primary key (rfi)
);

create table Rachid (
	rch int not null,
	rch_desc varchar(100),
	rch_dtfim datetime,
	rch_dtinicio datetime,
	rch_moeda varchar(10),
	rch_participantes varchar(500),
	usr int,
	primary key (rch)
);

create table RachidItem (
	rch int not null,
	rit int not null,
	rit_data datetime,
	rit_desc varchar(100),
	rit_valor double,
	primary key (rch, rit)
);

create table RachidLancamento (
	rch int not null,
	rit int not null,
	rln int not null,
	rln_participante varchar(100),
	rln_valor double,
	primary key (rch, rit, rln)
);

create table RequisicaoItem (
	emp int not null,
	rit int not null,
	prd int,
	rit_busca text,
	rit_ean text,
	rit_hrinclusao datetime,
	rit_metodo text,
	rit_obs text,
	rit_qtd double,
	usr int,
	primary key (emp, rit)
);

create table Rotina (
	rtn text,
	rtn_dashboard text,
	rtn_desc text,
	rtn_menu text,
	rtn_posicao text,
	rtn_uri text
);

create table Segmento (
	seg int not null,
	seg_desc text,
	seg_sigla text,
	primary key (seg)
);

create table Sessao (
	ses int not null auto_increment,
	cli int,
	emp int,
	frn int,
	ses_browser varchar(200),
	ses_hrcriacao datetime,
	ses_hrexpira datetime,
	ses_hrultima datetime,
	ses_ip varchar(100),
	ses_token varchar(200),
	ses_tomcatsession varchar(50),
	usr int,
	vd int,
	primary key (ses)
);

create table Sms (
	sms int not null auto_increment,
	emp int,
	sms_body varchar(1500),
	sms_callback varchar(200),
	sms_expirado char(1),
	sms_from varchar(45),
	sms_hrcallback datetime,
	sms_hrfone datetime,
	sms_hrinclusao datetime,
	sms_hrlimite datetime,
	sms_out char(1),
	sms_plataforma text,
	sms_to varchar(45),
	primary key (sms)
);

create table Spool (
	spl int not null auto_increment,
	spl_chave text,
	spl_dados64 text,
	spl_hrimpressao datetime,
	spl_hrinclusao datetime,
	spl_pendente text,
	primary key (spl)
);

create table Tag (
	tag int not null,
	tag_bottom text,
	tag_desc varchar(45),
	tag_imageid varchar(45),
	tag_left text,
	tag_right text,
	tag_top text,
	primary key (tag)
);

create table Temp (
	tmp varchar(60) not null,
	tmp_expire datetime,
	tmp_value text,
	primary key (tmp)
);

create table Totem (
	emp int not null,
	tot int not null,
	tot_androidid text,
	tot_config text,
	tot_hrultima datetime,
	tot_inativo char(1),
	vd int,
	primary key (emp, tot)
);

create table Transacao (
	trs int not null auto_increment,
	cmp int,
	dup int,
	emp int,
	ext int,
	fpg int,
	itg int,
	lan_credito int,
	lan_debito int,
	pag int,
	trn int,
	trs0 int,
	trs1 int,
	trs_banco varchar(45),
	trs_conta varchar(45),
	trs_dados text,
	trs_data datetime,
	trs_desc varchar(100),
	trs_erro varchar(100),
	trs_hrinclusao datetime,
	trs_hrprocessado datetime,
	trs_id varchar(100),
	trs_obs text,
	trs_sucesso char(1),
	trs_taxa double,
	trs_tipo text,
	trs_valor double,
	vd int,
	primary key (trs)
);

create table Turno (
	emp int not null,
	trn int not null,
	trn_caixafim double,
	trn_caixainicio double,
	trn_caixalancamentosvalor double,
	trn_caixapagamentos double,
	trn_cardapio text,
	trn_couvert text,
	trn_desc varchar(45),
	trn_dtgerencial datetime,
	trn_hrfechamento datetime,
	trn_hrfim datetime,
	trn_hrinicio datetime,
	trn_hrultimoconsumo datetime,
	trn_manobrista double,
	trn_percrepiquedefault double,
	trn_status text,
	usr_gerente int,
	vd_inicial int,
	primary key (emp, trn)
);

create table TurnoUsuario (
	emp int not null,
	trn int not null,
	usr int not null,
	tus_acesso char(1),
	tus_papeis text,
	primary key (emp, trn, usr)
);

create table UF (
	uf int,
	uf_infcpl text,
	uf_sigla text,
	uf_timezone text
);

create table Usuario (
	usr int not null,
	usr_abriu int,
	usr_aceitou int,
	usr_atendeu int,
	usr_cancelou int,
	usr_checkin int,
	usr_cliente int,
	usr_clubedanota text,
	usr_email text,
	usr_encerrou int,
	usr_entregou int,
	usr_facebook text,
	usr_fechou int,
	usr_fone text,
	usr_foto text,
	usr_gerente int,
	usr_homologou int,
	usr_hrultimoacesso datetime,
	usr_lancou int,
	usr_log text,
	usr_nome text,
	usr_nomecompleto text,
	usr_papeis text,
	usr_password text,
	usr_produziu int,
	usr_token text,
	usr_tokenexpire datetime,
	usr_transferiucancelou int,
	usr_voz text,
	primary key (usr)
);

create table Veiculo (
	emp int not null,
	vcl int not null,
	vcl_desc text,
	primary key (emp, vcl)
);

create table Venda (
	emp int not null,
	vd int not null,
	cen int,
	cht int,
	cli int,
	con int,
	mes int,
	nf_nnf int,
	nfe int,
	trn int,
	usr_abriu int,
	usr_checkin int,
	usr_cliente int,
	usr_encerrou int,
	usr_entregou int,
	usr_fechou int,
	vd_chamando char(1),
	vd_cpf text,
	vd_delivery char(1),
	vd_destino int,
	vd_dividepor int,
	vd_driveid text,
	vd_dtcontabil datetime,
	vd_dtgerencial date,
	vd_ecf varchar(45),
	vd_email text,
	vd_emailenviadotipo varchar(45),
	vd_hrabertura datetime,
	vd_hragendamento datetime,
	vd_hralerta datetime,
	vd_hrencerramento datetime,
	vd_hrfechamento datetime,
	vd_hrnfe datetime,
	vd_hrpagamento datetime,
	vd_hrprimeiro datetime,
	vd_hrsaida datetime,
	vd_hrultimo datetime,
	vd_idexterno varchar(100),
	vd_imprimiuconta char(1),
	vd_inicial int,
	vd_interna char(1),
	vd_localizacao varchar(30),
	vd_mesadesc varchar(50),
	vd_motivodesconto varchar(250),
	vd_nome text,
	vd_obs varchar(200),
	vd_origem int,
	vd_pedidocliente varchar(200),
	vd_perfil varchar(20),
	vd_pessoas int,
	vd_prepago char(1),
	vd_qtdcouvert int,
	vd_qtditens double,
	vd_qtdmanobrista int,
	vd_retirar text,
	vd_senha text,
	vd_sinalizacao text,
	vd_token text,
	vd_transferidocancelado text,
	vd_vrcheio double,
	vd_vrcouvert double,
	vd_vrdescontos double,
	vd_vrentrega double,
	vd_vrextras double,
	vd_vrfalta double,
	vd_vrmanobrista double,
	vd_vrpagamentos double,
	vd_vrprodutos double,
	vd_vrrepique double,
	primary key (emp, vd)
);

create table VendaItem (
	emp int not null,
	vd int not null,
	itm int not null,
	itm_clientelancou char(1),
	itm_desc varchar(200),
	itm_destino int,
	itm_hrentrega datetime,
	itm_hrlancamento datetime,
	itm_hrproducaofim datetime,
	itm_hrproducaoinicio datetime,
	itm_hrtransferidocancelado datetime,
	itm_impressoficha text,
	itm_impressoproducao datetime,
	itm_obs text,
	itm_origem int,
	itm_prioridade int,
	itm_qtd double,
	itm_seq text,
	itm_servico text,
	itm_status text,
	itm_suspenso char(1),
	itm_urgente char(1),
	itm_vrcheio double,
	itm_vrdesconto double,
	itm_vrpago text,
	itm_vrrepique double,
	itm_vrunitario double,
	loc int,
	prd int,
	prd_opcoes varchar(100),
	usr_entregou int,
	usr_lancou int,
	usr_produziu int,
	usr_transferiucancelou int,
	vd_destino int,
	vd_origem int,
	primary key (emp, vd, itm)
);

create table VendaPagamento (
	emp int not null,
	vd int not null,
	pag int not null,
	fpg int,
	itg int,
	pag_autorizacao varchar(45),
	pag_bandeira text,
	pag_cancelado char(1),
	pag_cartao varchar(45),
	pag_cnpjadiquirente text,
	pag_comissao double,
	pag_dtcredito datetime,
	pag_extratook text,
	pag_hrconsolidado datetime,
	pag_hrlancamento datetime,
	pag_hrtransacao datetime,
	pag_idexterno varchar(200),
	pag_nsu text,
	pag_status varchar(45),
	pag_valor double,
	pos int,
	trs int,
	usr_aceitou int,
	usr_cliente int,
	usr_lancou int,
	primary key (emp, vd, pag)
);

create table Versao (
	ver int not null,
	cest_obs text,
	ver_desc text,
	primary key (ver)
);

create table WayPoint (
	emp int,
	usr int,
	vcl int,
	way int,
	way_foto text,
	way_hora text,
	way_ip text,
	way_lat text,
	way_lon text,
	way_odometro int,
	way_viagem text
);

create index XLogEmpLog on Log (emp, log);
