/*
 * Applies earned experience to the saved level. It turns as many whole level thresholds as the
 * experience covers into level-ups, pays the money reward for each one, unlocks titles by level
 * and pays a one-time bonus at MaxLevel. All state lives in PrefSys: LvSet reads and writes it,
 * then pushes the new money, level, title, dialog and tweet texts into MainActivity's static
 * views. ShougouSet records one title and refreshes the character image. KeikenMax and Yukiti are
 * lookup tables indexed directly by level, each with entries for levels 0 through MaxLevel.
 */
package jp.co.calrabex;

import android.content.Context;
import android.util.Log;

public class LevelSet {
	PrefSys p;	// シングルトン
	Context c;	//コンテキスト
	/**
	 * Upper bound for saved money; every addition in LvSet is capped at it.
	 */
	static final int MaxMoney= 9999999;
	public static final int MaxLevel=100;				//最大レベル
	/**
	 * Value written to the LvChap system key once the max-level bonus is paid; a stored value
	 * below it means the bonus is still due.
	 */
	static public final  int LvChapNo = 4;	//強化版区切り
	
	public LevelSet(Context c){
		p = PrefSys.getIncetance(c);
		this.c=c;
	}
	/**
	 * Returns the experience left after level-ups. Example with lv 1, maxkeiken 110 and keiken
	 * 250: the first pass leaves 140, pays Yukiti(1)=1000 and sets lv 2 with threshold 121. The
	 * second pass leaves 19, pays another 1000 and sets lv 3 with threshold 133. Since 133 > 19
	 * the loop ends, upyukiti is 2000 and 19 is returned.
	 */
	protected int LvSet(int keiken){
		int upyukiti = 0;
		if(p.getPrefInt(PrefSys.lv,1)<MaxLevel){
			MainActivity.sound.play(MainActivity.SE_lvup, MainActivity.Volume,MainActivity.Volume, 0, 0, 1);									//効果音を再生
			// The threshold is re-read on every pass because the loop body replaces it with the
			// next level's value. It stops at MaxLevel, the last level that the table holds.
			while(p.getPrefInt(PrefSys.maxkeiken, 100)<=keiken && p.getPrefInt(PrefSys.lv,1)<MaxLevel){
				keiken=keiken-p.getPrefInt(PrefSys.maxkeiken, 100);		//現在の経験値からレベルに必要な経験値を引く
				// Yukiti is read before the level is raised, so the reward for leaving level n is
				// the table entry for n.
				upyukiti=upyukiti + Yukiti(p.getPrefInt(PrefSys.lv,1));
				
				// Caps money at MaxMoney: with 9999500 saved and a reward of 1000 the sum exceeds
				// the cap, so 9999999 is stored.
				if(Yukiti(p.getPrefInt(PrefSys.lv,1))+p.getPrefInt(PrefSys.money,100)>MaxMoney){
					p.putPrefInt(PrefSys.money, MaxMoney);	
				}
				else{
					p.putPrefInt(PrefSys.money,p.getPrefInt(PrefSys.money, 100)+Yukiti(p.getPrefInt(PrefSys.lv,1)));				//お金加算
				}
				p.putPrefInt(PrefSys.lv, p.getPrefInt(PrefSys.lv,1)+1);								//レベルを上げる
				// lv has already been incremented, so the new threshold is the table value for the
				// new level; reaching MaxLevel reads the last entry, index 100.
				p.putPrefInt(PrefSys.maxkeiken, KeikenMax(p.getPrefInt(PrefSys.lv,1)));		//先に進めるレベルに必要な経験値を設定

			}
			MainActivity.text_money.setText((p.getPrefInt(PrefSys.money, 100))+"谕吉");
			MainActivity.text_lv.setText("LV"+p.getPrefInt(PrefSys.lv,1));

			boolean syougouUp=false;			//しょうごう上昇判定
			
			// Each check unlocks a title when the level reaches its threshold and the numbered
			// shougou slot still holds the unknown placeholder. ShougouSet(i) fills slot i+1, so a
			// title is not granted twice. When a jump crosses several thresholds, all of them run
			// in order, leaving shougouNow at the highest. ShougouSet always returns true, so
			// syougouUp ends true if any check fired.
			if(p.getPrefInt(PrefSys.lv,1)>=2 && p.getPrefString(PrefSys.shougou+1, c.getString(R.string.unkown)).equals(c.getString(R.string.unkown)) ){
				syougouUp=ShougouSet(0);
			}
			if(p.getPrefInt(PrefSys.lv,1)>=4  && p.getPrefString(PrefSys.shougou+2, c.getString(R.string.unkown)).equals(c.getString(R.string.unkown))){
				syougouUp=ShougouSet(1);
			}
			if(p.getPrefInt(PrefSys.lv,1)>=6  && p.getPrefString(PrefSys.shougou+3, c.getString(R.string.unkown)).equals(c.getString(R.string.unkown))){
				syougouUp=ShougouSet(2);
			}
			if(p.getPrefInt(PrefSys.lv,1)>=8  && p.getPrefString(PrefSys.shougou+4, c.getString(R.string.unkown)).equals(c.getString(R.string.unkown))){
				syougouUp=ShougouSet(3);
			}
			if(p.getPrefInt(PrefSys.lv,1)>=10  && p.getPrefString(PrefSys.shougou+5, c.getString(R.string.unkown)).equals(c.getString(R.string.unkown))){
				syougouUp=ShougouSet(4);
			}
			if(p.getPrefInt(PrefSys.lv,1)>=12 && p.getPrefString(PrefSys.shougou+6, c.getString(R.string.unkown)).equals(c.getString(R.string.unkown)) ){
				syougouUp=ShougouSet(5);
			}
			if(p.getPrefInt(PrefSys.lv,1)>=14  && p.getPrefString(PrefSys.shougou+7, c.getString(R.string.unkown)).equals(c.getString(R.string.unkown))){
				syougouUp=ShougouSet(6);
			}
			if(p.getPrefInt(PrefSys.lv,1)>=16  && p.getPrefString(PrefSys.shougou+8, c.getString(R.string.unkown)).equals(c.getString(R.string.unkown))){
				syougouUp=ShougouSet(7);
			}
			if(p.getPrefInt(PrefSys.lv,1)>=20  && p.getPrefString(PrefSys.shougou+9, c.getString(R.string.unkown)).equals(c.getString(R.string.unkown))){
				syougouUp=ShougouSet(8);
			}
			if(p.getPrefInt(PrefSys.lv,1)>=30  && p.getPrefString(PrefSys.shougou+10, c.getString(R.string.unkown)).equals(c.getString(R.string.unkown))){
				syougouUp=ShougouSet(9);
			}
			if(p.getPrefInt(PrefSys.lv,1)>=40 && p.getPrefString(PrefSys.shougou+11, c.getString(R.string.unkown)).equals(c.getString(R.string.unkown)) ){
				syougouUp=ShougouSet(10);
			}
			if(p.getPrefInt(PrefSys.lv,1)>=50  && p.getPrefString(PrefSys.shougou+12, c.getString(R.string.unkown)).equals(c.getString(R.string.unkown))){
				syougouUp=ShougouSet(11);
			}
			if(p.getPrefInt(PrefSys.lv,1)>=60  && p.getPrefString(PrefSys.shougou+13, c.getString(R.string.unkown)).equals(c.getString(R.string.unkown))){
				syougouUp=ShougouSet(12);
			}
			if(p.getPrefInt(PrefSys.lv,1)>=75  && p.getPrefString(PrefSys.shougou+14, c.getString(R.string.unkown)).equals(c.getString(R.string.unkown))){
				syougouUp=ShougouSet(13);
			}
			if(p.getPrefInt(PrefSys.lv,1)>=81  && p.getPrefString(PrefSys.shougou+15, c.getString(R.string.unkown)).equals(c.getString(R.string.unkown))){
				syougouUp=ShougouSet(14);
			}
			if(p.getPrefInt(PrefSys.lv,1)>=91  && p.getPrefString(PrefSys.shougou+16, c.getString(R.string.unkown)).equals(c.getString(R.string.unkown))){
				syougouUp=ShougouSet(15);
			}
			
			String twtext;	//ツイート用の文字列
			String dialogText;
			// Both messages read shougouNow, which the checks above have just set when syougouUp
			// is true.
			if(syougouUp){							//しょうごうが上がったら
				twtext = 	p.getPrefString(PrefSys.userName, "NoName")+"的HOMOO升为LV"+p.getPrefInt(PrefSys.lv,1)+"！　称号「"+
						p.getPrefString(PrefSys.shougouNow, c.getString(R.string.shougou1))+
						"」获得了！　#HOMOO　"+MainActivity.appURL;
				
				dialogText= upyukiti+"谕吉获得了\n并获得了称号「"+p.getPrefString(PrefSys.shougouNow,c.getString(R.string.shougou1))+"」！";
			}
			else{
				twtext = 	p.getPrefString(PrefSys.userName, "NoName")+"的HOMOO升为LV"+p.getPrefInt(PrefSys.lv,1)+"！　#HOMOO　"+MainActivity.appURL;
				dialogText= upyukiti+"谕吉得到了！";			 
			}
			String dialogTitle = "LV UP!";
			
			// The max-level bonus is paid only while LvChap is below LvChapNo. Writing LvChapNo
			// afterwards stops it being paid again on later calls.
			if(p.getPrefInt(PrefSys.lv,1)==MaxLevel && p.getSysInt(PrefSys.LvChap, 0)<LvChapNo){
				// Math.min keeps the bonus within MaxMoney, e.g. 9998000 plus 5000 is stored as
				// 9999999.
				p.putPrefInt(PrefSys.money,Math.min(MaxMoney, p.getPrefInt(PrefSys.money, 100)+ 5000));
				p.putSysInt(PrefSys.LvChap, LvChapNo);
				MainActivity.text_money.setText((p.getPrefInt(PrefSys.money, 100))+"諭吉なう");
				dialogTitle = "达到等级极限了";
				dialogText = "获得满级奖励5000谕吉！\n平日承蒙您的爱用，真心表示感谢。\n为保持新鲜感，今后还会追加新的进化形态。\n敬请期待再次开放升级。";
			}
			// Publishes the texts to MainActivity's shared dialog and tweet views; the max-level
			// texts, if set above, replace the level-up ones.
			MainActivity.dialog.setText(dialogTitle, dialogText);
			MainActivity.tweetText.setText(twtext);
			MainActivity.box.BoxIn();
			MainActivity.Touch=false;
			// Tracking runs unless the trackflag preference has been stored as false.
			if(p.getPrefBoolean(PrefSys.trackflag, true)){
				//lvをアクセス解析に送信
				MainActivity.tracker.setCustomVar(2, "Action", "LvUp");
				MainActivity.tracker.trackPageView("/level_"+p.getPrefInt(PrefSys.lv,1));
		        Log.v("アクセス解析", "レベルアップ");
			}
			StampGet stamp = new StampGet();
			// Passes the new level; addStamp checks every stamp milestone up to it, not only the
			// ones crossed in this call.
			stamp.addStamp(p.getPrefInt(PrefSys.lv,1));
		}else{
			// Reached when the saved level is already MaxLevel. The same one-time bonus is guarded
			// by the same LvChap check, so whichever branch runs first pays it.
			if(p.getSysInt(PrefSys.LvChap, 0)<LvChapNo){
				MainActivity.sound.play(MainActivity.SE_lvup, MainActivity.Volume,MainActivity.Volume, 0, 0, 1);									//効果音を再生
				p.putPrefInt(PrefSys.money,Math.min(MaxMoney, p.getPrefInt(PrefSys.money, 100)+ 5000));
				p.putSysInt(PrefSys.LvChap, LvChapNo);
				MainActivity.text_money.setText((p.getPrefInt(PrefSys.money, 100))+"谕吉");
				MainActivity.dialog.setText("达到等级极限了",
				"获得满级奖励5000谕吉！\n平日承蒙您的爱用，真心表示感谢。\n为保持新鲜感，今后还会追加新的进化形态。\n敬请期待再次开放升级。");
			}
			// At MaxLevel the returned experience stays one below the current threshold, e.g.
			// 25304 for a threshold of 25305.
			keiken=p.getPrefInt(PrefSys.maxkeiken,100)-1;		//経験値を1残してある
		}
		return keiken;
	}
	
