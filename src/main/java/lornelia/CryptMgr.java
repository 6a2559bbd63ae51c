/*
 * Byte-array cipher keyed from the password given to initialize.
 */
package lornelia;

public interface CryptMgr {
  public void initialize(String password);
  public byte [] encrypt(byte [] b);
  public byte [] decrypt(byte [] b);
}
