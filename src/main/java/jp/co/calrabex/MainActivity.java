/*
 * Runs the main screen. Each tap on the character adds one experience point, and once the total
 * reaches the stored maximum, LevelSet.LvSet takes over and returns the experience to keep. Most
 * of the screen's parts sit in static fields (views, the sound pool, the image helper, the dialog,
 * the tweet panel and the tap flag); onCreate sets them again each time it runs, and the tests
 * read several of them directly. show redraws level, money, title and the two bars from stored
 * values; it runs on every resume and after a shop result. onResume also moves the one shared ad
 * view into this screen's ad slot.
 */
package jp.co.calrabex;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * Main screen: tapping the character gains experience and levels it up through LevelSet; the
 * buttons open the owned items, the shop, the help, the settings and the debug screen.
 */
public class MainActivity extends Activity {

	// HomooImg が設定するいまの姿の画像ID
	static int homo_front, homo_migi, homo_hidari, homo_get, homo_kuwa, homo_moemax, homo_sinikake;
	/**
	 * sound is the static handle. se below is the same pool, kept by this instance so that
	 * onDestroy releases the pool this screen made.
	 */
	static SoundPool sound;										// SE用
	static int SE_lvup;											// レベルアップ音
	/**
	 * Read again in each onResume, so a change made on the settings screen applies as soon as the
	 * user returns.
	 */
	static float Volume;										// 音量
	static TextView text_lv, text_money, text_shougou, tweetText;
	static ImageView img;
	static HomooImg homooImg;
	static MessageDialog dialog;
	static MessageBox box;										// ツイート用パネル
	static boolean Touch = true;								// タッチ判定（パネル表示中は false）
	static GoogleAnalyticsTracker tracker;						// アクセス解析
	/**
	 * The test host writes its own server's addresses into these three fields, so they must stay
	 * non-final.
	 */
	static String appURL = "YOUR_APP_URL";						// ツイートに付けるアプリのURL
	static String appList = "YOUR_APPLIST_URL";					// 自社アプリ一覧ページ
	static String infoURL = "YOUR_INFO_URL";					// お知らせXML
	static final String ANALYTICS_ID = "YOUR_ANALYTICS_ID";
	SoundPool se;												// この画面のSoundPool
	PrefSys p;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		p = PrefSys.getIncetance(this);

		// At most one stream plays at a time, on the music stream.
		se = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sound = se;
		SE_lvup = sound.load(this, R.raw.se_maoudamashii_onepoint31, 1);
		text_lv = (TextView) findViewById(R.id.textView_lv);
		text_money = (TextView) findViewById(R.id.textView_money);
		text_shougou = (TextView) findViewById(R.id.textView_shougou);
		tweetText = (TextView) findViewById(R.id.tweetWindow);
		img = (ImageView) findViewById(R.id.image_homo);
		ImageView fullSize = (ImageView) findViewById(R.id.fullSizeHomoo);
		// HelpTest and GameTest show that for some titles imgSet hides img and shows fullSize
		// instead, which is why the helper gets both views.
		homooImg = new HomooImg(img, fullSize, this);
		homooImg.imgSet();
		dialog = new MessageDialog(this);
		box = new MessageBox((LinearLayout) findViewById(R.id.snsBox), (SurfaceView) findViewById(R.id.surfaceView1));
		// Touch is static, so it is reset here. Otherwise a panel left open on an earlier instance
		// would keep taps ignored.
		Touch = true;
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession(ANALYTICS_ID, this);

