/*
 * Maps an employee row keyed by emp and usr, with column names in F, parameterised queries in SQL
 * and pipe-delimited column groups in X. The constructors set the keys and then call clearChanged,
 * and the setters chain by returning this.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.util.Str;

@PK(columns={"emp","usr"})
public class Funcionario extends Entity<Funcionario> {
	public static class F {
		public static final String NOME = "fun_nome";
		public static final String NOME_COMPLETO = "fun_nomecompleto";
		public static final String SENHA_PONTO = "fun_senhaponto";
		public static final String CPF = "fun_cpf";
		public static final String PRIMEIRO_DIA = "fun_primeirodia";
		public static final String ULTIMO_DIA = "fun_ultimodia";
		public static final String SALARIO = "fun_salario";

	}
	public static class SQL {
		/**
		 * Takes emp as its only parameter. Employees whose fun_ultimodia is null sort to 0, so
		 * they come before those with a last day, and each part is then ordered by fun_nome.
		 */
		public static final String PARA_TABELA = "" 
				+"select f.*, u.usr_nome, u.usr_email from Funcionario f "
				+"  join Usuario u on u.usr=f.usr "
				+"where f.emp=? "
				+" order by if(fun_ultimodia is null,0,1),fun_nome";

		/**
		 * Parameters are emp, then usr. Because both joins are inner joins, an employee without a
		 * matching EmpresaUsuario or Usuario row returns nothing.
		 */
		public static final String RETRIEVE = ""
			+"select f.*, eu.*, u.* from Funcionario f "
			+"  join EmpresaUsuario eu on eu.emp=f.emp and eu.usr=f.usr "
			+"  join Usuario u on u.usr=f.usr "
			+"where f.emp=? and f.usr=? ";
	}
	public static class X {
		/**
		 * Each name sits between pipes, so a search for "|" + column + "|" matches whole column
		 * names only.
		 */
		public static final String COLUNAS_NAO_NULL = "|"+F.NOME+"|"+F.NOME_COMPLETO+"|";
		public static final String COLUNAS_DOUBLE = "|"+F.SALARIO+"|";
		public static final String COLUNAS_BOOLEAN = "|eus_inativo|";

	}
	public Funcionario () {
		super();
	}
	public Funcionario(int emp) {
		super();
		setEmp(emp);
		clearChanged();
	}
	public Funcionario(int emp, int usr) {
		super();
		setEmp(emp).setUsr(usr);
		clearChanged();
	}


	public Funcionario setEmp(int emp) {
		set("emp", emp);
		return this;
	}
	public String getNome() {
		return getString(F.NOME);
	}
	public Funcionario setUsr(int usr) {
		set("usr", usr);
		return this;
	}
	public Funcionario setNome(String s) {
		return set(F.NOME, s);
	}
	public Funcionario setNomeCompleto(String s) {
		return set(F.NOME_COMPLETO, s);
	}
	
	// Only the digits are kept, so "12.3-4" is stored as "1234".
	public Funcionario setCPF(String s) {
		s = Str.onlyDigits(s);
		return set(F.CPF, s);
	}
	
	public Funcionario setPrimeiroDia(final Date dia0) {
		return set(F.PRIMEIRO_DIA, dia0);
	}
	
	public Funcionario setUltimoDia(final Date dia1) {
		return set(F.ULTIMO_DIA, dia1);
	}
	public int getUsr() {
		return getInt("usr");
	}

}
