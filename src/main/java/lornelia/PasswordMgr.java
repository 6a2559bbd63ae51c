/*
 * Keeps a SHA-1 digest of the password in a record store and checks typed passwords against it.
 * The digest is loaded at construction and written on initialize. A null digest means no password
 * is set, which isInitialized reports.
 */
package lornelia;

import javax.microedition.rms.RecordStore;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;

public class PasswordMgr {
  byte[] digest;
  private static final String STORE = "lornelia.digest";

  public PasswordMgr() {
    loadDigest();
  }

  /**
   * Hashes the candidate and compares it byte by byte; returns false when no digest is held or the
   * lengths differ.
   */
  public  boolean match(String password) {
    if (digest == null)
      return false;
    byte [] newDigest = createDigest(password);
    if (digest.length != newDigest.length)
      return false;

    for (int i = 0; i < newDigest.length; i++) {
      if (digest[i] != newDigest[i])
        return false;
    }
    return true;
  }

  /**
   * A null password deletes the store and forgets the digest; otherwise the new digest replaces
   * the old one, both in memory and in record 1.
   */
  public void initialize(String password) {
    if (password == null) {
      try {
        RecordStore.deleteRecordStore(STORE);
      } catch (Exception e) {
        e.printStackTrace();
      }
      digest = null;
    } else {
      digest = createDigest(password);
      saveDigest();
    }
  }

  public boolean isInitialized() {
    return (digest != null);
  }



  private byte[] createDigest(String password) {
    Digest engine = new SHA1Digest();
    byte[] in = password.getBytes();
    engine.update(in, 0, in.length);
    byte[] dig = new byte[engine.getDigestSize()];
    engine.doFinal(dig, 0);
    return dig;
  }

  private void loadDigest() {
    RecordStore rs = null;
    try {
      rs = RecordStore.openRecordStore(STORE, true);
      // An empty store, or a load error, leaves digest null, so match fails and isInitialized is
      // false.
      if (rs.getNumRecords() == 0) {
        return;
      }
      digest = rs.getRecord(1);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        if (rs != null) {
          rs.closeRecordStore();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  private void saveDigest() {
    RecordStore rs = null;
    try {
      rs = RecordStore.openRecordStore(STORE, true);
      // In a fresh store the first record added gets ID 1, which loadDigest reads back; later
      // saves overwrite it.
      if (rs.getNumRecords() == 0) {
        rs.addRecord(digest, 0, digest.length);
      } else {
        rs.setRecord(1, digest, 0, digest.length);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        if (rs != null) {
          rs.closeRecordStore();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }


  }
}
