/*
 * Database entity holding one company's electronic invoice issuing profile, keyed by emp and nfe,
 * with certificate, environment, security codes, series, contingency and address data. The address
 * is one text column of name=value pairs joined by "|". getEndereco(name) reads a pair,
 * setEndereco(name, valor) rewrites or appends one, setAllIfAbsent merges missing pairs from a
 * map, and setCamposEndereco copies the parsed pairs into separate fields. isCertificadoExpirado
 * may read the stored certificate and write its expiry back to the database.
 */
package renrenix.entities;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import nfe.webservices.enums.UF;
import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.https.Certificate;
import softlenz.json.Json;
import softlenz.util.FileUtil;
import softlenz.util.Str;

@PK(columns = {"emp", "nfe"})
public class NFeEmpresa extends Entity<NFeEmpresa> {

	// Column names used as keys for every getter and setter below.
	public static class F {
		public static final String
		NFE				  = "nfe",
		DESC			  = "nfe_desc",
		PREFIXO           = "nfe_prefixo",
		RAZAO             = "nfe_razao",
		FANTASIA          = "nfe_fantasia",
		CNPJ              = "nfe_cnpj",
		IE                = "nfe_ie",
		IM                = "nfe_im",
		ENDERECO          = "nfe_endereco",
		CRT               = "nfe_crt",
		TAGS              = "nfe_tags",		
		AMBIENTE          = "nfe_ambiente",
		CERTIFICADO       = "nfe_certificado",
		CERT_EXPIRA       = "nfe_certexpira",
		PASS              = "nfe_pass",
		SERIE_NFCe        = "nfe_serienfce",
		SERIE_NFe         = "nfe_serienfe",
		ULT_NSU           = "nfe_ultnsu",
		ULT_SUCESSO       = "nfe_ultsucesso",
		ULT_NNF           = "nfe_ultnnf",
		CID_TOKEN         = "nfe_cidtoken",
		CSC               = "nfe_csc",
		CSC_H             = "nfe_csch",
		EMAIL_FROM        = "nfe_emailfrom",
		EMAIL_TEXTO       = "nfe_emailtexto",
		EMAIL_DOC_IN      = "nfe_emaildocin",
		EMAIL_DOC_OUT     = "nfe_emaildocout",
		DROPBOX           = "nfe_dropbox",
		TP_EMIS           = "nfe_tpemis",
		HR_CONTINGENCIA   = "nfe_hrcontingencia",
		JUST_CONTINGENCIA = "nfe_justcontingencia",
		INF_CPL = "nfe_infcpl";
		public static final String SEM_CERTIFICADO = "_semcertificado";
	}
	
	// Keys of the pairs inside the address text, also used as field names by setCamposEndereco.
	public static class ENDERECO {
		public static final String 
		LOGRADOURO  = "xlgr",
		NUMERO      = "nro",
		COMPLEMENTO = "xcpl",
		BAIRRO      = "xbairro",
		MUNICIPIO   = "xmun",
		UF          = "enduf",
		CEP         = "cep",
		FONE        = "fone";
	}

	public NFeEmpresa(int Emp, int NFe) {
		setEmp(Emp).setNFe(NFe);
	}

	public NFeEmpresa() {
	}
	
	public NFeEmpresa setEmpresa(Empresa empresa) {
		setEmp(empresa.getEmp());
		return this;
	}

	public NFeEmpresa setNFe(int NFe) {
		return set0IsNull(F.NFE, NFe);
	}

	public NFeEmpresa setUltNsu(String ultNsu) {
		set(F.ULT_NSU, ultNsu);
		return this;
	}

	public NFeEmpresa setUltSucesso() {
		return setUltSucesso(new Date());
	}

	public NFeEmpresa setUltSucesso(Date ultSucesso) {
		set(F.ULT_SUCESSO, ultSucesso);
		return this;
	}

	// A null or empty text clears the column instead of storing an empty certificate.
	public NFeEmpresa setCertificado(String cert_base64) {
		if (cert_base64 == null || cert_base64.isEmpty())
			this.setNull(F.CERTIFICADO);
		else
			set(F.CERTIFICADO, cert_base64);
		return this;
	}

	// Stores the raw bytes as base64 text so getCertificado can decode them back.
	public NFeEmpresa setCertificado(byte cert[]) {
		if (cert == null)
			return set(F.CERTIFICADO, null);

		String cert_base64 = FileUtil.toBase64(cert);
		set(F.CERTIFICADO, cert_base64);
		return this;
	}

	public NFeEmpresa setPass(String Pass) {
		set(F.PASS, Pass);
		return this;
	}

	// Keeps only digits, so "123.456-7" is stored as "1234567".
	public NFeEmpresa setIE(String ie) {
		set(F.IE, Str.onlyDigits(ie));
		return this;
	}

