/*
 * Runs the main and debug screens on a Robolectric phone through Host and checks game rules
 * through stored values: debug caps, experience carried over several level-ups with money and
 * titles, the money cap and max-level bonus, each title's sprite and size, the full-size view, and
 * stamp unlocks. The phone and the preferences p come from OnPhone. setUp marks first launch as
 * done so MainActivity opens no help screen on top. tapAt writes level, maximum and experience
 * before a single tap, so each case starts from exactly the numbers given.
 */
package jp.co.calrabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameTest extends OnPhone {

	@Before
	public void setUp() throws Exception {
		// Without this flag MainActivity would start HelpAct0 on top, and clicks would land on the
		// help screen.
		p.putSysBoolean(PrefSys.shokai, true);
	}

	MainActivity main() {
		// config=true keeps onCreate from starting VersionTask.
		return phone.launch(MainActivity.class, new Intent().putExtra("config", true));
	}

	/** Sets the level and experience, then taps the character once. */
	void tapAt(int lv, int maxkeiken, int keiken) {
		p.putPrefInt(PrefSys.lv, lv);
		p.putPrefInt(PrefSys.maxkeiken, maxkeiken);
		p.putPrefInt(PrefSys.keiken, keiken);
		// Touch is static and may still be false from earlier work, so it is forced true to make
		// the tap count.
		MainActivity.Touch = true;
		phone.click("image_homo");
	}

	String dialogText() {
		return shadowOf(Host.dialog(phone.front())).getMessage().toString();
	}

	@Test
	public void theDebugScreenSetsValuesWithTheirCaps() {
		DebugAct debug = phone.launch(DebugAct.class, new Intent());
		((EditText) debug.findViewById(R.id.editText1)).setText("150");
		((EditText) debug.findViewById(R.id.editText2)).setText("10000000");
		// Out-of-range input is capped: 150 becomes level 100, and 10000000 becomes 9999999 money.
		phone.click("button1");
		assertEquals(100, p.getPrefInt(PrefSys.lv, 1));
		assertEquals(9999999, p.getPrefInt(PrefSys.money, 100));
		assertEquals("現在のレベル：100", ((TextView) debug.findViewById(R.id.textView3)).getText().toString());
		assertEquals("現在のお金　：9999999", ((TextView) debug.findViewById(R.id.textView4)).getText().toString());
		((EditText) debug.findViewById(R.id.editText1)).setText("12");
		((EditText) debug.findViewById(R.id.editText2)).setText("");
		phone.click("button1");
		assertEquals(12, p.getPrefInt(PrefSys.lv, 1));
		// An empty money field leaves money unchanged, while the level still takes the new value.
		assertEquals(9999999, p.getPrefInt(PrefSys.money, 100));

		phone.click("button4");
		assertTrue(phone.front() instanceof GameAct2);
		// finish and settle pop GameAct2, so the debug screen is in front again for the next
		// click.
		phone.front().finish();
		phone.settle();
		p.putPrefInt(PrefSys.maxkeiken, 121);
		// With a maximum of 121, button6 stores 120, one below the maximum, and finishes the debug
		// screen.
		phone.click("button6");
		assertEquals(120, p.getPrefInt(PrefSys.keiken, 0));
		assertTrue(debug.isFinishing());
	}

	@Test
	public void theDebugScreenSetsMoeAndSekenTogether() {
		phone.launch(DebugAct.class, new Intent());
		// button5 sets both bars to 100, and button3 below sets both to 0. The -1 defaults prove
		// that 0 was actually written.
		phone.click("button5");
		assertEquals(100, p.getPrefInt(PrefSys.moe, 0));
		assertEquals(100, p.getPrefInt(PrefSys.seken, 0));
		phone.launch(DebugAct.class, new Intent());
		phone.click("button3");
		assertEquals(0, p.getPrefInt(PrefSys.moe, -1));
		assertEquals(0, p.getPrefInt(PrefSys.seken, -1));
	}

	@Test
	public void experienceIsSpentOverSeveralLevelsWithMoneyAndTitles() {
		MainActivity main = main();
		ShadowLog.clear();
		// The tap makes 250. With 29 left, 221 was spent over two level-ups, and money goes from
		// 100 to 2100.
		tapAt(1, 100, 249);
		assertEquals(3, p.getPrefInt(PrefSys.lv, 1));
		assertEquals(2100, p.getPrefInt(PrefSys.money, 100));
		assertEquals(29, p.getPrefInt(PrefSys.keiken, 0));
		assertEquals(133, p.getPrefInt(PrefSys.maxkeiken, 100));
		assertEquals("2000谕吉获得了\n并获得了称号「" + main.getString(R.string.shougou2) + "」！", dialogText());
		// Two level-ups in one tap still log a single analytics event.
		assertEquals(1, ShadowLog.getLogsForTag("アクセス解析").size());

		// These are two separate single level-ups. The dialog checked is the second one's, which
		// names money only, and the tweet text then has no title line.
		tapAt(3, 133, 132);
		tapAt(4, 146, 145);
		assertEquals("1000谕吉得到了！", dialogText());
		assertFalse(MainActivity.tweetText.getText().toString().contains("称号"));

		// Reaching level 10 sets the sixth title as the current one.
		tapAt(9, 214, 213);
		assertEquals(main.getString(R.string.shougou6), p.getPrefString(PrefSys.shougouNow, ""));
		// Keys shougou1 to shougou5 hold the titles from shougou2 to shougou6, which relies on
		// those string ids being consecutive. The sixth key stays unset, as the returned default
		// shows.
		for (int i = 1; i <= 5; i++) {
			assertEquals(main.getString(R.string.shougou2 + i - 1), p.getPrefString(PrefSys.shougou + i, ""));
		}
		assertEquals(main.getString(R.string.unkown), p.getPrefString(PrefSys.shougou + 6, main.getString(R.string.unkown)));
	}

	@Test
	public void moneyIsCappedAndTheMaxLevelBonusIsPaidOnce() {
		main();
		// 9999000 plus the level-1 reward passes the cap and is clamped to 9999999.
		p.putPrefInt(PrefSys.money, 9999000);
		tapAt(1, 100, 99);
		assertEquals(9999999, p.getPrefInt(PrefSys.money, 100));

		p.putPrefInt(PrefSys.money, 100);
		// Going from 99 to 100 pays 3000 for the level plus a 5000 bonus, 8100 in all, and LvChap
		// ends at 4.
		tapAt(99, 25305, 25304);
		assertEquals(100, p.getPrefInt(PrefSys.lv, 1));
		assertEquals(100 + 3000 + 5000, p.getPrefInt(PrefSys.money, 100));
		assertEquals(4, p.getSysInt(PrefSys.LvChap, 0));
		assertEquals("达到等级极限了", shadowOf(Host.dialog(phone.front())).getTitle().toString());

		// A further tap at level 100 pays nothing, and experience is held one below the maximum.
		tapAt(100, 25305, 25304);
		assertEquals(8100, p.getPrefInt(PrefSys.money, 100));
		assertEquals(25304, p.getPrefInt(PrefSys.keiken, 0));

		// Enough experience for two levels from 99 still stops at 100.
		tapAt(99, 25305, 2 * 25305 - 1);
		assertEquals(100, p.getPrefInt(PrefSys.lv, 1));
	}

	@Test
	public void atTheMaxLevelAnUnpaidBonusIsPaid() {
		main();
		// Already at 100 with LvChap unset, the 5000 bonus is paid once: 100 + 5000 = 5100.
		tapAt(100, 25305, 25304);
		assertEquals(5100, p.getPrefInt(PrefSys.money, 100));
		assertEquals(4, p.getSysInt(PrefSys.LvChap, 0));
		assertEquals(25304, p.getPrefInt(PrefSys.keiken, 0));
	}

	@Test
	public void eachTitleGivesItsSpriteSetAndSize() {
		MainActivity main = main();
		// Each row gives a title, the expected front drawable, and the width and height stored as
		// floats.
		int[][] looks = { { R.string.shougou1, R.drawable.homo_front, 120, 140 },
				{ R.string.shougou2, R.drawable.homo_front, 120, 140 }, { R.string.shougou3, R.drawable.komike_syoumen, 140, 120 },
				{ R.string.shougou5, R.drawable.dekaikuwa_syoumen, 120, 140 }, { R.string.shougou7, R.drawable.kami_syomen, 215, 120 },
				{ R.string.shougou8, R.drawable.asi_syomen, 140, 140 }, { R.string.shougou9, R.drawable.nagaihomoo_syoumen, 155, 155 },
				{ R.string.shougou10, R.drawable.macho_syoumen, 140, 140 }, { R.string.shougou11, R.drawable.hane_syomen, 215, 215 },
				{ R.string.shougou12, R.drawable.metabo_syoumen, 140, 140 }, { R.string.shougou13, R.drawable.oroti_syoumen, 215, 215 },
				{ R.string.shougou14, R.drawable.tatari_syoumen, 140, 140 }, { R.string.shougou15, R.drawable.zombi_syoumen, 120, 140 },
				{ R.string.shougou16, R.drawable.soutou_syoumen, 140, 140 }, { R.string.shougou17, R.drawable.exorcist_syoumen, 150, 200 },
				{ R.string.shougou50, R.drawable.tonakai_syomen, 120, 120 }, { R.string.shougou51, R.drawable.santa_syoumen, 120, 120 },
				{ R.string.shougou52, R.drawable.huyukomi_syoumen, 120, 140 }, { R.string.shougou53, R.drawable.moti_syoumen, 120, 120 },
				{ R.string.shougou54, R.drawable.choco_syoumen, 140, 120 }, { R.string.shougou55, R.drawable.hina_syoumen, 180, 160 },
				{ R.string.shougou56, R.drawable.orange_syoumen, 120, 120 }, { R.string.shougou57, R.drawable.gantai_syoumen, 120, 140 },
				{ R.string.shougou60, R.drawable.ghost_syoumen, 170, 160 }, { R.string.shougou61, R.drawable.summer_syoumen, 150, 120 } };
		for (int[] look : looks) {
			p.putPrefString(PrefSys.shougouNow, main.getString(look[0]));
			MainActivity.homooImg.imgSet();
			// The failure message names the title, and the drawable is compared by the resource it
			// was made from.
			assertEquals(main.getString(look[0]), look[1], shadowOf(MainActivity.img.getDrawable()).getCreatedFromResId());
			assertEquals(look[2], p.getSysFloat(PrefSys.homo_width, 0), 0);
			assertEquals(look[3], p.getSysFloat(PrefSys.homo_height, 0), 0);
			assertEquals(View.VISIBLE, MainActivity.img.getVisibility());
		}
		// With homooColor set to aqua, the same title picks the aqua sprite.
		p.putPrefString(PrefSys.homooColor, "aqua");
		p.putPrefString(PrefSys.shougouNow, main.getString(R.string.shougou56));
		MainActivity.homooImg.imgSet();
		assertEquals(R.drawable.aqua_syoumen, MainActivity.homo_front);
	}

	@Test
	public void theProliferativeAndLargeLooksUseTheFullSizeView() {
		MainActivity main = main();
		View full = main.findViewById(R.id.fullSizeHomoo);
		int[][] looks = { { R.string.shougou58, R.drawable.proliferative_syoumen }, { R.string.shougou59, R.drawable.large_syoumen } };
		for (int[] look : looks) {
			p.putPrefString(PrefSys.shougouNow, main.getString(look[0]));
			MainActivity.homooImg.imgSet();
			assertEquals(look[1], MainActivity.homo_front);
			// These two looks hide the normal image and show the full-size view instead.
			assertEquals(View.GONE, MainActivity.img.getVisibility());
			assertEquals(View.VISIBLE, full.getVisibility());
		}
		// A tap on the full-size view counts like a normal tap: 5 becomes 6.
		p.putPrefInt(PrefSys.keiken, 5);
		phone.click("fullSizeHomoo");
		assertEquals(6, p.getPrefInt(PrefSys.keiken, 0));
		// Going back to the first title hides the full-size view again.
		p.putPrefString(PrefSys.shougouNow, main.getString(R.string.shougou1));
		MainActivity.homooImg.imgSet();
		assertEquals(View.GONE, full.getVisibility());
	}

	@Test
	public void eachStampUpToTheLevelIsUnlockedOnce() {
		String tag = "スタンプアンロック";
		// Application.onCreate at level 20 logs five unlocks, and a second run logs none, so
		// unlocked stamps are remembered.
		p.putPrefInt(PrefSys.lv, 20);
		ShadowLog.clear();
		((Application) RuntimeEnvironment.getApplication()).onCreate();
		assertEquals(5, ShadowLog.getLogsForTag(tag).size());
		ShadowLog.clear();
		((Application) RuntimeEnvironment.getApplication()).onCreate();
		assertEquals(0, ShadowLog.getLogsForTag(tag).size());

		main();
		// Moving from level 29 to 30 unlocks exactly one stamp, the id that StampGet gives for 30.
		tapAt(29, 2041, 2040);
		assertEquals(1, ShadowLog.getLogsForTag(tag).size());
		assertTrue(ShadowLog.getLogsForTag(tag).get(0).msg.contains(new StampGet().getId(30)));
	}
}
