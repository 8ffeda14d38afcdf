package com.selbelor.utilities.canvas;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Shows a modal alert whose commands call back the given IAlertCallback.
 * The cancel command is left out when its label is null.
 */
public class ShowAlert {

	public static void ShowAlert(String aTitle, String aText, String aOkLabel,
			String aCancelLabel, final IAlertCallback aCallback) {
		Alert alert = new Alert(aTitle, aText, null, AlertType.INFO);
		// FOREVER keeps the alert on screen until the user picks a command.
		alert.setTimeout(Alert.FOREVER);
		final Command ok = new Command(aOkLabel, Command.OK, 1);
		alert.addCommand(ok);
		if (aCancelLabel != null)
			alert.addCommand(new Command(aCancelLabel, Command.CANCEL, 2));
		// Once its own listener is set, the alert no longer leaves by itself, so the callback has
		// to show the next screen.
		alert.setCommandListener(new CommandListener() {
			public void commandAction(Command c, Displayable d) {
				// Commands are compared by identity, so every command other than ok, the cancel
				// one included, ends in Cancel.
				if (c == ok)
					aCallback.Ok();
				else
					aCallback.Cancel();
			}
		});
		MMITMainMidlet.GetDisplay().setCurrent(alert);
	}
}
