/*
 * Database entity for one fiscal note of type NFCe, NFe, CFe or NFSe. Each row is keyed by
 * company, nfe, type, environment, series and number. Setters return this so calls can be chained,
 * and getters read the same column names defined in F. Some values are derived from stored XML:
 * the consultation URL comes from qrCode and the protocol number from nProt. Response XML stored
 * with an NFeZip: prefix is decompressed when read and written back uncompressed. geraNFeProc
 * merges the sent NFe with the returned protNFe into an nfeProc document and replaces the stored
 * XML with it.
 */
package renrenix.entities;

import renrenix.nfe.NFeZip;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.util.Str;

/**
 * Pode ser uma NFC-e ou NF-e
 *
 */

@PK(columns={"emp", "nfe", NF.F.TIPO, NF.F.AMBIENTE, NF.F.SERIE, NF.F.NNF})
public class NF extends Entity<NF>
{
  // Column names shared by the @PK annotation and the accessors; emp, nfe, vd and usr are used as
  // literal strings instead.
  public static class F
  {
    public static final String TIPO = "nf_tipo";
    public static final String AMBIENTE = "nf_ambiente";
    public static final String SERIE = "nf_serie";
    public static final String NNF = "nf_nnf";
    public static final String NFCE = "nf_nfce";
    public static final String CHAVE_ACESSO = "nf_chaveacesso";
    public static final String DT_CONTABIL = "nf_dtcontabil";
    public static final String HR_ENVIO = "nf_hrenvio";
    public static final String HR_RECIBO = "nf_hrrecibo";
    public static final String TRANSMITIDA = "nf_transmitida";
    public static final String AUTORIZADA = "nf_autorizada";
    public static final String REJEITADA = "nf_rejeitada";
    public static final String CANCELADA = "nf_cancelada";
    public static final String INUTILIZADA = "nf_inutilizada";
    public static final String CONTINGENCIA = "nf_contingencia";
    public static final String XML = "nf_xml";
    public static final String ERRO = "nf_erro";
    public static final String ENVIO_RESPOSTA_XML = "nf_enviorespostaxml";
    public static final String ENVIO_RESPOSTA_CSTAT = "nf_enviorespostacstat";
    public static final String ENVIO_RESPOSTA_NREC = "nf_enviorespostanrec";
    public static final String CONSULTA_RESPOSTA_XML = "nf_consultarespostaxml";
    public static final String CONSULTA_RESPOSTA_CSTAT = "nf_consultarespostacstat";
    public static final String CONSULTA_RESPOSTA_XMOTIVO = "nf_consultarespostaxmotivo";
    public static final String VR_TOTAL = "nf_vrtotal";
    public static final String VR_ST = "nf_vrst";
    public static final String VR_ISENTO = "nf_vrisento";
    public static final String URL_CONSULTA = "nf_urlconsulta";
    public static final String INUTILIZACAO_RESPOSTA_XML = "nf_inutilizacaorespostaxml";
    public static final String CANCELAMENTO_RESPOSTA_XML = "nf_cancelamentorespostaxml";
    public static final String DRIVE_ID = "nf_driveid";
    public static final String DRIVE_ID_CANC = "nf_driveidcanc";
    public static final String TP_EMIS = "nf_tpemis";
    public static final String EPEC_PROTOCOLO = "nf_epecprotocolo";
  }
  // Values kept in the type column; isNFCe, isNFe and isCFe compare getTipo against these with
  // case-sensitive equals.
  public static class TIPO
  {
    public static final String F = "_tipo";
    public static final String CFe  = "CFe";
    public static final String NFCe = "NFCe";
    public static final String NFe  = "NFe";
    public static final String NFSe = "NFSe";
  }
  
  // Builds the full primary key in one call, then clears the change tracking so these key values
  // are not reported as edits.
  public NF(int emp, int nfe, String tipo, String tpAmb, int serie, int nnf) 
  {
    setEmp(emp)
    .setNFe(nfe)
    .setTipo(tipo)
    .setSerie(serie)
    .setAmbiente(tpAmb)
    .setNNF(nnf);
    clearChanged();
  }
  // Leaves nfe and tipo unset, so only four of the six key columns are filled.
  @Deprecated
  public NF(int emp, String tpAmb, int serie, int nnf)
  {
    setEmp(emp).setSerie(serie).setAmbiente(tpAmb).setNNF(nnf);
    clearChanged();
  }
  
