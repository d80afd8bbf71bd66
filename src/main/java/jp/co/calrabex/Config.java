/*
 * Lets the user set the sound volume, switch analytics tracking on or off and link a Twitter
 * account, and stores each choice through PrefSys as soon as it changes. Linking takes two steps.
 * The link button runs a TweetTask with the consumer key and secret and opens the address it
 * returns in the browser. When the browser comes back with an address that starts with
 * TweetTask.CALLBACK_URL, callback takes the verifier from it and exchanges it for an access token
 * on a background task. callback runs from both onCreate and onNewIntent, so the return works
 * whether the screen is created anew or an open one receives the intent.
 */
package jp.co.calrabex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import twitter4j.auth.AccessToken;

/**
 * Settings: volume, analytics tracking and the Twitter link. The browser returns to this screen
 * through TweetTask.CALLBACK_URL once the user has allowed the app.
 */
public class Config extends Activity {
	// Twitterのキー（MainActivityのツイートボタンも使う）
	static final String CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	static final String CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
	PrefSys p;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config);
		// p must be set before the listeners below are made, since each of them reads or writes
		// through it.
		p = PrefSys.getIncetance(this);

		// 音量 0.0～1.0
		SeekBar volume = (SeekBar) findViewById(R.id.seekBar1);
		volume.setMax(100);
		// The slider runs from 0 to 100 and the stored volume from 0.0 to 1.0, so the value is
		// scaled by 100 each way. A stored 0.5 shows as 50, and a missing value starts the slider
		// at 100.
		volume.setProgress((int) (p.getSysFloat(PrefSys.volume, 1.0f) * 100));
		volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Every change is written, not only the end of a drag, so moving the thumb to 37
				// stores 0.37 at once.
				p.putSysFloat(PrefSys.volume, progress / 100f);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		// アクセス解析の有効無効
		ToggleButton track = (ToggleButton) findViewById(R.id.toggleButton1);
		// Tracking counts as on when nothing has been stored yet.
		track.setChecked(p.getPrefBoolean(PrefSys.trackflag, true));
		track.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				p.putPrefBoolean(PrefSys.trackflag, isChecked);
			}
		});

		// Twitter連携：認証ページをブラウザで開く
		((Button) findViewById(R.id.button_TW)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new TweetTask(Config.this) {
					@Override
					public void onPostExecute(String url) {
						// An empty result is treated as failure and shows an error dialog; any
						// other value is opened as a web page.
						if (url.equals("")) {
							new MessageDialog(Config.this).setText("Twitterエラー1", "認証ページを開けませんでした。");
						} else {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						}
					}
				}.execute(CONSUMER_KEY, CONSUMER_SECRET);
			}
		});

		((Button) findViewById(R.id.button_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Covers the case where the browser's return address is what creates this screen.
		callback(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent, so later reads see the return
		// address rather than the intent that first started the screen.
		setIntent(intent);
		callback(intent);
	}

	// ブラウザからの戻り（config://callbacktwitter）でアクセストークンを取得して保存する
	void callback(Intent intent) {
		Uri uri = intent.getData();
		// A screen opened from the menu or the help pages carries no matching address and stays as
		// it is.
		if (uri == null || !uri.toString().startsWith(TweetTask.CALLBACK_URL)) {
			return;
		}
		final String verifier = uri.getQueryParameter("oauth_verifier");
		new AsyncTask<Void, Void, AccessToken>() {
			@Override
			protected AccessToken doInBackground(Void... params) {
				try {
					// The exchange is a network call, so it runs off the main thread; any
					// exception, including a rejected verifier, becomes null.
					return TweetTask._oauth.getOAuthAccessToken(TweetTask._req, verifier);
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(AccessToken at) {
				// A null result stores nothing, so an earlier link is kept.
				if (at == null) {
					new MessageDialog(Config.this).setText("Twitterエラー1", "認証できませんでした。");
				} else {
					// Both values are stored, and MainActivity posts only when both are non-empty.
					p.putPrefString(PrefSys.accessToken, at.getToken());
					p.putPrefString(PrefSys.accessTokenSecret, at.getTokenSecret());
					new MessageDialog(Config.this).setText("Twitter", "Twitterと連携しました。");
				}
			}
		}.execute();
	}
}