	public NFeEmpresa setIM(String im) {
		set(F.IM, Str.onlyDigits(im));
		return this;
	}

	/**
	 * @param CRT o CRT, negativo para MEI
	 */
	public NFeEmpresa setCRT(String CRT) {
		set(F.CRT, CRT);
		return this;
	}

	public int getEmp() {
		return getInt("emp");
	}

	public String getEmailTexto() {
		return getString(F.EMAIL_TEXTO);
	}

	public int getUf() {
		return getInt("uf");
	}

	// Strips everything but digits on read, so a formatted CNPJ still comes back as digits only.
	public String getCNPJ() {
		String cnpj = getString(F.CNPJ);
		return Str.onlyDigits(cnpj);
	}

	public String getRazao() {
		return getTrimmedString(F.RAZAO);
	}

	public String getFantasia() {
		return getTrimmedString(F.FANTASIA);
	}

	public String getMunicipio() {
		return getTrimmedString("mun");
	}

	public String getIE() {
		return getTrimmedString(F.IE);
	}

	public String getCRT() {
		return getTrimmedString(F.CRT);
	}

	// An empty stored text yields null rather than an empty decoded array.
	public byte[] getCertificado() {
		String cert_base64 = getString(F.CERTIFICADO);
		if (cert_base64.isEmpty())
			return null;
		return FileUtil.fromBase64(cert_base64);
	}

	public String getPass() {
		return getString(F.PASS);
	}

	public String getAmbiente() {
		return getString(F.AMBIENTE);
	}

	// Ambiente "2" is homologation and "1" is production, matching the choices built in
	// setPossiveisValores.
	public boolean isHomologacao() {
		return getAmbiente().equals("2");
	}

	// Decodes the whole certificate on each call; true only when the decoded bytes are non-empty.
	public boolean hasCertificado() {
		byte Cert[] = getCertificado();
		if (Cert == null || Cert.length <= 0) {
			return false;
		} else {
			return true;
		}
	}

	public String getUltNSU() {
		return getString(F.ULT_NSU);
	}

	public Date getUltSucesso() {
		return getDate(F.ULT_SUCESSO);
	}

	public String getEndereco() {
		return getString(F.ENDERECO);
	}

	// Case-insensitive lookup of name in text such as "xlgr=Rua A|nro=10": for "NRO" it finds
	// "nro=", takes what follows, "10", cuts at the next "|" if any, and trims. Returns "" when
	// the name is absent.
	public String getEndereco(String name) {
		String result = getString(F.ENDERECO);

		name = name.toLowerCase();
		if (result.toLowerCase().indexOf(name + "=") == -1) {
			return "";
		}

		result = result.substring(result.toLowerCase().indexOf(name + "=") + name.length() + 1);

		if (result.indexOf("|") == -1) {
			return result.trim();
		}

		result = result.substring(0, result.indexOf("|"));
		return result.trim();
	}

	public int getSerieNFCe() {
		return getInt(F.SERIE_NFCe);
	}

	public int getSerieNFe() {
		return getInt(F.SERIE_NFe);
	}

	public int getCIdToken() {
		return getInt(F.CID_TOKEN);
	}

	public NFeEmpresa setCIdToken(int cIdToken) {
		return set0IsNull(F.CID_TOKEN, cIdToken);
	}

	public String getCSC() {
		return getString(F.CSC);
	}

	/**
	 * Retorna o codigo de seguranca do contribuinte do ambiente considerado<br>
	 * Por padrao usa o mesmo ambiente que esta associado a nfe
	 */
	public String getCSCDoAmbiente(String ambiente) {
		if (ambiente == null)
			ambiente = getAmbiente();
		if (ambiente.equals("1")) {
			return getCSC();
		} else {
			String c = getCSC_H();
			if (c.isEmpty()) {
				return getCSC();
			} else {
				return c;
			}
		}
	}

	/**
	 * Retorna o codigo de seguranca do ambiente de homologacao
	 */
	public String getCSC_H() {
		return getString(F.CSC_H);
	}

	public Date getCertificadoExpiracao() {
		return getDate(F.CERT_EXPIRA);
	}

	public NFeEmpresa setCertExpira(Date date) {
		return set(F.CERT_EXPIRA, date);
	}

	public NFeEmpresa setCNPJ(String cnpj) {
		return setEmptyIsNull(F.CNPJ, Str.onlyDigits(cnpj));
	}

	// Uses the absolute value, so both 1 and the MEI value -1 count as Simples Nacional.
	public boolean isSimples() {
		int crtValor = Math.abs(Str.strToInt(getCRT()));
		if (crtValor == 1) {
			return true;
		} else {
			return false;
		}
	}
	
