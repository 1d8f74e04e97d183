/*
 * Checks PGPEncDecUtility end to end: key pairs for three parties are written once under target,
 * "hello" is encrypted with the merchant's private key and the bank's public key, then decrypted
 * with the bank's private key against a chosen public key. Failures are expected as
 * PGPEncryptException with a code.
 */
package sbi.mer.pgp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bouncycastle.openpgp.api.OpenPGPKey;
import org.bouncycastle.openpgp.api.bc.BcOpenPGPApi;
import org.junit.BeforeClass;
import org.junit.Test;

import sbi.mer.pgp.dto.PGPDto;
import sbi.mer.pgp.exception.PGPEncryptException;

public class PGPEncDecUtilityTest {

	@BeforeClass
	public static void makeKeys() throws Exception {
		// Runs before every test, since the helpers read these armored .sec and .pub files; each
		// key is protected by passphrase "pw".
		for (String name : new String[] { "merchant", "bank", "other" }) {
			OpenPGPKey key = new BcOpenPGPApi().generateKey().ed25519x25519Key(name).build("pw".toCharArray());
			Files.writeString(Path.of("target", name + ".sec"), key.toAsciiArmoredString());
			Files.writeString(Path.of("target", name + ".pub"), key.toCertificate().toAsciiArmoredString());
		}
	}

	private static PGPDto dto(String payload, String privateKey, String pass, String publicKey) {
		PGPDto dto = new PGPDto();
		dto.setPayload(payload);
		dto.setPrivateKeyPath("target/" + privateKey + ".sec");
		dto.setPrivateKeyPass(pass);
		dto.setPublicKeyPath("target/" + publicKey + ".pub");
		return dto;
	}

	/**
	 * Only the bank passphrase and the public key to check against vary; the encrypting side is
	 * fixed.
	 */
	private static String decrypt(String pass, String publicKey) throws PGPEncryptException {
		String text = PGPEncDecUtility.getPGPEncryptedPayload(dto("hello", "merchant", "pw", "bank"));
		return PGPEncDecUtility.getPGPDecryptedPayload(dto(text, "bank", pass, publicKey));
	}

	@Test
	public void roundTripGivesPayloadBack() throws Exception {
		assertEquals("hello", decrypt("pw", "merchant"));
	}

	@Test
	public void otherSignerOrWrongPassphraseIsRefused() {
		// Each row holds the expected code, the bank passphrase and the public key; "other" never
		// signed, and "wrong" fails to unlock the bank key.
		String[][] cases = { { "UPP4", "pw", "other" }, { "UPP3", "wrong", "merchant" } };
		for (String[] c : cases) {
			try {
				decrypt(c[1], c[2]);
				fail(c[0]);
			} catch (PGPEncryptException ex) {
				assertEquals(c[0], ex.getCode());
			}
		}
	}

	@Test(expected = PGPEncryptException.class)
	public void missingKeyFileThrows() throws Exception {
		PGPEncDecUtility.getPGPEncryptedPayload(dto("x", "none", "pw", "bank"));
	}

	@Test(expected = PGPEncryptException.class)
	public void malformedPayloadThrows() throws Exception {
		// "%" is not a PGP message, so decryption must fail.
		PGPEncDecUtility.getPGPDecryptedPayload(dto("%", "bank", "pw", "merchant"));
	}

}
