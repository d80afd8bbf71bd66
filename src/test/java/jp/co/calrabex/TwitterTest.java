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

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TwitterTest {
	Host phone = new Host();
	StandInServer server;
	PrefSys p;

	@Before
	public void setUp() throws Exception {
		server = Host.services(new File("stubs/site"));
		p = PrefSys.getIncetance(RuntimeEnvironment.getApplication());
		p.putSysBoolean(PrefSys.shokai, true);
	}

	/** The browser's part: opens the page that Config asked for and follows its redirect back to the app. */
	Intent browse(Config config) throws Exception {
		Intent view = shadowOf(config).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		HttpURLConnection c = (HttpURLConnection) new URL(view.getDataString()).openConnection();
		c.setInstanceFollowRedirects(false);
		assertEquals(302, c.getResponseCode());
		return new Intent(Intent.ACTION_VIEW, Uri.parse(c.getHeaderField("Location")));
	}

	void deliver(Config config, Intent callback) {
		ActivityController<Config> controller = phone.stack.stream().filter(c -> c.get() == config)
				.findFirst().map(c -> (ActivityController<Config>) c).get();
		controller.newIntent(callback);
		Host.until(() -> Host.dialog(config) != null);
	}

	String link() throws Exception {
		Config config = phone.launch(Config.class, new Intent());
		config.findViewById(R.id.button_TW).performClick();
		Host.until(() -> shadowOf(config).peekNextStartedActivity() != null);
		deliver(config, browse(config));
		return p.getPrefString(PrefSys.accessToken, "");
	}

	@Test
	public void linkingStoresTheTokenPair() throws Exception {
		String token = link();
		assertFalse(token.isEmpty());
		assertFalse(p.getPrefString(PrefSys.accessTokenSecret, "").isEmpty());
		assertEquals("Twitter", shadowOf(Host.dialog(phone.front())).getTitle());
	}

	@Test
	public void aCallbackThatTheServiceRefusesStoresNothing() throws Exception {
		Config config = phone.launch(Config.class, new Intent());
		config.findViewById(R.id.button_TW).performClick();
		Host.until(() -> shadowOf(config).peekNextStartedActivity() != null);
		String callback = browse(config).getDataString().replaceAll("oauth_verifier=\\w+", "oauth_verifier=wrong");
		deliver(config, new Intent(Intent.ACTION_VIEW, Uri.parse(callback)));
		assertEquals("Twitterエラー1", shadowOf(Host.dialog(config)).getTitle());
		assertEquals("", p.getPrefString(PrefSys.accessToken, ""));
	}

	@Test
	public void postingFromTheLevelUpBoxSendsTheTweetText() throws Exception {
		String token = link();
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
