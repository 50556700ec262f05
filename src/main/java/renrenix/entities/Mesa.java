/*
 * Entity for a table row keyed by company and table number, holding its description, open and
 * inactive flags, discount and the cost centers used for payment and discount. The keyed
 * constructors call clearChanged after setting the key, so a new object starts with nothing marked
 * as changed.
 */
package renrenix.entities;

import softlenz.db2.Entity;
import softlenz.db2.PK;

@PK(columns = {"emp",Mesa.F.MES} ) 
public class Mesa extends Entity<Mesa>
{
	public static class F 
	{
		public static final String MES 		   = "mes";	
		public static final String DESC 		   = "mes_desc";
		public static final String VOZ 		   = "mes_voz";
		public static final String INATIVA 	   = "mes_inativa";
		public static final String INTERNA 	   = "mes_interna";
		public static final String CUSTO_VALOR    = "mes_custovalor";
		public static final String CC_PAGAMENTO   = "cc_pagamento";
		public static final String CC_DESCONTO   = "cc_desconto";
		public static final String ABERTA 		   = "mes_aberta";
		public static final String DESCONTO 	   = "mes_desconto";
	}
			
	public Mesa() {}
	public Mesa(int emp, int mes) 
	{ 
		setEmp(emp).setMes(mes); 
		clearChanged(); 
	}
	
	public Mesa(int emp) 
	{ 
		setEmp(emp);
		clearChanged();
	}
	
	public Mesa setEmp(int emp) { return set("emp", emp); }
	public Mesa setMes(int mes)	{ return set(F.MES, mes);   }
	// Stores the text "S" or "N", while setAberta passes the boolean straight to set; both flags
	// are read back with getBoolean.
	public Mesa setInativa(boolean b)
	{
		set(F.INATIVA, b?"S":"N");
		return this;
	}
	
	public String getDesc() { return getString(F.DESC); }
	public boolean isAberta() { return getBoolean(F.ABERTA); }
	public boolean isInativa() { return getBoolean(F.INATIVA); }
	public boolean isInterna() { return getBoolean(F.INTERNA); }
	// The sale number and both cost-center setters go through set0IsNull instead of plain set.
	public Mesa setVd(int vd) { return set0IsNull("vd",vd); }
	public Mesa setAberta(boolean b) { return set(Mesa.F.ABERTA,b); }
	public Mesa setDesc(String s) { return set(Mesa.F.DESC, s); }
	public Mesa setDesconto(double d) { return set(Mesa.F.DESCONTO, d); }
	public Mesa setCCDesconto(int cc) { return set0IsNull(Mesa.F.CC_DESCONTO, cc); }
	public Mesa setCCPagamento(int cc){ return set0IsNull(Mesa.F.CC_PAGAMENTO, cc); }
	public int getVd() { return getInt("vd"); }
	public int getMes() { return getInt(Mesa.F.MES);}
	
}
