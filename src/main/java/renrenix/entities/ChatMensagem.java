/*
 * Maps one chat message row, keyed by cht plus chm, with chainable setters and getters over
 * literal column names. A one-letter code in chm_inout marks a message as incoming, outgoing or
 * definitively outgoing. Timestamp columns record sending, receipt and delivery, and isSent and
 * isDelivered only test whether those timestamps are present. Body text is cleaned with
 * Str.noStrangeChars when it is set and again in insert.
 */
package renrenix.entities;

import java.sql.SQLException;
import java.util.Date;

import org.json.JSONObject;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.json.JSONWrapper;
import softlenz.util.Str;

/**
 * The key is composite and declares no auto-increment, so chm is supplied through setChm.
 */
@PK( columns= {"cht","chm"} )
public class ChatMensagem extends Entity<ChatMensagem>
{
	// Column names for outside callers. emp, cht and vd are used below only as literals.
	public static class F
	{
		public static final String CHM         = "chm";
		public static final String ID          = "chm_id";
		public static final String IN_OUT      = "chm_inout";
		public static final String HR_ENVIO    = "chm_hrenvio";
		public static final String HR_LIMITE   = "chm_hrlimite";
		public static final String HR_RECIBO   = "chm_hrrecibo";
		public static final String HR_DELIVERED= "chm_hrdelivered";
		public static final String ERRO        = "chm_erro";
		public static final String BODY        = "chm_body";
		public static final String FLUXO       = "chm_fluxo";
		public static final String REFERENCIA  = "chm_referencia";
		public static final String BILLING     = "chm_billing";
		public static final String CONVERSATION= "chm_conversation";
		public static final String MSG         = "chm_msg";
		public static final String GPT         = "chm_gpt";
	}
	//---------------------------------------------------------------------------------------------------
	public ChatMensagem()
	{
		
	}
	public ChatMensagem(int emp)
	{
		// Sets only emp, not either key part, then clears the change state so the caller's later
		// edits are what get tracked.
		setEmp(emp);
		clearChanged();
	}
	//---------------------------------------------------------------------------------------------------
	public ChatMensagem setEmp(int emp)
	{
	    return set0IsNull("emp",emp);	
	}
	//---------------------------------------------------------------------------------------------------
	public ChatMensagem setCht(int cht)
	{
		return set0IsNull("cht",cht);
	}
	//---------------------------------------------------------------------------------------------------
	public ChatMensagem setChm(int chm)
	{
		return set0IsNull("chm",chm);
	}
	//---------------------------------------------------------------------------------------------------
	public ChatMensagem setHrEnvio(Date d)
	{
		return set("chm_hrenvio",d);
	}
	//---------------------------------------------------------------------------------------------------
	public ChatMensagem setHrEnvio()
	{
		return setHrEnvio(new Date());
	}
	//---------------------------------------------------------------------------------------------------
	public ChatMensagem setHrRecibo(Date d)
	{
		return set("chm_hrrecibo",d);
	}
	//---------------------------------------------------------------------------------------------------
	public ChatMensagem setHrDelivered(Date d)
	{
		return set("chm_hrdelivered",d);
	}
	//---------------------------------------------------------------------------------------------------
	public ChatMensagem setHrRecibo()
	{
		return setHrRecibo(new Date());
	}
	//---------------------------------------------------------------------------------------------------
	@Deprecated
	public ChatMensagem setBody(JSONObject j)
	{
		// Both deprecated overloads delegate to the String setter, so their bodies get the same
		// cleaning.
		return setBody(j.toString());
	}
	//---------------------------------------------------------------------------------------------------
	public ChatMensagem setBody(String s)
	{
		return setEmptyIsNull("chm_body", Str.noStrangeChars(s));
	}
	//---------------------------------------------------------------------------------------------------
	@Deprecated
	public ChatMensagem setBody(JSONWrapper j)
	{
		return setBody(j.toString());
	}
	//---------------------------------------------------------------------------------------------------
	public ChatMensagem setReferencia(String s)
	{
		// The reference is bounded at 200, as are the error and msg columns.
		return setEmptyIsNull("chm_referencia",s, 200);
	}
	//---------------------------------------------------------------------------------------------------
	public ChatMensagem setIn()
	{
		// The code i marks incoming. setIn goes through setEmptyIsNull, while both outgoing
		// setters use plain set.
		return setEmptyIsNull("chm_inout","i");
	}
	//---------------------------------------------------------------------------------------------------
	public ChatMensagem setOut()
	{
		return set("chm_inout","o");
	}
	//---------------------------------------------------------------------------------------------------
	public ChatMensagem setOutDefinitivo()
	{
		// Uppercase O marks a definitive outgoing message. isOutDefinitivo compares
		// case-sensitively, so the lowercase o written by setOut reads as false.
		return set("chm_inout","O");
	}
	//---------------------------------------------------------------------------------------------------
	public boolean isOutDefinitivo()
	{
		return getString("chm_inout").equals("O");
	}
	//---------------------------------------------------------------------------------------------------
	public ChatMensagem setId(String id)
	{
		return setEmptyIsNull("chm_id",id);
	}
	//---------------------------------------------------------------------------------------------------
	public ChatMensagem setFluxo(String fluxo)
	{
		return setEmptyIsNull("chm_fluxo",fluxo);
	}
	//---------------------------------------------------------------------------------------------------
	public String getFluxo()
	{
		return getString("chm_fluxo");
	}
	//---------------------------------------------------------------------------------------------------
	public int getChm()
	{
		return getInt("chm");
	}
	//---------------------------------------------------------------------------------------------------
	public String getId()
	{
		return getString("chm_id");
	}
	//---------------------------------------------------------------------------------------------------
	public String getBody()
	{
		return getString("chm_body");
	}
	//---------------------------------------------------------------------------------------------------
	@Override
	public int insert() throws SQLException 
	{
		// Repeats the cleaning just before super.insert, so the stored body is cleaned even if
		// chm_body was filled without setBody. A null body is left untouched.
		if (!isNull("chm_body"))
		{
			set("chm_body", Str.noStrangeChars(getBody()));
		}
		return super.insert();
	}
	public int getEmp() 
	{
		return getInt("emp");
	}
	public Date getHrEnvio() 
	{
		return getDate("chm_hrenvio");
	}
	public String getReferencia() 
	{
		return getString("chm_referencia");
	}
	public int getVd() 
	{
		return getInt("vd");
	}
	public ChatMensagem setVd(int vd) 
	{
		return set0IsNull("vd", vd);
	}
	public ChatMensagem setBilling(JSONWrapper j) 
	{
		// Both billing overloads write the same column. A wrapper is stored as its JSON text.
		return set("chm_billing",j.toString());
	}
	public ChatMensagem setBilling(String s) 
	{
		return set("chm_billing",s);
	}
	public ChatMensagem setConversation(String s) 
	{
		return set("chm_conversation",s);
	}
	public ChatMensagem setErro(String s) 
	{
		return setEmptyIsNull("chm_erro", s, 200);
	}
	public boolean isErro() 
	{
		// True when the stored error text is not empty.
		return !getErro().isEmpty();
	}
	public String getErro() 
	{
		return getString("chm_erro");
	}
	public boolean isDelivered()
	{
		// Tests chm_hrdelivered, while isSent tests chm_hrrecibo, the column that setHrRecibo
		// stamps.
		if (getDate("chm_hrdelivered")!=null) return true;
		return false;
	}

	public boolean isSent()
	{
		if (getDate("chm_hrrecibo")!=null) return true;
		return false;
	}
	public Date getHrDelivery()
	{
		return getDate("chm_hrdelivered");
	}


	public ChatMensagem setMsg(String text) 
	{
		return setEmptyIsNull("chm_msg",text,200);
	}



	public ChatMensagem setGpt(String text) {
		// Unlike setMsg, this passes no length bound.
		return(setEmptyIsNull("chm_gpt", text));
	}

	public int getCht() {
		return getInt("cht");
	}
	
}
