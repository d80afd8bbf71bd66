/*
 * Unlocks stamps for level milestones through the Nakamap SDK. For each milestone up to a level it
 * asks, asynchronously, whether the stamp is already unlocked. It unlocks the stamp only when the
 * answer's "unlocked" field is "0". Nothing happens unless the user is signed in.
 */
package jp.co.calrabex;

import android.util.Log;

import com.kayac.nakamap.sdk.Nakamap;

import org.json.JSONObject;

public class StampGet {
	StampGet(){
		
	}
	public void addStamp(int lv){
		// Walks every level from 1 to lv, so one call covers all milestones reached so far,
		// including earlier ones; the unlock query prevents repeats.
		for(int i=1;i<=lv;i++){
			switch (i){
			case 8:
			case 12:
			case 14:
			case 16:
			case 20:
			case 30:
			case 40:
			case 50:
			case 60:
				if(Nakamap.isSignedIn()){
					final String stamp_id = getId(i);

					Nakamap.askStampUnlocked(stamp_id, new Nakamap.NakamapApiCallback(){
						 @Override public void onResult(int status, JSONObject json) {
		                    if(status == 0){

		                    	// A missing field counts as "0", so the stamp is then unlocked.
		                    	String unlocked = json.optString("unlocked", "0");
		                    	//unlockedは文字列で返ってくる
		                    	if("0".equals(unlocked)){
		                    		Nakamap.unlockStamp(stamp_id, new Nakamap.NakamapApiCallback(){
		                    			 @Override public void onResult(int status, JSONObject json) {
		              	                    if(status == 0){
		              	                    	Log.v("スタンプアンロック", "create stamp "+stamp_id+" success: " + json);
		                    					    }
		                    			    }
		                    		});
		                    	}
			                
					    }
				    } });
				}

				break;
			default:
				break;
				
			}
		}
	}
	
	/**
	 * Later checks overwrite earlier ones, so the id for the highest threshold not above lv wins;
	 * below 8 the result is empty.
	 */
	public String getId(int lv){
		String stamp_id="";
		if(lv>=8){stamp_id="3ec89551b18826605c7146583a858949600be1e1";}
		if(lv>=12){stamp_id="faa0929b734e9727b83f6f5addbcac478843000e";}
		if(lv>=14){stamp_id="45b7689f078b8e7b6d632e3e7db7216356540f4f";}
		if(lv>=16){stamp_id="7cbc66bdba75d4f0d1b3b4766179c6dbc201c41d";}
		if(lv>=20){stamp_id="d7cf9bbc8e4f5422eaa64150dabef8c7d95d250c";}
		if(lv>=30){stamp_id="7fe5b8fc1c228027f8858e889165a7322d2b059c";}
		if(lv>=40){stamp_id="13f392d0eee54f41059030756327a12aff8ed86b";}
		if(lv>=50){stamp_id="a794fbc8aa15a5281fae1af6284b7e6c0938530d";}
		if(lv>=60){stamp_id="e1dc2f51cc355122707eeeae53cf3d080d4faa9d";}
		return stamp_id;
	}
}
