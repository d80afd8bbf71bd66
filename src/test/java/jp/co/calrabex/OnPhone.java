package jp.co.calrabex;

import java.io.File;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** What every test starts from: the stand-in services up, a phone with no screen open, the app's preferences. */
abstract class OnPhone {
	Host phone = new Host();
	PrefSys p;

	@Before
	public void startServices() throws Exception {
		Host.services(new File("stubs/site"));
		p = PrefSys.getIncetance(RuntimeEnvironment.getApplication());
	}
}
