/*
 * Confirmation screen that names the entry to remove. Confirming has the entry list drop both its
 * row and the stored entry, then shows the list; Back returns there without changes.
 */
package lornelia;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

public class DeleteEntryForm extends EntryDetailForm {
  TextField label;
  TextField body;
  Command deleteCommand;
  Entry entry;

  public DeleteEntryForm(lornelia app, Entry entry) {
    super(app, "Odstranit");
    deleteCommand = new Command("Odstranit", Command.SCREEN, 1);
    this.entry = entry;
    append("Chcete skutečně odstranit záznam " + entry.getLabel() + " ?");
    addCommand(deleteCommand);
  }

  public void commandAction(Command c, Displayable d) {
    if (c == deleteCommand) {
      super.app.entryList.deleteEntry(entry);
      super.app.getDisplay().setCurrent(super.app.entryList);
    }
    else super.commandAction(c, d);
  }
}
