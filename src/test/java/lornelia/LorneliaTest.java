/*
 * Runs the lornelia MIDlet headless in MicroEmulator and drives it by calling its forms'
 * commandAction methods directly, as a user pressing commands would. Each test starts a fresh
 * MIDlet, then uses choosePassword first, because the first screen asks for a new password.
 * Because screens change on the emulator's event thread, every step waits through shown for the
 * next screen before acting on it. Restarts go through pauseApp and startApp, which lead to the
 * password prompt, and logIn goes through that restart before entering the password. Several tests
 * open the record stores by name to check what was actually written.
 */
package lornelia;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/** Starts the MIDlet in MicroEmulator without a window, with RMS in memory, and presses its forms' commands. */
public class LorneliaTest {
  /**
   * Set anew before every test by start.
   */
  lornelia app;

  @Before
  public void start() throws Exception {
    Headless.main(new String[] {"--usesystemclassloader", "lornelia.lornelia"});
    app = (lornelia) MIDletBridge.getCurrentMIDlet();
  }

  // Display.setCurrent is carried out on the emulator's event thread
  Displayable shown(Class type) throws InterruptedException {
    // Polls 300 times at 10 ms, so a screen gets about three seconds to appear before the test
    // fails.
    for (int i = 0; i < 300; i++) {
      Displayable d = app.getDisplay().getCurrent();
      if (type.isInstance(d)) return d;
      Thread.sleep(10);
    }
    fail(type.getName() + " not shown, but " + app.getDisplay().getCurrent());
    // Never reached, since fail throws; the return only satisfies the compiler.
    return null;
  }

  void choosePassword(String password) throws Exception {
    InitialPasswordForm form = (InitialPasswordForm) shown(InitialPasswordForm.class);
    form.textField.setString(password);
    form.commandAction(form.saveCommand, form);
    // Waiting for the list here makes later steps act on a screen that is already shown.
    shown(EntryList.class);
  }

  // the phone pauses the MIDlet and starts it again
  AskPasswordForm restart() throws Exception {
    MIDletBridge.getMIDletAccess(app).pauseApp();
    MIDletBridge.getMIDletAccess(app).startApp();
    return (AskPasswordForm) shown(AskPasswordForm.class);
  }

  void logIn(String password) throws Exception {
    AskPasswordForm form = restart();
    form.textField.setString(password);
    form.commandAction(form.enterCommand, form);
    shown(EntryList.class);
  }

  void create(String label, String body) throws Exception {
    app.entryList.commandAction(app.entryList.createCommand, app.entryList);
    CreateEntryForm form = (CreateEntryForm) shown(CreateEntryForm.class);
    form.label.setString(label);
    form.body.setString(body);
    form.commandAction(form.saveCommand, form);
    shown(EntryList.class);
  }

  String rows() {
    StringBuffer rows = new StringBuffer();
    for (int i = 0; i < app.entryList.size(); i++) {
      // Each row is followed by ';', so rows "a" and "b" give "a;b;", and an empty list gives "".
      rows.append(app.entryList.getString(i)).append(';');
    }
    return rows.toString();
  }

  @Test
  public void firstPasswordIsStoredAsDigest() throws Exception {
    choosePassword("1234");
    assertEquals("Záznamy", app.entryList.getTitle());
    assertEquals(0, app.entryList.size());
    RecordStore rs = RecordStore.openRecordStore("lornelia.digest", false);
    // The stored record is exactly 20 bytes, not the four characters of the password.
    assertEquals(20, rs.getRecord(1).length);
    rs.closeRecordStore();
    // Uses a new PasswordMgr rather than the app's own one to check the match.
    assertTrue(new PasswordMgr().match("1234"));
  }

  @Test
  public void logInListsEntriesInOrderMade() throws Exception {
    choosePassword("1234");
    create("první", "a");
    create("druhý", "b");
    // Logging in again reloads the list from the store, so this checks the order kept by record
    // ids.
    logIn("1234");
    assertEquals("první;druhý;", rows());
  }

  @Test
  public void wrongPasswordIsRefused() throws Exception {
    choosePassword("1234");
    create("první", "a");
    AskPasswordForm form = restart();
    form.textField.setString("4321");
    form.commandAction(form.enterCommand, form);
    assertEquals("Heslo je chybné", ((Alert) shown(Alert.class)).getString());
    // After a wrong password the field is emptied and no entries are loaded into the list.
    assertEquals("", form.textField.getString());
    assertEquals(0, app.entryList.size());
  }