	// Only a CRT of exactly -1 is MEI, as the setCRT comment states.
	public boolean isMEI() {
		int crtValor = Str.strToInt(getCRT());
		if (crtValor == -1) {
			return true;
		} else {
			return false;
		}
	}

	public int getUltNNF() {
		return getInt(F.ULT_NNF);
	}

	public String getTpEmis() {
		return getString(F.TP_EMIS);
	}

	public String getJustContingencia() {
		return getString(F.JUST_CONTINGENCIA);
	}

	public Date getHrContingencia() {
		return getDate(F.HR_CONTINGENCIA);
	}

	public String getInfCpl() {
		return getString(F.INF_CPL);
	}

	/**
	 * Retorna o codigo de seguranca do contribuinte do ambiente associado a nfe
	 */
	public String getCSCDoAmbiente() {
		String ambiente = getAmbiente();
		if (ambiente.equals("1")) {
			return getCSC();
		} else {
			String c = getCSC_H();
			if (c.isEmpty()) {
				return getCSC();
			} else {
				return c;
			}
		}
	}

	public NFeEmpresa setRazao(String razao) {
		return setEmptyIsNull(F.RAZAO, razao, 100);
	}

	public NFeEmpresa setFantasia(String fantasia) {
		return setEmptyIsNull(F.FANTASIA, fantasia, 100);
	}

	public NFeEmpresa setAmbiente(String ambiente) {
		return setEmptyIsNull(F.AMBIENTE, ambiente);
	}

	public NFeEmpresa setSerieNFCe(int serieNFCe) {
		return set0IsNull(F.SERIE_NFCe, serieNFCe);
	}

	public NFeEmpresa setInfCpl(String infCpl) {
		return setEmptyIsNull(F.INF_CPL, infCpl, 200);
	}

	public NFeEmpresa setCSC(String csc) {
		return setEmptyIsNull(F.CSC, Str.trimTudo(csc));
	}

	public NFeEmpresa setCSC_H(String csc_H) {
		return setEmptyIsNull(F.CSC_H, Str.trimTudo(csc_H));
	}

	public NFeEmpresa setEndereco(String endereco) {
		return setEmptyIsNull(F.ENDERECO, endereco);
	}

	public NFeEmpresa setEmailTexto(String emailTexto) {
		return setEmptyIsNull(F.EMAIL_TEXTO, emailTexto);
	}

	// When name already occurs in the text, each "name=old" (old as read by getEndereco) is
	// replaced by "name=valor", and the search restarts after the inserted text so it is not
	// matched again. Otherwise the pair is appended, with "|" only if the text is not empty: ""
	// then nro=10 then cep=1 gives "nro=10|cep=1".
	public NFeEmpresa setEndereco(String name, String valor) {
		String endereco = getEndereco();

		if (endereco.contains(name + "=")) {
			int posicao = 0;
			String valorpraSubstituir = name + "=" + getEndereco(name);
			while (endereco.indexOf(valorpraSubstituir, posicao) != -1) {
				posicao = endereco.indexOf(valorpraSubstituir, posicao);
				endereco = endereco.substring(0, posicao) + name + "=" + valor
						+ endereco.substring(posicao + valorpraSubstituir.length());
				posicao = posicao + (name + "=" + valor).length();
			}
		} else {
			String delim = endereco.isEmpty() ? "" : "|";
			endereco += delim + name + "=" + valor;
		}
		return setEndereco(endereco);
	}

	public NFeEmpresa setEmp(int Emp) {
		return set0IsNull("emp", Emp);
	}

	// A null value is written as an empty value, not skipped.
	public NFeEmpresa setEndereco(String name, Object valor) {
		if (valor == null) {
			return setEndereco(name, "");
		} else {
			return setEndereco(name, valor.toString());
		}
	}

	@Override
	public boolean setAllIfAbsent(Map<?, ?> map) {
		boolean result = super.setAllIfAbsent(map);

		Object o = map.get(F.ENDERECO);
		if (o != null) {
			// Pairs without "=" are ignored.
			String[] enderecos = o.toString().split("\\|");
			for (String enderecoItem : enderecos) {
				if (enderecoItem.indexOf('=') == -1) {
					continue;
				}
				String enderecoTag = enderecoItem.substring(0, enderecoItem.indexOf('='));
				String enderecoValor = enderecoItem.substring(enderecoItem.indexOf('=') + 1).trim();

				if (enderecoValor.isEmpty()) {
					continue;
				}
				if (!getEndereco(enderecoTag).isEmpty()) {
					continue; // não alterar o valor caso já possua
				}
				if (enderecoTag.equalsIgnoreCase(ENDERECO.COMPLEMENTO)) {
					continue; // o complemento nao e copiado
				}

				setEndereco(enderecoTag, enderecoValor);
				result = true;
			}
		}

		return result;
	}

