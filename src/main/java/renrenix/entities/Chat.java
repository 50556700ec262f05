/*
 * Maps one chat conversation row, keyed by cht, to typed getters and chainable setters that read
 * and write columns by their literal names through the Entity base class. Two text columns,
 * cht_cookies and cht_dados, hold JSON objects. Every read parses the stored string into a new
 * JSONWrapper. Every setCookie or setDado call parses the string, edits one key and writes the
 * whole string back, so changes made to a wrapper returned by getCookies or getDados are not
 * stored by themselves. A one-letter code in cht_plataforma drives the is* checks and the folder
 * name used by getFotoS3BaseKey.
 */
package renrenix.entities;

import java.util.Date;

import org.json.JSONArray;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.json.JSONWrapper;
import softlenz.util.Datetime;
import softlenz.util.Str;

/**
 * cht is the only key column and is declared auto-increment.
 */
@PK(columns="cht" , autoIncrement=true)
public class Chat extends Entity<Chat> 
{
	/**
	 * Column names for callers outside this class. The methods below repeat the same names as
	 * string literals, so renaming a column means changing both places. emp, con, usr, vd, fes and
	 * brw are used below but have no constant here. HR_BEMVINDO holds the spelling cht_benvindo,
	 * which is the column that setHrBenvindo writes.
	 */
	public static class F
	{
		public static final String CHT               = "cht";
		public static final String PLATAFORMA        = "cht_plataforma";
		public static final String ID                = "cht_id";
		public static final String FLUXO             = "cht_fluxo";
		public static final String FONE_A            = "cht_fonea";
		public static final String FONE_B            = "cht_foneb";
		public static final String NOME              = "cht_nome";
		public static final String HR_INICIO         = "cht_hrinicio";
		public static final String HR_ULTIMA         = "cht_hrultima";
		public static final String HR_SESSION        = "cht_hrsession";
		public static final String COOKIES           = "cht_cookies";
		public static final String DADOS             = "cht_dados";
		public static final String FOTO              = "cht_foto";
		public static final String CPF               = "cht_cpf";
		public static final String EMAIL             = "cht_email";
		public static final String HR_BEMVINDO       = "cht_benvindo";
	}
	//---------------------------------------------------------------------------------------------------
	public Chat()
	{
		
	}
	public Chat(int cht)
	{
		setCht(cht);
		// clearChanged runs after setCht, so whatever change state the key assignment left is
		// reset before the caller makes its own edits.
		clearChanged();
	}
	//---------------------------------------------------------------------------------------------------
	public Chat setEmp(int emp)
	{
		return set0IsNull("emp",emp);
	}
	//---------------------------------------------------------------------------------------------------
	public Chat setCht(int cht)
	{
		return set0IsNull("cht", cht);
	}
	//---------------------------------------------------------------------------------------------------
	public Chat setFoneB(String fone)
	{
		// Both phone setters pass 45 as the length bound, the same bound the name setter uses.
		return setEmptyIsNull("cht_foneb", fone,45);
	}
	//---------------------------------------------------------------------------------------------------
	public Chat setFoneA(String fone)
	{
		return setEmptyIsNull("cht_fonea", fone,45);
	}
	//---------------------------------------------------------------------------------------------------
	public Chat setNome(String nome)
	{
		// The name is passed through Str.noStrangeChars before the 45 bound is applied, so the
		// bound applies to the cleaned text.
		return setEmptyIsNull("cht_nome", Str.noStrangeChars(nome),45);
	}
	//---------------------------------------------------------------------------------------------------
	public Chat setHrUltima(String hora)
	{
		// This String overload writes the same cht_hrultima column as the Date overloads, and
		// getHrUltima reads that column back as a Date.
		return setEmptyIsNull("cht_hrultima", hora);
	}
	//---------------------------------------------------------------------------------------------------
	public Chat setHrInicio()
	{
		// Stamps the current time. getHrInclusao reads this same cht_hrinicio column.
		return set("cht_hrinicio",new Date());
	}
	//---------------------------------------------------------------------------------------------------
	public String getFoneA()
	{
		return getString("cht_fonea");
	}
	//---------------------------------------------------------------------------------------------------
	public String getFoneB()
	{
		return getString("cht_foneb");
	}
	//---------------------------------------------------------------------------------------------------
	public Chat setHrUltima(Date d)
	{
		return set("cht_hrultima", d);
	}
	//---------------------------------------------------------------------------------------------------
	public Chat setHrUltima()
	{
		return setHrUltima(new Date());
	}
	//---------------------------------------------------------------------------------------------------
	public int getEmp()
	{
		return getInt("emp");
	}
	//---------------------------------------------------------------------------------------------------
	public String getNome()
	{
		return getString("cht_nome");
	}
	//---------------------------------------------------------------------------------------------------
	public int getCht()
	{
		return getInt("cht");
	}
	//---------------------------------------------------------------------------------------------------
	public Date getHrInclusao()
	{
		return getDate("cht_hrinicio");
	}
	//---------------------------------------------------------------------------------------------------
	public int getCon()
	{
		return getInt("con");
	}
	//---------------------------------------------------------------------------------------------------
	public Chat setCon(int con)
	{
		return set0IsNull("con",con);
	}
	//---------------------------------------------------------------------------------------------------
	public String getId()
	{
		return getString("cht_id");
	}
	//---------------------------------------------------------------------------------------------------
	public Chat setFluxo(String fluxo)
	{
		return setEmptyIsNull("cht_fluxo",fluxo);
	}
	//---------------------------------------------------------------------------------------------------
	public Chat setId(String id)
	{
		return setEmptyIsNull("cht_id",id);
	}
	//---------------------------------------------------------------------------------------------------
	public Chat setId(long id)
	{
		// This numeric overload writes the same cht_id column as the String overload, and getId
		// returns that value as text.
		return set0IsNull("cht_id",id);
	}
	//---------------------------------------------------------------------------------------------------
	public Chat setTelegram()
	{
		// Platform codes written by these setters are T, G, Z and S. setPlataforma can write any
		// other code.
		return setEmptyIsNull("cht_plataforma","T");
	}
	//---------------------------------------------------------------------------------------------------
	public Chat setGupship()
	{
		// Writes G, which is the code isGupshup tests and getNomePlataforma shows as GulaHUB.
		return setEmptyIsNull("cht_plataforma","G");
	}
	//---------------------------------------------------------------------------------------------------
	public Chat setZap()
	{
		return setEmptyIsNull("cht_plataforma","Z");
	}
	//---------------------------------------------------------------------------------------------------
	public Chat setSms()
	{
		// S has no case in getNomePlataforma, so photo keys for SMS chats start with ChatBot-S.
		return setEmptyIsNull("cht_plataforma","S");
	}
	//---------------------------------------------------------------------------------------------------
	public int getUsr()
	{
		return getInt("usr");
	}
	//---------------------------------------------------------------------------------------------------
	public Chat setUsr(int usr)
	{
		return  set0IsNull("usr",usr);
	}
	//---------------------------------------------------------------------------------------------------
	public Chat setVd(int vd)
	{
		return set0IsNull("vd", vd);
	}
	//---------------------------------------------------------------------------------------------------
	public int getVd()
	{
		return getInt("vd");
	}
	//---------------------------------------------------------------------------------------------------
	public JSONWrapper getCookies()
	{
		// Builds a fresh wrapper from the stored text on each call, so two calls return separate
		// objects.
		return new JSONWrapper(getString("cht_cookies"));
	}
	//---------------------------------------------------------------------------------------------------
	public boolean hasCookie(String key)
	{
		JSONWrapper j = getCookies();
		return j.has(key);
	}
	//---------------------------------------------------------------------------------------------------
	public int getIntCookie(String key)
	{
		return getCookies().getInt(key);
	}
	//---------------------------------------------------------------------------------------------------
	public String getCookie(String key)
	{
		return getCookies().getString(key);
	}
	/**
	 * Reads the cookie JSON, applies a single change, then writes the whole object back to
	 * cht_cookies. Other keys are kept as they were.
	 */
	public Chat setCookie(String key,Object valor)
	{
		JSONWrapper j = getCookies();
		// A null value removes the key. If the key is absent, the JSON is unchanged but the column
		// is still rewritten.
		if (valor==null)
		{
			if (j.has(key))
			{
				j.remove(key);
			}
		}
		else if (valor instanceof Integer)
		{
			// Integer is tested before Number so whole ints stay ints. Any other Number falls to
			// the double branch, so 5L is stored as 5.0.
			j.put(key, (int)valor);
		}
		else if (valor instanceof Date)
		{
			// Dates are stored as text built by Datetime.toStr_DD_MM_YYYY_HH_MM_SS, not as a JSON
			// date.
			j.put(key, Datetime.toStr_DD_MM_YYYY_HH_MM_SS((Date)valor));
		}
		else if (valor instanceof Number)
		{
			j.put(key, ((Number)valor).doubleValue());
		}
		else if (valor instanceof String)
		{
			j.put(key, (String)valor);
		}
		else if (valor instanceof Boolean)
		{
			// Booleans stay JSON booleans. A value of any other type, such as a Character, matches
			// no branch: the key is left unchanged, though the column is still rewritten.
			j.put(key, (boolean)valor);
		}
		set("cht_cookies",j.toString());
		return this;
	}
	//---------------------------------------------------------------------------------------------------
	public JSONWrapper getDados()
	{
		// Builds a fresh wrapper from the text in cht_dados on each call, in the same way
		// getCookies does.
		return new JSONWrapper(getString("cht_dados"));
	}
	//---------------------------------------------------------------------------------------------------
	public String getDado(String key)
	{
		return getDados().getString(key);
	}
	//---------------------------------------------------------------------------------------------------
	public JSONArray getDadoArray(String key)
	{
		return getDados().getJSONArray(key);
	}
	//---------------------------------------------------------------------------------------------------
	public Chat setDado(String key,Object valor)
	{
		// Follows the same read-edit-write pattern as setCookie, but the branches differ. A Date
		// goes to JSONWrapper.put as is, arrays of wrappers are kept, and everything else is
		// stored as text.
		JSONWrapper j = getDados();
		if (valor==null)
		{
			if (j.has(key))
			{
				j.remove(key);
			}
		}
		else if (valor instanceof Integer)
		{
			j.put(key, (int)valor);
		}
		else if (valor instanceof Date)
		{
			// The Date object is handed to the wrapper, so its stored form comes from JSONWrapper
			// rather than from the fixed Datetime format that setCookie uses.
			j.put(key,(Date)valor);
		}
		else if (valor instanceof Number)
		{
			j.put(key, ((Number)valor).doubleValue());
		}
		else if (valor instanceof JSONWrapper[])
		{
			// Values that are neither null, numbers, dates nor wrapper arrays fall here, including
			// Boolean. So setDado(k, true) stores the string "true", while setCookie(k, true)
			// stores a JSON boolean.
			j.put(key, (JSONWrapper[])valor);
		}
		else
		    j.put(key, valor.toString());
		set("cht_dados",j.toString());
		return this;
	}
	//---------------------------------------------------------------------------------------------------
	public String getFotoS3BaseKey()
	{
		//   exemple: Telegram/2019-01-01/XXXXXX-NOME
		String plataforma = getNomePlataforma();  
		// The name is cleaned three times, reduced to letters only and cut to 20 characters, so it
		// is safe to use as the last part of the key.
		String nome       = Str.left(Str.onlyLetters(Str.noAccent(Str.noStrangeChars(getNome()))), 20);
		// The date part is the current day, not the chat's start. A Telegram chat with id 123
		// therefore gets Telegram/<today as YYYY-MM-DD>/123-<name>, and a call on a later day
		// gives a different key.
		return plataforma  + "/" + Datetime.toStr_YYYY_MM_DD(new Date()) 
				           + "/" + getId() 
				           + "-" + nome;
	}
	//---------------------------------------------------------------------------------------------------
	private String getNomePlataforma()
	{
		// Maps the stored code to a folder name. W is recognised here even though no setter in
		// this class writes it.
		switch (getPlataforma())
		{
			case "T" : return "Telegram";
			case "Z" : return "ZApi";
			case "G" : return "GulaHUB";
			case "W" : return "Whatsapp";
		}
		// Any unmatched code is appended as is, so S gives ChatBot-S.
		return "ChatBot-"+getPlataforma();
	}
	//---------------------------------------------------------------------------------------------------
	public String getPlataforma()
	{
		return getString("cht_plataforma");
	}
	//---------------------------------------------------------------------------------------------------
	public Chat setFoto(String url)
	{
		return setEmptyIsNull("cht_foto",url);
	}
	//---------------------------------------------------------------------------------------------------
	public String getFluxo()
	{
		return getString("cht_fluxo");
	}
	//---------------------------------------------------------------------------------------------------
	public Chat setPlataforma(String s)
	{
		return setEmptyIsNull("cht_plataforma",s);
	}
	//---------------------------------------------------------------------------------------------------
	public Date getHrUltima()
	{
		return getDate("cht_hrultima");
	}
	//---------------------------------------------------------------------------------------------------
	public boolean isTelegram()
	{
		// Compares the exact one-letter codes written by setTelegram, setZap and setGupship.
		return getPlataforma().equals("T");
	}
	//---------------------------------------------------------------------------------------------------
	public boolean isZApi()
	{
		return getPlataforma().equals("Z");
	}
	//---------------------------------------------------------------------------------------------------
	public boolean isGupshup()
	{
		return getPlataforma().equals("G");
	}
	//---------------------------------------------------------------------------------------------------
	public String getFoto()
	{
		return getString("cht_foto");
	}
	//---------------------------------------------------------------------------------------------------
	public boolean fezBemvindoGulaHUB()
	{
		// True once setHrBenvindo has stored any date in cht_benvindo.
		if (getDate("cht_benvindo")!=null) return true;
		return false;
	}
	//---------------------------------------------------------------------------------------------------
	public Chat setHrBenvindo(Date d)
	{
		return set("cht_benvindo", d);
	}
	//---------------------------------------------------------------------------------------------------
	public Chat setHrBenvindo()
	{
		// Stamps the current time, after which fezBemvindoGulaHUB returns true.
		return setHrBenvindo(new Date());
	}
	//---------------------------------------------------------------------------------------------------
	public Chat setFes(int fes)
	{
		return set0IsNull("fes", fes);
	}
	//---------------------------------------------------------------------------------------------------
	public int getFes()
	{
		return getInt("fes");
	}
	public Chat setCpf(String s) 
	{
		return setEmptyIsNull("cht_cpf", s);
	}
	public String getCpf() 
	{
		return getString("cht_cpf");
	}
	public Chat setEMail(String s) 
	{
		return setEmptyIsNull("cht_email", s);
	}
	public String getEMail() 
	{
		return getString("cht_email");
	}
	public Chat setBrw(int brw) 
	{
		return set0IsNull("brw", brw);
	}
	public Date getHrSessao() 
	{
		// Reads cht_hrsession. No setter in this class writes that column.
		return getDate("cht_hrsession");
	}
	//---------------------------------------------------------------------------------------------------
	public boolean isVenda(Venda v)
	{
		// Matches only when the sale has the same vd and the same emp as this chat. A null sale
		// never matches.
		if (v==null) return false;
		if (v.getVd()!=this.getVd()) return false;
		if (v.getEmp()!=this.getEmp()) return false;
		return true;
	}
}
