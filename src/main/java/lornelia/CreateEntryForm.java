/*
 * Screen for a new entry with an empty label (up to 15 characters) and body (up to 30000). Saving
 * passes both strings to the entry list, which stores the entry, adds its row and is then shown.
 */
package lornelia;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

public class CreateEntryForm extends EntryDetailForm {
  TextField label;
  TextField body;
  Command saveCommand;

  public CreateEntryForm(lornelia app) {
    super(app, "Nový Záznam");
    saveCommand = new Command("Uložit", Command.SCREEN, 1);
    label = new TextField("Název", "", 15, 0);
    body = new TextField("Text", "", 30000, 0);
    append(label);
    append(body);
    addCommand(saveCommand);
  }

  public void commandAction(Command c, Displayable d) {
    if (c == saveCommand) {
      String plabel = label.getString();
      String pbody = body.getString();
      super.app.entryList.createEntry(plabel, pbody);
      super.app.getDisplay().setCurrent(super.app.entryList);
    }
    else super.commandAction(c, d);
  }
}
