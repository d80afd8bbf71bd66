/*
 * Shows or hides a panel together with the surface view behind it. Both start hidden, because the
 * constructor calls BoxOut.
 */
package jp.co.calrabex;

import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 汎用パネル。パネルと背景は BoxIn() までは画面に出ず、BoxOut() で再び消える。
 */
public class MessageBox {
	LinearLayout panel;
	SurfaceView backdrop;

	public MessageBox(LinearLayout panel, SurfaceView backdrop) {
		this.panel = panel;
		this.backdrop = backdrop;
		BoxOut();
	}

	public void BoxIn() {
		backdrop.setVisibility(View.VISIBLE);
		panel.setVisibility(View.VISIBLE);
	}

	public void BoxOut() {
		panel.setVisibility(View.GONE);
		backdrop.setVisibility(View.GONE);
	}
}
