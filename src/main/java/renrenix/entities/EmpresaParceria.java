/*
 * Models a partnership between two companies, emp0 and emp1, where each side has its own
 * confirmation flag and date, plus an overall valid flag. The SQL constants look up partners from
 * either side and count a company's purchases since a date. troca swaps the two sides so that a
 * given company can be placed in the emp0 position.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;

@PK(columns = {"emp0","emp1"})
public class EmpresaParceria extends Entity<EmpresaParceria> {
    public static class F {
        public static final String EMP0         = "emp0";
        public static final String EMP1         = "emp1";

        public static final String HIST         = "par_historico";
        public static final String VALIDO       = "par_valido";
        public static final String CONF0   = "par_confirmacao0";
        public static final String CONF1   = "par_confirmacao1";
        public static final String DATA0   = "par_data0";
        public static final String DATA1   = "par_data1";
    }
    public static class SQL {
        /**
         * The two halves cover a company appearing as emp0 or as emp1, so the same company id must
         * be bound to both parameters; each row carries the other company's id and name.
         */
        public static final String PARCEIROS = "" +
        " select e1.emp, e1.emp_nome, ep.* from Empresa e0 " +
        "  join EmpresaParceria ep on ep.emp0=e0.emp " +
        "  join Empresa e1 on e1.emp=ep.emp1" +
        " where e0.emp=?" +
        " UNION" +
        " select e0.emp, e0.emp_nome, ep.* from Empresa e1 " +
        "  join EmpresaParceria ep on ep.emp1=e1.emp " +
        "  join Empresa e0 on e0.emp=ep.emp0" +
        " where e1.emp=?";

        /**
         * Takes emp and a date; frn counts suppliers with at least one purchase after that date
         * and cmp sums their purchase counts, so two suppliers with 3 and 2 purchases give frn 2
         * and cmp 5.
         */
        public static final String CONTAGEM_FRN_CMP = "" +
        " select count(*) as frn, sum(qCmp) as cmp from" +
        " (select frn, count(*) qCmp from Compra c where c.emp=? and cmp_dtnf>? group by frn) x";

        /**
         * The left join keeps purchases without items; together they form one group with null frn
         * and fpr, which adds one to fpr and the number of such purchases to cit.
         */
        public static final String CONTAGEM_FPR_CIT = "" +
        " select count(*) as fpr, sum(qCit) as cit from" +
        " (select ci.frn,ci.fpr" +
        "        , count(*) as qCit" +
        "       from Compra c left join CompraItem ci on ci.emp=c.emp and ci.cmp=c.cmp" +
        "       where c.emp=? and cmp_dtnf>?" +
        "       group by ci.frn,ci.fpr) x";

        public static final String GET_PARCERIA = "" +
        "select ep.*, e0.emp_nome as emp_nome0, e1.emp_nome as emp_nome1" +
        " from EmpresaParceria ep" +
        " join Empresa e0 on e0.emp=ep.emp0" +
        " join Empresa e1 on e1.emp=ep.emp1" +
        " where ep.emp1=?";

        /**
         * Bind the pair as a, b, a, b: the first half matches emp0=a and emp1=b, the second emp0=b
         * and emp1=a, so the pair is found in either orientation.
         */
        public static final String GET_PARCERIA2 = " " +
                "select ep.*, e0.emp_nome as emp_nome0, e1.emp_nome as emp_nome1" +
                " from EmpresaParceria ep" +
                " join Empresa e0 on e0.emp=ep.emp0" +
                " join Empresa e1 on e1.emp=ep.emp1" +
                " where ep.emp0=? and ep.emp1=?" +
                " UNION " +
                " select ep.*, e0.emp_nome as emp_nome0, e1.emp_nome as emp_nome1" +
                " from EmpresaParceria ep" +
                " join Empresa e0 on e0.emp=ep.emp0" +
                " join Empresa e1 on e1.emp=ep.emp1" +
                " where ep.emp1=? and ep.emp0=?";
    }

    public EmpresaParceria(int emp0, int emp1) {
        super();
        setEmp0(emp0).setEmp1(emp1);
        clearChanged();
    }
    public EmpresaParceria() {
        super();
    }
    public EmpresaParceria setEmp0(int emp0) {
        set(F.EMP0,emp0);
        return this;
    }
    public EmpresaParceria setEmp1(int emp1) {
        set(F.EMP1,emp1);
        return this;
    }
    public EmpresaParceria setValido(boolean b) {
        set(F.VALIDO,b);
        return this;
    }
    public int getEmp1() {
        return getInt(F.EMP1);
    }
    public int getEmp0() {
        return getInt(F.EMP0);
    }
    public boolean getConf0() {
        return getBoolean(F.CONF0);
    }
    public boolean getConf1() {
        return getBoolean(F.CONF1);
    }
    public Date getData0() {
        return getDate(F.DATA0);
    }
    public Date getData1() {
        return getDate(F.DATA1);
    }
    // Swaps the company ids, the confirmation flags and the dates together, so each flag and date
    // stays with its company; the valid flag and the history are left unchanged.
    public void troca() {
        int aux = getEmp0();
        setEmp0( getEmp1() ).setEmp1( aux );
        boolean aux1 = getConf0();
        setConf0( getConf1() ).setConf1( aux1 );
        Date aux2 = getData0();
        setData0( getData1() ).setData1( aux2 );
    }
    public EmpresaParceria setData0(Date d) {
        set(F.DATA0,d);
        return this;
    }
    public EmpresaParceria setData1(Date d) {
        set(F.DATA1,d);
        return this;
    }
    public EmpresaParceria setConf0(boolean b) {
        set(F.CONF0,b);
        return this;
    }
    public EmpresaParceria setConf1(boolean b) {
        set(F.CONF1,b);
        return this;
    }
    public boolean isValido() {
        return getBoolean(F.VALIDO);
    }
}
