/*
 * First-run screen for choosing a numeric password of up to 15 digits, shown unmasked. Saving
 * stores the password's digest, keys the cipher, clears all stored entries and fills the list from
 * the emptied store before showing it.
 */
package lornelia;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

public class InitialPasswordForm extends LoginForm {
  TextField textField;
  Command saveCommand;

   public InitialPasswordForm(lornelia app) {
     super(app, "Heslo");
     saveCommand = new Command("Uložit", Command.SCREEN, 1);
     append("Tuto aplikaci Vám přináší server appserver.example" +
"\nAplikace využívá pro kódování Bouncy Castle Crypto(www.bouncycastle.org)" +
                    "\n\nNejprve musíte zvolit heslo které bude použito " +
            "pro zakódování Vašich záznamů.");
     textField = new TextField("Nové Heslo", "", 15,
                               TextField.NUMERIC);
      append(textField);
      addCommand(saveCommand);
   }

   /**
    * Any other command, such as exit, goes through LoginForm to the application.
    */
   public void commandAction(Command c, Displayable d) {
     if (c == saveCommand) {
       String psswd = textField.getString();
       super.app.passwordMgr.initialize(psswd);
       super.app.cryptMgr.initialize(psswd);
       super.app.entryMgr.deleteAll();
       super.app.entryList.initialize();
       super.app.getDisplay().setCurrent(super.app.entryList);
     }
     else super.commandAction(c, d);
   }
}
