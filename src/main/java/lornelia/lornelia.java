/*
 * MIDlet entry point that builds the password manager, the Twofish-based crypt manager, the entry
 * manager and every form on each startApp call, passing this MIDlet to each form. It then shows
 * the initial-password or ask-password screen, depending on the password manager's state.
 */
package lornelia;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class lornelia extends MIDlet implements CommandListener {

	Display display;

	Command exitCommand;
	InitialPasswordForm initialPasswordForm;
	AskPasswordForm askPasswordForm;
	DeletePasswordForm deletePasswordForm;
	CryptMgr cryptMgr;
	EntryMgr entryMgr;
	PasswordMgr passwordMgr;
	EntryList entryList;

	public lornelia() {
		display = Display.getDisplay(this);
		// commandAction compares commands by identity and reacts only to this exit command.
		exitCommand = new Command("Konec", Command.EXIT, 1);

	}

	public void startApp() {
		// MIDP calls startApp again after a pause, so all managers and forms are rebuilt on
		// resume.
		passwordMgr = new PasswordMgr();
		cryptMgr = new TwofishCryptMgr();
		// EntryMgr is given cryptMgr, so cryptMgr must be created first.
		entryMgr = new EntryMgr(cryptMgr);
		initialPasswordForm = new InitialPasswordForm(this);
		askPasswordForm = new AskPasswordForm(this);
		deletePasswordForm = new DeletePasswordForm(this);
		entryList = new EntryList(this);
		// Ask for the existing password once one has been set up
		LoginForm current = initialPasswordForm;
		if (passwordMgr.isInitialized()) {
			current = askPasswordForm;
		}
		display.setCurrent(current);
	}

	public void commandAction(Command c, Displayable s) {
		if (c == exitCommand) {
			destroyApp(false);
			notifyDestroyed();
		}
	}

	public void pauseApp() {
		// Clearing the display here works because startApp sets a fresh screen on resume.
		display.setCurrent(null);
	}

	public void destroyApp(boolean unconditional) {
	}

	public Display getDisplay() {
		return display;
	}

}
