package lw.bouncycastle.util.encoders;

/** Stand-in for the com.didisoft.pgp library's bundled Base64: Bouncy Castle's own. */
public class Base64 extends org.bouncycastle.util.encoders.Base64 {
}
