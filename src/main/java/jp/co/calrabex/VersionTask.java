/*
 * Fetches an XML version document from a URL in the background and, in onPostExecute, shows its
 * text in a MessageDialog unless the result is the marker "E". The constructor loads the last
 * shown version code and info number from PrefSys. doInBackground raises them in the task's fields
 * when a message is due, and onPostExecute saves them back so the same message is not shown twice.
 * During one hard-coded month and year the fetch is skipped and ivMessage picks a fixed text by
 * day of month.
 */
package jp.co.calrabex;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Xml;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;

import org.xmlpull.v1.XmlPullParser;

//バージョンをチェックしてダイアログを表示する
public class VersionTask extends AsyncTask<Boolean,Void,String> {
	String versionurl;
	MessageDialog dialog;
	Context context;
	PrefSys prefs;
	
	/**
	 * Start from saved preferences (defaults 1 and 0). They are changed on the worker thread and
	 * persisted only in onPostExecute.
	 */
	int PastCode;
	int PastInfo;
	/**
	 * Date used by doInBackground is the one captured at construction, not when the task runs.
	 */
	Calendar calendar;
	
	public VersionTask(String url,Context cont){
		versionurl = url;
		dialog = new MessageDialog(cont);
		context = cont;
		
		prefs = PrefSys.getIncetance(context);
		PastCode = prefs.getSysInt("pastVerNo", 1);
		PastInfo = prefs.getSysInt("pastInfo", 0);
		
		calendar = Calendar.getInstance(); 
		calendar.setTimeInMillis(System.currentTimeMillis());
	}
	@Override
	public void onPostExecute(String qText) {
		// "E" marks every failure or no-message outcome. Any other string, even an empty one, is
		// shown and both counters are saved.
		if(!qText.equals("E")){
	    	dialog.setText("Infomation", qText);
	    	prefs.putSysInt("pastVerNo", PastCode);
			prefs.putSysInt("pastInfo", PastInfo);
	    }
	}
	public void ProgressUpdate(){

	}

