/*
 * Unchecked exception with optional message, so callers need not declare it.
 */
package structs;

public class ReadException extends RuntimeException {
	public ReadException()
	{
		super();
	}
	public ReadException(String message)
	{
		super(message);
	}
}
