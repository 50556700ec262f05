/*
 * Maps one customer row, keyed by emp plus cli, with chainable setters that normalise input before
 * storing it through the Entity base class. Document and postal fields keep only digits, free-text
 * fields pass through Str.noStrangeChars, and most text setters give a length bound. Several
 * states are kept as timestamps rather than booleans. A customer with a validated e-mail or phone,
 * or an inactive customer, is one whose matching date column is not null.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.util.Str;

/**
 * The key is composite and declares no auto-increment, so cli comes from setCli or from the
 * two-int constructor.
 */
@PK(columns = {"emp","cli"}) 
public class Cliente extends Entity<Cliente> 
{
	// Column names for outside callers, matching the literals used by the accessors below.
	public static class F
	{
		public static final String CLI             = "cli";
		public static final String NOME            = "cli_nome";
		public static final String ENDERECO        = "cli_endereco";
		public static final String NUMERO          = "cli_numero";
		public static final String COMPLEMENTO     = "cli_complemento";
		public static final String CPF             = "cli_cpf";
		public static final String IE              = "cli_ie";
		public static final String DOCUMENTO       = "cli_documento";
		public static final String TIPO_DOCUMENTO  = "cli_tipodocumento";
		public static final String DT_CADASTRO     = "cli_dtcadastro";
		public static final String DT_ULTIMA       = "cli_dtultima";
		public static final String DT_NASCIMENTO   = "cli_dtnasc";
		public static final String OBS             = "cli_obs";
		public static final String EMAIL           = "cli_email";
		public static final String SEXO            = "cli_sexo";
		public static final String FONE            = "cli_fone";
		public static final String BAIRRO          = "cli_bairro";
		public static final String CIDADE          = "cli_cidade";
		public static final String UF              = "cli_uf";
		public static final String CEP             = "cli_cep";
		public static final String PONTO_REFERENCIA= "cli_pontoreferencia";
		public static final String LAT             = "cli_lat";
		public static final String LNG             = "cli_lng";
		public static final String ID_EXTERNO      = "cli_idexterno";
		public static final String VALIDOU_EMAIL   = "cli_validouemail";
		public static final String VALIDOU_FONE    = "cli_validoufone";
		public static final String PROMOCOES       = "cli_promocoes";
		public static final String POLITICA        = "cli_politica";
		public static final String SALDO           = "cli_saldo";
		public static final String DT_INATIVO      = "cli_dtinativo";
	}
	//---------------------------------------------------------------------------------------------------
	public static class SQL
	{
	}
	//---------------------------------------------------------------------------------------------------
	public Cliente()
	{
	}
	//---------------------------------------------------------------------------------------------------
	public Cliente(int emp)
	{
		this.setEmp(emp);
		// Sets only the company part of the key, then clears the change state.
		this.clearChanged();
	}
	//---------------------------------------------------------------------------------------------------
	public Cliente(int emp,int cli)
	{
		this.setEmp(emp).setCli(cli);
		// Sets both key parts before clearing the change state, which addresses one existing
		// customer.
		this.clearChanged();
	}
	//---------------------------------------------------------------------------------------------------
	public Cliente setEmp(int emp)
	{
		// emp is written with plain set, while cli goes through set0IsNull, so the two key parts
		// use different base methods.
		this.set("emp", emp);
		return this;
	}
	//---------------------------------------------------------------------------------------------------
	public String getNome()
	{
		return getString("cli_nome");
	}
	//---------------------------------------------------------------------------------------------------
	public Cliente setCli(int cli)
	{
		this.set0IsNull("cli", cli);
		return this;
	}
	//---------------------------------------------------------------------------------------------------
	public Cliente setCpf(String s)
	{
		// Non-digits are stripped, so 123.456.789-09 is stored as 12345678909. The null check
		// skips the helper and passes null straight through.
		if (s!=null) s = Str.onlyDigits(s);
		this.setEmptyIsNull("cli_cpf", s);
		return this;
	}
	//---------------------------------------------------------------------------------------------------
	public Cliente setIE(String s)
	{
		// Same digit stripping as the CPF.
		if (s!=null) s = Str.onlyDigits(s);
		this.setEmptyIsNull("cli_ie", s);
		return this;
	}
	//---------------------------------------------------------------------------------------------------
	public Cliente setFone(String s)
	{
		// Stored without cleaning, bounded at 100.
		this.setEmptyIsNull("cli_fone", s,100);
		return this;
	}
	//---------------------------------------------------------------------------------------------------
	public Cliente setEMAIL(String s)
	{
		// Cleans the address before storing it. setEMail writes the same column without cleaning.
		if (s!=null) s = Str.noStrangeChars(s);
		return setEmptyIsNull("cli_email",s);
	}
	//---------------------------------------------------------------------------------------------------
	public int getCli()
	{
		return getInt("cli");
	}
	//---------------------------------------------------------------------------------------------------
	public int getEmp()
	{
		return getInt("emp");
	}
	//---------------------------------------------------------------------------------------------------
	public String getCpf()
	{
		return getString("cli_cpf");
	}
	//---------------------------------------------------------------------------------------------------
	public Cliente setNome(String s)
	{
		if (s!=null) s = Str.noStrangeChars(s);
		// Cleaned, then bounded at 100.
		return setEmptyIsNull("cli_nome",s,100);
	}
	//---------------------------------------------------------------------------------------------------
	public Cliente setEndereco(String s)
	{
		if (s!=null) s = Str.noStrangeChars(s);
		return setEmptyIsNull("cli_endereco", s,200);
	}
	//---------------------------------------------------------------------------------------------------
	public Cliente setNumero(String s)
	{
		if (s!=null) s = Str.noStrangeChars(s);
		// Cleaned, then bounded at 10.
		return setEmptyIsNull("cli_numero", s,10);
	}
	//---------------------------------------------------------------------------------------------------
	public Cliente setBairro(String s)
	{
		if (s!=null) s = Str.noStrangeChars(s);
		return setEmptyIsNull("cli_bairro", s,100);
	}
	//---------------------------------------------------------------------------------------------------
	public Cliente setCidade(String s)
	{
		if (s!=null) s = Str.noStrangeChars(s);
		return setEmptyIsNull("cli_cidade", s,100);
	}
	//---------------------------------------------------------------------------------------------------
	public Cliente setUF(String s)
	{
		// No cleaning, bounded at 2.
		return setEmptyIsNull("cli_uf",s,2);
	}
	//---------------------------------------------------------------------------------------------------
	public Cliente setIdExterno(String s)
	{
		return setEmptyIsNull("cli_idexterno", s,45);
	}
	//---------------------------------------------------------------------------------------------------
	public Cliente setCEP(String s)
	{
		// Digits only, so 01310-100 becomes 01310100, bounded at 10.
		if (s!=null) s = Str.onlyDigits(s);
		return setEmptyIsNull("cli_cep",s,10);
	}
	//---------------------------------------------------------------------------------------------------
	public Cliente setPontoReferencia(String s)
	{
		if (s!=null) s = Str.noStrangeChars(s);
		return setEmptyIsNull("cli_pontoreferencia",s,100);
	}
	//---------------------------------------------------------------------------------------------------
	public String getEndereco()
	{
		return getString("cli_endereco");
	}
	public String getEMail() 
	{
		return getString("cli_email");
	}
	public String getBairro()
	{
		return getString("cli_bairro");
	}
	public String getCidade()
	{
		return getString("cli_cidade");
	}
	public String getUF()
	{
		return getString("cli_uf");
	}
	public String getFone()
	{
		return getString("cli_fone");
	}
	public String getCEP()
	{
		return getString("cli_cep");
	}
	public Cliente setDtUltima(Date d)
	{
		return set("cli_dtultima", d);
	}
	public Cliente setDtCadastro(Date d)
	{
		return set("cli_dtcadastro", d);
	}
	public Cliente setDtCadastro()
	{
		return setDtCadastro(new Date());
	}
	public Cliente setDtNascimento(Date d)
	{
		return set("cli_dtnasc", d);
	}
	public Cliente setUltima(Date d)
	{
		// Writes the same cli_dtultima column as setDtUltima.
		return set("cli_dtultima",d);
	}
	