  @Test
  public void newEntryIsStoredEncrypted() throws Exception {
    choosePassword("1234");
    create("Účet", "Příliš žluťoučký kůň\núpěl ďábelské ódy");
    assertEquals("Účet;", rows());
    RecordStore rs = RecordStore.openRecordStore("lornelia.entries", false);
    byte[] record = rs.getRecord(1);
    rs.closeRecordStore();
    String stored = new String(record, "ISO-8859-1");
    // The label's UTF-8 bytes are read as ISO-8859-1 characters, one per byte, so indexOf looks
    // for that exact byte sequence in the record; -1 means the plain label is not stored.
    assertEquals(-1, stored.indexOf(new String("Účet".getBytes("UTF-8"), "ISO-8859-1")));
    // the record decrypts to the two strings alone, without the padding
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(app.cryptMgr.decrypt(record)));
    in.readUTF();
    in.readUTF();
    // Nothing is left after both strings.
    assertEquals(0, in.available());
    logIn("1234");
    // After logIn the entries come from decrypting the store, not from the objects made by create.
    Entry entry = (Entry) app.entryMgr.getEntries().elementAt(0);
    assertEquals("Účet", entry.getLabel());
    assertEquals("Příliš žluťoučký kůň\núpěl ďábelské ódy", entry.getBody());
  }

  @Test
  public void showEntry() throws Exception {
    choosePassword("1234");
    create("první", "a");
    create("druhý", "text druhého");
    app.entryList.setSelectedIndex(1, true);
    // The test reads the show command from the emulator's command list by its label.
    Vector menu = MIDletBridge.getMIDletAccess(app).getDisplayAccess().getCurrentUI().getCommandsUI();
    Command show = null;
    for (int i = 0; i < menu.size(); i++) {
      Command c = ((CommandUI) menu.elementAt(i)).getCommand();
      if (c.getLabel().equals("Zobrazit")) show = c;
    }
    // Acts on row 1, the second entry, selected above.
    app.entryList.commandAction(show, app.entryList);
    ShowEntryDetailForm form = (ShowEntryDetailForm) shown(ShowEntryDetailForm.class);
    assertEquals("druhý", form.getTitle());
    assertEquals("text druhého", ((StringItem) form.get(0)).getText());
  }

  @Test
  public void changeEntry() throws Exception {
    choosePassword("1234");
    create("první", "a");
    create("druhý", "b");
    app.entryList.setSelectedIndex(0, true);
    app.entryList.commandAction(app.entryList.changeCommand, app.entryList);
    ChangeEntryForm form = (ChangeEntryForm) shown(ChangeEntryForm.class);
    form.label.setString("změněný");
    form.body.setString("nový text");
    form.commandAction(form.saveCommand, form);
    shown(EntryList.class);
    // The changed entry stays first both before and after logging in again, since a change
    // overwrites the entry's own record.
    assertEquals("změněný;druhý;", rows());
    logIn("1234");
    assertEquals("změněný;druhý;", rows());
    assertEquals("nový text", ((Entry) app.entryMgr.getEntries().elementAt(0)).getBody());
  }

  @Test
  public void deleteEntry() throws Exception {
    choosePassword("1234");
    create("první", "a");
    create("druhý", "b");
    app.entryList.setSelectedIndex(0, true);
    app.entryList.commandAction(app.entryList.deleteCommand, app.entryList);
    DeleteEntryForm form = (DeleteEntryForm) shown(DeleteEntryForm.class);
    form.commandAction(form.deleteCommand, form);
    shown(EntryList.class);
    assertEquals("druhý;", rows());
    create("třetí", "c");
    logIn("1234");
    // The entry made after the delete gets a new, higher id, so it is listed after "druhý".
    assertEquals("druhý;třetí;", rows());
  }

  @Test
  public void forgetPassword() throws Exception {
    choosePassword("1234");
    create("první", "a");
    AskPasswordForm ask = restart();
    ask.commandAction(ask.deleteCommand, ask);
    DeletePasswordForm form = (DeletePasswordForm) shown(DeletePasswordForm.class);
    // Continuing here clears the stored password, and the app asks for a new one.
    form.commandAction(form.continueCommand, form);
    shown(InitialPasswordForm.class);
    assertFalse(app.passwordMgr.isInitialized());
    choosePassword("5678");
    logIn("5678");
    // Nothing is listed under the new password, so the entries stored under "1234" are gone too.
    assertEquals(0, app.entryList.size());
    assertFalse(app.passwordMgr.match("1234"));
  }

  @Test
  public void backAndExit() throws Exception {
    choosePassword("1234");
    app.entryList.commandAction(app.entryList.createCommand, app.entryList);
    CreateEntryForm form = (CreateEntryForm) shown(CreateEntryForm.class);
    form.commandAction(form.backCommand, form);
    // Going back returns to the same list object, and nothing was stored.
    assertSame(app.entryList, shown(EntryList.class));
    assertEquals(0, app.entryMgr.getEntries().size());
    app.entryList.commandAction(app.exitCommand, app.entryList);
    // After exit the emulator no longer reports this MIDlet as current.
    assertNotSame(app, MIDletBridge.getCurrentMIDlet());
  }

  @Test
  public void resumeRebuildsAndAsksPassword() throws Exception {
    choosePassword("1234");
    EntryMgr entryMgr = app.entryMgr;
    EntryList entryList = app.entryList;
    AskPasswordForm ask = restart();
    assertSame(app.askPasswordForm, ask);
    // A resume builds a new EntryMgr and EntryList instead of keeping the old ones.
    assertNotSame(entryMgr, app.entryMgr);
    assertNotSame(entryList, app.entryList);
  }

  @Test
  public void emptyListIgnoresRowCommands() throws Exception {
    choosePassword("1234");
    EntryList list = app.entryList;
    list.commandAction(list.changeCommand, list);
    list.commandAction(list.deleteCommand, list);
    // With no rows, change, delete and select leave the list on screen; the sleep gives the event
    // thread time to show another screen if one were set.
    list.commandAction(List.SELECT_COMMAND, list);
    Thread.sleep(200);
    assertSame(list, app.getDisplay().getCurrent());
  }
}
