/*
 * Central access to the app's saved settings, split across two private SharedPreferences files:
 * "pref" for player data such as level, money and titles, and "sys" for system values such as
 * LvChap. Key names are the string constants below. One instance is shared, but the file handles
 * and editors are static and getIncetance rebinds them from the given Context on each call. It
 * must therefore be called at least once before any getter or setter. Every put commits
 * immediately.
 */
package jp.co.calrabex;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefSys {
	static final String userName	="userName";		//名前
	static final String homo_width	="homo_width";		//横幅
	static final String homo_height	="homo_height";  	//高さ
	static final String homooColor	="homooColor";		//カラー
	static final String lv			="lv";  			//レベル
	static final String keiken		="keiken";  		//経験値
	static final String maxkeiken	="maxkeiken";  		//経験値の上限
	static final String money		="money";  			//お金
	static final String LvChap		="LvChap";			//通常レベルキャップ開放
	static final String fbToken		="fbToken";			//FacebookのToken
	static final String fbExpires	="fbExpires";		//FacebookのToken期限
	static final String shokai		="shokai";			//免許所持
	static final String gameWinCount1	="gameWinCount1";		//ポイントシーン1でのゲーム勝利回数
	static final String gameWinCount2	="gameWinCount2";		//ポイントシーン2でのゲーム勝利回数
	//アイテム
	static final String item  		="item";  			//アイテム部分
		static final String moe		="moe";					//萌え袖の所持
		static final String getitem		="getitem";			//隠しアイテムがとれたか

	//ボタン
	static final String kidou		="kidou";
	/**
	 * Used as a prefix: LevelSet appends 1 to 16 to store each unlocked title in its own slot.
	 */
	static final String shougou		="shougou";			//しょうごう
	static final String shougouNow	="shougouNow";		//いまのしょうごう
	static final String versionInfo	="versionInfo";
		static final String pastVerNo	="pastVerNo";			//バージョン履歴
		static final String pastInfo	="pastInfo";			//バージョン情報
		static final String pastShougouNow	="pastShougouNow";	//前のしょうごう
	
	static final String dectime		="dectime";			//制限解除基準時間
	
	//BGM
	static final String trackflag		="trackflag";			//トラッキングの有効無効
	
	//イベント
	//エイプリルフールフラグ
	static final String april ="april";
	//殿下フラグ
	static final String BGflg="BGflg";
	//アイテム起動フラグ
	
	static final String itemkidou ="itemkidou";
	
	
	//Config関連
	static final String accessToken = "accessToken";
	static final String accessTokenSecret = "accessTokenSecret";	//Twitter:認証トークン

	
	static final String volume="volume";			//音量
	static final String seken="seken";			//世間

	
	
	/**
	 * Created eagerly; the private constructor keeps this the only instance.
	 */
	private static PrefSys incetance=new PrefSys();
	/**
	 * Replaced on each getIncetance call and null until the first one.
	 */
	private static SharedPreferences pref,sys;
	/**
	 * One editor per file, shared by every setter for that file.
	 */
	private static SharedPreferences.Editor e,s;
	private PrefSys(){}
	
	
	public static PrefSys getIncetance(Context c){
        pref = c.getSharedPreferences("pref", Context.MODE_PRIVATE);
        sys = c.getSharedPreferences("sys", Context.MODE_PRIVATE);
        e=pref.edit();
        s=sys.edit();
		return incetance;
	}
	
	/**
	 * commit writes synchronously before returning; its boolean result is discarded.
	 */
	public void putPrefInt(String label, int put){
		e.putInt(label, put);
		e.commit();
	}
	
	public void putPrefString(String lavel,String put){
		e.putString(lavel, put);
		e.commit();
	}

	/**
	 * put is unboxed, so it must not be null.
	 */
	public void putPrefBoolean(String lavel,Boolean put){
		e.putBoolean(lavel, put);
		e.commit();
	}
	
	public void putSysInt(String label, int put){
		s.putInt(label, put);
		s.commit();
	}
	
	public void putSysFloat(String label, float put){
		s.putFloat(label, put);
		s.commit();
	}
	
	public void putSysString(String label, String put){
		s.putString(label, put);
		s.commit();
	}
	
	public void putSysLong(String label, long put){
		s.putLong(label, put);
		s.commit();
	}
	
	public void putSysBoolean(String label, boolean put){
		s.putBoolean(label, put);
		s.commit();
	}
	
	/**
	 * Getters read straight from the currently bound file and return def when the key is absent.
	 */
	public int getPrefInt(String label, int def){
		return pref.getInt(label, def);
	}

	public String getPrefString(String label, String def){
		return pref.getString(label, def);
	}

	public boolean getPrefBoolean(String label, boolean def){
		return pref.getBoolean(label, def);
	}
	
	public int getSysInt(String label, int def){
		return sys.getInt(label, def);
	}

	public float getSysFloat(String label, float def){
		return sys.getFloat(label, def);
	}

	/**
	 * def is unboxed, so passing null throws a NullPointerException.
	 */
	public long getSysLong(String label, Long def){
		return sys.getLong(label, def);
	}
	
	public boolean getSysBoolean(String label, boolean def){
		return sys.getBoolean(label, def);
	}
	public String getSysString(String label, String def){
		return sys.getString(label, def);
	}
	
	
}