	@Override
	protected String doInBackground(Boolean... arg0) {
         int versionNo = 0;
         String vText = "";
         int Infomation = 0;
         // At least one argument is required; a missing one throws here. When it is true, any
         // non-empty versionInfo text is returned whatever the version numbers.
         boolean iv = arg0[0];
         if(calendar.get(Calendar.MONTH)==Calendar.APRIL && calendar.get(Calendar.YEAR)==2013){
        	 // On day 1 the message is suppressed unless the "april" boolean preference is set.
        	 if(calendar.get(Calendar.DAY_OF_MONTH)==1 && !prefs.getSysBoolean("april", false)){
        		 vText="E";
        	 }else{
        		vText=ivMessage();
        	 }
         }else{
	     	try{
			XmlPullParser pullParse = Xml.newPullParser();
	     	URL myFileUrl = new URL(versionurl);
	     	URLConnection urlconn = myFileUrl.openConnection();
	     	InputStream in = urlconn.getInputStream();
	     	pullParse.setInput(in, "UTF-8");
	     	// versionCode and info are parsed as ints, while every versionInfo element is appended
	     	// in document order. A non-numeric value throws and ends in "E" below.
	     	while(true){
	     	int eventType = pullParse.next();
	     
	     	if (eventType == XmlPullParser.END_DOCUMENT) {
	     		break;
	     	}
	     	if((eventType == XmlPullParser.START_TAG) && ("versionCode".equals(pullParse.getName()))){
	     		versionNo = Integer.parseInt(pullParse.nextText());
	     	}
	     	if((eventType == XmlPullParser.START_TAG) && ("versionInfo".equals(pullParse.getName()))){
	     		vText = vText + pullParse.nextText();
	     	}
	     	if((eventType == XmlPullParser.START_TAG) && ("info".equals(pullParse.getName()))){
	     		Infomation = Integer.parseInt(pullParse.nextText());
	     	}
	     	}
	     	in.close();

	     	}catch(Exception e){
	     		// Any network, parse or number failure yields "E", so no dialog appears and
	     		// nothing is saved.
	     		Log.v("XML読み込み", "えらー"+e);
	     		return "E";
	     	}
	     	
	    	PackageInfo pi = null;
			try {
				// The installed versionCode is compared with the downloaded one below.
				pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
				        PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				return "E";
			} catch (Exception e){
				return "E";
			}
			if(iv && !vText.equals("")){
				return vText;
			}
			if(pi!=null){
		        if(versionNo>0){
		        	// Example: installed 5, PastCode 5, XML versionCode 6 returns the text and
		        	// sets PastCode to 6. The next run with the same XML then falls to the info
		        	// branch. There, info 3 against PastInfo 2 shows the text and stores 3.
		        	if(pi.versionCode<versionNo && PastCode<versionNo){
		        		if(!vText.equals("")){
		        			PastCode = versionNo;
		        			return vText;
		        		}
		        	}else{
		        		if(Infomation>PastInfo && !vText.equals("")){
		        			PastInfo = Infomation;
		        			return vText;
		        		}
		        	}
		        }
			}
			// Reached when versionCode is missing or zero, the text is empty, or neither counter
			// has grown.
			return "E";
         }
         // Reached only in the hard-coded month.
         return vText;
	}
	protected String ivMessage(){
		String v="";
		// Days 11 to 28 share one text, and a day outside 1 to 30 returns an empty string.
		if(calendar.get(Calendar.DAY_OF_MONTH)==1){
			v="１００万ダウンロード記念！\n" +
					"今日から１０日まで、毎日限定アイテムがショップに追加される！\n" +
					"過去のイベントアイテムや新しい形態が追加されるぞ！ショップへ急げ！！";
		}else if(calendar.get(Calendar.DAY_OF_MONTH)==2){
			 v="１００万ダウンロード記念！\n" +
					 "１０日まで、毎日限定アイテムがショップに追加される！\n" +
					 "今日の追加形態は影がある・・・？ショップへ急げ！！";
		}else if(calendar.get(Calendar.DAY_OF_MONTH)==3){
			 v="１００万ダウンロード記念！\n" +
			 		"１０日まで、毎日限定アイテムがショップに追加される！\n" +
			 		"今日の追加形態はクリスマスに登場したアイツだ！ショップへ急げ！！";
		}else if(calendar.get(Calendar.DAY_OF_MONTH)==4){
			 v="１００万ダウンロード記念！\n" +
			 		"１０日まで、毎日限定アイテムがショップに追加される！\n" +
			 		"今日の追加形態はクリスマスのメイン！ショップへ急げ！！";
		}else if(calendar.get(Calendar.DAY_OF_MONTH)==5){
			 v="１００万ダウンロード記念！\n" +
			 		"１０日まで、毎日限定アイテムがショップに追加される！\n" +
			 		"今日の追加形態は夏と冬に現れるヤツだ！ショップへ急げ！！";
		}else if(calendar.get(Calendar.DAY_OF_MONTH)==6){
			 v="１００万ダウンロード記念！\n" +
			 		"１０日まで、毎日限定アイテムがショップに追加される！\n" +
			 		"今日の追加形態は正月イベント復刻版！ショップへ急げ！！";
		}else if(calendar.get(Calendar.DAY_OF_MONTH)==7){
			 v="１００万ダウンロード記念！\n" +
			 		"１０日まで、毎日限定アイテムがショップに追加される！\n" +
			 		"今日の追加形態はあまーいアイツだ！ショップへ急げ！！";
		}else if(calendar.get(Calendar.DAY_OF_MONTH)==8){
			 v="１００万ダウンロード記念！\n" +
			 		"１０日まで、毎日限定アイテムがショップに追加される！\n" +
			 		"今日の追加形態は３色のアイツだ！ショップへ急げ！！";
		}else if(calendar.get(Calendar.DAY_OF_MONTH)==9){
			 v="１００万ダウンロード記念！\n" +
			 		"１０日まで、毎日限定アイテムがショップに追加される！\n" +
			 		"今日の追加形態は異常事態発生・・・？！ショップへ急げ！！";
		}else if(calendar.get(Calendar.DAY_OF_MONTH)==10){
			 v="１００万ダウンロード記念！\n" +
			 		"１０日まで、毎日限定アイテムがショップに追加される！\n" +
			 		"今日の追加形態は・・・？！ショップへ急げ！！";
		}else if(calendar.get(Calendar.DAY_OF_MONTH)<=28){
			 v="１００万ダウンロード記念！\n" +
			 	"４月中は復刻限定アイテム・新限定アイテムが買える！\n" +
			 	"記念のチートアイテムもあるぞ！ショップへ急げ！！";
		}else if(calendar.get(Calendar.DAY_OF_MONTH)==29){
			 v="１００万ダウンロード記念！\n" +
				"４月中は復刻限定アイテム・新限定アイテムが買える！\n" +
				"キャンペーンは明日で終了！ショップへ急げ！！！";
		}else if(calendar.get(Calendar.DAY_OF_MONTH)==30){
			 v="１００万ダウンロード記念！\n" +
			 	"４月中は復刻限定アイテム・新限定アイテムが買える！\n" +
			 	"キャンペーンは本日で終了！ショップへ急げ！！！！！";
		}
		return v;
	}
}
