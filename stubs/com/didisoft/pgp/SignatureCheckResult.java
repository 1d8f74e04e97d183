package com.didisoft.pgp;

/** Stand-in for the com.didisoft.pgp library's outcome of a signature check. */
public enum SignatureCheckResult {
	SignatureVerified, SignatureBroken, PublicKeyNotMatching, NoSignatureFound
}
