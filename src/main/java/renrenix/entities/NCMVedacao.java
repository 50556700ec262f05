/*
 * Stores one row per company and NCM code, with a date and time kept in nvd_hora. Constructors set
 * the key columns and then call clearChanged, so those initial key values are not counted among
 * the entity's changes.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;

@PK(columns={"emp", NCMVedacao.F.NCM})
public class NCMVedacao extends Entity<NCMVedacao>
{
  public static class F
  {
    public static final String NCM = "ncm";
    public static final String HORA = "nvd_hora";
  }
  public static class SQL
  {
    
  }
  public NCMVedacao(int emp) 
  {
    setEmp(emp).clearChanged();
  }
  public NCMVedacao(int emp, String ncm) 
  {
    setEmp(emp).setNCM(ncm).clearChanged();
  }
  
  public NCMVedacao setEmp(int emp)
  {
    return set0IsNull("emp", emp);
  }
  public NCMVedacao()
  {
  }
  public NCMVedacao setNCM(String codigo)
  {
    // An empty code is stored as null instead of an empty string.
    return setEmptyIsNull(F.NCM, codigo);
  }
  public NCMVedacao setNCM(int ncm)
  {
    return set(F.NCM, ncm);
  }
  public NCMVedacao setHora()
  {
    return setHora(new Date());
  }
  public NCMVedacao setHora(Date d)
  {
    return set(F.HORA, d);
  }
  public Date getHora()
  {
    return getDate(F.HORA);
  }
}