	/**
	 * Grants title number i, from 0 to 15, which maps to string resources shougou2 through
	 * shougou17. It shows the title, stores it in slot shougou+(i+1) and as the current title,
	 * then refreshes the character image. Always returns true.
	 */
	protected boolean  ShougouSet(int i){
		String[] ShougouList = new String[]{
				c.getString(R.string.shougou2),		c.getString(R.string.shougou3),		c.getString(R.string.shougou4),
				c.getString(R.string.shougou5),		c.getString(R.string.shougou6),		c.getString(R.string.shougou7),	
				c.getString(R.string.shougou8),		c.getString(R.string.shougou9),		c.getString(R.string.shougou10),	
				c.getString(R.string.shougou11),	c.getString(R.string.shougou12),	c.getString(R.string.shougou13),	
				c.getString(R.string.shougou14),	c.getString(R.string.shougou15),	c.getString(R.string.shougou16),	
				c.getString(R.string.shougou17)
				};
		
		MainActivity.text_shougou.setText(ShougouList[i]);				//しょうごうをテキストにセット
		this.p.putPrefString(PrefSys.shougou+(i+1), ShougouList[i]);	//しょうごうを保存
		this.p.putPrefString(PrefSys.shougouNow, ShougouList[i]);		//しょうごうを保存
		
		MainActivity.homooImg.imgSet();
		
        MainActivity.img.setImageResource( MainActivity.homo_front );					//画像を設定
        MainActivity.img.refreshDrawableState();		//画像ビューを再読み込み
        
		return true;
		
	}
	
	
	
