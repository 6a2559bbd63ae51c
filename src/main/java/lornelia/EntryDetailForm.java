/*
 * Base for the entry screens: it adds a Back command that returns to the entry list and listens
 * for its own commands.
 */
package lornelia;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public abstract class EntryDetailForm extends Form implements CommandListener {
  protected lornelia app;
  Command backCommand;

  public EntryDetailForm(lornelia app, String title) {
    super(title);
    this.app = app;
    backCommand = new Command("Zpět", Command.BACK, 1);
    addCommand(backCommand);
    setCommandListener(this);
  }

  /**
   * Subclasses handle their own commands first and pass the rest here; anything other than Back is
   * ignored.
   */
  public void commandAction(Command c, Displayable d) {
    if (c == backCommand) {
      app.getDisplay().setCurrent(app.entryList);
    }
  }
}
