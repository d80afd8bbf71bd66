/*
 * Builds and shows alert dialogs on the given context. setText adds a plain OK button that only
 * closes the dialog; showCostomDialog uses the label and listener last passed to setPosi.
 */
package jp.co.calrabex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 汎用ダイアログ。setText はタイトルとメッセージに OK ボタンを付けて表示し、showCostomDialog は
 * setPosi で決めた肯定ボタンを付けて表示する。
 */
public class MessageDialog {
	Context context;
	String posiLabel;
	DialogInterface.OnClickListener posiListener;

	public MessageDialog(Context c) {
		context = c;
	}

	public void setText(String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).show();
	}

	public void setPosi(String label, DialogInterface.OnClickListener listener) {
		posiLabel = label;
		posiListener = listener;
	}

	/**
	 * Uses whatever setPosi last stored, so call setPosi first. One instance can then show several
	 * dialogs with the same button.
	 */
	public void showCostomDialog(String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(posiLabel, posiListener).show();
	}
}