	public NFeEmpresa setMun(int codigoMunicipio) {
		return set0IsNull("mun", codigoMunicipio);
	}

	public NFeEmpresa setUF(int codigoUF) {
		return set0IsNull("uf", codigoUF);
	}

	public int getMun() {
		return getInt("mun");
	}
	
	public String getIM() {
		return getString(F.IM);
	}
	
	// Contingency is on exactly when a justification is stored, so setJustContingencia with an
	// empty text turns it off.
	public boolean isContingencia() {
		if (getString(F.JUST_CONTINGENCIA).isEmpty())
			return false;
		return true;
	}
	
	
	public int getNFe() {
		return getInt(F.NFE);
	}
	
	// Removes certificate and password together so a password is never left without its
	// certificate.
	public NFeEmpresa clearCertificado() {
		remove(F.CERTIFICADO);
		remove(F.PASS);
		return this;
	}

	/**
	 * Copia cada parte do endereco (bairro, cep, complemento, fone, logradouro,
	 * municipio, numero e UF) para o seu proprio campo
	 */
	public NFeEmpresa setCamposEndereco() {
		set(ENDERECO.BAIRRO, getEndereco(ENDERECO.BAIRRO));
		set(ENDERECO.CEP, getEndereco(ENDERECO.CEP));
		set(ENDERECO.COMPLEMENTO, getEndereco(ENDERECO.COMPLEMENTO));
		set(ENDERECO.FONE, getEndereco(ENDERECO.FONE));
		set(ENDERECO.LOGRADOURO, getEndereco(ENDERECO.LOGRADOURO));
		set(ENDERECO.MUNICIPIO, getEndereco(ENDERECO.MUNICIPIO));
		set(ENDERECO.NUMERO, getEndereco(ENDERECO.NUMERO));
		set(ENDERECO.UF, getEndereco(ENDERECO.UF));
		return this;
	}
	
	// Fills "_nfe_crt", "_nfe_ambiente" and "_uf" with lists of value and description pairs for
	// selection, the UF list taken from every UF constant with its code and abbreviation.
	public NFeEmpresa setPossiveisValores() {
		List<Json> list;

		list = new ArrayList<Json>();
		list.add(new Entity().set(F.CRT, 1).set("nfe_crt_desc", "1: Simples Nacional"));
		list.add(new Entity().set(F.CRT, 2).set("nfe_crt_desc", "2: Simples Nacional (excesso de sublimite de receita bruta)"));	
		list.add(new Entity().set(F.CRT, 3).set("nfe_crt_desc", "3: Regime Normal"));	
		list.add(new Entity().set(F.CRT, -1).set("nfe_crt_desc", "-1: MEI"));	
		list.add(new Entity().set(F.CRT, -9).set("nfe_crt_desc", "-9: CPF"));	
		set("_" + F.CRT, list);
		
		list = new ArrayList<Json>();
		list.add(new Entity().set(F.AMBIENTE, 1).set("nfe_ambiente_desc", "1: Producao"));
		list.add(new Entity().set(F.AMBIENTE, 2).set("nfe_ambiente_desc", "2: Homologação"));
		set("_" + F.AMBIENTE, list);
		
		list = new ArrayList<Json>();
		for(UF uf : UF.values()) {
			list.add(new Entity().set("uf", uf.getCUf()).set("uf_desc", uf.getSigla()));
		}
		set("_uf", list);
		return this;
	}

	public NFeEmpresa setHrContingencia(Date hrContingencia) {
		return set(F.HR_CONTINGENCIA, hrContingencia);
	}

	public NFeEmpresa setJustContingencia(String string) {
		return setEmptyIsNull(F.JUST_CONTINGENCIA, string);
	}

	public String getNome() {
		return getString("emp_nome");
	}

	// When no expiry is stored, opens the certificate with its password, saves the expiration date
	// and calls update(), so this check can write to the database. Any failure is only printed,
	// leaving the expiry null, and then the result is false. Otherwise true only when the expiry
	// is before now.
	public boolean isCertificadoExpirado() {
		if (isNull(F.CERT_EXPIRA)) {
			try {
				Certificate c = new Certificate(
						this.getCertificado(),
						this.getPass()
				);
				Date expira = c.getExpirationDate();
				setCertExpira(expira);
				update();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (getCertificadoExpiracao() != null && getCertificadoExpiracao().before(new Date())) {
			return true; //CERTIFICADO EXPIRADO
		} else {
			return false;
		}
	}

	public NFeEmpresa setDesc(String desc) {
		return setEmptyIsNull(F.DESC, desc, 45);
	}

	public String getDesc() {
		return getString(F.DESC);
	}

	public String getEmpNome() {
		return getString("emp_nome");
	}

}
