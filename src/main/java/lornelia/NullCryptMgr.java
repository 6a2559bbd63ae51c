package lornelia;

/**
 * Pass-through: it returns the same array, so the stored bytes equal the plain bytes.
 */
public class NullCryptMgr implements CryptMgr {
  public void initialize(String password) { }

  public byte[] encrypt(byte[] b) {
    return b;  // don't encrypt at all
  }

  public byte[] decrypt(byte[] b) {
    return b;  // ...neither decrypt
  }
}