  // Sets the key without a note number; setNNF can add it afterwards.
  public NF(int emp, String tpAmb, int serie)
  {
    setEmp(emp).setSerie(serie).setAmbiente(tpAmb);
    clearChanged();
  }
  public NF()
  {
  }
  public NF(int emp)
  {
    setEmp(emp);
    clearChanged();
  }
  public NF setEmp(int emp)
  {
    return set0IsNull("emp", emp);
  }
  public NF setNFe(int nfe)
  {
    return set0IsNull("nfe", nfe);
  }
  public NF setVd(int vd)
  {
    set0IsNull("vd", vd);
    return this;
  }
  public NF setDriveId(String id)
  {
    set(F.DRIVE_ID, id);
    return this;
  }
  public NF setChave(String chave)
  {
    set(F.CHAVE_ACESSO, chave);
    return this;
  }
  public String getXml()
  {
    return getString(F.XML);
  }
  /**
   * Obtem a url de consulta "https://www.homologacao.nfce.fazenda.sp.gov.br/portal/consultaRecaptcha.aspx?tipoConsulta=resumo&nf=132&fx=sp&amb=2&cdv=2"
   * Obtem do XML, caso necessário
   */
  public String getUrlConsulta()
  {
    // The stored URL is used first. Otherwise the URL is read from the qrCode element of the XML,
    // CDATA markers and &amp; escapes are removed, and the result is cached through
    // setUrlConsulta.
    String result = getString(F.URL_CONSULTA);
    if (!result.isEmpty())
      return result;
    String xml = getXml();
    if (xml.isEmpty())
      return "";
    // Only the closing tag is checked; XML without a qrCode element also lacks the closing tag, so
    // the check below returns empty before start is used.
    final int start = xml.indexOf("<qrCode>")+"<qrCode>".length();
    final int end = xml.indexOf("</qrCode>");
    if (end==-1)
      return "";
    result = xml.substring(start, end);
    // Example: <![CDATA[a?p=1&amp;q=2]]> becomes a?p=1&q=2.
    result = result.replaceAll("\\<\\!\\[CDATA\\[", "");
    result = result.replaceAll("\\]\\]\\>", "");
    result = result.replaceAll("\\&amp;", "&");
    setUrlConsulta(result);
    return result;
  }
  public String getChave()
  {
    return getString(F.CHAVE_ACESSO);
  }
  /**
   * NF.TIPO.NFCe, NF.TIPO.NFe, NF.TIPO.CFe ou NF.TIPO.NFSe.
   */
  public String getTipo()
  {
    return getString(F.TIPO);
  }
  /**
   * 1=Produção / 2=homologação
   */
  public String getAmbiente()
  {
    return getString(NF.F.AMBIENTE);
  }
  public NF setAmbiente(String s)
  {
    set(F.AMBIENTE, s);
    return this;
  }
  public NF setTipo(String s)
  {
    set(F.TIPO, s);
    return this;
  }
  public NF setSerie(int i)
  {
    set(NF.F.SERIE, i);
    return this;
  }
  public NF setNNF(int i)
  {
    set0IsNull(NF.F.NNF, i);
    return this;
  }
  public Date getHrEnvio()
  {
    return getDate(F.HR_ENVIO);
  }
  // These flags are stored as the strings S or N, while setAutorizada and setTransmitida pass the
  // boolean straight to set.
  public NF setInutilizada(boolean b)
  {
    set(F.INUTILIZADA, (b)?"S":"N");
    return this;
  }
  public NF setCancelada(boolean b)
  {
    set(F.CANCELADA, (b)?"S":"N");
    return this;
  }
  public NF setRejeitada(boolean b)
  {
    set(F.REJEITADA, (b)?"S":"N");
    return this;
  }
  // Setting true also nulls the rejected column; setting false leaves the rejected column as it
  // was.
  public NF setAutorizada(boolean b)
  {
    set(F.AUTORIZADA, b);
    if (b)
      setNull(F.REJEITADA);
    return this;
  }
  public NF setTransmitida(boolean b)
  {
    set(F.TRANSMITIDA, b);
    return this;
  }
  public NF setInutilizacaoRespostaXML(String s)
  {
    set(F.INUTILIZACAO_RESPOSTA_XML, s);
    return this;
  }
  public String getInutilizacaoRespostaXml()
  {
    return getString(F.INUTILIZACAO_RESPOSTA_XML);
  }
  public NF setCancelamentoRespostaXML(String s)
  {
    set(F.CANCELAMENTO_RESPOSTA_XML, s);
    return this;
  }
  public NF setUsr(int usr)
  {
    set0IsNull("usr", usr);
    return this;
  }
  public int getUsr()
  {
    return getInt("usr");
  }
  public NF setNFCe(boolean b)
  {
    set(NF.F.NFCE, b);
    return this;
  }
  public NF setChaveAcesso(String ch)
  {
    set(NF.F.CHAVE_ACESSO, ch);
    return this;
  }
  public NF setHrEnvio(Date d)
  {
    set(NF.F.HR_ENVIO, d);
    return this;
  }
  public NF setHrRecibo(Date d)
  {
    set(F.HR_RECIBO, d);
    return this;
  }
  public NF setVrST(double d)
  {
    set(NF.F.VR_ST, d);
    return this;
  }
  public NF setVrTotal(double d)
  {
    set(NF.F.VR_TOTAL, d);
    return this;
  }
  public NF setXml(String xml)
  {
    set(NF.F.XML, xml);
    return this;
  }
  public NF setEpecProtocolo(String nProt)
  {
    set(F.EPEC_PROTOCOLO, nProt);
    return this;
  }
  public NF setEnvioRespostaXml(String xml)
  {
    set(NF.F.ENVIO_RESPOSTA_XML, xml);
    return this;
  }
  public NF setEnvioRespostaCStat(String cstat)
  {
    set(NF.F.ENVIO_RESPOSTA_CSTAT, cstat);
    return this;
  }
  public NF setEnvioRespostaNRec(String nrec)
  {
    set(NF.F.ENVIO_RESPOSTA_NREC, nrec);
    return this;
  }
  // The cStat text goes through Str.strToInt before storing, and getConsultaRespostaCStat reads it
  // back as an int.
  public NF setConsultaRespostaCStat(String cStat)
  {
    set0IsNull(NF.F.CONSULTA_RESPOSTA_CSTAT, Str.strToInt(cStat));
    return this;
  }
  public NF setConsultaRespostaXMotivo(String xMotivo)
  {
    set(NF.F.CONSULTA_RESPOSTA_XMOTIVO, xMotivo);
    return this;
  }
	public NF setConsultaRespostaXml(String xml)
  {
    set(NF.F.CONSULTA_RESPOSTA_XML, xml);
    return this;
  }
  /**
   * Salva o URLConsulta que é uma query string ou '?parâmetro=xx&parâmetro2=yy&etc'
   */
  public NF setUrlConsulta(String url)
  {
    // A bare query string gets a leading question mark, so tipo=1&nf=2 becomes ?tipo=1&nf=2. Null,
    // empty values and values already starting with ? or http are stored unchanged.
    if (url!=null)
    if (!url.isEmpty())
    if (!url.startsWith("?"))
    if (!url.startsWith("http"))
      url = "?"+url;
    set(F.URL_CONSULTA, url);
    return this;
  }
  public NF setDtContabil(Date d)
  {
    set(NF.F.DT_CONTABIL, d);
    return this;
  }
  public int getVd()
  {
    return getInt("vd");
  }
  public int getEmp()
  {
    return getInt("emp");
  }
  public boolean isHomologacao()
  {
    // Only the exact string 2 counts as homologation; 1, empty or any other value returns false.
    return "2".equals(getAmbiente());
  }
  public boolean isRejeitada()
  {
    return getBoolean(F.REJEITADA);
  }
  public boolean isTransmitida()
  {
    return getBoolean(F.TRANSMITIDA);
  }
  public boolean isNFCe()
  {
    return getTipo().equals(NF.TIPO.NFCe);
  }
  public boolean isNFe()
  {
    return getTipo().equals(NF.TIPO.NFe);
  }
  public boolean isCFe()
  {
    return getTipo().equals(NF.TIPO.CFe);
  }
  public int getNnf()
  {
    return getInt(NF.F.NNF);
  }
  public double getVrST()
  {
    return getDouble(NF.F.VR_ST);
  }
  public double getVrTotal()
  {
    return getDouble(NF.F.VR_TOTAL);
  }
  public int getSerie()
  {
    return getInt(NF.F.SERIE);
  }
  public Date getDtContabil()
  {
    return getDate(NF.F.DT_CONTABIL);
  }
	public String getDriveId()
	{
		return getString(F.DRIVE_ID);
	}
  public String getDriveIdCanc()
  {
    return getString(F.DRIVE_ID_CANC);
  }