	private int KeikenMax(int lv){
		int[] KeikenMaxA = new int[]{
				100,110,121,133,146,161,177,195,214,240,
				269,301,337,378,423,474,531,594,666,746,
				835,935,1048,1152,1268,1394,1534,1687,1856,2041,
				2246,2470,2717,2989,3288,3617,3978,4376,4595,4825,
				5066,5319,5585,5864,6158,6465,6789,7128,7485,7841,
				8197,8554,8910,9267,9623,9979,10336,10692,11049,11405,
				11761,12118,12474,12831,13187,13543,13900,14256,14613,14969,
				15326,15682,16038,16395,16751,17108,17464,17820,18177,18533,
				18890,19246,19602,19959,20315,20672,21028,21384,21741,22097,
				22454,22810,23167,23523,23879,24236,24592,24949,25305,25305,
				25305
				};	

		// lv indexes the table directly, so the entry at lv is the experience needed to leave
		// level lv; valid for 0 to MaxLevel.
		return KeikenMaxA[lv];
	}
	
	private int Yukiti(int lv){
		int[] Yukiti = new int[]{
				1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,
				1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,
				1100,1200,1300,1400,1500,1600,1700,1800,1900,2000,
				2000,2200,2300,2400,2500,2500,2500,2500,2500,2500,
				2500,2500,2500,2500,2500,2500,2500,2500,2500,2500,
				2500,2600,2600,2600,2600,2600,2600,2600,2600,2700,
				2700,2700,2700,2700,2700,2700,2700,2700,2700,2700,
				2800,2800,2800,2800,2800,2800,2800,2800,2800,2900,
				2900,2900,2900,2900,2900,2900,2900,2900,2900,3000,
				3000,3000,3000,3000,3000,3000,3000,3000,3000,3000,
				3000
				};	//レベルアップ時に得るお金のテーブル

		// Same indexing as KeikenMax: the entry at lv is the money paid on leaving level lv, e.g.
		// 1100 at level 20.
		return Yukiti[lv];
	}
}
