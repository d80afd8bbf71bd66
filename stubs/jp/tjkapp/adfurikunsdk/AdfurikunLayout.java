// Stand-in for the banner ad view of the ad network's SDK, which can't be had here. It is a plain
// grey bar in the ad's place that shows no ads; it only remembers its key and whether it rotates.
package jp.tjkapp.adfurikunsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdfurikunLayout extends View {
	String appKey;
	boolean rotating;

	public AdfurikunLayout(Context context) {
		super(context);
		setBackgroundColor(Color.GRAY);
		float dp = context.getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (320 * dp));
		setMinimumHeight((int) (50 * dp));
	}

	/** Takes the banner's own size, within what the parent allows, as a banner does. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	public void setAdfurikunAppKey(String key) {
		appKey = key;
	}

	public void startRotateAd() {
		rotating = true;
	}

	public void onResume() {
		rotating = true;
	}

	public void onPause() {
		rotating = false;
	}
}
