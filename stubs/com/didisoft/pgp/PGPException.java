package com.didisoft.pgp;

/** Stand-in for the com.didisoft.pgp library's failure of a PGP operation. */
public class PGPException extends Exception {

	public PGPException(String message) {
		super(message);
	}

}
