package sbi.mer.pgp.dto;

/**
 * Payload and key settings for PGPEncDecUtility: our private key (file and passphrase) and the
 * peer's public key file.
 */
public class PGPDto {

	/**
	 * Plain text when encrypting, or the armored PGP text that encryption returned when
	 * decrypting.
	 */
	private String payload;
	/**
	 * Encryption signs with the private key for the public key's owner; decryption decrypts with
	 * the private key and verifies against the public key.
	 */
	private String privateKeyPath;
	private String privateKeyPass;
	private String publicKeyPath;

	public String getPayload() {
		return payload;
	}

	public void setPayload(String payload) {
		this.payload = payload;
	}

	public String getPrivateKeyPath() {
		return privateKeyPath;
	}

	public void setPrivateKeyPath(String privateKeyPath) {
		this.privateKeyPath = privateKeyPath;
	}

	public String getPrivateKeyPass() {
		return privateKeyPass;
	}

	public void setPrivateKeyPass(String privateKeyPass) {
		this.privateKeyPass = privateKeyPass;
	}

	public String getPublicKeyPath() {
		return publicKeyPath;
	}

	public void setPublicKeyPath(String publicKeyPath) {
		this.publicKeyPath = publicKeyPath;
	}

}
