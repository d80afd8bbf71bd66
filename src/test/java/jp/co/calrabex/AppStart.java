package jp.co.calrabex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README), with Robolectric as the phone: it starts the stand-in services,
 * then the app as the launcher does (the Application from the manifest, then MainActivity), and
 * prints the screen in front. -Dsteps takes what a user does, one step after another, each printed:
 * a view's id name to tap it (name*N taps N times), ok for the dialog's positive button,
 * NameEdit=text to type into a field, back for the back key.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		Host.services(new File("stubs/site"));
		Host phone = new Host();
		phone.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
		System.out.println(phone.describe());
		// An unset property gives one empty step, which is skipped. Typed text cannot contain
		// commas.
		for (String step : System.getProperty("steps", "").split(",")) {
			if (step.isEmpty()) {
				continue;
			}
			// Limit 2 splits only at the first * or =: "NameEdit=a*b" types "a*b".
			String[] s = step.split("[*=]", 2);
			// Checked before "ok" and "back", so any step with "=" is typing.
			if (step.contains("=")) {
				TextView field = (TextView) phone.front().findViewById(
						phone.front().getResources().getIdentifier(s[0], "id", phone.front().getPackageName()));
				field.setText(s[1]);
			} else if (step.equals("ok")) {
				AlertDialog d = Host.dialog(phone.front());
				if (d != null) {
					d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				}
				// The button may start or finish screens, so the stack is settled before printing.
				phone.settle();
			} else if (step.equals("back")) {
				phone.back();
			} else {
				// "name*3" taps three times; a count that is not a number throws
				// NumberFormatException.
				for (int i = s.length > 1 ? Integer.parseInt(s[1]) : 1; i > 0; i--) {
					phone.click(s[0]);
				}
			}
			System.out.println("> " + step + "\n" + phone.describe());
		}
	}
}
