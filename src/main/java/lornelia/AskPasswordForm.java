/*
 * Login screen used once a password digest is stored. It checks the typed numeric password (at
 * most 15 digits, masked). On a match it keys the cipher with the password, then initializes the
 * entry manager and the entry list, in that order, and shows the list.
 */
package lornelia;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

public class AskPasswordForm extends LoginForm {
  TextField textField;
  Command enterCommand;
  Command deleteCommand;

  public AskPasswordForm(lornelia app) {
    super(app, "Vlož Heslo");
    enterCommand = new Command("Přihlásit", Command.SCREEN, 1);
    deleteCommand = new Command("Nové Heslo", Command.SCREEN, 1);
    textField = new TextField("Heslo", "", 15,
                              TextField.NUMERIC | TextField.PASSWORD);
    append(textField);
    addCommand(enterCommand);
    addCommand(deleteCommand);
  }

  public void commandAction(Command c, Displayable d) {
    if (c == deleteCommand) {
      // The user can choose to set a new password instead, which first asks for confirmation that
      // all stored data will be erased.
      super.app.getDisplay().setCurrent(super.app.deletePasswordForm);
    }  else if (c == enterCommand) {
        String psswd = textField.getString();
        if (super.app.passwordMgr.match(psswd) == true) {
          super.app.cryptMgr.initialize(psswd);
          super.app.entryMgr.initialize();
          super.app.entryList.initialize();
          super.app.getDisplay().setCurrent(super.app.entryList);
        }
        else {
          // A wrong password empties the field; the alert has no timeout and returns to this form
          // once dismissed.
          textField.setString("");
          Alert a = new Alert("Chyba", "Heslo je chybné", null, null);
          a.setTimeout(Alert.FOREVER);
          super.app.getDisplay().setCurrent(a, this);
        }
      }
    else {
      super.commandAction(c, d);
    }
  }
}
