package renrenix.exception;

import softlenz.web.ToInterfaceException;

/**
 * The empresa has no current turno.
 */
public class TurnoNaoAbertoException extends ToInterfaceException {

	private static final long serialVersionUID = 1L;

	public TurnoNaoAbertoException() {
		super("Turno não aberto");
	}
}
