package jp.co.calrabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TwitterTest extends OnPhone {
	StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.server;
		p.putSysBoolean(PrefSys.shokai, true);
	}

	/** Links Twitter from the settings, the host playing the browser. */
	Config link() {
		Config config = phone.launch(Config.class, new Intent());
		phone.click("button_TW");
		Host.until(() -> Host.dialog(config) != null);
		return config;
	}

	@Test
	public void linkingStoresTheTokenPair() throws Exception {
		link();
		assertFalse(p.getPrefString(PrefSys.accessToken, "").isEmpty());
		assertFalse(p.getPrefString(PrefSys.accessTokenSecret, "").isEmpty());
		assertEquals("Twitter", shadowOf(Host.dialog(phone.front())).getTitle());
	}

	@Test
	public void aCallbackThatTheServiceRefusesStoresNothing() throws Exception {
		Config config = link();
		AlertDialog linked = Host.dialog(config);
		p.putPrefString(PrefSys.accessToken, "");
		phone.stack.peek().newIntent(new Intent(Intent.ACTION_VIEW,
				Uri.parse(TweetTask.CALLBACK_URL + "?oauth_token=" + TweetTask._req.getToken() + "&oauth_verifier=wrong")));
		Host.until(() -> Host.dialog(config) != linked);
		assertEquals("Twitterエラー1", shadowOf(Host.dialog(config)).getTitle());
		assertEquals("", p.getPrefString(PrefSys.accessToken, ""));
	}

	@Test
	public void postingFromTheLevelUpBoxSendsTheTweetText() throws Exception {
		link();
		String token = p.getPrefString(PrefSys.accessToken, "");
		phone.front().finish();
		phone.settle();
		MainActivity main = phone.launch(MainActivity.class, new Intent().putExtra("config", true));
		p.putPrefInt(PrefSys.keiken, 99);
		phone.click("image_homo");
		String tweet = MainActivity.tweetText.getText().toString();
		AlertDialog lvUp = Host.dialog(main);
		phone.click("button_tw");
		Host.until(() -> Host.dialog(main) != lvUp);
		assertEquals("Thank You!", shadowOf(Host.dialog(main)).getTitle());
		List<String> posted = server.statuses.get(token);
		assertEquals(tweet, posted.get(posted.size() - 1));
	}

	@Test
	public void aPostThatTheServiceRefusesShowsTheError() throws Exception {
		p.putPrefString(PrefSys.accessToken, "unknown");
		p.putPrefString(PrefSys.accessTokenSecret, "unknown");
		MainActivity main = phone.launch(MainActivity.class, new Intent().putExtra("config", true));
		phone.click("button_tw");
		Host.until(() -> Host.dialog(main) != null);
		assertEquals("Twitterエラー2", shadowOf(Host.dialog(main)).getTitle());
	}

	@Test
	public void volumeAndTrackingAreStoredWhereTheOtherScreensReadThem() {
		Config config = phone.launch(Config.class, new Intent());
		SeekBar volume = config.findViewById(R.id.seekBar1);
		assertEquals(100, volume.getProgress());
		volume.setProgress(40);
		assertEquals(0.4f, p.getSysFloat(PrefSys.volume, 1.0f), 0.001f);
		ToggleButton track = config.findViewById(R.id.toggleButton1);
		assertTrue(track.isChecked());
		track.performClick();
		assertFalse(p.getPrefBoolean(PrefSys.trackflag, true));
		phone.click("button_back");
		assertTrue(config.isFinishing());

		phone.launch(MainActivity.class, new Intent().putExtra("config", true));
		assertEquals(0.4f, MainActivity.Volume, 0.001f);
		p.putPrefInt(PrefSys.keiken, 99);
		ShadowLog.clear();
		phone.click("image_homo");
		assertTrue(ShadowLog.getLogsForTag("アクセス解析").isEmpty());
	}
}
