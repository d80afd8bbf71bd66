// Stand-in for the exit ad of the ad network's SDK, which can't be had here. showAd shows a plain
// exit prompt with no ad in it: its finish button calls the listener, its cancel button only closes.
package jp.beyond.bead;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class Bead {
	String appId;
	View.OnClickListener finishListener;
	AlertDialog shown;

	private Bead(String appId) {
		this.appId = appId;
	}

	public static Bead createExitInstance(String appId) {
		return new Bead(appId);
	}

	public void requestAd(Context context) {
	}

	public void setOnFinishClickListener(View.OnClickListener listener) {
		finishListener = listener;
	}

	public void showAd(Activity activity) {
		endAd();
		shown = new AlertDialog.Builder(activity).setMessage("Exit?")
				.setPositiveButton("Finish", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (finishListener != null) {
							finishListener.onClick(shown.getButton(which));
						}
					}
				}).setNegativeButton("Cancel", null).show();
	}

	public void endAd() {
		if (shown != null) {
			shown.dismiss();
			shown = null;
		}
	}
}