  /**
   * Não considera a contigência.
   */
  public boolean isAutorizada()
  {
    return getBoolean(F.AUTORIZADA);
  }
  public boolean isCancelada()
  {
    return getBoolean(F.CANCELADA);
  }
  /**
   * O EPEC é uma contingência (tpEmis 4).
   */
  public boolean isEPEC()
  {
    // EPEC is derived from tpEmis 4, not from the stored contingency column.
    return getTpEmis().equals("4");
  }
  /**
   * Seta também a contigência como true automaticamente
   */
  public NF setTpEmis(String s)
  {
    // tpEmis 9 or 4 also sets contingency to true. Any other value leaves the contingency column
    // untouched, so it is never set back to false here. An empty tpEmis is stored as null.
    if ("9".equals(s) 
    ||  "4".equals(s))
      set(F.CONTINGENCIA, true);
    return setEmptyIsNull(F.TP_EMIS, s);
  }
  public boolean isContingenciaOffLine()
  {
    return getTpEmis().equals("9");
  }
  /**
   * Verifica se está em contingência (EPEC ou off-line)
   */
  public boolean isContingencia()
  {
    // The result depends only on tpEmis being 4 or 9; the contingency column written by setTpEmis
    // is not read.
    if (isEPEC())
      return true;
    if (isContingenciaOffLine())
      return true;
    return false;
  }
  public String getTpEmis()
  {
    return getString(NF.F.TP_EMIS);
  }
  /**
   * Usado no caso de EPEC.
   */
  public String getEpecProtocolo()
  {
    return getString(F.EPEC_PROTOCOLO);
  }
  public String getEnvioRespostaNRec()
  {
    return getString(NF.F.ENVIO_RESPOSTA_NREC);
  }
  // Takes the text between the first <nProt> and the next tag, first from the note XML and
  // otherwise from the query response XML. A value starting with ID is reduced to its digits, so
  // ID123 gives 123. Returns null when neither XML contains <nProt>.
  public String getNProt()
  {
  	String xml = getXml();
  	if (!(xml==null||xml.isEmpty()))
  	if (xml.contains("<nProt>"))
  	{
  		xml = xml.substring(xml.indexOf("<nProt>")+"<nProt>".length());
	  	if (xml.contains("<"))
	  		xml = xml.substring(0,xml.indexOf('<'));
	  	if (xml.startsWith("ID"))
	  		xml = Str.onlyDigits(xml);
	  	return xml;
  	}

  	// Reached when the note XML is empty or has no <nProt> element.
  	xml = getConsultaRespostaXml();
  	if (xml==null||xml.isEmpty())
  		return null;
  	if (!xml.contains("<nProt>"))
  		return null;
  	
  	xml = xml.substring(xml.indexOf("<nProt>")+"<nProt>".length());
  	if (xml.contains("<"))
  		xml = xml.substring(0,xml.indexOf('<'));
  	if (xml.startsWith("ID"))
  		xml = Str.onlyDigits(xml);
  	return xml;
  }
	public String getConsultaRespostaXml()
	{
		String result = getString(NF.F.CONSULTA_RESPOSTA_XML);
		// The query response column may hold the envio column name instead of XML. In that case
		// the send response XML is used, after its own decompression, and written back through set
		// with false.
		if (result.equalsIgnoreCase(F.ENVIO_RESPOSTA_XML))
		{
			result = getEnvioRespostaXml();
			set(F.CONSULTA_RESPOSTA_XML, result, false);
		}
		else
		if (result.startsWith("NFeZip:"))
		{
			result = NFeZip.decompress(result.substring("NFeZip:".length()));
			set(F.CONSULTA_RESPOSTA_XML, result, false);
		}
		return result;
	}
	public NF setErro(String s)
	{
		return setEmptyIsNull(NF.F.ERRO, s);
	}
	public String getEnvioRespostaCStat()
	{
		return getString(NF.F.ENVIO_RESPOSTA_CSTAT);
	}
	public String getEnvioRespostaXml()
	{
		String result = getString(NF.F.ENVIO_RESPOSTA_XML);
		// Decompresses the same way as the query response, so an NFeZip: value is expanded only on
		// its first read.
		if (result.startsWith("NFeZip:"))
		{
			result = NFeZip.decompress(result.substring("NFeZip:".length()));
			set(F.ENVIO_RESPOSTA_XML, result, false);
		}
		return result;
	}
	/**
	 * Junta a NFe enviada e o protNFe do retorno em um nfeProc.
	 */
  public boolean geraNFeProc()
  {
    // Requires an authorized note whose XML has <enviNFe within its first 500 characters and whose
    // send response has <protNFe. If any check fails, it returns false and the XML is left
    // unchanged.
    if (!isAutorizada())
      return false;
  
    try
    {
      String xml    = getXml();
      String retorno = getEnvioRespostaXml();

      if (!Str.left(xml, 500).contains("<enviNFe"))
        return false;

      if (!retorno.contains("<protNFe"))
        return false;


      // Keeps everything from the first <NFe to the end of the last </NFe>, which drops the
      // enviNFe envelope; protNFe is cut out of the response the same way.
      xml    = xml.substring   (xml.indexOf("<NFe"),      xml.lastIndexOf(      "</NFe>")+        "</NFe>".length());
      String protNFe = retorno.substring(retorno.indexOf("<protNFe"), retorno.lastIndexOf("</protNFe>")+ "</protNFe>".length());

      // Defaults to 4.00 and is replaced by the versao attribute when it directly follows the
      // protNFe tag name; for example, versao="3.10" gives 3.10.
      String versao = "4.00";
      if (retorno.contains("<protNFe versao=\""))
      {
      	versao = retorno.substring(retorno.indexOf("<protNFe versao=\"")+"<protNFe versao=\"".length());
      	versao = versao.substring(0, versao.indexOf('"'));
      }
      
      xml =
      "<?xml version=\"1.0\"?>\n"
      +"<nfeProc versao=\""+versao+"\" xmlns=\"http://www.portalfiscal.inf.br/nfe\">\n"
      +"\n"
      + xml
      +"\n"
      +"\n"
      + protNFe
      +"\n"
      +"\n</nfeProc>";

      // From now on getXml returns the nfeProc document, so a second call fails the enviNFe check
      // and returns false.
      setXml(xml);
      return true;
    }
    catch(Exception e)
    {
        // Em caso de erro na formatação, mantém o XML original
        System.out.println("*** Nao deveria:");
        e.printStackTrace();
        return false;
    }
  }
  public String getErro()
  {
    return getString(F.ERRO);
  }
  public int getConsultaRespostaCStat()
  {
    return getInt(NF.F.CONSULTA_RESPOSTA_CSTAT);
  }
  public boolean isInutilizada()
  {
    return getBoolean(NF.F.INUTILIZADA);
  }
	public String getConsultaRespostaXMotivo()
	{
		return getString(F.CONSULTA_RESPOSTA_XMOTIVO);
	}
	public String getCancelamentoRespostaXml()
	{
		return getString(F.CANCELAMENTO_RESPOSTA_XML);
	}
	public NF setDriveIdCanc(String id)
	{
		return setEmptyIsNull(F.DRIVE_ID_CANC, id);
	}
	public int getNFe()
	{
		return getInt("nfe");
	}
	// Reads vd_cpf, vd_nome, vd_email, nfe_cnpj and emp_nome, columns that are not in F and have
	// no setters in this class.
	public String getVdCpf()
	{
		return getString("vd_cpf");
	}
	public String getVdNome()
	{
		return getString("vd_nome");
	}
	public String getVdEMail()
	{
		return getString("vd_email");
	}
	public Date getHrRecibo()
	{
		return getDate(F.HR_RECIBO);
	}
	public String getNFeCNPJ()
	{
		return getString("nfe_cnpj");
	}
	public String getEmpNome()
	{
		return getString("emp_nome");
	}
}
