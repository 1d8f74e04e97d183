package sbi.mer.pgp.exception;

/**
 * Failure of a PGP job, with its code: UPP2 signature broken, UPP3 PGP or I/O failure, UPP4 signed
 * by another key, UPP5 no signature.
 */
public class PGPEncryptException extends Exception {

	/**
	 * Callers and tests compare this code, not the message.
	 */
	private final String code;

	public PGPEncryptException(String code, String message) {
		super(message);
		this.code = code;
	}

	public String getCode() {
		return code;
	}

}
