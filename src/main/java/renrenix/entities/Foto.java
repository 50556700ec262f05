/*
 * Maps one photo row onto the Entity accessors, with column names in F and a reporting query in
 * SQL. Every setter returns this so calls can be chained. The constructors set the key columns and
 * then call clearChanged. getFileS3key builds a storage path from the stored id together with emp,
 * fot, prd and the two timestamps, so those values must be loaded before it is called.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.util.Datetime;
import softlenz.util.FileUtil;

@PK(columns="fot", autoIncrement=true)
public class Foto extends Entity<Foto>{

	public static class F {
		public final static String FOT = "fot";
		public final static String ID = "fot_id";
		public final static String HR_FOTO = "fot_hrfoto";
		public final static String HR_PESO = "fot_hrpeso";
		public final static String BYTES64 = "fot_bytes64";
		public final static String FILENAME = "fot_filename";
		public final static String W = "fot_width";
		public final static String H = "fot_height";
		public final static String DIFERENCA = "fot_dif";
		public final static String PESO = "fot_kg";
		public final static String TYPE = "fot_type";
		public static final String REFERENCIA = "fot_ref";

	}
	public static class SQL {
		/**
		 * Every join is a left join, so a photo still appears when it has no sale, purchase, scale
		 * or customer. Product and group descriptions come from the sale item's product first and
		 * fall back to the purchase item's product through ifnull. AnoMes and Dia are the first 7
		 * and 10 characters of fot_hrpeso. The string has no where clause.
		 */
		public static final String COMPLETO_FILTRADO_POR_HORA = ""
				+"select"
				+"  f.fot,fot_hrpeso,f.fot_id,f.fot_hrfoto,f.fot_kg,f.fot_dif,f.emp,f.vd,f.itm,f.cmp,f.cit, left(fot_hrpeso,7) as AnoMes, left(fot_hrpeso,10) as Dia,b.bal_desc,v.vd_mesadesc"
				+"\n,vi.itm_desc, vi.itm_qtd"
				+"\n,ifnull(pv.prd_desc,pc.prd_desc) as prd_desc"
				+"\n,ifnull(gv.grp_desc,gc.grp_desc) as grp_desc"
				+"\n,c.cmp_dtnf"
				+"\n,ff.frn_alias"
				+"\n,lc.Loc_Desc"
				+"\n,cl.cli_nome"
				+"\n from Foto f"
				+"\n  left join Balanca b on b.emp=f.emp and b.bal=f.bal"
				+"\n  left join Venda v on v.emp=f.emp and v.vd=f.vd"
				+"\n  left join VendaItem vi on vi.emp=f.emp and vi.vd=f.vd and vi.itm=f.itm"
				+"\n  left join Produto pv on pv.emp=vi.emp and pv.prd=vi.prd"
				+"\n  left join GrupoProduto gv on gv.emp=pv.emp and gv.grp=pv.grp"
				+"\n  left join Compra c on c.emp=f.emp and c.cmp=f.cmp"
				+"\n  left join CompraItem ci on ci.emp=f.emp and ci.cmp=f.cmp and ci.cit=f.cit"
				+"\n  left join Fornecedor ff on ff.emp=c.emp and ff.frn=c.frn"
				+"\n  left join Produto pc on pc.emp=ci.emp and pc.prd=ci.prd"
				+"\n  left join GrupoProduto gc on gc.emp=pc.emp and gc.grp=pc.grp"
				+"\n  left join Local lc on lc.emp=vi.emp and lc.loc=vi.loc"
				+"\n  left join Cliente cl on cl.emp=v.emp and cl.cli=v.cli"
				+"\n";

	}
	public Foto() {
		super();
	}

	public Foto(int emp, int fot) {
		super();
		setEmp(emp).setFot(fot);
		clearChanged();
	}

	public Foto(int emp) {
		super();
		setEmp(emp);
		clearChanged();
	}

	public Foto setFot(int lan) {
		return set0IsNull(F.FOT, lan);
	}

	public Foto setEmp(int emp) {
		return set0IsNull("emp", emp);
	}

	public Foto setBal(int bal) {
		return set0IsNull("bal", bal);
	}
	public Foto setId(String id) {
		set(F.ID, id);
		return this;
	}
	public Foto setBytes64(String bytes64) {
		return setEmptyIsNull(F.BYTES64, bytes64);
	}

	/**
	 * A null or empty array clears the column through setBytes64(null). Any other array is kept
	 * only as its Base64 text.
	 */
	public Foto setBytes(byte[] bytes) {
		if (bytes==null||bytes.length==0)
			return setBytes64(null);
		String bytes64 = FileUtil.toBase64(bytes);
		return setBytes64(bytes64);
	}
	public Foto setHrFoto(Date d) {
		return set(F.HR_FOTO, d);
	}
	public Foto setHrPeso(Date d) {
		return set(F.HR_PESO , d);
	}
	public String getId() {
		return getString(F.ID);
	}
	public int getEmp() {
		return getInt("emp");
	}
	public int getBal() {
		return getInt("bal");
	}
	public int getFot() {
		return getInt(F.FOT);
	}
	public String getBytes64() {
		return getString(F.BYTES64);
	}
	public Date getHrFoto() {
		return getDate(F.HR_FOTO);
	}
	public Date getHrPeso() {
		return getDate(F.HR_PESO);
	}

	public Foto setDif(double d) {
		return set0IsNull(F.DIFERENCA, d);
	}

	public Foto setPeso(double d) {
		return set0IsNull(F.PESO, d);
	}
	public double getPeso() {
		return getDouble(F.PESO);
	}
	/**
	 * Ids that already start with "emp-" are returned unchanged. Otherwise the branches are tested
	 * in order, and only the first match applies. For example, id "x-n-7" with emp 3 and fot 42
	 * becomes "emp-3/<yyyy>/<mm>/<dd>/HrP-<hh_mm_ss>-HrF-<hh_mm_ss>-n-7-fot-42". Here the date
	 * folders come from hrPeso, the dashes turn into slashes and the colons into underscores. An
	 * id that matches no branch is returned as it is.
	 */
	public String getFileS3key() {
		String s = getId();
		if (s.startsWith("emp-"))
			return s;
		if (s.contains("-n-")) {
			s = s.substring(s.indexOf("-n-"));
			s += "-fot-"+getFot();
			Date d = getHrPeso();
			s = "emp-" + getEmp()+"/"+Datetime.toStr_YYYY_MM_DD(d).replace('-', '/') + "/HrP-" + Datetime.toStr_HH_MM_SS(d).replace(':', '_') + "-HrF-" + Datetime.toStr_HH_MM_SS(getHrFoto()).replace(':', '_') + s;
		} else if (s.contains("-peso-")){
			s = s.substring(s.indexOf("-peso-"),s.indexOf("-HrFoto") );
			s += "-fot-"+getFot();
			Date d = getHrPeso();
			s = "emp-" + getEmp()+"/"+Datetime.toStr_YYYY_MM_DD(d).replace('-', '/') + "/HrP-" + Datetime.toStr_HH_MM_SS(d).replace(':', '_') + "-HrF-" + Datetime.toStr_HH_MM_SS(getHrFoto()).replace(':', '_') + s;
		} else if (getPrd()!=0){
			s += "-f-"+getFot();
			s = "emp-" + getEmp()+"/" + "produtos/" + s;
		} else if (s.contains("/g-")) {
			s += "-f-"+getFot();
			s = "emp-" + getEmp()+"/" + "grupos/" + s;
		} else if (s.contains("/cfg-")) {
			s += "-f-"+getFot();
			s = "emp-" + getEmp()+"/" + "config/" + s;
		} else if (s.contains("/lan-")) {
			s += "-f-"+getFot();
			s = "emp-" + getEmp()+"/" + "financeiro/" + s;
		}
		return s;
	}
	public int getPrd() {
		return getInt("prd");
	}
	/**
	 * Only ".jpg", in any letter case, is rewritten to the MIME type "image/jpeg". Any other value
	 * is stored as given.
	 */
	public Foto setType(String type) {
		if (type != null && type.equalsIgnoreCase(".jpg") )
			type = "image/jpeg";
		return setEmptyIsNull(F.TYPE, type);
	}
	public Foto setRef(String ref) {
		return setEmptyIsNull(F.REFERENCIA, ref);
	}
	public String getType() {
		return getString(F.TYPE);
	}
	public Foto setPrd(int prd) {
		return set0IsNull("prd", prd);
	}
	public Foto setLan(int lan) {
		return set0IsNull("lan", lan);
	}

	public Foto setH(int h) {
		return set0IsNull(F.H, h);
	}

	public Foto setW(int w) {
		return set0IsNull(F.W, w);
	}
}
