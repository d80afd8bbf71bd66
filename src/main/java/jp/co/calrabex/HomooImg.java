/*
 * Selects a sprite set and display size for the character from stored preferences, then applies
 * the chosen front image to two image views. HomooImg holds two ImageViews, a Context for
 * resolving string resources, and a PrefSys handle. imgSet reads the "shougouNow" preference and
 * matches it against a fixed list of title string resources. The matching branch writes seven
 * drawable ids into public static fields on MainActivity. Most branches also store "homo_width"
 * and "homo_height" floats through PrefSys, while two branches instead swap which of the two views
 * is visible.
 */
package jp.co.calrabex;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * No selection is cached between calls: each imgSet call reads the preferences again, so calling
 * it after the stored title or color changes is what updates the sprite fields and the views.
 */
public class HomooImg {
	/**
	 * Primary sprite view. It is made visible at the start of every imgSet call and hidden only by
	 * the shougou58 and shougou59 branches.
	 */
	private ImageView img;
	/**
	 * Alternate view shown in place of img for the shougou58 and shougou59 titles. It is hidden at
	 * the start of each imgSet call, so every other title falls back to img.
	 */
	private ImageView fullSize;
	/**
	 * Used only to resolve the title strings (R.string.shougou*) that the stored "shougouNow"
	 * value is compared against.
	 */
	private Context context;
	/**
	 * Preference accessor, read for "shougouNow" and "homooColor" and written for "homo_width" and
	 * "homo_height".
	 */
	private PrefSys prefs;

	/**
	 * Only stores the views and context and leaves the views untouched; nothing changes on screen
	 * until imgSet runs.
	 */
	public HomooImg(ImageView im, ImageView fullSize, Context context) {
		this.img = im;
		this.fullSize = fullSize;
		this.context = context;
		// Fetched once here, so every read and write in imgSet goes through this one PrefSys
		// handle.
		prefs = PrefSys.getIncetance(context);
	}