	public Cliente setSexo(String sexo)
	{
		// Bounded at one character.
		return setEmptyIsNull("cli_sexo", sexo,1);
	}

	public Cliente setObs(String obs)
	{
		return setEmptyIsNull("cli_obs", obs,200);
	}

	public Date getDtNascimento()
	{
		return getDate("cli_dtnasc");
	}

	public Date getDtCadastro()
	{
		return getDate("cli_dtcadastro");
	}

	public Date getDtUltima()
	{
		return getDate("cli_dtultima");
	}

	public Cliente setEMail(String s) 
	{
		// Writes the address as given, with no Str.noStrangeChars pass, unlike setEMAIL.
		return setEmptyIsNull("cli_email", s);
	}
	
	public boolean isValidouEMail()
	{
		// Validation is the presence of a date, not a stored flag.
		return !isNull("cli_validouemail");
	}
	
	public boolean isValidouFone()
	{
		return !isNull("cli_validoufone");
	}
	
	public Cliente setValidouEMail()
	{
		// Stamps the current time on every call, replacing any earlier validation date.
		// setValidouFone works the same way.
		return set("cli_validouemail", new Date());
	}
	
	public Cliente setValidouFone()
	{
		return set("cli_validoufone", new Date());
	}

	public String getDocumento()
	{
		return getString("cli_documento");
	}
	
	public String getTipoDocumento()
	{
		return getString("cli_tipodocumento");
	}

	public Cliente setDocumento(String s)
	{
		return setEmptyIsNull("cli_documento", s,45);
	}
	
	public Cliente setTipoDocumento(String s)
	{
		return setEmptyIsNull("cli_tipodocumento", s,10);
	}

	public String getObs()
	{
		return getString("cli_obs");
	}

	public String getIdExterno()
	{
		return getString("cli_idexterno");
	}

	public Cliente setSaldo(double d)
	{
		// Balance, latitude and longitude all go through set0IsNull. getSaldo reads the balance
		// back with getDouble.
		return set0IsNull("cli_saldo", d);
	}
	
	public String getPontoReferencia()
	{
		return getString("cli_pontoreferencia");
	}
	
	public Cliente setLat(double d)
	{
		return set0IsNull("cli_lat",d);
	}

	public Cliente setLng(double d)
	{
		return set0IsNull("cli_lng",d);
	}

	public double getSaldo() 
	{
		return getDouble("cli_saldo");
	}
	//---------------------------------------------------------------------------------------------------
	public Cliente setInativo()
	{
		// Keeps the first inactivation date: a second call returns without touching cli_dtinativo,
		// so the original date survives.
		if (isInativo())
			return this;
		else
		    return set("cli_dtinativo", new Date());
	}

	public boolean isInativo() 
	{
		return !isNull("cli_dtinativo");
	}

	public String getIE()
	{
		return getString("cli_ie");
	}

	public String getComplemento() 
	{
		return getString("cli_complemento");
	}

	public String getNumero() 
	{
		return getString("cli_numero");
	}

	public Cliente setComplemento(String s) 
	{
		// Bounded at 45 and, unlike setNumero, not cleaned.
		return setEmptyIsNull("cli_complemento", s,45);
	}
}
