/*
 * Warning screen reached from the login form. Confirming deletes the stored password digest and
 * every entry, then opens the screen for choosing a new password. Other commands, such as exit, go
 * on to the application.
 */
package lornelia;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public class DeletePasswordForm extends LoginForm {
  Command continueCommand;

  public DeletePasswordForm(lornelia app) {
    super(app, "Smazat Heslo");
    continueCommand = new Command("Ano", Command.SCREEN, 1);
    append("Všechny zakódované informace budou ostraněny!" +
           "\nChcete skutečně pokračovat?");
    addCommand(continueCommand);
  }

  public void commandAction(Command c, Displayable d) {
    if (c == continueCommand) {
      super.app.passwordMgr.initialize(null);
      super.app.entryMgr.deleteAll();
      super.app.getDisplay().setCurrent(super.app.initialPasswordForm);
    } else {
      super.commandAction(c, d);
    }
  }
}
