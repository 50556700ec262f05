/*
 * Holds a per-company record for one chat, keyed by emp and cht, with a VIP marker, a blocked
 * flag, notes, a VIP date and a profile; setters return this for chaining.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;

@PK(columns = {"emp","cht"})
public class EmpresaChat extends Entity<EmpresaChat> {
    public static class F {
        public static final String VIP        = "ech_vip";
        public static final String BLOQUEADO  = "ech_bloqueado";
        public static final String OBS        = "ech_obs";
        public static final String DT_VIP     = "ech_dtvip";
        public static final String PERFIL     = "ech_perfil";
    }
    public EmpresaChat() {
    }
    // Each key setter writes its own column, so their order does not matter; clearChanged still
    // has to come after both.
    public EmpresaChat(int emp, int cht) {
        super();
        setCht(cht).setEmp(emp);
        clearChanged();
    }
    public EmpresaChat setEmp(int emp) {
        return set0IsNull("emp", emp);
    }
    public EmpresaChat setCht(int cht) {
        return set0IsNull("cht", cht);
    }
    public EmpresaChat setVip(String vip) {
        return setEmptyIsNull(F.VIP, vip);
    }
    public EmpresaChat setBloqueado(boolean b) {
        return set(F.BLOQUEADO, b);
    }
    public boolean isBloqueado() {
        return getBoolean(F.BLOQUEADO);
    }
    public String getObs() {
        return getString(F.OBS);
    }
    // Takes no argument and stamps the current time, so the VIP date records when this call was
    // made.
    public EmpresaChat setDtVip() {
        return set(F.DT_VIP, new Date());
    }
    public String getVip() {
        return getString(F.VIP);
    }
    public EmpresaChat setPerfil(String s) {
        return set(F.PERFIL, s);
    }
}