	/**
	 * Chooses one sprite set by comparing the stored title with each title resource in turn; the
	 * first equal one wins, so if two resources ever held the same text only the earlier branch
	 * could run. If the stored value matches none of the listed titles, no branch runs: the
	 * MainActivity fields and stored sizes keep their earlier values, and both views are reloaded
	 * with the existing homo_front.
	 */
	public void imgSet() {
		// Resets to the normal layout first, so switching away from shougou58 or shougou59 makes
		// img visible again; only those two branches reverse this below.
		img.setVisibility(View.VISIBLE);
		fullSize.setVisibility(View.GONE);
		// Every condition reads "shougouNow" again with shougou1's text as the default. Example:
		// with "shougouNow" unset, the default equals shougou1, so this first test is true and the
		// size becomes 120 wide by 140 high.
		if (prefs.getPrefString("shougouNow", context.getString(R.string.shougou1)).equals(context.getString(R.string.shougou1))) {
			// Each branch assigns all seven MainActivity fields, so no field keeps a drawable from
			// a previously applied title. Within this method only homo_front is read back.
			MainActivity.homo_front = R.drawable.homo_front;
			MainActivity.homo_migi = R.drawable.homo_right;
			MainActivity.homo_hidari = R.drawable.homo_left;
			MainActivity.homo_get = R.drawable.get;
			MainActivity.homo_kuwa = R.drawable.kuwa;
			MainActivity.homo_moemax = R.drawable.max_red;
			MainActivity.homo_sinikake = R.drawable.sinikake;
			// The size is only stored as floats through PrefSys here and is not applied to either
			// view; this method never reads it back.
			prefs.putSysFloat("homo_width", 120);
			prefs.putSysFloat("homo_height", 140);
		} else if (prefs.getPrefString("shougouNow", context.getString(R.string.shougou1)).equals(context.getString(R.string.shougou2))) {
			MainActivity.homo_front = R.drawable.homo_front;
			MainActivity.homo_migi = R.drawable.homo_right;
			MainActivity.homo_hidari = R.drawable.homo_left;
			MainActivity.homo_get = R.drawable.get;
			MainActivity.homo_kuwa = R.drawable.kuwa;
			MainActivity.homo_moemax = R.drawable.max_red;
			MainActivity.homo_sinikake = R.drawable.sinikake;
			prefs.putSysFloat("homo_width", 120);
			prefs.putSysFloat("homo_height", 140);
		} else if (prefs.getPrefString("shougouNow", context.getString(R.string.shougou1)).equals(context.getString(R.string.shougou3))) {
			MainActivity.homo_front = R.drawable.komike_syoumen;
			MainActivity.homo_migi = R.drawable.komike_migi;
			MainActivity.homo_hidari = R.drawable.komike_hidari;
			MainActivity.homo_get = R.drawable.komike_item;
			MainActivity.homo_kuwa = R.drawable.komike_kuwa;
			MainActivity.homo_moemax = R.drawable.komike_max;
			MainActivity.homo_sinikake = R.drawable.komike_sinikake;
			prefs.putSysFloat("homo_width", 140);
			prefs.putSysFloat("homo_height", 120);
		} else if (prefs.getPrefString("shougouNow", context.getString(R.string.shougou1)).equals(context.getString(R.string.shougou4))) {
			MainActivity.homo_front = R.drawable.komike_syoumen;
			MainActivity.homo_migi = R.drawable.komike_migi;
			MainActivity.homo_hidari = R.drawable.komike_hidari;
			MainActivity.homo_get = R.drawable.komike_item;
			MainActivity.homo_kuwa = R.drawable.komike_kuwa;
			MainActivity.homo_moemax = R.drawable.komike_max;
			MainActivity.homo_sinikake = R.drawable.komike_sinikake;
			prefs.putSysFloat("homo_width", 140);
			prefs.putSysFloat("homo_height", 120);

		} else if (prefs.getPrefString("shougouNow", context.getString(R.string.shougou1)).equals(context.getString(R.string.shougou5))) {
			MainActivity.homo_front = R.drawable.dekaikuwa_syoumen;
			MainActivity.homo_migi = R.drawable.dekaikuwa_migi;
			MainActivity.homo_hidari = R.drawable.dekaikuwa_hidari;
			MainActivity.homo_get = R.drawable.dekaikuwa_item;
			MainActivity.homo_kuwa = R.drawable.dekaikuwa_kuwa;
			MainActivity.homo_moemax = R.drawable.dekaikuwa_max;
			MainActivity.homo_sinikake = R.drawable.dekaikuwa_sinikake;
			prefs.putSysFloat("homo_width", 120);
			prefs.putSysFloat("homo_height", 140);

		} else if (prefs.getPrefString("shougouNow", context.getString(R.string.shougou1)).equals(context.getString(R.string.shougou6))) {
			MainActivity.homo_front = R.drawable.dekaikuwa_syoumen;
			MainActivity.homo_migi = R.drawable.dekaikuwa_migi;
			MainActivity.homo_hidari = R.drawable.dekaikuwa_hidari;
			MainActivity.homo_get = R.drawable.dekaikuwa_item;
			MainActivity.homo_kuwa = R.drawable.dekaikuwa_kuwa;
			MainActivity.homo_moemax = R.drawable.dekaikuwa_max;
			MainActivity.homo_sinikake = R.drawable.dekaikuwa_sinikake;
			prefs.putSysFloat("homo_width", 120);
			prefs.putSysFloat("homo_height", 140);


		} else if (prefs.getPrefString("shougouNow", context.getString(R.string.shougou1)).equals(context.getString(R.string.shougou7))) {
			MainActivity.homo_front = R.drawable.kami_syomen;
			MainActivity.homo_migi = R.drawable.kami_migi;
			MainActivity.homo_hidari = R.drawable.kami_hidari;
			MainActivity.homo_get = R.drawable.kami_item;
			MainActivity.homo_kuwa = R.drawable.kami_kuwa;
			MainActivity.homo_moemax = R.drawable.kami_max;
			MainActivity.homo_sinikake = R.drawable.kami_sinikake;
			prefs.putSysFloat("homo_width", 215);
			prefs.putSysFloat("homo_height", 120);

		} else if (prefs.getPrefString("shougouNow", context.getString(R.string.shougou1)).equals(context.getString(R.string.shougou8))) {
			MainActivity.homo_front = R.drawable.asi_syomen;
			MainActivity.homo_migi = R.drawable.asi_migi;
			MainActivity.homo_hidari = R.drawable.asi_hidari;
			MainActivity.homo_get = R.drawable.asi_item;
			MainActivity.homo_kuwa = R.drawable.asi_kuwa;
			MainActivity.homo_moemax = R.drawable.asi_max;
			MainActivity.homo_sinikake = R.drawable.asi_sinikake;
			prefs.putSysFloat("homo_width", 140);
			prefs.putSysFloat("homo_height", 140);

		} else if (prefs.getPrefString("shougouNow", context.getString(R.string.shougou1)).equals(context.getString(R.string.shougou9))) {
			MainActivity.homo_front = R.drawable.nagaihomoo_syoumen;
			MainActivity.homo_migi = R.drawable.nagaihomoo_migi;
			MainActivity.homo_hidari = R.drawable.nagaihomoo_hidari;
			MainActivity.homo_get = R.drawable.nagaihomoo_item;
			MainActivity.homo_kuwa = R.drawable.nagaihomoo_kuwa;
			MainActivity.homo_moemax = R.drawable.nagaihomoo_max;
			MainActivity.homo_sinikake = R.drawable.nagaihomoo_sinikake;
			prefs.putSysFloat("homo_width", 155);
			prefs.putSysFloat("homo_height", 155);

		} else if (prefs.getPrefString("shougouNow", context.getString(R.string.shougou1)).equals(context.getString(R.string.shougou10))) {
			MainActivity.homo_front = R.drawable.macho_syoumen;
			MainActivity.homo_migi = R.drawable.macho_migi;
			MainActivity.homo_hidari = R.drawable.macho_hidari;
			MainActivity.homo_get = R.drawable.macho_item;
			MainActivity.homo_kuwa = R.drawable.macho_kuwa;
			MainActivity.homo_moemax = R.drawable.macho_max;
			MainActivity.homo_sinikake = R.drawable.macho_sinikake;
			prefs.putSysFloat("homo_width", 140);
			prefs.putSysFloat("homo_height", 140);

		} else if (prefs.getPrefString("shougouNow", context.getString(R.string.shougou1)).equals(context.getString(R.string.shougou11))) {
			MainActivity.homo_front = R.drawable.hane_syomen;
			MainActivity.homo_migi = R.drawable.hane_migi;
			MainActivity.homo_hidari = R.drawable.hane_hidari;
			MainActivity.homo_get = R.drawable.hane_item;
			MainActivity.homo_kuwa = R.drawable.hane_kuwa;
			MainActivity.homo_moemax = R.drawable.hane_max;
			MainActivity.homo_sinikake = R.drawable.hane_sinikake;
			prefs.putSysFloat("homo_width", 215);
			prefs.putSysFloat("homo_height", 215);

		} else if (prefs.getPrefString("shougouNow", context.getString(R.string.shougou1)).equals(context.getString(R.string.shougou12))) {
			MainActivity.homo_front = R.drawable.metabo_syoumen;
			MainActivity.homo_migi = R.drawable.metabo_migi;
			MainActivity.homo_hidari = R.drawable.metabo_hidari;
			MainActivity.homo_get = R.drawable.metabo_item;
			MainActivity.homo_kuwa = R.drawable.metabo_kuwa;
			MainActivity.homo_moemax = R.drawable.metabo_max;
			MainActivity.homo_sinikake = R.drawable.metabo_sinikake;
			prefs.putSysFloat("homo_width", 140);
			prefs.putSysFloat("homo_height", 140);

		} else if (prefs.getPrefString("shougouNow", context.getString(R.string.shougou1)).equals(context.getString(R.string.shougou13))) {
			MainActivity.homo_front = R.drawable.oroti_syoumen;
			MainActivity.homo_migi = R.drawable.oroti_migi;
			MainActivity.homo_hidari = R.drawable.oroti_hidari;
			MainActivity.homo_get = R.drawable.oroti_item;
			MainActivity.homo_kuwa = R.drawable.oroti_kuwa;
			MainActivity.homo_moemax = R.drawable.oroti_max;
			MainActivity.homo_sinikake = R.drawable.oroti_sinikake;
			prefs.putSysFloat("homo_width", 215);
			prefs.putSysFloat("homo_height", 215);

		} else if (prefs.getPrefString("shougouNow", context.getString(R.string.shougou1)).equals(context.getString(R.string.shougou14))) {
			MainActivity.homo_front = R.drawable.tatari_syoumen;
			MainActivity.homo_migi = R.drawable.tatari_migi;
			MainActivity.homo_hidari = R.drawable.tatari_hidari;
			MainActivity.homo_get = R.drawable.tatari_item;
			MainActivity.homo_kuwa = R.drawable.tatari_kuwa;
			MainActivity.homo_moemax = R.drawable.tatari_max;
			MainActivity.homo_sinikake = R.drawable.tatari_sinikake;
			prefs.putSysFloat("homo_width", 140);
			prefs.putSysFloat("homo_height", 140);

		} else if (prefs.getPrefString("shougouNow", context.getString(R.string.shougou1)).equals(context.getString(R.string.shougou15))) {
			MainActivity.homo_front = R.drawable.zombi_syoumen;
			MainActivity.homo_migi = R.drawable.zombi_migi;
			MainActivity.homo_hidari = R.drawable.zombi_hidari;
			MainActivity.homo_get = R.drawable.zombi_item;
			MainActivity.homo_kuwa = R.drawable.zombi_kuwa;
			MainActivity.homo_moemax = R.drawable.zombi_max;
			MainActivity.homo_sinikake = R.drawable.zombi_sinikake;
			prefs.putSysFloat("homo_width", 120);
			prefs.putSysFloat("homo_height", 140);

		} else if (prefs.getPrefString("shougouNow", context.getString(R.string.shougou1)).equals(context.getString(R.string.shougou16))) {
			MainActivity.homo_front = R.drawable.soutou_syoumen;
			MainActivity.homo_migi = R.drawable.soutou_migi;
			MainActivity.homo_hidari = R.drawable.soutou_hidari;
			MainActivity.homo_get = R.drawable.soutou_item;
			MainActivity.homo_kuwa = R.drawable.soutou_kuwa;
			MainActivity.homo_moemax = R.drawable.soutou_max;
			MainActivity.homo_sinikake = R.drawable.soutou_sinikake;
			prefs.putSysFloat("homo_width", 140);
			prefs.putSysFloat("homo_height", 140);

		} else if (prefs.getPrefString("shougouNow", context.getString(R.string.shougou1)).equals(context.getString(R.string.shougou17))) {
			MainActivity.homo_front = R.drawable.exorcist_syoumen;
			MainActivity.homo_migi = R.drawable.exorcist_migi;
			MainActivity.homo_hidari = R.drawable.exorcist_hidari;
			MainActivity.homo_get = R.drawable.exorcist_item;
			MainActivity.homo_kuwa = R.drawable.exorcist_kuwa;
			MainActivity.homo_moemax = R.drawable.exorcist_max;
			MainActivity.homo_sinikake = R.drawable.exorcist_sinikake;
			prefs.putSysFloat("homo_width", 150);
			prefs.putSysFloat("homo_height", 200);

		} else if (prefs.getPrefString("shougouNow", context.getString(R.string.shougou1)).equals(context.getString(R.string.shougou50))) {
			MainActivity.homo_front = R.drawable.tonakai_syomen;
			MainActivity.homo_migi = R.drawable.tonakai_migi;
			MainActivity.homo_hidari = R.drawable.tonakai_hidari;
			MainActivity.homo_get = R.drawable.tonakai_item;
			MainActivity.homo_kuwa = R.drawable.tonakai_kuwa;
			MainActivity.homo_moemax = R.drawable.tonakai_max;
			MainActivity.homo_sinikake = R.drawable.tonakai_sinikake;
			prefs.putSysFloat("homo_width", 120);
			prefs.putSysFloat("homo_height", 120);

		} else if (prefs.getPrefString("shougouNow", context.getString(R.string.shougou1)).equals(context.getString(R.string.shougou51))) {
			MainActivity.homo_front = R.drawable.santa_syoumen;
			MainActivity.homo_migi = R.drawable.santa_migi;
			MainActivity.homo_hidari = R.drawable.santa_hidari;
			MainActivity.homo_get = R.drawable.santa_item;
			MainActivity.homo_kuwa = R.drawable.santa_kuwa;
			MainActivity.homo_moemax = R.drawable.santa_max;
			MainActivity.homo_sinikake = R.drawable.santa_sinikake;
			prefs.putSysFloat("homo_width", 120);
			prefs.putSysFloat("homo_height", 120);

		} else if (prefs.getPrefString("shougouNow", context.getString(R.string.shougou1)).equals(context.getString(R.string.shougou52))) {
			MainActivity.homo_front = R.drawable.huyukomi_syoumen;
			MainActivity.homo_migi = R.drawable.huyukomi_migi;
			MainActivity.homo_hidari = R.drawable.huyukomi_hidari;
			MainActivity.homo_get = R.drawable.huyukomi_item;
			MainActivity.homo_kuwa = R.drawable.huyukomi_kuwa;
			MainActivity.homo_moemax = R.drawable.huyukomi_max;
			MainActivity.homo_sinikake = R.drawable.huyukomi_sinikake;
			prefs.putSysFloat("homo_width", 120);
			prefs.putSysFloat("homo_height", 140);

		} else if (prefs.getPrefString("shougouNow", context.getString(R.string.shougou1)).equals(context.getString(R.string.shougou53))) {
			MainActivity.homo_front = R.drawable.moti_syoumen;
			MainActivity.homo_migi = R.drawable.moti_migi;
			MainActivity.homo_hidari = R.drawable.moti_hidari;
			MainActivity.homo_get = R.drawable.moti_item;
			MainActivity.homo_kuwa = R.drawable.moti_kuwa;
			MainActivity.homo_moemax = R.drawable.moti_max;
			MainActivity.homo_sinikake = R.drawable.moti_sinikake;
			prefs.putSysFloat("homo_width", 120);
			prefs.putSysFloat("homo_height", 120);

		} else if (prefs.getPrefString("shougouNow", context.getString(R.string.shougou1)).equals(context.getString(R.string.shougou54))) {
			MainActivity.homo_front = R.drawable.choco_syoumen;
			MainActivity.homo_migi = R.drawable.choco_migi;
			MainActivity.homo_hidari = R.drawable.choco_hidari;
			MainActivity.homo_get = R.drawable.choco_item;
			MainActivity.homo_kuwa = R.drawable.choco_kuwa;
			MainActivity.homo_moemax = R.drawable.choco_max;
			MainActivity.homo_sinikake = R.drawable.choco_sinikake;
			prefs.putSysFloat("homo_width", 140);
			prefs.putSysFloat("homo_height", 120);

		} else if (prefs.getPrefString("shougouNow", context.getString(R.string.shougou1)).equals(context.getString(R.string.shougou55))) {
			MainActivity.homo_front = R.drawable.hina_syoumen;
			MainActivity.homo_migi = R.drawable.hina_migi;
			MainActivity.homo_hidari = R.drawable.hina_hidari;
			MainActivity.homo_get = R.drawable.hina_item;
			MainActivity.homo_kuwa = R.drawable.hina_kuwa;
			MainActivity.homo_moemax = R.drawable.hina_max;
			MainActivity.homo_sinikake = R.drawable.hina_sinikake;
			prefs.putSysFloat("homo_width", 180);
			prefs.putSysFloat("homo_height", 160);

		} else if (prefs.getPrefString("shougouNow", context.getString(R.string.shougou1)).equals(context.getString(R.string.shougou56))) {
			// デフォ
			if (prefs.getPrefString("homooColor", "orange").equals("orange")) {
				MainActivity.homo_front = R.drawable.orange_syoumen;
				MainActivity.homo_migi = R.drawable.orange_migi;
				MainActivity.homo_hidari = R.drawable.orange_hidari;
				MainActivity.homo_get = R.drawable.orange_item;
				MainActivity.homo_kuwa = R.drawable.orange_kuwa;
				MainActivity.homo_moemax = R.drawable.orange_max;
				MainActivity.homo_sinikake = R.drawable.orange_sinikake;
				// アクア
			} else if (prefs.getPrefString("homooColor", "orange").equals("aqua")) {
				MainActivity.homo_front = R.drawable.aqua_syoumen;
				MainActivity.homo_migi = R.drawable.aqua_migi;
				MainActivity.homo_hidari = R.drawable.aqua_hidari;
				MainActivity.homo_get = R.drawable.aqua_item;
				MainActivity.homo_kuwa = R.drawable.aqua_kuwa;
				MainActivity.homo_moemax = R.drawable.aqua_max;
				MainActivity.homo_sinikake = R.drawable.aqua_sinikake;
				// レッド
			} else if (prefs.getPrefString("homooColor", "orange").equals("red")) {
				MainActivity.homo_front = R.drawable.red_syoumen;
				MainActivity.homo_migi = R.drawable.red_migi;
				MainActivity.homo_hidari = R.drawable.red_hidari;
				MainActivity.homo_get = R.drawable.red_item;
				MainActivity.homo_kuwa = R.drawable.red_kuwa;
				MainActivity.homo_moemax = R.drawable.red_max;
				MainActivity.homo_sinikake = R.drawable.red_sinikake;
				// ブラック
			} else if (prefs.getPrefString("homooColor", "orange").equals("black")) {
				MainActivity.homo_front = R.drawable.black_syoumen;
				MainActivity.homo_migi = R.drawable.black_migi;
				MainActivity.homo_hidari = R.drawable.black_hidari;
				MainActivity.homo_get = R.drawable.black_item;
				MainActivity.homo_kuwa = R.drawable.black_kuwa;
				MainActivity.homo_moemax = R.drawable.black_max;
				MainActivity.homo_sinikake = R.drawable.black_sinikake;
				// ヴァイオレット
			} else if (prefs.getPrefString("homooColor", "orange").equals("violet")) {
				MainActivity.homo_front = R.drawable.violet_syoumen;
				MainActivity.homo_migi = R.drawable.violet_migi;
				MainActivity.homo_hidari = R.drawable.violet_hidari;
				MainActivity.homo_get = R.drawable.violet_item;
				MainActivity.homo_kuwa = R.drawable.violet_kuwa;
				MainActivity.homo_moemax = R.drawable.violet_max;
				MainActivity.homo_sinikake = R.drawable.violet_sinikake;
				// ピンク
			} else if (prefs.getPrefString("homooColor", "orange").equals("pink")) {
				MainActivity.homo_front = R.drawable.pink_syoumen;
				MainActivity.homo_migi = R.drawable.pink_migi;
				MainActivity.homo_hidari = R.drawable.pink_hidari;
				MainActivity.homo_get = R.drawable.pink_item;
				MainActivity.homo_kuwa = R.drawable.pink_kuwa;
				MainActivity.homo_moemax = R.drawable.pink_max;
				MainActivity.homo_sinikake = R.drawable.pink_sinikake;
				// ブルー
			} else if (prefs.getPrefString("homooColor", "orange").equals("blue")) {
				MainActivity.homo_front = R.drawable.blue_syoumen;
				MainActivity.homo_migi = R.drawable.blue_migi;
				MainActivity.homo_hidari = R.drawable.blue_hidari;
				MainActivity.homo_get = R.drawable.blue_item;
				MainActivity.homo_kuwa = R.drawable.blue_kuwa;
				MainActivity.homo_moemax = R.drawable.blue_max;
				MainActivity.homo_sinikake = R.drawable.blue_sinikake;
				// グリーン
			} else if (prefs.getPrefString("homooColor", "orange").equals("green")) {
				MainActivity.homo_front = R.drawable.green_syoumen;
				MainActivity.homo_migi = R.drawable.green_migi;
				MainActivity.homo_hidari = R.drawable.green_hidari;
				MainActivity.homo_get = R.drawable.green_item;
				MainActivity.homo_kuwa = R.drawable.green_kuwa;
				MainActivity.homo_moemax = R.drawable.green_max;
				MainActivity.homo_sinikake = R.drawable.green_sinikake;
				// イエロー
			} else if (prefs.getPrefString("homooColor", "orange").equals("yellow")) {
				MainActivity.homo_front = R.drawable.yellow_syoumen;
				MainActivity.homo_migi = R.drawable.yellow_migi;
				MainActivity.homo_hidari = R.drawable.yellow_hidari;
				MainActivity.homo_get = R.drawable.yellow_item;
				MainActivity.homo_kuwa = R.drawable.yellow_kuwa;
				MainActivity.homo_moemax = R.drawable.yellow_max;
				MainActivity.homo_sinikake = R.drawable.yellow_sinikake;
				// レインボー
			} else if (prefs.getPrefString("homooColor", "orange").equals("rainbow")) {
				// If "homooColor" holds a name not tested here, none of these inner branches runs
				// and the seven fields keep their previous drawables.
				MainActivity.homo_front = R.drawable.rainbow_syoumen;
				MainActivity.homo_migi = R.drawable.rainbow_migi;
				MainActivity.homo_hidari = R.drawable.rainbow_hidari;
				MainActivity.homo_get = R.drawable.rainbow_item;
				MainActivity.homo_kuwa = R.drawable.rainbow_kuwa;
				MainActivity.homo_moemax = R.drawable.rainbow_max;
				MainActivity.homo_sinikake = R.drawable.rainbow_sinikake;
			}
			// Written after the color chain, so every shougou56 case, whether or not a color
			// matched, ends at 120×120.
			prefs.putSysFloat("homo_width", 120);
			prefs.putSysFloat("homo_height", 120);

		} else if (prefs.getPrefString("shougouNow", context.getString(R.string.shougou1)).equals(context.getString(R.string.shougou57))) {
			MainActivity.homo_front = R.drawable.gantai_syoumen;
			MainActivity.homo_migi = R.drawable.gantai_migi;
			MainActivity.homo_hidari = R.drawable.gantai_hidari;
			MainActivity.homo_get = R.drawable.gantai_item;
			MainActivity.homo_kuwa = R.drawable.gantai_kuwa;
			MainActivity.homo_moemax = R.drawable.gantai_max;
			MainActivity.homo_sinikake = R.drawable.gantai_sinikake;
			prefs.putSysFloat("homo_width", 120);
			prefs.putSysFloat("homo_height", 140);

			// 増殖
		} else if (prefs.getPrefString("shougouNow", context.getString(R.string.shougou1)).equals(context.getString(R.string.shougou58))) {
			MainActivity.homo_front = R.drawable.proliferative_syoumen;
			MainActivity.homo_migi = R.drawable.proliferative_migi;
			MainActivity.homo_hidari = R.drawable.proliferative_hidari;
			MainActivity.homo_get = R.drawable.proliferative_item;
			MainActivity.homo_kuwa = R.drawable.proliferative_kuwa;
			MainActivity.homo_moemax = R.drawable.proliferative_max;
			MainActivity.homo_sinikake = R.drawable.proliferative_sinikake;
			// Cancels any view animation on img before hiding it, then shows fullSize instead,
			// reversing the reset at the top of the method.
			img.clearAnimation();
			img.setVisibility(View.GONE);
			fullSize.setVisibility(View.VISIBLE);
		}
		// ラージ
		else if (prefs.getPrefString("shougouNow", context.getString(R.string.shougou1)).equals(context.getString(R.string.shougou59))) {
			MainActivity.homo_front = R.drawable.large_syoumen;
			MainActivity.homo_migi = R.drawable.large_migi;
			MainActivity.homo_hidari = R.drawable.large_hidari;
			MainActivity.homo_get = R.drawable.large_item;
			MainActivity.homo_kuwa = R.drawable.large_kuwa;
			MainActivity.homo_moemax = R.drawable.large_max;
			MainActivity.homo_sinikake = R.drawable.large_sinikake;
			img.clearAnimation();
			img.setVisibility(View.GONE);
			fullSize.setVisibility(View.VISIBLE);
		}
		// ゴースト
		else if (prefs.getPrefString("shougouNow", context.getString(R.string.shougou1)).equals(context.getString(R.string.shougou60))) {
			MainActivity.homo_front = R.drawable.ghost_syoumen;
			MainActivity.homo_migi = R.drawable.ghost_migi;
			MainActivity.homo_hidari = R.drawable.ghost_hidari;
			MainActivity.homo_get = R.drawable.ghost_item;
			MainActivity.homo_kuwa = R.drawable.ghost_kuwa;
			MainActivity.homo_moemax = R.drawable.ghost_max;
			MainActivity.homo_sinikake = R.drawable.ghost_sinikake;
			prefs.putSysFloat("homo_width", 170);
			prefs.putSysFloat("homo_height", 160);
		}
		// サマー
		else if (prefs.getPrefString("shougouNow", context.getString(R.string.shougou1)).equals(context.getString(R.string.shougou61))) {
			MainActivity.homo_front = R.drawable.summer_syoumen;
			MainActivity.homo_migi = R.drawable.summer_migi;
			MainActivity.homo_hidari = R.drawable.summer_hidari;
			MainActivity.homo_get = R.drawable.summer_item;
			MainActivity.homo_kuwa = R.drawable.summer_kuwa;
			MainActivity.homo_moemax = R.drawable.summer_max;
			MainActivity.homo_sinikake = R.drawable.summer_sinikake;
			prefs.putSysFloat("homo_width", 150);
			prefs.putSysFloat("homo_height", 120);
		}

		// Both views receive the same front drawable, so whichever one is left visible shows the
		// current set. If no branch matched, this re-applies the existing MainActivity.homo_front.
		fullSize.setImageResource(MainActivity.homo_front);
		// Refreshes each view's drawable state after its image resource is replaced.
		fullSize.refreshDrawableState();
		img.setImageResource(MainActivity.homo_front);
		img.refreshDrawableState();

	}
}
