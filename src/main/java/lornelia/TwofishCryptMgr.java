/*
 * Twofish in CBC mode with padding, keyed by 16 bytes derived from the password. encrypt and
 * decrypt reset the one shared engine to the needed direction. initialize must run first, since
 * key and engine stay null until then.
 */
package lornelia;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.engines.TwofishEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

/** Simple class for Twofish encryption
*  Purpose: Manage all functions for crypting and decrypting
*/
public class TwofishCryptMgr implements CryptMgr {
  KeyParameter key;
  BufferedBlockCipher engine;

  public void initialize(String password) {
    byte[] keydata = new byte[16];
    for (int i = 0; i < keydata.length; i++) {
      keydata[i] = (byte) (i + 20);
    }
    byte[] pwd = password.getBytes();
    int j = 0;
    // Password bytes are added cyclically onto the bytes 20, 21, ..., wrapping within a byte. For
    // example, password "12" (bytes 49 and 50) gives a key that starts 69, 71, 22, 23.
    for (int i = 0; i < pwd.length; i++) {
      keydata[j] += pwd[i];
      j = (j + 1) % keydata.length;
    }
    key = new KeyParameter(keydata);
    engine = new PaddedBufferedBlockCipher(
                 new CBCBlockCipher(new TwofishEngine()));
  }

  public byte[] encrypt(byte[] b) {
    engine.init(true, key);
    return doCipher(b);
  }

  public byte[] decrypt(byte[] b) {
    engine.init(false, key);
    return doCipher(b);
  }

  private byte[] doCipher(byte[] in) {
    // The buffer is sized for the largest possible output, and only the bytes actually written are
    // returned. The result is null when doFinal fails, for example on bad padding.
    byte[] out = new byte[engine.getOutputSize(in.length)];
    int outOff = engine.processBytes(in, 0, in.length, out, 0);
    try {
      outOff += engine.doFinal(out, outOff);
    } catch (CryptoException e) {
      e.printStackTrace();
      return null;
    }
    byte[] result = new byte[outOff];
    System.arraycopy(out, 0, result, 0, outOff);
    return result;
  }
}
