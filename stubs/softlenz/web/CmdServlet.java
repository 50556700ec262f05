/*
 * Stand-in for the in-house softlenz.web dispatcher: /<Cmd class simple name>/<action>?params
 * calls the @Action method of that name on a new Cmd and answers its result as JSON.
 */
package softlenz.web;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Parameter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

import softlenz.db.DB;
import softlenz.json.JsonCodec;
import softlenz.util.Datetime;
import softlenz.util.Str;

public class CmdServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private final Map<String, Class<? extends Cmd>> cmds = new HashMap<>();

	@SafeVarargs
	public CmdServlet(Class<? extends Cmd>... classes) {
		for (Class<? extends Cmd> c : classes) {
			cmds.put(c.getSimpleName(), c);
		}
	}

	@Override
	protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		resp.setContentType("application/json; charset=UTF-8");
		try {
			Object result = dispatch(req, resp);
			resp.getWriter().print(JsonCodec.toJson(result));
		} catch (ToInterfaceException e) {
			erro(resp, e.getCode(), e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			erro(resp, 500, String.valueOf(e.getMessage()));
		} finally {
			DB.closeThreadConnection();
			DB.setReadonly(false);
			Datetime.setThreadTimeZone(null);
		}
	}

	private static void erro(HttpServletResponse resp, int code, String message) throws IOException {
		resp.setStatus(code);
		resp.getWriter().print(new JSONObject().put("erro", message == null ? "" : message));
	}

	private Object dispatch(HttpServletRequest req, HttpServletResponse resp) throws Exception {
		String[] path = String.valueOf(req.getPathInfo()).replaceAll("^/+", "").split("/");
		Class<? extends Cmd> c = cmds.get(path[0]);
		Method m = null;
		for (Method x : c == null || path.length < 2 ? new Method[0] : c.getMethods()) {
			if (x.getName().equals(path[1]) && x.isAnnotationPresent(Cmd.Action.class)) {
				m = x;
			}
		}
		if (m == null) {
			throw new ToInterfaceException(404, "Ação inexistente " + req.getPathInfo());
		}
		Cmd cmd = c.getDeclaredConstructor().newInstance();
		cmd.request = req;
		cmd.response = resp;
		cmd.verifyAccess();
		Cmd.Security security = m.getAnnotation(Cmd.Security.class);
		if (security != null) {
			String[] roles = cmd._getUserRoles();
			if (roles == null) {
				throw new ToInterfaceException(HttpCode.SEM_SESSAO, "Sem sessão");
			}
			if (Arrays.stream(roles).noneMatch(Arrays.asList(security.roles())::contains)) {
				throw new ToInterfaceException(HttpCode.SEM_PERMISSAO, "Sem permissão: " + m.getName());
			}
		}
		Parameter[] params = m.getParameters();
		Object[] args = new Object[params.length];
		for (int i = 0; i < params.length; i++) {
			Cmd.Param p = params[i].getAnnotation(Cmd.Param.class);
			String name = p == null ? params[i].getName() : p.name();
			String v = req.getParameter(name);
			if ((v == null || v.isEmpty()) && p != null && p.autofill()) {
				v = cmd.getParamAutoFill(name);
			}
			args[i] = converte(v, params[i].getType());
		}
		Object result;
		try {
			result = m.invoke(Modifier.isStatic(m.getModifiers()) ? null : cmd, args);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
		Cmd.LogIt logIt = m.getAnnotation(Cmd.LogIt.class);
		if (logIt != null) {
			cmd.log(result, m.getName(), logIt);
		}
		return result;
	}

	private static Object converte(String v, Class<?> type) {
		if (type == String.class) {
			return v;
		}
		if (type == int.class || type == Integer.class) {
			return v == null && type == Integer.class ? null : Str.strToInt(v);
		}
		if (type == long.class || type == Long.class) {
			return v == null && type == Long.class ? null : (long) Str.strToDouble(v);
		}
		if (type == double.class || type == Double.class) {
			return v == null && type == Double.class ? null : Str.strToDouble(v);
		}
		if (type == boolean.class || type == Boolean.class) {
			return "|S|SIM|TRUE|1|".contains("|" + String.valueOf(v).toUpperCase() + "|");
		}
		throw new IllegalArgumentException("Tipo de parâmetro não tratado: " + type);
	}
}
