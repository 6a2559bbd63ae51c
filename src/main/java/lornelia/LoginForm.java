/*
 * Base for the password screens. It adds the application's shared exit command and sends every
 * command to the application, so subclasses catch their own commands and delegate the rest here.
 */
package lornelia;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class LoginForm extends Form implements CommandListener {
  protected lornelia app;

  public LoginForm(lornelia app, String title) {
    super(title);
    this.app = app;
    addCommand(app.exitCommand);
    setCommandListener(this);
  }

  public void commandAction(Command c, Displayable d) {
    app.commandAction(c, d);
  }
}
