package jp.co.calrabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends OnPhone {

	MainActivity start() {
		p.putSysBoolean(PrefSys.shokai, true);
		return phone.launch(MainActivity.class, new Intent().putExtra("config", true));
	}

	String text(int id) {
		return ((android.widget.TextView) phone.front().findViewById(id)).getText().toString();
	}

	@Test
	public void firstLaunchOpensTheNameEntry() {
		phone.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
		assertTrue(phone.front() instanceof HelpAct0);
		assertEquals(View.GONE, phone.front().findViewById(R.id.nameBox).getVisibility());
	}

	@Test
	public void tappingUpToTheThresholdLevelsUpAndTheBoxClosesAgain() {
		MainActivity main = start();
		assertEquals("LV1", text(R.id.textView_lv));
		assertTrue(Host.shown(main.findViewById(R.id.image_homo)));
		for (int i = 0; i < 99; i++) {
			phone.click("image_homo");
		}
		assertEquals(99, p.getPrefInt(PrefSys.keiken, 0));
		assertEquals(View.GONE, main.findViewById(R.id.snsBox).getVisibility());
		phone.click("image_homo");

		assertEquals("LV2", text(R.id.textView_lv));
		assertEquals("1100谕吉", text(R.id.textView_money));
		assertEquals(main.getString(R.string.shougou2), text(R.id.textView_shougou));
		assertEquals(0, p.getPrefInt(PrefSys.keiken, -1));
		AlertDialog d = Host.dialog(main);
		assertEquals("LV UP!", shadowOf(d).getTitle());
		assertEquals(View.VISIBLE, main.findViewById(R.id.snsBox).getVisibility());
		assertTrue(text(R.id.tweetWindow).startsWith("NoName的HOMOO升为LV2！　称号「" + main.getString(R.string.shougou2)));
		assertFalse(MainActivity.Touch);

		phone.click("image_homo");
		assertEquals(0, p.getPrefInt(PrefSys.keiken, -1));
		phone.click("btnCancel");
		assertEquals(View.GONE, main.findViewById(R.id.snsBox).getVisibility());
		phone.click("image_homo");
		assertEquals(1, p.getPrefInt(PrefSys.keiken, -1));
	}

	@Test
	public void usingALookItemInTheShopChangesTheTitleAndTheSprite() {
		p.putPrefInt("item51", 1);
		MainActivity main = start();
		phone.click("item");
		assertTrue(phone.front() instanceof Shop);
		phone.click("tonakai");
		Host.dialog(phone.front()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		phone.settle();

		assertTrue(phone.front() == main);
		assertEquals(main.findViewById(R.id.ad), Application.adfurikunView.getParent());
		assertEquals(0, p.getPrefInt("item51", -1));
		assertEquals(main.getString(R.string.shougou50), text(R.id.textView_shougou));
		assertEquals(R.drawable.tonakai_syomen, shadowOf(MainActivity.img.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void itemResultsMakeTheLookThatShopChecksCurrent() {
		MainActivity main = start();
		int[][] pairs = { { 50, R.string.shougou51 }, { 51, R.string.shougou50 }, { 56, R.string.shougou56 },
				{ 58, R.string.shougou58 }, { 62, R.string.shougou59 }, { 64, R.string.shougou61 } };
		for (int[] pair : pairs) {
			shadowOf(main).callOnActivityResult(0, pair[0], null);
			assertEquals(main.getString(pair[1]), p.getPrefString(PrefSys.shougouNow, ""));
			assertEquals(main.getString(pair[1]), text(R.id.textView_shougou));
		}
		shadowOf(main).callOnActivityResult(0, 60, null);
		shadowOf(main).callOnActivityResult(0, 3, null);
		assertEquals(main.getString(R.string.shougou61), p.getPrefString(PrefSys.shougouNow, ""));
	}

	@Test
	public void buttonsOpenTheirScreens() {
		MainActivity main = start();
		String[][] buttons = { { "button_shop", "Shop" }, { "item", "Shop" }, { "button_help", "HelpAct0" },
				{ "button_config", "Config" }, { "button_tw", "Config" } };
		for (String[] b : buttons) {
			phone.click(b[0]);
			assertEquals(b[0], b[1], phone.front().getClass().getSimpleName());
			if (phone.front() instanceof Shop) {
				assertEquals(b[0].equals("item") ? 50 : 100, phone.front().getIntent().getIntExtra("shopType", 0));
			}
			phone.front().finish();
			phone.settle();
			assertTrue(phone.front() == main);
		}
		assertEquals(View.GONE, main.findViewById(R.id.debugBtn).getVisibility());
	}

	@Test
	public void resumeShowsWhatOtherScreensChanged() {
		MainActivity main = start();
		phone.click("button_config");
		p.putPrefInt(PrefSys.lv, 7);
		p.putPrefInt(PrefSys.money, 1234);
		p.putPrefInt(PrefSys.moe, 100);
		phone.front().finish();
		phone.settle();
		assertEquals("LV7", text(R.id.textView_lv));
		assertEquals("1234谕吉", text(R.id.textView_money));
		assertEquals(100, ((android.widget.ProgressBar) main.findViewById(R.id.progress_moe)).getProgress());
		assertNotNull(Application.adfurikunView.getParent());
	}
}
