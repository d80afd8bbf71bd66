package jp.co.calrabex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.StandInServer;

/**
 * The host's part for the start command and the tests, as a phone does it: the stand-in services,
 * the back stack of screens, and the user's taps.
 */
class Host {
	static StandInServer server;
	/**
	 * The head of the deque is the front screen: push, peek and pop all work there.
	 */
	final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

	/**
	 * Starts the stand-in services, serving the site from the given folder, and points the app at
	 * them. Background tasks run as soon as they are started, their results on the main looper.
	 */
	static StandInServer services(File site) throws Exception {
		server = StandInServer.start(site);
		MainActivity.infoURL = server.url("site/info.xml");
		MainActivity.appList = server.url("site/applist.html");
		MainActivity.appURL = server.url("site/applist.html");
		// AsyncTasks run on the calling thread inside execute(); onPostExecute follows on the main
		// looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return server;
	}

	/** Runs the main looper until the condition holds, 10 s at most. */
	static boolean until(BooleanSupplier condition) {
		// 500 rounds of 20 ms make the 10 s limit.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}

	/** Whether the view has been laid out with a size and lies inside its window. */
	static boolean shown(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		View root = v.getRootView();
		// True only if the view is fully inside its root view's bounds.
		return v.getWidth() > 0 && v.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
				&& at[0] + v.getWidth() <= root.getWidth() && at[1] + v.getHeight() <= root.getHeight();
	}

	/** The showing dialog of the given screen, or null. */
	static AlertDialog dialog(Activity a) {
		// Idled first, so dialogs shown by posted work are already there.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog d = ShadowDialog.getLatestDialog();
		if (!(d instanceof AlertDialog) || !d.isShowing()) {
			return null;
		}
		Context c = d.getContext();
		// A dialog's context is a wrapper around the activity; it is unwrapped, so only dialogs
		// belonging to a count.
		while (c instanceof ContextWrapper && !(c instanceof Activity)) {
			c = ((ContextWrapper) c).getBaseContext();
		}
		return c == a ? (AlertDialog) d : null;
	}

	/** Launches the app from the launcher and follows the screens that it opens by itself. */
	<T extends Activity> T launch(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		stack.push(c);
		settle();
		return c.get();
	}

	Activity front() {
		return stack.peek().get();
	}

	/** Clicks the view of the front screen with that id name. */
	void click(String idName) {
		Activity a = front();
		View v = a.findViewById(a.getResources().getIdentifier(idName, "id", a.getPackageName()));
		if (v == null) {
			throw new IllegalArgumentException("no view " + idName + " on " + a.getClass().getSimpleName());
		}
		v.performClick();
		settle();
	}

	/** Presses the back key as the system does: a key-down and a key-up through the front screen's dispatchKeyEvent. */
	void back() {
		Activity a = front();
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
	}

	/** Does what the system does after a step: starts the screens asked for, takes finished ones away. */
	void settle() {
		shadowOf(Looper.getMainLooper()).idle();
		// Repeats until nothing changes, since a started screen may itself start or finish
		// another.
		for (boolean changed = true; changed;) {
			changed = false;
			Activity top = front();
			// Read before the finished check, so a screen that starts another and finishes in the
			// same step still gets its start.
			Intent next = shadowOf(top).getNextStartedActivity();
			if (top.isFinishing()) {
				ActivityController<? extends Activity> done = stack.pop();
				done.pause().stop().destroy();
				if (stack.isEmpty()) {
					return;
				}
				// RESULT_CANCELED, the default, is not delivered; any other code reaches
				// onActivityResult of the screen below.
				if (shadowOf(done.get()).getResultCode() != Activity.RESULT_CANCELED) {
					shadowOf(front()).receiveResult(done.getIntent(), shadowOf(done.get()).getResultCode(),
							shadowOf(done.get()).getResultIntent());
				}
				stack.peek().resume();
				changed = true;
			}
			// An implicit view intent is treated as opening the browser.
			if (next != null && next.getComponent() == null && Intent.ACTION_VIEW.equals(next.getAction())) {
				next = browse(next);
			}
			if (next != null && next.getComponent() != null) {
				start(next);
				changed = true;
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * The browser's part: opens the page and, where it sends the browser on to an address of the
	 * app's (as Twitter's sign-in does), hands that on to the screen that the manifest names for it.
	 */
	Intent browse(Intent view) {
		System.out.println("Browser: " + view.getDataString());
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(view.getDataString()).openConnection();
			// Redirects are not followed, so the Location of a 3xx response can be read.
			c.setInstanceFollowRedirects(false);
			String location = c.getResponseCode() / 100 == 3 ? c.getHeaderField("Location") : null;
			// Only addresses outside http and https come back to the app; web redirects end the
			// browsing.
			if (location == null || location.startsWith("http")) {
				return null;
			}
			Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(location)).addCategory(Intent.CATEGORY_BROWSABLE);
			ResolveInfo target = front().getPackageManager().resolveActivity(back, 0);
			back.setClassName(target.activityInfo.packageName, target.activityInfo.name);
			// If the target screen is already on the stack, the screens above it are destroyed and
			// it gets onNewIntent, as Config expects.
			for (ActivityController<? extends Activity> c2 : stack) {
				if (c2.get().getClass().getName().equals(target.activityInfo.name)) {
					while (stack.peek() != c2) {
						stack.pop().pause().stop().destroy();
					}
					c2.newIntent(back);
					return null;
				}
			}
			return back;
		} catch (IOException e) {
			// A network failure opens nothing.
			return null;
		}
	}

	private void start(Intent next) {
		Class<? extends Activity> cls;
		try {
			cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		// CLEAR_TOP with an existing instance destroys it and everything above it, and a fresh one
		// is started. Otherwise the front screen is only paused and stopped.
		if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
				&& stack.stream().anyMatch(c -> c.get().getClass() == cls)) {
			while (stack.peek().get().getClass() != cls) {
				stack.pop().pause().stop().destroy();
			}
			stack.pop().pause().stop().destroy();
		} else {
			stack.peek().pause().stop();
		}
		stack.push(Robolectric.buildActivity(cls, next).setup());
	}

	/** The front screen's name and the texts that it shows, with its dialog. */
	String describe() {
		if (stack.isEmpty()) {
			return "The app is closed\n";
		}
		Activity a = front();
		StringBuilder b = new StringBuilder("Screen: " + a.getClass().getSimpleName() + "\n");
		if (shadowOf(a).isTaskMovedToBack()) {
			b.append("The app is in the background\n");
		}
		texts(a.getWindow().getDecorView(), b);
		AlertDialog d = dialog(a);
		if (d != null) {
			b.append("Dialog:\n");
			texts(d.getWindow().getDecorView(), b);
		}
		return b.toString();
	}

	private static void texts(View v, StringBuilder b) {
		// Hidden and gone subtrees are not printed.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			b.append("  ").append(((TextView) v).getText()).append("\n");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), b);
			}
		}
	}
}
