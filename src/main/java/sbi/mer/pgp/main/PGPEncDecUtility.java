/*
 * Turns a payload into a signed, encrypted, Base64-wrapped string and back, using a PGP library.
 * The key file paths and the private key passphrase come from the PGPDto, and the key files are
 * read again on each call, so no state is kept between calls. Encryption signs with the private
 * key and encrypts to the public key. Decryption uses the private key to decrypt and the public
 * key to check the signature. Failures surface as PGPEncryptException with a short code, where
 * "UPP3" covers errors from the library, the key files or the encoding.
 */
package sbi.mer.pgp.main;

import com.didisoft.pgp.PGPException;
import com.didisoft.pgp.PGPLib;
import com.didisoft.pgp.SignatureCheckResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import lw.bouncycastle.util.encoders.Base64;

import sbi.mer.pgp.dto.PGPDto;
import sbi.mer.pgp.exception.PGPEncryptException;

public class PGPEncDecUtility {

	public static String getPGPEncryptedPayload(PGPDto keyConf) throws PGPEncryptException {
		String encPayload = "";
		try {
			encPayload = encryptAndSign(keyConf.getPayload(), keyConf);
			// The library's string output gets a further Base64 layer. getBytes here and new
			// String in the decrypt path both use the platform default charset.
			byte[] bytesEncoded = Base64.encode(encPayload.getBytes());
			encPayload = new String(bytesEncoded);
		} catch (Exception ex) {
			System.out
					.println("Exception occured while encrypt payload :: Exception :--------> " + ex.getMessage());
			throw new PGPEncryptException("UPP3", "Exception occured while encrypt payload :: Exception :--------> " + ex.getMessage());
		}
		return encPayload;
	}

	public static String getPGPDecryptedPayload(PGPDto keyConf) throws PGPEncryptException {
		String decPayload = "";
		try {
			byte[] valueDecoded = Base64.decode(keyConf.getPayload());
			String req = new String(valueDecoded);
			decPayload = decryptAndVerify(req, keyConf);
		} catch (PGPEncryptException ex) {
			System.out
					.println("Exception occured while decrypt payload :: Exception :--------> " + ex.getMessage());
			throw ex;
		} catch (Exception ex) {
			System.out
					.println("Exception occured while decrypt payload :: Exception :--------> " + ex.getMessage());
			throw new PGPEncryptException("UPP3", "Exception occured while decrypt payload :: Exception :--------> " + ex.getMessage());
		}
		return decPayload;
	}

	public static String encryptAndSign(String payload, PGPDto keyConf) throws PGPEncryptException {
		try {
			PGPLib pgp = new PGPLib();
			// Both keys are read from file paths. The result is returned without the outer Base64
			// layer, which getPGPEncryptedPayload adds.
			return pgp.signAndEncryptString(payload, keyConf.getPrivateKeyPath(), keyConf.getPrivateKeyPass(), keyConf.getPublicKeyPath());
		} catch (PGPException ex) {
			System.out.println("PGPException :" + ex.getMessage());
			ex.printStackTrace();
			throw new PGPEncryptException("UPP3", "PGPException :" + ex.getMessage());
		} catch (IOException ex) {
			System.out.println("IOException :" + ex.getMessage());
			ex.printStackTrace();
			throw new PGPEncryptException("UPP3", "IOException :" + ex.getMessage());
		}
	}

	public static String decryptAndVerify(String payload, PGPDto keyConf) throws PGPEncryptException {
		try {
			PGPLib pgp = new PGPLib();
			// Try-with-resources closes both key file streams whether decryption returns or
			// throws.
			try (InputStream decKeyStream = new FileInputStream(keyConf.getPrivateKeyPath());
					InputStream signVerifyKeyStream = new FileInputStream(keyConf.getPublicKeyPath())) {
				ByteArrayOutputStream outputStream =  new ByteArrayOutputStream();
				SignatureCheckResult signatureCheck = pgp.decryptAndVerify(new ByteArrayInputStream(payload.getBytes()),
						decKeyStream, keyConf.getPrivateKeyPass(), signVerifyKeyStream, outputStream);

				// Plaintext is returned only when the signature is verified. A broken signature
				// maps to UPP2, a key mismatch to UPP4, and any other result to UPP5.
				if (signatureCheck == SignatureCheckResult.SignatureVerified) {
					return new String(outputStream.toByteArray());
				} else if (signatureCheck == SignatureCheckResult.SignatureBroken) {
					throw new PGPEncryptException("UPP2", "Signature not matched");
				} else if(signatureCheck == SignatureCheckResult.PublicKeyNotMatching) {
					throw new PGPEncryptException("UPP4", "Signature not matching provided public key");	
				}else {
					throw new PGPEncryptException("UPP5", "Signature not found");	
				}
			}

		} catch (PGPException ex) {
			System.out.println("PGP Exception :" + ex.getMessage());
			ex.printStackTrace();
			throw new PGPEncryptException("UPP3", "PGP Exception :" + ex.getMessage());
		} catch (IOException ex) {
			System.out.println("IOException Exception :" + ex.getMessage());
			ex.printStackTrace();
			throw new PGPEncryptException("UPP3", "IOException Exception :" + ex.getMessage());
		}
	}
	public static void main(String[] args) {
	}

}
