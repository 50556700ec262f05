/*
 * Keeps the signed-in user's identity in the HTTP session and lists the rotinas that the user's
 * papéis grant within an empresa.
 */
package renrenix.cmds;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import renrenix.entities.EmpresaUsuario;
import renrenix.entities.Rotina;
import renrenix.entities.Usuario;
import softlenz.db2.RecordList;

public class UsuarioCmd {

	/**
	 * Puts in the HTTP session what RenreNixCmd reads back.
	 */
	public static void setDadosSessao(Usuario u, EmpresaUsuario eu, HttpServletRequest request, HttpServletResponse response) {
		// true creates the session when the request has none.
		HttpSession s = request.getSession(true);
		s.setAttribute("usr", u.getUsr());
		s.setAttribute("emp", eu.getEmp());
		s.setAttribute("usr_nome", u.getNome());
		s.setAttribute("usr_email", u.getEMail());
		s.setAttribute("emp_nome", eu.getString("emp_nome"));
		s.setAttribute("eus_papeis", eu.getPapeis());
		// imp is stored only when non-zero, so a reader finds no attribute at all rather than 0.
		if (eu.getInt("imp") != 0) {
			s.setAttribute("imp", eu.getInt("imp"));
		}
	}

	/**
	 * The rotinas granted, and not revoked, to the papéis of the user (eus_papeis, such as "2,6").
	 */
	public static RecordList<Rotina> getDireitos(int emp, int usr) throws SQLException {
		EmpresaUsuario eu = new EmpresaUsuario(emp, usr).retrieve();
		// Each run of non-digits becomes one comma, so "2; 6" turns into "2,6" for find_in_set;
		// without an EmpresaUsuario row the empty set matches nothing.
		String papeis = eu == null ? "" : eu.getPapeis().replaceAll("\\D+", ",");
		// A revoke ('S') removes only that papel's grant, so another papel may still grant the
		// rotina; distinct lists it once, and the left join keeps rotinas without a Rotina row,
		// with a null rtn_desc.
		return new Rotina().retrieveList("select distinct pr.rtn, r.rtn_desc from PapelRotina pr"
				+ " left join Rotina r on r.rtn=pr.rtn"
				+ " where pr.emp=? and find_in_set(pr.pap, ?) and ifnull(pr.prt_revoke,'N')<>'S' order by pr.rtn",
				emp, papeis);
	}
}
