/*
 * Edit screen for an existing entry. The label and body fields start with its current text, and
 * saving writes them back into that same Entry object before the list updates its row and stores
 * the change.
 */
package lornelia;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

public class ChangeEntryForm extends EntryDetailForm {
  TextField label;
  TextField body;
  Command saveCommand;
  Entry entry;

  public ChangeEntryForm(lornelia app, Entry entry) {
    super(app, "Editace");
    saveCommand = new Command("Uložit", Command.SCREEN, 1);
    this.entry = entry;
    label = new TextField("Název", entry.getLabel(), 15, 0);
    body = new TextField("Text", entry.getBody(), 30000, 0);
    append(label);
    append(body);
    addCommand(saveCommand);
  }

  public void commandAction(Command c, Displayable d) {
    if (c == saveCommand) {
      entry.setLabel(label.getString());
      entry.setBody(body.getString());
      // The same object is handed on so the list can find its position with indexOf.
      super.app.entryList.changeEntry(entry);
      super.app.getDisplay().setCurrent(super.app.entryList);
    }
    else super.commandAction(c, d);
  }
}
