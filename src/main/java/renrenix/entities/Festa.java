/*
 * Maps an event row keyed by emp and fes onto the Entity base, with a description, date, inactive
 * flag, photo and a JSON config held as text. The config moves between the row and callers only
 * through setConfig and getConfig, which convert between JSONWrapper and its string form.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.json.JSONWrapper;

@PK(columns = { "emp", "fes" })
public class Festa extends Entity<Festa> {
  public static class F {
    public final static String FES = "fes";
    public final static String DESC = "fes_desc";
    public final static String PAGINA = "fes_pagina";
    public final static String FOTO = "fes_foto";
    public final static String DATA = "fes_data";
    public final static String INATIVA = "fes_inativa";
    public final static String CONFIG = "fes_config";
  }

  public Festa() {
  }

  // Sets only the company; fes stays unset until setFes is called.
  public Festa(int emp) {
    setEmp(emp);
    clearChanged();
  }

  public Festa(int emp, int fes) {
    setEmp(emp).setFes(fes);
    clearChanged();
  }

  public Festa setEmp(int emp) {
    return super.set0IsNull("emp", emp);
  }

  public Festa setFes(int fes) {
    return super.set0IsNull(F.FES, fes);
  }

  public Festa setData(Date d) {
    return super.set(F.DATA, d);
  }

  public Festa setDesc(String s) {
    return super.setEmptyIsNull(F.DESC, s,100);
  }

  public Festa setInativa(boolean b) {
    return super.set(F.INATIVA, b);
  }

  public String getDesc() {
    return getString(F.DESC);
  }

  public String getFoto() {
    return getString(F.FOTO);
  }

  public int getFes() {
    return getInt(F.FES);
  }

  public boolean isInativo() {
    return getBoolean(F.INATIVA);
  }

  // Reads the same fes_data column as getData, so both getters always agree.
  public Date getHrInicio() {
    return getDate(F.DATA);
  }

  public Date getData() {
    return getDate(F.DATA);
  }

  public int getEmp() {
    return getInt("emp");
  }

  // Stores j.toString(); a null wrapper clears the column through setNull.
  public Festa setConfig(JSONWrapper j){
	    if(j==null)
	      return super.setNull(F.CONFIG);
	    return super.set(F.CONFIG, j.toString());
  }
  // Builds a new wrapper from the stored text on each call, so editing the returned object changes
  // nothing until it is passed back to setConfig.
  public JSONWrapper getConfig(){
    return new JSONWrapper(super.getString(F.CONFIG));
  }
  

}
