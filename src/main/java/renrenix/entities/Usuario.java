/*
 * Holds one user row as named columns read and written through the inherited Entity get/set
 * methods. Column names live in F, a lookup query in SQL, and keys outside the table in X. Each
 * setter returns this so calls can be chained. The int constructor stores the key and then clears
 * change tracking, so the new instance starts with nothing pending. Some getters read
 * EmpresaUsuario columns that exist only when the row came from the joined query.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.util.Str;

@PK(columns = Usuario.F.USR)
public class Usuario extends Entity<Usuario>
{
	public static class F
	{
		public static final String USR = "usr";
		public static final String NOME = "usr_nome";
		public static final String FONE = "usr_fone";
		public static final String VOZ = "usr_voz";
		public static final String PASSWORD = "usr_password";
		public static final String EMAIL = "usr_email";
		public static final String NOME_COMPLETO = "usr_nomecompleto";
		public static final String ULTIMO = "usr_hrultimoacesso";
		public static final String FACEBOOK = "usr_facebook";
		public static final String FOTO = "usr_foto";
		public static final String TOKEN = "usr_token";
		public static final String TOKEN_EXPIRE = "usr_tokenexpire";
		public static final String CLUBE_DA_NOTA = "usr_clubedanota";
		public static final String USR_PAPEIS = "usr_papeis";
	}

	public static class SQL
	{
		/**
		 * Binds three parameters in order: emp for the EmpresaUsuario join, emp again for the
		 * Funcionario join, then the email. Both joins are left joins, so a user with that email
		 * comes back even with no link to the company, with those columns null. The eu.* part
		 * supplies the eus_inativo and eus_letra values that isInativo and getLetra read.
		 */
		public static final String PARA_INCLUSAO_DE_FUNCIONARIO = 
		  "select u.usr, u.usr_nome, u.usr_nomecompleto, u.usr_email, eu.*, f.fun_nome, f.fun_nomecompleto from Usuario u " +
		  "  left join EmpresaUsuario eu on eu.emp=? and u.usr=eu.usr " +
		  "  left join Funcionario f on f.emp=? and u.usr=f.usr where u.usr_email=?";
	}

	public static class X
	{
		/**
		 * The underscore key is not in F, and getRotinas reads it back with a cast to String[], so
		 * anything else stored under it throws ClassCastException there, while no value yields
		 * null.
		 */
		public static final String ROTINAS = "_rtn";
		public static final String PASSWORD_FACEBOOK = "FACEBOOK";
	}

	/**
	 * The key is set first and clearChanged runs after it, so the key assignment is not left as a
	 * pending change.
	 */
	public Usuario(int usr)
	{
		setUsr(usr);
		clearChanged();
	}

	public Usuario()
	{
	}
	public int getUsr()
	{
		return getInteger(F.USR);
	}

	public String getNome()
	{
		return getTrimmedString(F.NOME);
	}

	public String getNomeCompleto()
	{
		return getTrimmedString(F.NOME_COMPLETO);
	}

	public String[] getRotinas()
	{
		return (String[]) get(X.ROTINAS);
	}

	public Usuario setRotinas(String[] rotinas)
	{
		set(X.ROTINAS, rotinas);
		return this;
	}

	public Usuario setUsr(int usr)
	{
		this.set0IsNull(F.USR, usr);
		return this;
	}

	public String getToken()
	{
		return getString(F.TOKEN);
	}

	public Date getTokenExpire()
	{
		return getDate(F.TOKEN_EXPIRE);
	}

	public String getFacebook()
	{
		return getTrimmedString(F.FACEBOOK);
	}

	public Usuario setEmail(String email)
	{
		this.setTrimmedString(F.EMAIL, email);
		return this;
	}
	
	public Usuario setNome(String nome)
	{
		// The name is cut to 20 characters with Str.left before setTrimmedString runs, so trimming
		// applies to the shortened text; setNomeCompleto does the same with 100.
		nome = Str.left(nome, 20);
		this.setTrimmedString(F.NOME, nome);
		return this;
	}
	
	public Usuario setNomeCompleto(String nomeCompleto)
	{
		nomeCompleto = Str.left(nomeCompleto, 100);
		this.setTrimmedString(F.NOME_COMPLETO, nomeCompleto);
		return this;
	}
	
	public Usuario setToken(String token)
	{
		this.setTrimmedString(F.TOKEN, token);
		return this;
	}
	
	public Usuario setFacebook(String facebook)
	{
		this.setTrimmedString(F.FACEBOOK, facebook);
		return this;
	}

	public Usuario setFoto(String foto)
	{
		this.setTrimmedString(F.FOTO, foto);
		return this;
	}
	
	public Usuario setPassword(String password)
	{
		this.setTrimmedString(F.PASSWORD, password);
		return this;
	}
	
	public Usuario setUltimoAcesso(Date ultimoAcesso)
	{
		this.set(F.ULTIMO, ultimoAcesso);
		return this;
	}
	
	public Usuario setTokenExpire(Date tokenExpire)
	{
		this.set(F.TOKEN_EXPIRE, tokenExpire);
		return this;
	}
	
	public Usuario hidePassword()
	{
		hide(F.PASSWORD);
		return this;
	}

	public Date getUltimoAcesso()
	{
		return getDate(F.ULTIMO);
	}

	public String getPassword()
	{
		return getString(F.PASSWORD);
	}
	
	public String getEMail()
	{
		return getString(F.EMAIL);
	}

	public boolean isSemPassword()
	{
		// Reads the raw value with get, so only a null counts as having no password; any stored
		// string, even an empty one, gives false.
		if (get(F.PASSWORD) == null)
			return true;
		return false;
	}

	// Campos de EmpresaUsuario, presentes quando lido com join
	public boolean isInativo()
	{
		return getBoolean("eus_inativo");
	}

	public String getLetra()
	{
		return getString("eus_letra");
	}
	
	public Usuario setLetra(String letra)
	{
		return set("eus_letra", letra);
	}

	public Usuario setClubeDaNota()
	{
		// Takes no argument and stamps the current time, so each call overwrites the earlier date.
		return this.set(F.CLUBE_DA_NOTA, new Date());
	}
}
