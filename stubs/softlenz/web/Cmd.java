/*
 * Stand-in for the in-house softlenz.web.Cmd: the base of every command, with the request, the
 * response, the session helpers, the hooks the dispatcher (CmdServlet) calls and the annotations of
 * the actions.
 */
package softlenz.web;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import softlenz.util.Logger;
import softlenz.util.Str;

public class Cmd {

	private static final Logger LOGGER = new Logger("Cmd");

	/** A method that the dispatcher may call. */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.METHOD)
	public @interface Action {
	}

	/** The request parameter of an action's argument; with autofill a missing one comes from getParamAutoFill. */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.PARAMETER)
	public @interface Param {
		String name();

		boolean autofill() default false;
	}

	/** The action is only for a user holding one of these roles. */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.METHOD)
	public @interface Security {
		String[] roles();
	}

	/** After the action, log(result, methodName, this) is called. */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.METHOD)
	public @interface LogIt {
		String[] params() default {};
	}

	public HttpServletRequest request;

	public HttpServletResponse response;

	protected int getIntParam(String name) {
		return Str.strToInt(request.getParameter(name));
	}

	protected String getCookie(String name) {
		if (request.getCookies() != null) {
			for (Cookie c : request.getCookies()) {
				if (c.getName().equals(name)) {
					return c.getValue();
				}
			}
		}
		return null;
	}

	protected Object getSessionAttribute(String name) {
		HttpSession session = request.getSession(false);
		return session == null ? null : session.getAttribute(name);
	}

	protected void setSessionAttribute(Object o) {
		setSessionAttribute(o.getClass(), o);
	}

	protected void setSessionAttribute(Class<?> c, Object o) {
		request.getSession(true).setAttribute(c.getName(), o);
	}

	/** The session must hold a user ("usr"), else it is recovered, else refused. */
	public void verifyAccess() {
		if (getSessionAttribute("usr") == null && !recoverSession()) {
			throw new ToInterfaceException(HttpCode.SEM_SESSAO, "Sem sessão");
		}
	}

	public boolean recoverSession() {
		return false;
	}

	protected String[] _getUserRoles() {
		return null;
	}

	protected String getParamAutoFill(String name) {
		return "";
	}

	public void log(Object result, String methodName, LogIt logIt) {
		LOGGER.debug(methodName, String.join(",", logIt.params()), result);
	}
}
