/*
 * Runs one screen that works either as a shop for buying items or as a list of owned items to use,
 * chosen by the "shopType" intent extra: 100 is the shop and 50, the default, is the owned list.
 * onCreate gathers item views, names, tips and prices into parallel arrays that share one index,
 * loads sound effects, attaches the shared ad view and starts a background fetch of an HTML page
 * for the WebView. onResume then reads the volume and mode and places items into table rows, four
 * to a row. Counts, money and the "getitem" total are kept in PrefSys; Alert writes them on
 * purchase, and ItemUse writes them on use before finishing with the item number as the result
 * code.
 */
package jp.co.calrabex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

import jp.beyond.bead.Bead;

public class Shop extends Activity {
	/**
	 * Seven table rows; layout code always picks row[table / 4], so each row takes four visible
	 * items.
	 */
	TableRow[] row;
	/**
	 * item holds the nine regular goods and ivItem the fifteen special goods; each is parallel
	 * with the No, Name and Tips arrays of the same prefix at the same index.
	 */
	LinearLayout[] item, ivItem;
	LinearLayout tonakai, santa, huyukomi, moti, choco, hina, large;
	TextView title, itemNo[], ivItemNo[];
	int[] itemPrice, ivItemPrice;
	String[] itemName, ivItemName, itemTips, ivItemTips, ivShougou;
	/**
	 * 100 builds the shop and 50 builds the owned-item list; onResume overwrites it from the
	 * launching intent.
	 */
	int shopType;
	SoundPool sound;
	/**
	 * Sample IDs returned by SoundPool.load, passed to play for the click, refuse and coin
	 * effects.
	 */
	int SE_pochi, SE_batu, SE_coin;
	/**
	 * Playback volume for every effect, read from the "volume" preference on each onResume
	 * (default 1).
	 */
	float Volume;
	PrefSys p;
	WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop);
		// Kept in a field so purchase callbacks can show the thank-you message through
		// Shop.this.dialog.
		dialog = new MessageDialog(this);
		shopType = 50;
		title = (TextView) findViewById(R.id.textTitle);
		p = PrefSys.getIncetance(this);

		// The exit ad is requested here so that it can be shown when Back is pressed; onDestroy
		// ends it.
		bead = Bead.createExitInstance("YOUR_BEAD_EXIT_APP_ID");
		bead.requestAd(this);

		ivShougou = new String[] { getString(R.string.shougou50),
				getString(R.string.shougou51), getString(R.string.shougou52),
				getString(R.string.shougou53), getString(R.string.shougou54),
				getString(R.string.shougou55), getString(R.string.shougou56),
				getString(R.string.shougou57), getString(R.string.shougou58),
				getString(R.string.shougou59), getString(R.string.shougou60),
				getString(R.string.shougou61) };
		row = new TableRow[] { (TableRow) findViewById(R.id.tableRow1),
				(TableRow) findViewById(R.id.tableRow2),
				(TableRow) findViewById(R.id.tableRow3),
				(TableRow) findViewById(R.id.tableRow4),
				(TableRow) findViewById(R.id.tableRow5),
				(TableRow) findViewById(R.id.tableRow6),
				(TableRow) findViewById(R.id.tableRow7) };
		item = new LinearLayout[] { (LinearLayout) findViewById(R.id.item1),
				(LinearLayout) findViewById(R.id.item2),
				(LinearLayout) findViewById(R.id.item3),
				(LinearLayout) findViewById(R.id.item4),
				(LinearLayout) findViewById(R.id.item5),
				(LinearLayout) findViewById(R.id.item6),
				(LinearLayout) findViewById(R.id.item7),
				(LinearLayout) findViewById(R.id.item8),
				(LinearLayout) findViewById(R.id.item9) };
		itemNo = new TextView[] { (TextView) findViewById(R.id.item1no),
				(TextView) findViewById(R.id.item2no),
				(TextView) findViewById(R.id.item3no),
				(TextView) findViewById(R.id.item4no),
				(TextView) findViewById(R.id.item5no),
				(TextView) findViewById(R.id.item6no),
				(TextView) findViewById(R.id.item7no),
				(TextView) findViewById(R.id.item8no),
				(TextView) findViewById(R.id.item9no) };
		// Same order as item: entry i is sold as item number i+1 and stored under "item"+(i+1), so
		// the 50-priced entry is "item1".
		itemPrice = new int[] { 50, 500, 600, 700, 800, 900, 1000, 1000, 1500 };
		itemName = new String[] { getString(R.string.item1), getString(R.string.item2),
				getString(R.string.item3), getString(R.string.item4),
				getString(R.string.item5), getString(R.string.item6),
				getString(R.string.item7), getString(R.string.item8),
				getString(R.string.item9) };
		itemTips = new String[] { getString(R.string.itemtips1),
				getString(R.string.itemtips2), getString(R.string.itemtips3),
				getString(R.string.itemtips4), getString(R.string.itemtips5),
				getString(R.string.itemtips6), getString(R.string.itemtips7),
				getString(R.string.itemtips8), getString(R.string.itemtips9) };
		// --------------------------------------------
		ivItem = new LinearLayout[] { (LinearLayout) findViewById(R.id.item60),
				(LinearLayout) findViewById(R.id.item61),
				(LinearLayout) findViewById(R.id.item56),
				(LinearLayout) findViewById(R.id.item57),
				(LinearLayout) findViewById(R.id.tonakai),
				(LinearLayout) findViewById(R.id.santa),
				(LinearLayout) findViewById(R.id.huyukomi),
				(LinearLayout) findViewById(R.id.moti),
				(LinearLayout) findViewById(R.id.choco),
				(LinearLayout) findViewById(R.id.hina),
				(LinearLayout) findViewById(R.id.item58),
				(LinearLayout) findViewById(R.id.item59),
				(LinearLayout) findViewById(R.id.item62),
				(LinearLayout) findViewById(R.id.item63),
				(LinearLayout) findViewById(R.id.item64) };
		ivItemNo = new TextView[] { (TextView) findViewById(R.id.item60no),
				(TextView) findViewById(R.id.item61no),
				(TextView) findViewById(R.id.item56no),
				(TextView) findViewById(R.id.item57no),
				(TextView) findViewById(R.id.item50no),
				(TextView) findViewById(R.id.item51no),
				(TextView) findViewById(R.id.item52no),
				(TextView) findViewById(R.id.item53no),
				(TextView) findViewById(R.id.item54no),
				(TextView) findViewById(R.id.item55no),
				(TextView) findViewById(R.id.item58no),
				(TextView) findViewById(R.id.item59no),
				(TextView) findViewById(R.id.item62no),
				(TextView) findViewById(R.id.item63no),
				(TextView) findViewById(R.id.item64no) };
		ivItemName = new String[] { getString(R.string.item60),
				getString(R.string.item61), getString(R.string.item56),
				getString(R.string.item57), getString(R.string.itemtonakai),
				getString(R.string.itemsanta), getString(R.string.itemhuyukomi),
				getString(R.string.itemmoti), getString(R.string.itemchoco),
				getString(R.string.itemhina), getString(R.string.item58),
				getString(R.string.item59), getString(R.string.item62),
				getString(R.string.item63), getString(R.string.item64) };
		ivItemTips = new String[] { getString(R.string.itemtips60),
				getString(R.string.itemtips61),
				getString(R.string.itemtips56),
				getString(R.string.itemtips57),
				getString(R.string.itemtipstonakai),
				getString(R.string.itemtipssanta),
				getString(R.string.itemtipshuyukomi),
				getString(R.string.itemtipsmoti),
				getString(R.string.itemtipschoco),
				getString(R.string.itemtipshina),
				getString(R.string.itemtips58),
				getString(R.string.itemtips59),
				getString(R.string.itemtips62),
				getString(R.string.itemtips63),
				getString(R.string.itemtips64) };
		// Looked up by the ivItem index No; the August discount in onResume overwrites one entry
		// in place, and the change lasts for the life of the activity.
		ivItemPrice = new int[] { 30000, 2000, 500, 1500, 2000, 2000, 2500, 2000, 2500,
				2500, 3000, 3000, 2000, 1500, 1500, 2000, 1000, 1500 };
		// soundプール
		sound = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		SE_pochi = sound.load(this, R.raw.pochi, 1);
		SE_batu = sound.load(this, R.raw.se_maoudamashii_system10, 1);
		SE_coin = sound.load(this, R.raw.se_maoudamashii_system47, 1);

		webView = (WebView) findViewById(R.id.webView1);

		// キャンセルボタン
		ImageView b = (ImageView) findViewById(R.id.button_back);
		// Goes back to MainActivity with "config" set to true; FLAG_ACTIVITY_CLEAR_TOP closes
		// activities above an existing MainActivity instead of stacking a new one.
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sound.play(SE_pochi, Volume, Volume, 0, 0, 1);
				Intent intent = new Intent(Shop.this, MainActivity.class);
				intent.putExtra("config", true);
				// ここでFlagを指定する。
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		// The page fetch runs on its own thread, so onCreate does not wait for the network.
		applist();
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.ad);
    	// The ad view is a single shared object, and a view can have only one parent, so it is
    	// detached from whatever screen last held it; otherwise addView throws
    	// IllegalStateException.
    	ViewGroup parent = (ViewGroup) Application.adfurikunView.getParent();
        if(parent!=null){
        	parent.removeView(Application.adfurikunView);
        }
        adLayout.addView(Application.adfurikunView,Application.param);
        

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// Calendar.MONTH counts from 0; the two star images are made visible only in the one month
		// and year tested here, and otherwise keep their layout visibility.
		if (calendar.get(Calendar.MONTH) == 3
				&& calendar.get(Calendar.YEAR) == 2013) {
			ImageView star1, star2;
			star1 = (ImageView) findViewById(R.id.s1);
			star1.setVisibility(View.VISIBLE);
			star2 = (ImageView) findViewById(R.id.s2);
			star2.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Application.adfurikunView.onResume();
		Volume = p.getSysFloat("volume", 1);
		// Read again on every resume, so the layout follows the current intent; ItemNone changes
		// this extra before restarting the screen.
		shopType = getIntent().getIntExtra("shopType", 50);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis()); // 現在の時間で Calendarオブジェクトを初期化
		Log.v("カレンダー", calendar.get(Calendar.MONTH) + "　"
				+ calendar.get(Calendar.YEAR) + "  "
				+ calendar.get(Calendar.DAY_OF_MONTH));
		// ivItemの並びに対応するアイテム番号（+50で保存キー）
		final int id[] = { 10, 11, 6, 7, 1, 0, 2, 3, 4, 5, 8, 9, 12, 13, 14 };
		// 期間限定アイテムに対応する称号の番号
		final int syogoId[] = { 6, 7, 0, 1, 2, 3, 4, 5, 8, 9, 10, 11, 12 };

		// id maps each ivItem index to its item number: index 4 has id 1, so it sells as item 51
		// and is stored under "item51". syogoId maps a limited-time item to its title in
		// ivShougou. In the shop, every regular item is shown with its count hidden.
		if (shopType == 100) {
			title.setText("商店");
			int table = 0;
			for (int i = 0; i < item.length; i++) {
				final int No = i;
				item[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						sound.play(SE_pochi, Volume, Volume, 0, 0, 1);
						Alert(No + 1, itemPrice[No], itemName[No],
								itemTips[No]);
					}
				});
				itemNo[i].setVisibility(View.GONE);
				// すでにある場合は一旦削除
				ViewGroup parent = (ViewGroup) item[i].getParent();
				// onResume runs again after each pause, and a view still attached to a row must be
				// detached before addView, or addView throws.
				if (parent != null) {
					parent.removeView(item[i]);
				}
				// Four slots per row: the sixth visible item (table 5) lands in row[1].
				row[table / 4].addView(item[i]);
				table++;
			}
			for (int i = 0; i < ivItem.length; i++) {
				final int No = i;
				// MONTH 7 is August: from the 10th to the 13th, the item with id 12 (index 12)
				// costs 500 instead of its listed price.
				if (id[No] == 12 && calendar.get(Calendar.MONTH) == 7
						&& calendar.get(Calendar.DAY_OF_MONTH) >= 10
						&& calendar.get(Calendar.DAY_OF_MONTH) <= 13) {
					ivItemPrice[No] = 500;
				}
				// A click opens the purchase dialog for stored number id + 50 at this index's
				// current price.
				ivItem[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						sound.play(SE_pochi, Volume, Volume, 0, 0, 1);
						Alert(id[No] + 50, ivItemPrice[No], ivItemName[No],
								ivItemTips[No]);
					}
				});
				ivItemNo[i].setVisibility(View.GONE);
				// すでにある場合は一旦削除
				ViewGroup parent = (ViewGroup) ivItem[i].getParent();
				if (parent != null) {
					parent.removeView(ivItem[i]);
				}
				// Each special item is attached, even one about to be hidden; a hidden one
				// decrements table, so the following table++ leaves that slot free for the next
				// visible item. For example, with the regular items in slots 0–8, index 0 is added
				// to row 2 and hidden, and table stays 9.
				row[table / 4].addView(ivItem[i]);
				switch (i) {
				// Indices 0, 1, 3, 10 and 11 are always hidden in the shop.
				case 0:
				case 1:
					table--;
					ivItem[i].setVisibility(View.GONE);
					break;
				case 2:
					// Shown only from January 1 to 11 (MONTH 0).
					if (calendar.get(Calendar.MONTH) != 0
							|| calendar.get(Calendar.DAY_OF_MONTH) > 11) {
						table--;
						ivItem[i].setVisibility(View.GONE);
					}
					break;
				case 3:
					table--;
					ivItem[i].setVisibility(View.GONE);
					break;
				case 4:
					// Shown from December 10 to the end of December (MONTH 11).
					if (calendar.get(Calendar.MONTH) != 11
							|| calendar.get(Calendar.DAY_OF_MONTH) < 10) { // 12月
						table--;
						ivItem[i].setVisibility(View.GONE);
					}
					break;
				case 5:
					if (calendar.get(Calendar.MONTH) != 11
							|| calendar.get(Calendar.DAY_OF_MONTH) < 10) { // 12月
						table--;
						ivItem[i].setVisibility(View.GONE);
					}
					break;
				case 6:
					// Shown from December 25 or from August 14 to 17; the nested tests hide it
					// only when both windows fail.
					if (calendar.get(Calendar.MONTH) != 11
							|| calendar.get(Calendar.DAY_OF_MONTH) < 25) { // 12月
						if (calendar.get(Calendar.MONTH) != 7
								|| !((calendar.get(Calendar.DAY_OF_MONTH) >= 14 && calendar
										.get(Calendar.DAY_OF_MONTH) <= 17))) {
							table--;
							ivItem[i].setVisibility(View.GONE);
						}
					}
					break;
				case 7:
					if (calendar.get(Calendar.MONTH) != 0
							|| calendar.get(Calendar.DAY_OF_MONTH) > 11) { // お正月
						table--;
						ivItem[i].setVisibility(View.GONE);
					}
					break;
				case 8:
					// Shown only from February 1 to 14 (MONTH 1).
					if (calendar.get(Calendar.MONTH) != 1
							|| calendar.get(Calendar.DAY_OF_MONTH) > 14) {
						table--;
						ivItem[i].setVisibility(View.GONE);
					}
					break;
				case 9:
					// Shown from February 15 to March 5; && binds tighter than ||, so the two date
					// ranges are tested as separate pairs.
					if (!(calendar.get(Calendar.MONTH) == 1
							&& calendar.get(Calendar.DAY_OF_MONTH) >= 15
							|| calendar.get(Calendar.MONTH) == 2
							&& calendar.get(Calendar.DAY_OF_MONTH) <= 5)) {
						table--;
						ivItem[i].setVisibility(View.GONE);
					}
					break;
				case 10:
				case 11:
					table--;
					ivItem[i].setVisibility(View.GONE);
					break;
				case 13:
					// Indices 13 and 14 are shown only in August.
					if (calendar.get(Calendar.MONTH) != 7) {
						table--;
						ivItem[i].setVisibility(View.GONE);
					}
					break;
				case 14:
					if (calendar.get(Calendar.MONTH) != 7) {
						table--;
						ivItem[i].setVisibility(View.GONE);
					}
					break;
				// Index 12 falls here and is always shown.
				default:
					break;
				}
				table++;
			}
		}
		// In the owned list only items with a positive stored count get a slot, and table counts
		// the items shown.
		if (shopType == 50) {
			title.setText("物品");
			int table = 0;
			for (int i = 0; i < item.length; i++) {
				final int No = i;
				String itemlabel = "item" + (i + 1);
				int no = p.getPrefInt(itemlabel, 0);
				// A count of zero or less hides the item without using a slot.
				if (no > 0) {
					itemNo[i].setText("×" + no);
					// すでにある場合は一旦削除
					ViewGroup parent = (ViewGroup) item[i].getParent();
					if (parent != null) {
						parent.removeView(item[i]);
					}
					row[table / 4].addView(item[i]);
					item[i].setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							sound.play(SE_pochi, Volume, Volume, 0, 0, 1);
							ItemUse(No + 1, itemName[No]);
						}
					});
					table++;
				} else
					item[i].setVisibility(View.GONE);
			}
			for (int i = 0; i < ivItem.length; i++) {
				final int No = i;
				// Stored under id + 50, so index 0 (id 10) reads "item60".
				String itemlabel = "item" + (id[i] + 50);
				int no = p.getPrefInt(itemlabel, 0);
				if (no > 0) {
					ivItemNo[i].setText("×" + no);
					// すでにある場合は一旦削除
					ViewGroup parent = (ViewGroup) ivItem[i].getParent();
					if (parent != null) {
						parent.removeView(ivItem[i]);
					}
					row[table / 4].addView(ivItem[i]);
					// Indices above 2, other than 11, are tied to a title: before use, the current
					// "shougouNow" title is compared with the item's title, and use is refused if
					// they match. syogoId is read at No - 2, or at No - 3 past index 11; for
					// example, No = 4 reads syogoId[2] = 0, which is ivShougou[0].
					if ((No > 2) && (No != 11)) {
						ivItem[i].setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								int syo = syogoId[No - 2];
								if (No > 11)
									syo = syogoId[No - 3];
								String syogou = p.getPrefString("shougouNow",
										getString(R.string.shougou1));
								if (syogou.equals(ivShougou[syo])) {
									MessageDialog m = new MessageDialog(
											Shop.this);
									// When refused, no sound plays and the count stays unchanged.
									m.setText("必要ありません", "既に期間限定の姿です。");
								} else {
									sound.play(SE_pochi, Volume, Volume, 0, 0,
											1);
									ItemUse(id[No] + 50, ivItemName[No]);
								}
							}
						});
					} else {
						ivItem[i].setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								sound.play(SE_pochi, Volume, Volume, 0, 0, 1);
								ItemUse(id[No] + 50, ivItemName[No]);
							}
						});
					}
					table++;
				} else
					ivItem[i].setVisibility(View.GONE);
			}
			// Nothing is owned, so the user is offered the shop.
			if (table <= 0) {
				ItemNone();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Application.adfurikunView.onPause();
	}

	@Override
	// 終了時
	public void onDestroy() {
		super.onDestroy();
		// Frees the loaded samples and ends the exit ad together with the activity.
		sound.release();
		bead.endAd();
	}

	// 選択
	protected void ItemUse(final int itemNo, String item) {
		// Asks whether to use one of item itemNo, showing the count stored under "item"+itemNo.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Shop.this);
		// アラートダイアログのタイトルを設定します
		alertDialogBuilder.setTitle(item);
		// アラートダイアログのメッセージを設定します
		alertDialogBuilder.setMessage(p.getPrefInt("item" + itemNo, 0)
				+ "个这玩意。\n要现在使用吗？");
		// アラートダイアログの肯定ボタンがクリックされた時に呼び出されるコールバックリスナーを登録します
		alertDialogBuilder.setPositiveButton("是",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						sound.play(SE_pochi, Volume, Volume, 0, 0, 1);
						// Decrements the item's count and the "getitem" total by one, then returns
						// itemNo as the result code, so the activity that started this screen
						// learns which item was used.
						p.putPrefInt("item" + itemNo,
								p.getPrefInt("item" + itemNo, 0) - 1);
						p.putPrefInt("getitem",
								p.getPrefInt("getitem", 0) - 1);
						setResult(itemNo);
						finish();
					}
				});
		// アラートダイアログの否定ボタンがクリックされた時に呼び出されるコールバックリスナーを登録します
		alertDialogBuilder.setNegativeButton("否",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						sound.play(SE_batu, Volume, Volume, 0, 0, 1);
					}
				});
		// アラートダイアログのキャンセルが可能かどうかを設定します
		alertDialogBuilder.setCancelable(true);
		AlertDialog alertDialog = alertDialogBuilder.create();
		// アラートダイアログを表示します
		alertDialog.show();
	}

	// 物品なし
	protected void ItemNone() {
		// Shown only when the owned list found nothing to display.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Shop.this);
		// アラートダイアログのタイトルを設定します
		alertDialogBuilder.setTitle("没有物品了");
		// アラートダイアログのメッセージを設定します
		alertDialogBuilder.setMessage("要不要到商店买一买？");
		// アラートダイアログの肯定ボタンがクリックされた時に呼び出されるコールバックリスナーを登録します
		alertDialogBuilder.setPositiveButton("是",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						sound.play(SE_pochi, Volume, Volume, 0, 0, 1);
						// Puts shopType 100 on the launching intent and starts it again, so the
						// new instance builds the shop in onResume.
						Intent intent = getIntent();
						intent.putExtra("shopType", 100);
						finish();
						startActivity(intent);
					}
				});
		// アラートダイアログの否定ボタンがクリックされた時に呼び出されるコールバックリスナーを登録します
		alertDialogBuilder.setNegativeButton("否",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						sound.play(SE_batu, Volume, Volume, 0, 0, 1);
						// Declining the shop closes the screen.
						finish();
					}
				});
		// アラートダイアログのキャンセルが可能かどうかを設定します
		alertDialogBuilder.setCancelable(true);
		AlertDialog alertDialog = alertDialogBuilder.create();
		// アラートダイアログを表示します
		alertDialog.show();
	}

	/**
	 * Holds the dialog that shows the thank-you message after a purchase.
	 */
	MessageDialog dialog;
	Bead bead;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Only Back's key-down is intercepted, and returning true consumes it, so Back never
		// finishes the activity directly: the exit ad is shown, and its finish button sends the
		// whole task to the background.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {

			case KeyEvent.KEYCODE_BACK:

				bead.setOnFinishClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						Shop.this.moveTaskToBack(true);
					}
				});

				bead.showAd(this);
				return true;

			default:
				break;
			}

		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Builds the purchase dialog for item itemNo at unit price nedan, with a SeekBar that picks a
	 * quantity from 0 up to what the money affords.
	 */
	protected void Alert(final int itemNo, final int nedan, final String item,
			final String message) {
		LayoutInflater factory = LayoutInflater.from(this);
		final View inputView = factory.inflate(R.layout.shopdialog, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				Shop.this).setIcon(android.R.drawable.ic_dialog_alert)
				.setView(inputView);
		// アラートダイアログのタイトルを設定します
		alertDialogBuilder.setTitle(item);
		final SeekBar itemvol = (SeekBar) inputView
				.findViewById(R.id.itemvolume);
		final TextView textmessage = (TextView) inputView
				.findViewById(R.id.message);
		final TextView itemtext = (TextView) inputView
				.findViewById(R.id.itemtext);
		int itemCount = p.getPrefInt("item" + itemNo, 0);
		// A negative stored count is clamped to 0 and saved back before it is shown.
		if (itemCount < 0) {
			itemCount = 0;
			p.putPrefInt("item" + itemNo, itemCount);
		}
		textmessage.setText(message + "\n\n" + nedan + "諭吉必要\n所持金："
				+ p.getPrefInt("money", 100) + "諭吉\n所持数："
				+ itemCount + "個");
		// Integer division gives the most units affordable: money 1700 at price 500 gives 3. Money
		// defaults to 100 when it has never been stored.
		int max = p.getPrefInt("money", 100) / nedan;
		itemvol.setMax(max);
		// A maximum of 0 means even one unit is too expensive: the slider is hidden and only a
		// refusal button remains.
		if (max <= 0) {
			itemtext.setText("所持金不足");
			itemvol.setVisibility(View.GONE);
			alertDialogBuilder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							sound.play(SE_batu, Volume, Volume, 0, 0, 1);
						}
					});
		} else {
			// Starts at one unit; the user can drag to 0, which the confirm button treats as
			// buying nothing.
			itemvol.setProgress(1);
			itemtext.setText("1个　购买么？");
			itemvol.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// The total is recomputed from the slider: progress 3 at price 500 shows 1500.
					textmessage.setText(message + "\n\n需要"
							+ (nedan * progress) + "谕吉\n所持金："
							+ p.getPrefInt("money", 100) + "谕吉\n所持数："
							+ p.getPrefInt("item" + itemNo, 0) + "个");
					itemtext.setText(progress + "个　购买么？");
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}
			});
			// アラートダイアログの肯定ボタンがクリックされた時に呼び出されるコールバックリスナーを登録します
			alertDialogBuilder.setPositiveButton("是",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// A quantity of 0 plays the refuse sound and writes nothing.
							if (itemvol.getProgress() == 0) {
								sound.play(SE_batu, Volume, Volume, 0, 0, 1);
							} else {
								sound.play(SE_coin, Volume, Volume, 0, 0, 1);
								p.putPrefInt("item" + itemNo,
										p.getPrefInt("item" + itemNo, 0)
												+ itemvol.getProgress());
								// Money drops by price times quantity; buying 2 at 500 takes 1000.
								// "getitem" goes up by the amount bought, as it goes down by one
								// per item used.
								p.putPrefInt("money",
										p.getPrefInt("money", 100)
												- (nedan * itemvol
														.getProgress()));
								p.putPrefInt("getitem",
										p.getPrefInt("getitem", 0) + itemvol.getProgress());
								// Shows the thank-you message through the dialog created in
								// onCreate.
								Shop.this.dialog.setText("谢谢惠顾！", item + "购买了"
										+ itemvol.getProgress() + "个。");
							}
						}
					});
			// アラートダイアログの否定ボタンがクリックされた時に呼び出されるコールバックリスナーを登録します
			alertDialogBuilder.setNegativeButton("否",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							sound.play(SE_batu, Volume, Volume, 0, 0, 1);
						}
					});
		}
		// アラートダイアログのキャンセルが可能かどうかを設定します
		alertDialogBuilder.setCancelable(true);
		AlertDialog alertDialog = alertDialogBuilder.create();
		// アラートダイアログを表示します
		alertDialog.show();
	}

	/**
	 * Fetches the page at MainActivity.appList on a worker thread, because Android refuses network
	 * access on the main thread, and then shows it in webView.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	protected void applist() {
		// 自社ゲーム用のスレッド。
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// リンク、自動的にブラウザ起動させない用。
				final WebViewClient client = new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						// A URL that does not contain the list address opens in an external app
						// via ACTION_VIEW, and returning true keeps the WebView from loading it;
						// URLs that contain it get the default handling.
						if (-1 == url.indexOf(MainActivity.appList)) {
							view.stopLoading();
							// 他サイトへのリンクはブラウザを起動する
							Intent i = new Intent(Intent.ACTION_VIEW,
									Uri.parse(url));
							startActivity(i);
							return true;
						}
						return super.shouldOverrideUrlLoading(view, url);
					}
				};
				HttpURLConnection http = null;
				try {
					// 自社WEBページ取得する。
					URL url = new URL(MainActivity.appList);
					http = (HttpURLConnection) url
							.openConnection();
					http.setRequestMethod("GET");
					http.connect();
					InputStream is = http.getInputStream();
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					// The chunks are gathered as bytes and decoded once, so a multi-byte
					// character split across two chunks stays whole.
					for (;;) {
						byte[] buf = new byte[1024];
						int len = is.read(buf);
						// read returns -1 at the end of the stream; the loop also stops on 0.
						if (len <= 0)
							break;
						bytes.write(buf, 0, len);
					}
					// ByteArrayOutputStream.toString decodes with the platform default charset,
					// while the page is later loaded labelled as utf-8.
					String str = bytes.toString();
					// Every occurrence of "app_9" in the page text is replaced with "none" before
					// display.
					str = str.replaceAll("app_9", "none");
					str = str.trim();
					// HTMLを表示。WebView methods belong to the UI thread, so they are posted there.
					final String html = str;
					webView.post(new Runnable() {
						@Override
						public void run() {
							webView.setWebViewClient(client);
							webView.getSettings().setJavaScriptEnabled(true);
							// The base URL is the list address, so relative links and resources
							// resolve against it and pass the containment test in
							// shouldOverrideUrlLoading.
							webView.loadDataWithBaseURL(MainActivity.appList, html,
									"text/html", "utf-8", null);
						}
					});
				} catch (Exception e) {
					// Any failure is only logged, and webView keeps whatever it held before.
					Log.v("自社稿エラー", e + "");
				} finally {
					// Let go after the read or a read error; this also closes its stream.
					if (http != null)
						http.disconnect();
				}
			}
		});
		// 開始。
		thread.start();
	}
}
