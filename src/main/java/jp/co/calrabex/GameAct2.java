package jp.co.calrabex;

import android.app.Activity;
import android.os.Bundle;

/**
 * The second game, opened from the debug screen. Nothing in the code says what it plays, so it
 * only shows its layout.
 */
public class GameAct2 extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the layout is set; this screen keeps no state of its own.
		setContentView(R.layout.act_game2);
	}
}
