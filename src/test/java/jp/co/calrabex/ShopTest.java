package jp.co.calrabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopTest extends OnPhone {

	@Before
	public void setUp() throws Exception {
		p.putSysBoolean(PrefSys.shokai, true);
	}

	Shop shop(int shopType) {
		phone.launch(MainActivity.class, new Intent().putExtra("config", true));
		phone.click(shopType == 100 ? "button_shop" : "item");
		return (Shop) phone.front();
	}

	/** Sets the phone's date (month 0 to 11) before the shop opens. */
	static void today(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.set(year, month, day, 12, 0, 0);
		SystemClock.setCurrentTimeMillis(c.getTimeInMillis());
	}

	AlertDialog buy(String item) {
		phone.click(item);
		return Host.dialog(phone.front());
	}

	View in(AlertDialog d, int id) {
		return d.findViewById(id);
	}

	@Test
	public void buyingAddsTheItemsAndTakesPriceTimesAmount() {
		Shop shop = shop(100);
		assertEquals("商店", ((TextView) shop.findViewById(R.id.textTitle)).getText().toString());
		AlertDialog d = buy("item1");
		assertTrue(((TextView) in(d, R.id.message)).getText().toString().contains("50諭吉必要\n所持金：100諭吉\n所持数：0個"));
		SeekBar amount = (SeekBar) in(d, R.id.itemvolume);
		assertEquals(2, amount.getMax());
		assertEquals(1, amount.getProgress());
		amount.setProgress(2);
		assertEquals("2个　购买么？", ((TextView) in(d, R.id.itemtext)).getText().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Host.until(() -> Host.dialog(shop) != d && Host.dialog(shop) != null));
		assertEquals("谢谢惠顾！", shadowOf(Host.dialog(shop)).getTitle());
		assertEquals(2, p.getPrefInt("item1", 0));
		assertEquals(0, p.getPrefInt("money", 100));
		assertEquals(2, p.getPrefInt("getitem", 0));
	}

	@Test
	public void belowOneItemTheMoneyIsNotEnoughAndZeroBuysNothing() {
		shop(100);
		AlertDialog d = buy("item2");
		assertEquals("所持金不足", ((TextView) in(d, R.id.itemtext)).getText().toString());
		assertEquals(View.GONE, in(d, R.id.itemvolume).getVisibility());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		p.putPrefInt("money", 1200);
		p.putPrefInt("item2", -3);
		AlertDialog again = buy("item2");
		assertEquals(2, ((SeekBar) in(again, R.id.itemvolume)).getMax());
		assertEquals(0, p.getPrefInt("item2", -1));
		((SeekBar) in(again, R.id.itemvolume)).setProgress(0);
		again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(0, p.getPrefInt("item2", -1));
		assertEquals(1200, p.getPrefInt("money", 100));
	}

	@Test
	public void monthLimitedItemsShowByTheDate() {
		p.putPrefInt("money", 100000);
		today(2027, Calendar.DECEMBER, 12);
		Shop shop = shop(100);
		assertTrue(shop.findViewById(R.id.tonakai).getParent() instanceof TableRow);
		assertEquals(View.VISIBLE, shop.findViewById(R.id.santa).getVisibility());
		assertEquals(View.VISIBLE, shop.findViewById(R.id.item62).getVisibility());
		assertEquals(View.GONE, shop.findViewById(R.id.huyukomi).getVisibility());
		assertEquals(View.GONE, shop.findViewById(R.id.item63).getVisibility());
		assertEquals(View.GONE, shop.findViewById(R.id.item60).getVisibility());
		assertTrue(((TextView) in(buy("item62"), R.id.message)).getText().toString().contains("2000諭吉必要"));

		phone.front().finish();
		phone.settle();
		today(2028, Calendar.AUGUST, 11);
		shop = shop(100);
		assertEquals(View.VISIBLE, shop.findViewById(R.id.item63).getVisibility());
		assertEquals(View.GONE, shop.findViewById(R.id.tonakai).getVisibility());
		assertTrue(((TextView) in(buy("item62"), R.id.message)).getText().toString().contains("500諭吉必要"));
	}

	@Test
	public void usingAnOwnedItemLowersItsCountAndReturnsItsNumber() {
		p.putPrefInt("item3", 2);
		p.putPrefInt("item52", 1);
		p.putPrefInt("item51", 4);
		Shop shop = shop(50);
		assertEquals("×4", ((TextView) ((ViewGroup) shop.findViewById(R.id.tonakai)).getChildAt(0)).getText().toString());
		assertEquals("物品", ((TextView) shop.findViewById(R.id.textTitle)).getText().toString());
		assertEquals("×2", ((TextView) shop.findViewById(R.id.item3no)).getText().toString());
		assertTrue(Host.shown(shop.findViewById(R.id.item3)));
		assertEquals(View.GONE, shop.findViewById(R.id.item1).getVisibility());
		assertTrue(shop.findViewById(R.id.huyukomi).getParent() instanceof TableRow);
		assertEquals("×1", ((TextView) ((ViewGroup) shop.findViewById(R.id.huyukomi)).getChildAt(0)).getText().toString());
		AlertDialog d = buy("item3");
		assertEquals("2个这玩意。\n要现在使用吗？", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Host.until(shop::isFinishing));
		assertEquals(3, shadowOf(shop).getResultCode());
		assertEquals(1, p.getPrefInt("item3", 0));
	}

	@Test
	public void theCurrentLookIsNotAppliedAgainButTheColourLookIs() {
		p.putPrefInt("item51", 1);
		p.putPrefInt("item56", 1);
		p.putPrefString(PrefSys.shougouNow, RuntimeEnvironment.getApplication().getString(R.string.shougou50));
		Shop shop = shop(50);
		assertEquals("必要ありません", shadowOf(buy("tonakai")).getTitle());
		p.putPrefString(PrefSys.shougouNow, RuntimeEnvironment.getApplication().getString(R.string.shougou56));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.item56), shadowOf(buy("item56")).getTitle());
		assertFalse(shop.isFinishing());
	}

	@Test
	public void withNoItemsTheShopIsOffered() {
		Shop shop = shop(50);
		AlertDialog none = Host.dialog(shop);
		assertEquals("没有物品了", shadowOf(none).getTitle());
		none.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		phone.settle();
		assertTrue(shop.isFinishing());
		assertEquals("商店", ((TextView) phone.front().findViewById(R.id.textTitle)).getText().toString());
	}

	@Test
	public void theBackButtonReturnsToTheMainScreenAndTheBackKeyShowsTheExitAd() {
		p.putPrefInt("item1", 1);
		Shop shop = shop(50);
		phone.back();
		AlertDialog exit = Host.dialog(shop);
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Host.until(() -> shadowOf(shop).isTaskMovedToBack()));
		assertFalse(shop.isFinishing());

		phone.click("button_back");
		assertTrue(phone.front() instanceof MainActivity);
		assertTrue(phone.front().getIntent().getBooleanExtra("config", false));
		assertEquals(1, phone.stack.size());
	}
}
