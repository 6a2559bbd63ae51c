/*
 * Main screen listing entry labels, kept row for row in step with the entry manager's vector, so a
 * row index is also the entry's position there. Each command opens a new create, change, delete or
 * detail form. Those forms call back into createEntry, changeEntry and deleteEntry, which update
 * both the rows and the manager.
 */
package lornelia;

import java.util.Enumeration;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/** Class EntryList
 *  Purpose: List of entries
 */
public class EntryList extends List implements CommandListener {
  private EntryMgr entryMgr;
  private lornelia app;
  Command showCommand;
  Command createCommand;
  Command changeCommand;
  Command deleteCommand;

  public EntryList(lornelia app) {
    super("Záznamy", List.IMPLICIT);
    showCommand = new Command("Zobrazit", Command.SCREEN, 1);
    createCommand = new Command("Nový Záznam", Command.SCREEN, 1);
    changeCommand = new Command("Změnit Záznam", Command.SCREEN, 1);
    deleteCommand = new Command("Odstranit Záznam", Command.SCREEN, 1);
    entryMgr = app.entryMgr;
    this.app = app;
    addCommand(app.exitCommand);
    addCommand(showCommand);
    addCommand(createCommand);
    addCommand(changeCommand);
    addCommand(deleteCommand);
    setCommandListener(this);
  }

  public void commandAction(Command c, Displayable d) {
    if (c == createCommand) {
      CreateEntryForm ceForm = new CreateEntryForm(app);
      app.getDisplay().setCurrent(ceForm);
    } else if (c == changeCommand) {
      Entry entry = getSelectedEntry();
      // When the list is empty no row is selected, so the command does nothing.
      if (entry == null) return;
      ChangeEntryForm ceForm = new ChangeEntryForm(app, entry);
      app.getDisplay().setCurrent(ceForm);
    } else if (c == deleteCommand) {
      Entry entry = getSelectedEntry();
      if (entry == null) return;
      DeleteEntryForm deForm = new DeleteEntryForm(app, entry);
      app.getDisplay().setCurrent(deForm);
    } else if (c == showCommand || c == List.SELECT_COMMAND) {
      Entry entry = getSelectedEntry();
      if (entry == null) return;
      ShowEntryDetailForm detailForm = new ShowEntryDetailForm(app, entry);
      app.getDisplay().setCurrent(detailForm);
    } else {
      app.commandAction(c, d);
    }
  }

  /**
   * Appends a row for each stored entry after any rows already present.
   */
  public void initialize() {
    Enumeration e = entryMgr.getEntries().elements();
    while (e.hasMoreElements()) {
      Entry entry = (Entry) e.nextElement();
      append(entry.getLabel(), null);
    }
  }

  public void deleteAll() {
    entryMgr.deleteAll();
    while (size() > 0) {
      delete(0);
    }
  }

  public void createEntry(String label, String body) {
    entryMgr.createEntry(label, body);
    // The row goes at the end, so positions match only while the manager also adds the entry at
    // the end.
    append(label, null);
  }

  public void deleteEntry(Entry entry) {
    // The row index is looked up before the manager removes the entry, because afterwards indexOf
    // would no longer find it.
    delete(entryMgr.getEntries().indexOf(entry));
    entryMgr.deleteEntry(entry);
  }

  public void changeEntry(Entry entry) {
    set(entryMgr.getEntries().indexOf(entry),
        entry.getLabel(), null);
    entryMgr.changeEntry(entry);
  }

  private Entry getSelectedEntry() {
    int index = getSelectedIndex();
    if (index < 0)
      return null;
    return (Entry) entryMgr.getEntries().elementAt(index);
  }
}
