package jp.co.calrabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SiteTest extends OnPhone {
	@Rule
	public TemporaryFolder site = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		Host.services(site.getRoot());
		p.putSysBoolean(PrefSys.shokai, true);
	}

	void notice(String xml) throws Exception {
		Files.write(new File(site.getRoot(), "info.xml").toPath(), xml.getBytes(StandardCharsets.UTF_8));
	}

	/** Starts the app anew and returns the notice that it shows, or null. */
	String start() {
			MainActivity main = phone.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
		return Host.dialog(main) == null ? null : shadowOf(Host.dialog(main)).getMessage().toString();
	}

	@Test
	public void aNewerVersionIsAnnouncedOnce() throws Exception {
		notice("<version><versionCode>2</versionCode><versionInfo>v2 is out</versionInfo><info>0</info></version>");
		assertEquals("v2 is out", start());
		assertNull(start());
	}

	@Test
	public void aHigherInfoNumberIsShownOnce() throws Exception {
		notice("<version><versionCode>1</versionCode><versionInfo>news 3</versionInfo><info>3</info></version>");
		assertEquals("news 3", start());
		assertNull(start());
		notice("<version><versionCode>1</versionCode><versionInfo>news 4</versionInfo><info>4</info></version>");
		assertEquals("news 4", start());
	}

	@Test
	public void aBrokenOrMissingNoticeOrAReturnShowsNothing() throws Exception {
		assertNull(start());
		notice("<version><versionCode>two</versionCode><versionInfo>broken</versionInfo>");
		assertNull(start());
		notice("<version><versionCode>2</versionCode><versionInfo>v2</versionInfo><info>1</info></version>");
		MainActivity back = new Host().launch(MainActivity.class, new Intent().putExtra("config", true));
		assertNull(Host.dialog(back));
	}

	@Test
	public void theAppListReachesTheShopWithApp9ReplacedAndOutsideLinksGoToTheBrowser() throws Exception {
		Files.write(new File(site.getRoot(), "applist.html").toPath(),
				"<li id=\"app_9\"><a href=\"app9.html\">App 9</a></li>".getBytes(StandardCharsets.UTF_8));
		// The fetching thread hands the page to the WebView through the UI thread: not before it shows.
		Shop hidden = Robolectric.buildActivity(Shop.class, new Intent().putExtra("shopType", 100)).create().get();
		Thread.sleep(1000);
		assertNull(shadowOf((WebView) hidden.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL());

		Shop shop = new Host().launch(Shop.class, new Intent().putExtra("shopType", 100));
		ShadowWebView web = shadowOf((WebView) shop.findViewById(R.id.webView1));
		assertTrue(Host.until(() -> web.getLastLoadDataWithBaseURL() != null));
		assertEquals("<li id=\"none\"><a href=\"app9.html\">App 9</a></li>", web.getLastLoadDataWithBaseURL().data);
		assertEquals(MainActivity.appList, web.getLastLoadDataWithBaseURL().baseUrl);

		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading((WebView) shop.findViewById(R.id.webView1),
				"https://elsewhere.invalid/app"));
		assertEquals(Intent.ACTION_VIEW, shadowOf(shop).getNextStartedActivity().getAction());
		web.getWebViewClient().shouldOverrideUrlLoading((WebView) shop.findViewById(R.id.webView1),
				MainActivity.appList + "#app_1");
		assertNull(shadowOf(shop).getNextStartedActivity());
	}
}
