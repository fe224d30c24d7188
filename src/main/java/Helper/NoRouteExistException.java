/*
 * Signals that some vertex is unreachable; getMessage returns a single fixed text.
 */
package Helper;

public class NoRouteExistException extends Exception {
	private static final long serialVersionUID = 2031472373920019007L;

	String message = "One or more vertices cannot be reached in current network.";

	@Override
	public String getMessage() {
		return message;
	}
}
