package com.didisoft.pgp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bouncycastle.openpgp.api.OpenPGPApi;
import org.bouncycastle.openpgp.api.OpenPGPKeyReader;
import org.bouncycastle.openpgp.api.OpenPGPMessageInputStream;
import org.bouncycastle.openpgp.api.OpenPGPSignature.OpenPGPDocumentSignature;
import org.bouncycastle.openpgp.api.bc.BcOpenPGPApi;
import org.bouncycastle.util.io.Streams;

/**
 * Stand-in for the com.didisoft.pgp library's PGPLib, with only the calls PGPEncDecUtility makes,
 * handing the OpenPGP work on to Bouncy Castle. Keys are ASCII-armored, as gpg exports them.
 */
public class PGPLib {

	private final OpenPGPApi api = new BcOpenPGPApi();
	private final OpenPGPKeyReader reader = api.readKeyOrCertificate();

	public String signAndEncryptString(String data, String privateKeyFile, String privateKeyPassword,
			String publicKeyFile) throws PGPException, IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (OutputStream out = api.signAndOrEncryptMessage().addKeyPassphrase(privateKeyPassword.toCharArray())
				.addSigningKey(reader.parseKey(Files.readString(Path.of(privateKeyFile))))
				.addEncryptionCertificate(reader.parseCertificate(Files.readString(Path.of(publicKeyFile))))
				.open(bytes)) {
			out.write(data.getBytes());
		} catch (org.bouncycastle.openpgp.PGPException ex) {
			throw new PGPException(ex.getMessage());
		}
		return bytes.toString();
	}

	public SignatureCheckResult decryptAndVerify(InputStream data, InputStream privateKey, String privateKeyPassword,
			InputStream publicKey, OutputStream out) throws PGPException, IOException {
		// A signature by a key that publicKey does not hold is dropped from the result, but asked for here.
		boolean[] otherKey = { false };
		try (OpenPGPMessageInputStream in = api.decryptAndOrVerifyMessage()
				.addDecryptionKey(reader.parseKey(privateKey), privateKeyPassword.toCharArray())
				.addVerificationCertificate(reader.parseCertificate(publicKey))
				.setMissingOpenPGPCertificateProvider(id -> {
					otherKey[0] = true;
					return null;
				}).process(data)) {
			Streams.pipeAll(in, out);
			in.close(); // the signatures are checked on close
			List<OpenPGPDocumentSignature> signatures = in.getResult().getSignatures();
			if (signatures.isEmpty()) {
				return otherKey[0] ? SignatureCheckResult.PublicKeyNotMatching : SignatureCheckResult.NoSignatureFound;
			}
			return signatures.get(0).isValid() ? SignatureCheckResult.SignatureVerified
					: SignatureCheckResult.SignatureBroken;
		} catch (org.bouncycastle.openpgp.PGPException ex) {
			throw new PGPException(ex.getMessage());
		}
	}

}
