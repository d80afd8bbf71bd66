/*
 * Drives HelpAct0 to HelpAct5 on a Robolectric phone through Host: first-launch name entry, the
 * back key before a name exists, moving between pages by swipe and button, and closing. touch
 * feeds a MotionEvent straight to a view's touch listener at the given x, with y fixed at 10.
 * swipe sends a down followed by one more event, so each test picks whether the gesture ends in
 * ACTION_UP or ACTION_MOVE. Pages are checked through the intents each screen starts and through
 * Host's screen stack.
 */
package jp.co.calrabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest extends OnPhone {

	String enterName(String name) {
		((EditText) phone.front().findViewById(R.id.NameEdit)).setText(name);
		phone.click("button_ok");
		// Returns the title of the dialog that the OK press opened, which is what tells a rejected
		// name from an accepted one.
		return shadowOf(Host.dialog(phone.front())).getTitle().toString();
	}

	static void touch(View v, int action, float x) {
		// Calls the listener directly instead of dispatching, so the view need not be laid out.
		shadowOf(v).getOnTouchListener().onTouch(v, MotionEvent.obtain(0, 0, action, x, 10, 0));
	}

	static void swipe(View v, float from, float to, int action) {
		touch(v, MotionEvent.ACTION_DOWN, from);
		touch(v, action, to);
	}

	@Test
	public void firstLaunchNameEntryStoresAValidNameAndOpensTheMainScreen() {
		// With shokai unset, launching the main screen opens HelpAct0 on top, and Host follows it
		// there.
		phone.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
		HelpAct0 help = (HelpAct0) phone.front();
		// On first launch the next arrow is hidden, and the back button shows the name box instead
		// of closing.
		assertEquals(View.GONE, help.findViewById(R.id.next).getVisibility());
		phone.click("button_back");
		assertEquals(View.VISIBLE, help.findViewById(R.id.nameBox).getVisibility());

		// Each rejected name ("abcdef" and the empty one) gets its own dialog title and leaves
		// shokai unset.
		assertEquals("Caution!", enterName("abcdef"));
		assertEquals("点你妹啊!!", enterName(""));
		assertFalse(p.getSysBoolean(PrefSys.shokai, false));
		assertEquals("成功登陆", enterName("Taro"));
		assertEquals("Taro", p.getPrefString(PrefSys.userName, ""));
		assertTrue(p.getSysBoolean(PrefSys.shokai, false));

		// OK on the success dialog leaves one screen on the stack: MainActivity, started with
		// config=true.
		Host.dialog(help).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		phone.settle();
		assertTrue(phone.front() instanceof MainActivity);
		assertTrue(phone.front().getIntent().getBooleanExtra("config", false));
		assertEquals(1, phone.stack.size());
	}

	@Test
	public void theBackKeyOnFirstLaunchAsksBeforeSendingTheAppAway() {
		HelpAct0 help = phone.launch(HelpAct0.class, new Intent());
		// Before a name is stored, a left swipe on the first page starts nothing.
		swipe(help.findViewById(R.id.imageView1), 200, 100, MotionEvent.ACTION_UP);
		assertNull(shadowOf(help).getNextStartedActivity());
		phone.back();
		// The back key asks first. Confirming moves the task to the background, which is polled
		// through Host.until, without finishing the screen.
		assertEquals("结束", shadowOf(Host.dialog(help)).getTitle());
		Host.dialog(help).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Host.until(() -> shadowOf(help).isTaskMovedToBack()));
		assertFalse(help.isFinishing());
	}

	@Test
	public void helpPagesMoveOnWithTheArrowOrALeftSwipeAndCloseWithTheBackImageOrARightSwipe() {
		p.putSysBoolean(PrefSys.shokai, true);
		p.putPrefString(PrefSys.userName, "Taro");
		HelpAct0 help0 = phone.launch(HelpAct0.class, new Intent());
		assertEquals("へるぷ：きほん", ((android.widget.TextView) help0.findViewById(R.id.textView4)).getText().toString());
		View pic = help0.findViewById(R.id.imageView1);
		// Two left swipes queue only one start of HelpAct1, so the second read returns null.
		swipe(pic, 200, 100, MotionEvent.ACTION_UP);
		swipe(pic, 200, 100, MotionEvent.ACTION_UP);
		assertEquals(HelpAct1.class.getName(), shadowOf(help0).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(help0).getNextStartedActivity());
		phone.click("next");
		assertTrue(phone.front() instanceof HelpAct1);

		Class<?>[] pages = { HelpAct1.class, HelpAct2.class, HelpAct3.class, HelpAct4.class, HelpAct5.class };
		for (int i = 0; i < 4; i++) {
			Activity page = phone.front();
			// A down at 200 followed by moves to 150 and 140 starts the next page exactly once.
			swipe(page.findViewById(R.id.layoutView), 200, 150, MotionEvent.ACTION_MOVE);
			touch(page.findViewById(R.id.layoutView), MotionEvent.ACTION_MOVE, 140);
			assertEquals(pages[i + 1].getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
			assertNull(shadowOf(page).getNextStartedActivity());
			// On pages 1 to 4, imageView1 opens Config; the test closes it to come back.
			phone.click("imageView1");
			assertTrue(phone.front() instanceof Config);
			phone.front().finish();
			phone.settle();
			phone.click("next");
			assertEquals(pages[i + 1], phone.front().getClass());
		}
		Activity last = phone.front();
		// On the last page a rightward move of 30 pixels does nothing, and a move to 131 (31
		// pixels) returns to HelpAct4.
		swipe(last.findViewById(R.id.layoutView), 100, 130, MotionEvent.ACTION_MOVE);
		assertFalse(last.isFinishing());
		touch(last.findViewById(R.id.layoutView), MotionEvent.ACTION_MOVE, 131);
		phone.settle();
		assertTrue(phone.front() instanceof HelpAct4);
		swipe(phone.front().findViewById(R.id.layoutView), 100, 150, MotionEvent.ACTION_MOVE);
		phone.settle();
		assertTrue(phone.front() instanceof HelpAct3);
		// The back button steps back one page, and the shared ad view moves into that page's ad
		// slot.
		phone.click("back");
		assertTrue(phone.front() instanceof HelpAct2);
		assertEquals(phone.front().findViewById(R.id.ad), Application.adfurikunView.getParent());
		phone.click("back");
		phone.click("back");
		// A right swipe on the first page closes the help, so the stack is either empty or help0
		// is finishing.
		swipe(pic, 100, 200, MotionEvent.ACTION_UP);
		phone.settle();
		assertTrue(phone.stack.isEmpty() || help0.isFinishing());
	}

	@Test
	public void theBackImageOrKeyFinishesOnceANameIsStored() {
		p.putSysBoolean(PrefSys.shokai, true);
		p.putPrefString(PrefSys.userName, "Taro");
		HelpAct0 help = phone.launch(HelpAct0.class, new Intent());
		// Once a name is stored, both the back image and the back key finish HelpAct0.
		help.findViewById(R.id.button_back).performClick();
		assertTrue(help.isFinishing());
		HelpAct0 again = phone.launch(HelpAct0.class, new Intent());
		phone.back();
		assertTrue(again.isFinishing());
	}
}
