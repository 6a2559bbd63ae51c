/*
 * Keeps each text entry as its own encrypted record in one record store and mirrors them in an
 * in-memory Vector, in the order they were made. An entry is written as two UTF strings, label
 * then body, and the bytes are passed through cryptMgr before storing; reading reverses this.
 * Before editing, call initialize to reload the Vector from the store. Create, change and delete
 * update the Vector and then the store. Each operation opens and closes the store itself, and
 * storage errors are printed, not rethrown.
 */
package lornelia;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

/** Class EntryMgr
 *  Purpose: Keep the entries encrypted in a record store, a record each
 */
public class EntryMgr {
  private static final String STORE = "lornelia.entries";
  private CryptMgr cryptMgr;
  /**
   * Handed out as the same object by getEntries, so callers see every later add or remove made
   * here.
   */
  private Vector entries = new Vector();

  public EntryMgr(CryptMgr cryptMgr) {
    this.cryptMgr = cryptMgr;
  }

  public Vector getEntries() {
    return entries;
  }

  public void initialize() {
    // Cleared first so that calling initialize again does not add the entries a second time.
    entries.removeAllElements();
    RecordStore rs = null;
    try {
      rs = RecordStore.openRecordStore(STORE, true);
      // record ids grow, so reading them in turn keeps the order of making
      for (int id = 1; id < rs.getNextRecordID(); id++) {
        try {
          // Only InvalidRecordIDException is caught here; any other failure ends the loop in the
          // outer catch and keeps the entries read so far.
          Entry entry = decode(cryptMgr.decrypt(rs.getRecord(id)));
          entry.recordId = id;
          entries.addElement(entry);
        } catch (InvalidRecordIDException e) {
          // a deleted entry
        }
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

  public void createEntry(String label, String body) {
    Entry entry = new Entry(label, body);
    // Added to the Vector before saving, so it is listed even if the store write fails.
    entries.addElement(entry);
    saveEntry(entry);
  }

  public void changeEntry(Entry entry) {
    saveEntry(entry);
  }

  public void deleteEntry(Entry entry) {
    entries.removeElement(entry);
    RecordStore rs = null;
    try {
      rs = RecordStore.openRecordStore(STORE, true);
      rs.deleteRecord(entry.recordId);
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

  public void deleteAll() {
    entries.removeAllElements();
    try {
      // Dropping the whole store removes every record at once; the next openRecordStore with
      // create set to true starts an empty store.
      RecordStore.deleteRecordStore(STORE);
    } catch (RecordStoreNotFoundException e) {
      // nothing stored yet
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void saveEntry(Entry entry) {
    RecordStore rs = null;
    try {
      rs = RecordStore.openRecordStore(STORE, true);
      byte[] data = cryptMgr.encrypt(encode(entry));
      // A recordId of 0 marks an entry never saved, since record ids start at 1; addRecord returns
      // the new id, which is kept so later changes overwrite that record through setRecord.
      if (entry.recordId == 0) {
        entry.recordId = rs.addRecord(data, 0, data.length);
      } else {
        rs.setRecord(entry.recordId, data, 0, data.length);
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

  private byte[] encode(Entry entry) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    // writeUTF puts a two-byte length before the bytes, so label "ab" becomes 00 02 61 62, and
    // decode can find where the label ends and the body starts.
    out.writeUTF(entry.getLabel());
    out.writeUTF(entry.getBody());
    // Closing flushes the DataOutputStream so toByteArray holds both strings.
    out.close();
    return bytes.toByteArray();
  }

  private Entry decode(byte[] data) throws IOException {
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
    // Java evaluates arguments left to right, so the first readUTF gives the label and the second
    // the body, matching encode's order.
    return new Entry(in.readUTF(), in.readUTF());
  }
}