		// ホモォをタッチ：経験値を1加算し、上限に達したらレベルアップ
		View.OnClickListener tap = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Touch) {
					// The count is read and written back on every tap: a stored 41 with a maximum
					// of 100 becomes 42, and no level-up happens.
					int keiken = p.getPrefInt(PrefSys.keiken, 0) + 1;
					// Reaching the maximum is enough. For example, at level 1 with a maximum of
					// 100, a stored 249 becomes 250; the tests show this ending at level 3 with 29
					// left and a maximum of 133.
					if (keiken >= p.getPrefInt(PrefSys.maxkeiken, 100)) {
						keiken = new LevelSet(MainActivity.this).LvSet(keiken);
					}
					// This stores what LvSet left over, not the raw sum.
					p.putPrefInt(PrefSys.keiken, keiken);
				}
			}
		};
		// Both views share one listener, so taps on the full-size look count the same way.
		img.setOnClickListener(tap);
		fullSize.setOnClickListener(tap);

		// ツイート：連携済みなら投稿、未連携なら設定画面へ
		((Button) findViewById(R.id.button_tw)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String token = p.getPrefString(PrefSys.accessToken, "");
				String secret = p.getPrefString(PrefSys.accessTokenSecret, "");
				// If either value is missing, nothing is posted and the user is sent to settings
				// to link an account first.
				if (token.equals("") || secret.equals("")) {
					startActivity(new Intent(MainActivity.this, Config.class));
				} else {
					// The panel's current text is posted as it stands, with the consumer pair
					// taken from Config.
					new TWpostTask(MainActivity.this).execute(Config.CONSUMER_KEY, Config.CONSUMER_SECRET,
							token, secret, tweetText.getText().toString());
				}
			}
		});
		((Button) findViewById(R.id.btnCancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing the panel also lets taps count again.
				box.BoxOut();
				Touch = true;
			}
		});

		((Button) findViewById(R.id.item)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both item buttons open Shop with request code 0, and only the shopType extra (50
				// or 100) tells them apart. onActivityResult looks at the result code alone.
				startActivityForResult(new Intent(MainActivity.this, Shop.class).putExtra("shopType", 50), 0);
			}
		});
		((Button) findViewById(R.id.button_shop)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(MainActivity.this, Shop.class).putExtra("shopType", 100), 0);
			}
		});
		((Button) findViewById(R.id.button_help)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, HelpAct0.class));
			}
		});
		((Button) findViewById(R.id.button_config)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, Config.class));
			}
		});
		Button debugBtn = (Button) findViewById(R.id.debugBtn);
		// GONE rather than INVISIBLE, so the hidden button takes no space.
		debugBtn.setVisibility(Application.debug ? View.VISIBLE : View.GONE);
		debugBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, DebugAct.class));
			}
		});

		// 初回起動：名前入力へ
		if (!p.getSysBoolean(PrefSys.shokai, false)) {
			// The help screen opens on top while this onCreate finishes. HelpTest shows that the
			// name entry there is what sets shokai.
			startActivity(new Intent(this, HelpAct0.class));
		}
		// お知らせ（ヘルプやショップからの戻りでは出さない）
		if (!getIntent().getBooleanExtra("config", false)) {
			// HelpTest shows the name entry starting this screen with config=true, and the tests
			// launch it that way, which skips this task.
			new VersionTask(infoURL, this).execute(false);
		}
	}

	// レベル・お金・しょうごう・萌え・世間を表示
	void show() {
		// Values shown when nothing is stored yet: LV1, 100 money and the first title.
		text_lv.setText("LV" + p.getPrefInt(PrefSys.lv, 1));
		text_money.setText(p.getPrefInt(PrefSys.money, 100) + "谕吉");
		text_shougou.setText(p.getPrefString(PrefSys.shougouNow, getString(R.string.shougou1)));
		((ProgressBar) findViewById(R.id.progress_moe)).setProgress(p.getPrefInt(PrefSys.moe, 0));
		((ProgressBar) findViewById(R.id.progress_seken)).setProgress(p.getPrefInt(PrefSys.seken, 0));
	}

	// ショップで使ったアイテム（結果コードがアイテム番号）：期間限定の姿に変える
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		int shougou;
		// The result code is the item number. Any other code returns without changes, including
		// RESULT_CANCELED when the user backs out of the shop.
		switch (resultCode) {
		case 50: shougou = R.string.shougou51; break;
		case 51: shougou = R.string.shougou50; break;
		case 52: shougou = R.string.shougou52; break;
		case 53: shougou = R.string.shougou53; break;
		case 54: shougou = R.string.shougou54; break;
		case 55: shougou = R.string.shougou55; break;
		case 56: shougou = R.string.shougou56; break;
		case 57: shougou = R.string.shougou57; break;
		case 58: shougou = R.string.shougou58; break;
		case 62: shougou = R.string.shougou59; break;
		case 63: shougou = R.string.shougou60; break;
		case 64: shougou = R.string.shougou61; break;
		default: return;
		}
		// The title is stored first, because imgSet and show both read it back.
		p.putPrefString(PrefSys.shougouNow, getString(shougou));
		homooImg.imgSet();
		show();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 広告表示（共有のビューを、最後に置いた画面から移す）
		ViewGroup parent = (ViewGroup) Application.adfurikunView.getParent();
		// A View can have only one parent, and addView on a view that still has one throws, so the
		// shared view is first detached from the screen that last held it.
		if (parent != null) {
			parent.removeView(Application.adfurikunView);
		}
		((LinearLayout) findViewById(R.id.ad)).addView(Application.adfurikunView, Application.param);
		// The ad view's onResume and onPause follow this screen's lifecycle.
		Application.adfurikunView.onResume();
		Volume = p.getSysFloat(PrefSys.volume, 1.0f);
		show();
	}

	@Override
	public void onPause() {
		super.onPause();
		Application.adfurikunView.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases se rather than the static sound, because a newer instance may already have put
		// its own pool there.
		se.release();
	}
}
