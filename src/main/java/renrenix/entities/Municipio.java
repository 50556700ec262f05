package renrenix.entities;

import softlenz.db2.Entity;

public class Municipio extends Entity<Municipio>
{
	public static class F
	{
		public static final String MUN = "mun";
		public static final String NOME = "mun_nome";
		public static final String TIMEZONE = "mun_timezone";
		public static final String DDD = "mun_ddd";
		public static final String LAT = "mun_lat";
		public static final String LNG = "mun_lng";
	}
	
	public String getMun() { return  getString(F.MUN); }
	public String getNome() { return getString(F.NOME); }
	public Municipio setNome(String s) { return setEmptyIsNull(F.NOME,s); }
	/**
	 * getUfCodigo and getUF read the same "uf" column, and getUfSigla and getUFSigla both read
	 * "uf_sigla".
	 */
	public int getUfCodigo() { return getInt("uf"); }
	public String getUfSigla() { return getString("uf_sigla"); }
	public String getTimezone() { return getString(F.TIMEZONE); }
	public String getDDD() { return getString(F.DDD); }
	public String getUFSigla() { return getString("uf_sigla"); }
	public int getUF() { return getInt("uf"); }
}
