/*
 * Defines an unchecked exception whose four constructors pass message and cause unchanged to
 * RuntimeException, so callers need not declare it.
 */
package jp.co.pelnevio.framework.exception;

public class PelnevioAdException extends RuntimeException {
	
	/**
	 * A fixed serial version keeps serialized instances readable across compatible builds.
	 */
	private static final long serialVersionUID = -6133663297104432496L;

	public PelnevioAdException() {
        super();
    }

    public PelnevioAdException(String message) {
        super(message);
    }

    public PelnevioAdException(Throwable cause) {
        super(cause);
    }

    public PelnevioAdException(String message, Throwable cause) {
        super(message, cause);
    }

}
