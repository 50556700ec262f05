/*
 * Defines the log-record entity: each constructor stamps the time and stores user, text and
 * parameter, then may copy key values from related entities so the row points at what it is about.
 * The private set(Entity) pulls only the key columns named in COLUNAS, and only into columns still
 * empty, so earlier entities win. geraObjeto then turns whichever of those references are present
 * into a short readable summary stored under F.OBJETO. SQL.COMPLETO_FILTRADO_POR_HORA reads log
 * rows back joined to the referenced records for one company and time range.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.util.Str;

@PK(columns = { Log.F.LOG }, autoIncrement = true)
public class Log extends Entity<Log>
{
	public static class F
	{
		public static final String LOG 			= "log";
		public static final String HORA 		= "log_hora";
		public static final String DELETE_AFTER = "log_deleteafter";
		public static final String TEXTO 		= "log_texto";
		public static final String USUARIO 		= "usr_log";
		public static final String CLASSE 		= "log_classe";
		public static final String PARAMETRO 	= "log_parametro";
		public static final String THREAD 		= "log_thread";
		/**
		 * Not read by the query below; geraObjeto fills it with a text summary built from the
		 * reference columns.
		 */
		public static final String OBJETO 		= "_objeto";
	}
	
	public static class TXT
	{
		public static final String ALTERA 		 = "altera";
		public static final String NOVO 		 = "novo";
		public static final String DELETE 		 = "exclui";
		public static final String STATUS 		 = "status";
		public static final String SERVERINIT 	 = "server-init";
		public static final String EXCEPTION 	 = "erro";
		public static final String LANCAMENTO 	 = "lancamento";
		public static final String OBS 			 = "obs";
		public static final String ALTERA_TRN 	 = "especial-altera-trn";
		public static final String PRIORIDADE 	 = "prioridade";
		public static final String AUDIT 		 = "audit";
		public static final String PRINT 		 = "imprimir";
		public static final String CANCEL 		 = "cancelado";
		public static final String FECHA 		 = "fecha";
		public static final String TEF_INICIO 	 = "TEF-inicio";
		public static final String TEF_REALIZADO = "TEF-realizado";
		public static final String TEF_CANCELADO = "TEF-cancelado";
		public static final String TIMEOUT 		 = "timeout";
		public static final String SESSAO 		 = "sessao";
	}
	
	// Mixed-case names matching the columns of SQL.COMPLETO_FILTRADO_POR_HORA, including the
	// derived AnoMes and Dia and the joined descriptions.
	public static final String [] COLUNAS_COMPLETO = new String [] {
		"AnoMes",
		"Dia",
		"Log",
		"Emp",
		"Usr_Log",
		"Usr_Nome",
		"Log_Hora",
		"Log_Classe",
		"Log_Texto",
		"Log_Parametro",
		"Emp",
		"Usr",
		"Usr_Nome2",
		"Trn",
		"Trn_DtGerencial",
		"Vd",
		"Vd_MesaDesc",
		"Itm",
		"Itm_Desc",
		"Pag",
		"Cli",
		"Cli_Nome",
		"Prd",
		"Prd_Desc",
		"Pio",
		"Grp",
		"Grp_Desc",
		"Arq",
		"Cmp",
		"Cmp_DtNF",
		"Cit",
		"Dup",
		"Frn",
		"Frn_Alias",
		"Fpr",
		"Fpr_Desc",
		"Mes",
		"Mes_Desc",
		"Loc",
		"Loc_Desc",
		"Pap",
		"Pap_Desc",
		"Fpg",
		"Fpg_Desc",
		"CC",
		"CC_Codigo",
		"Pos"
	};
	
	// Lower-case reference columns set(Entity) may copy from a related entity; a column is copied
	// only if it is also one of that entity's key columns.
	public static final String []  COLUNAS= new String [] {
		"emp",
		"trn",
		"vd",
		"itm",
		"pag",
		"cli",
		"prd",
		"pio",
		"grp",
		"arq",
		"cmp",
		"cit",
		"dup",
		"frn",
		"fpr",
		"mes",
		"loc",
		"pap",
		"fpg",
		"cc",
		"pos",
		"con",
		"itg",
		"cht"
	};
	
	public Log(int usr,String texto,String parametro)
	{
		setNewConnection(true);
		// The id goes through set0IsNull rather than set, unlike the Usuario constructor, which
		// skips the call entirely when u is null.
		set0IsNull(F.USUARIO,usr);
		set(F.HORA, new Date());
		setTexto(texto);
		setParametro(parametro);
	}
	// A null Usuario is accepted and leaves F.USUARIO unset.
	public Log(Usuario u,String texto,String parametro)
	{
		setNewConnection(true);
		if ( u != null )
			set0IsNull(F.USUARIO,u.getUsr());
		set(F.HORA, new Date());
		setTexto(texto);
		setParametro(parametro);
	}
	public Log(Usuario u,String texto,String parametro,String classe)
	{
		this(u,texto,parametro);
		setClasse(classe);
	}
	// Null elements in e are ignored by set(Entity); the first non-null entity also supplies the
	// class name.
	public Log(Usuario u,String texto,String parametro,Entity [] e)
	{
		this(u,texto,parametro);
		for ( Entity ee : e )
			set(ee);
	}
	public Log(int usr,String texto,String parametro,Entity [] ee)
	{
		this(usr,texto,parametro);
		for ( Entity e : ee )
			set(e);
		// sem empresa definida: usa a primeira entidade com emp preenchido
		if ( isNull("emp") )
			for ( Entity e : ee )
			{
				// For example, with ee = {null, a (emp 0), b (emp 7)} the loop skips null and a
				// and stores 7.
				int emp = e == null ? 0 : e.getInt("emp");
				if ( emp != 0 )
				{
					set("emp",emp);
					break;
				}
			}
	}
	public Log() 
	{ 
		setNewConnection(true);
	}
	
	// Matching is case-insensitive on the key name, but the value is read and written under the
	// COLUNAS spelling. Example: an entity with keys {"emp","vd"} and values 3 and 12 fills emp=3
	// and vd=12 here only if both are still null on this log.
	private void set(Entity e) 
	{ 
		if ( e == null )
			return;
		// Only the first entity passed records its class, because later calls find F.CLASSE
		// already set.
		if ( isNull(F.CLASSE) )
			setClasse(e);
		String [] bKeys = e.getKeyColumns();
		for ( int i = 0; i < bKeys.length; i++ )
			if ( isNull(bKeys[i]) )
				for ( int j = 0; j < COLUNAS.length; j++ )
					if (bKeys[i].equalsIgnoreCase(COLUNAS[j]) && 
						!e.isNull(COLUNAS[j]) )
					{
						set(COLUNAS[j], e.get(COLUNAS[j]));
						// Leaves the COLUNAS search once this key is copied; the outer loop moves
						// on to the next key.
						break;
					}
		
	}

	// A String is stored as given; any other object stores its simple class name, e.g. a Mesa
	// instance gives "Mesa".
	public Log setClasse(Object o) { if ( o instanceof String ) set(F.CLASSE,o); else set(F.CLASSE,o.getClass().getSimpleName()); return this; }
	
	public Log setTexto(String texto) { return setEmptyIsNull(F.TEXTO,texto,249); }

	public Log setParametro(String parametro) { return setEmptyIsNull(F.PARAMETRO,parametro,99); }

	public int getLog() {
		return getInt(F.LOG);
	}
	
	// Groups are joined by "," with no leading delimiter, since delim stays empty until the first
	// group is added. Itm and Pag appear only inside the Vd group and Fpr only inside the Frn
	// group. Example: vd=12, vd_mesadesc="M3", pag=4, prd=9 gives "Vd:12(M3) Pag:4,Prd:9". With no
	// references the result is "", which is still stored.
	public void geraObjeto() {
		String objeto = "";
		String delim = "";
		
		if ( get("vd") != null )
		{
			objeto += delim + "Vd:" + get("vd");
			if ( get("vd_mesadesc") != null )
				objeto += "(" + get("vd_mesadesc") + ")";
			if ( get("itm") != null )
			{
				objeto += " Itm:" + get("itm");
				if ( get("itm_qtd") != null )
					objeto += "(" + Str.doubleNoDecimalsIf0(getDouble("itm_qtd")) + "x)";
			}
			if ( get("pag") != null )
				objeto += " Pag:" + get("pag");
			delim = ",";
		}
		
		if ( get("trn") != null  )
		{
			objeto += delim + "Trn:" + get("trn");
			if ( get("trn_desc") != null )
				objeto += "(" + get("trn_desc") + ")";
			delim = ",";
		}

		if ( get("prd") != null  )
		{
			objeto += delim + "Prd:" + get("prd");
			if ( get("prd_desc") != null )
				objeto += "(" + get("prd_desc") + ")";
			delim = ",";
		}

		if ( get("grp") != null  )
		{
			objeto += delim + "Grp:" + get("grp");
			if ( get("grp_desc") != null )
				objeto += "(" + get("grp_desc") + ")";
			delim = ",";
		}
		
		if ( get("loc") != null  )
		{
			objeto += delim + "Loc:" + get("loc");
			if ( get("loc_desc") != null )
				objeto += "(" + get("loc_desc") + ")";
			delim = ",";
		}

		if ( get("frn") != null  )
		{
			objeto += delim + "Frn:" + get("frn");
			if ( get("frn_alias") != null )
				objeto += "(" + get("frn_alias") + ")";
			if ( get("fpr") != null )
				objeto += " Fpr:" + get("fpr");
			delim = ",";
		}
		
		if ( get("pap") != null  )
		{	
			objeto += delim + "Pap:" + get("pap");
			if ( get("pap_desc") != null )
				objeto += "(" + get("pap_desc") + ")";
			delim = ",";
		}
		
		if ( get("usr") != null  )
		{
			objeto += delim + "Usr:" + get("usr");
			delim = ",";
		}
		
		set(F.OBJETO,objeto);
	}
	public Date getHora() { return getDate(F.HORA); }
	public Log setHora() { return setHora(new Date()); }
	public Log setHora(Date d) { return set(F.HORA,d); }
	
	public String getParametro() { return getString(F.PARAMETRO); }
	
	public Log setEmp(int emp) 
	{
		return set0IsNull("emp",emp); 
	}

	public Log setLog(int log) { return set0IsNull(F.LOG,log); }
	
	// Records the name of the thread calling this method, not of the one that created the log.
	public Log setThread() { return setEmptyIsNull(F.THREAD,Thread.currentThread().getName(),100); } 
	
	public String getTexto() { return getString(F.TEXTO); }

	public int getEmp() { return getInt("emp"); }

	public int getVd() { return getInt("vd"); }
	
	public int getPag() { return getInt("pag"); }

	public String getClasse() { return getString(F.CLASSE); }

	public Log setDeleteAfter(Date d) { return set(F.DELETE_AFTER, d); }

	public static class SQL
	{
		public SQL() {}
		
		/**
		 * Takes three parameters: company, start time (inclusive) and end time (exclusive). All
		 * joins are left joins, so log rows are returned even when a referenced record is missing;
		 * u gives the author's name and u2 the name for the usr column as usr_nome2. AnoMes and
		 * Dia are the first 7 and 10 characters of log_hora.
		 */
		public static final String COMPLETO_FILTRADO_POR_HORA =
			"select l.*, left(log_hora,7) as AnoMes, left(log_hora,10) as Dia,u.usr_nome,u2.usr_nome as usr_nome2,t.trn_dtgerencial\n" +
			",v.vd_mesadesc\n" +
		    ",vi.itm_desc, vi.itm_qtd\n" +
			",p.prd_desc\n" +
			",g.grp_desc\n" +
			",c.cmp_dtnf\n" +
			",f.frn_alias\n" +
			",fp.fpr_desc\n" +
			",m.Mes_Desc\n" +
			",lc.Loc_Desc\n" +
			",pp.Pap_Desc\n" +
			",fg.Fpg_Desc\n" +
			",cc.CC_Codigo\n" +
			",cl.cli_nome\n" +
			",po.pos_desc\n" +
				 " from Log l\n" +
				 "  left join Usuario u on u.usr=l.usr_log\n" +
				 "  left join Usuario u2 on u2.usr=l.usr\n" +
				 "  left join Turno t on t.emp=l.emp and t.trn=l.trn\n" +
				 "  left join Venda v on v.emp=l.emp and v.vd=l.vd\n" +
				 "  left join VendaItem vi on vi.emp=l.emp and vi.vd=l.vd and vi.itm=l.itm\n" +
                 "  left join Produto p on p.emp=l.emp and p.prd=l.prd\n" +
				 "  left join GrupoProduto g on g.emp=l.emp and g.grp=l.grp\n" +
                 "  left join Compra c on c.emp=l.emp and c.cmp=l.cmp\n" +
			 	 "  left join Fornecedor f on f.emp=l.emp and f.frn=l.frn\n" +
			 	 "  left join FornecedorProduto fp on fp.emp=l.emp and fp.frn=l.frn and fp.fpr=l.fpr\n"+
				 "  left join Mesa m on m.emp=l.emp and m.mes=l.mes\n"+
				 "  left join Local lc on lc.emp=l.emp and lc.loc=l.loc\n"+
				 "  left join Papel pp on pp.emp=l.emp and pp.pap=l.pap\n"+
				 "  left join FormaPagamento fg on fg.emp=l.emp and fg.fpg=l.fpg\n"+
				 "  left join CC cc on cc.emp=l.emp and cc.cc=l.cc\n"+
				 "  left join Cliente cl on cl.emp=l.emp and cl.cli=l.cli\n"+
				 "  left join POS po on po.emp=l.emp and po.pos=l.pos\n"+
				 " where l.emp=?\n" +
				 " and log_hora>=? and log_hora<?"+
				 " order by l.log";
    }
}
