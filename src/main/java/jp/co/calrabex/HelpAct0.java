/*
 * Shows the first help page and, on first launch, asks for a user name before play starts.
 * onCreate reads the "shokai" preference once and uses it to choose the start image, show or hide
 * the next arrow, and turn the swipe gesture on or off. The OK handler checks the name, saves it
 * and the flag, and opens MainActivity. The back image reopens the name panel while no name is
 * stored, and otherwise closes the page. onResume attaches the shared ad and reloads the volume
 * used by every sound call, and dispatchKeyEvent takes over the back key on first launch.
 */
package jp.co.calrabex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HelpAct0 extends Activity {

	/**
	 * Gates the back image's click handler; the OK button of the thank-you dialog sets it back to
	 * true.
	 */
	boolean Touch = true;									// タッチ判定　クリック時による誤作動を防ぐためのフラグ
	/**
	 * Set once a left swipe starts HelpAct1, so further swipes do not stack more copies; onResume
	 * clears it when this page shows again.
	 */
	boolean next = false;									// クリック時による誤作動を防ぐためのフラグ
	/**
	 * Read only in onCreate. The OK handler saves true to preferences but does not update this
	 * field, so the swipe and the back key stay in first-launch mode until the activity is created
	 * again.
	 */
	boolean shokai;											// 初回起動処理のための（ヘルプを出すか否か）
	float x = 0;											// フリックに使うやつ
	float moveX;											// フリックに使うやつ	
	/**
	 * Loaded in onResume from the "volume" setting, default 1.0, and passed as both the left and
	 * the right volume to every play call.
	 */
	float Volume;
	int SE_pochi, SE_batu;									// ＳＥ用のＩＤ
	
	// SE用
	SoundPool sound;										// SE用
	MessageBox box;											// ユーザー名を要求するための汎用パネルオブジェ
    PrefSys prefs;											// 設定保存用
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_help0);							// 画面を表示
        final EditText name = (EditText)findViewById(R.id.NameEdit);
        final MessageDialog dialog = new MessageDialog(this);
        
        // Allows one stream at a time, so a new sound can cut off one that is still playing.
        sound = new SoundPool(1,AudioManager.STREAM_MUSIC, 0);  // SE設定
        SE_pochi = sound.load(this,R.raw.pochi, 1);
        SE_batu  = sound.load(this,R.raw.se_maoudamashii_system10,1);
        prefs = PrefSys.getIncetance(this);						// 設定を取得
        shokai = prefs.getSysBoolean("shokai", false);			// 初回起動か否か（false：初回起動 true:初回起動じゃない）
        Button okbtn=(Button)findViewById(R.id.button_ok);		// OKボタン
        final ImageView backbtn=(ImageView)findViewById(R.id.button_back);	// スタートボタン
        box = new MessageBox((LinearLayout)findViewById(R.id.nameBox),(SurfaceView)findViewById(R.id.surfaceView1));	// 汎用パネル生成
        
        
        
        // On first launch the back image becomes a start image and the next arrow is hidden, so
        // the user moves on through the name panel.
        if(!shokai){
        	backbtn.setImageResource(R.drawable.start);			// スタートボタンの変更
        	((ImageView)findViewById(R.id.next)).setVisibility(View.GONE);	
        }else{
        ((TextView)findViewById(R.id.textView4)).setText("へるぷ：きほん");
        }
        
		// OKボタン押下処理
        okbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Counts the chars in the field: "abcde" (5) passes, "abcdef" (6) gets the length
				// warning, and an empty field gets the other warning.
				int lengs = name.length();
				if(lengs>5){					// 6文字以上入力された場合
					sound.play(SE_batu, Volume, Volume, 0, 0, 1);
					dialog.setText("Caution!","用户名不超过5个字符");
				}else if(lengs==0){				// 未入力の場合
					sound.play(SE_batu, Volume, Volume, 0, 0, 1);
					dialog.setText("点你妹啊!!","有你这样不输入用户名的么。");
				}else{							// 文字数どおり入力してる場合
		        	sound.play(SE_pochi, Volume, Volume, 0, 0, 1);
		        	InputMethodManager softkeybord = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);  
		        	softkeybord.hideSoftInputFromWindow(v.getWindowToken(), 0);	// ソフトキーボードを閉じる
		        	// Once a name is saved, the back image stops reopening the panel, because that
		        	// check compares the stored value against the "NoName" default.
		        	prefs.putPrefString("userName", name.getText().toString());	// ユーザー名を保存
		        	final MessageDialog ThxLog = new MessageDialog(HelpAct0.this);				// 汎用パネル生成
		        	ThxLog.setPosi("OK",	new DialogInterface.OnClickListener(){
		        					public void onClick(DialogInterface dialog,int which){
		        						Touch = true;
		        						box.BoxOut();		// パネルを消す
		        						Intent intent = new Intent(HelpAct0.this,MainActivity.class);
		        						// MainActivity gets config=true, and with CLEAR_TOP any
		        						// activities above a running MainActivity are closed.
		        						intent.putExtra("config", true);
		        						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        						startActivity(intent);
		        					}});
		        	ThxLog.showCostomDialog("成功登陆", "非常感谢您。\n那么"+name.getText().toString()+" 先生\n对于HOMOO的培养，请好好加油哦。");
		        	// Stored after the dialog is shown, so the next launch reads true and skips
		        	// the first-launch layout.
		        	prefs.putSysBoolean("shokai", true);
				}
			}
        });
        
        // スタート（戻る）ボタン押下処理
        backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Touch){
					sound.play(SE_pochi, Volume, Volume, 0, 0, 1);
					// A missing name means setup was never finished, so the panel is brought in
					// instead of leaving.
					if(prefs.getPrefString("userName", "NoName").equals("NoName")){
						box.BoxIn();
					}else{
						HelpAct0.this.finish();		// 終了
					}
				}
			}
        });
        
        // 次へボタン押下処理
        ((ImageView)findViewById(R.id.next)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HelpAct0.this,HelpAct1.class);
				startActivity(intent);
			}
        });
        
        ((ImageView)findViewById(R.id.imageView1)).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The listener returns true for every event, which keeps it receiving the gesture
				// up to ACTION_UP.
				if(shokai==true){
				switch(event.getAction() & MotionEvent.ACTION_MASK){

				case MotionEvent.ACTION_DOWN:
					x = event.getX();
					break;

				// Only the start and end x count: down at 300 and up at 120 gives 300 > 120, which
				// opens HelpAct1; up at 420 closes the page; an equal x does nothing.
				case MotionEvent.ACTION_UP:
					moveX = event.getX();
					Log.v("てすと",(" "+(x-moveX)));
					if(x>moveX){
						if(next==false){
							Intent intent = new Intent(HelpAct0.this,HelpAct1.class);
							startActivity(intent);
							next = true;
						}
					}else if(x<moveX){
						HelpAct0.this.finish();
					}
					break;
				default:
				break;
				}
				}
				return true;
			}
        });
    }
    
    @Override
	public void onResume(){
		super.onResume();
		// 広告表示
		LinearLayout layout = (LinearLayout)findViewById(R.id.ad);
		// The ad view is one shared instance, and a view can have only one parent, so on each
		// resume it is detached from the screen that last held it before being added here.
		final ViewGroup parent = (ViewGroup)Application.adfurikunView.getParent();
		if (parent != null) {
			parent.removeView(Application.adfurikunView);
		}
		layout.addView(Application.adfurikunView, Application.param );
		Application.adfurikunView.onResume();	// 広告の再開
		Volume = prefs.getSysFloat("volume", 1.0f);	// 音量設定を読み込む
        // Clearing the flag lets a swipe open HelpAct1 again after the user returns from it.
        next = false;								//フラグを元に戻す（誤作動を防ぐために）							
	}   
	
	@Override
	public void onPause(){
		super.onPause();
		Application.adfurikunView.onPause();		// 広告を一旦ポーズ
	}
	
		
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Frees the sounds loaded in onCreate, so no play call may follow this.
		sound.release();				// SEを開放
	}
	
    // バックボタン処理
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		boolean b;
		switch(e.getKeyCode()){
		case KeyEvent.KEYCODE_BACK:
			if(e.getAction() == KeyEvent.ACTION_DOWN){
				// On first launch back asks before sending the app to the background, and the key
				// is consumed; otherwise the DOWN and the UP are passed on so the system handles back.
				if(!shokai){				// 初回起動の時のみ、終了確認ダイアログを出す
			        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			        alertDialogBuilder.setTitle("结束");
			        alertDialogBuilder.setMessage("要中断游戏么？");
			        alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
		            	public void onClick(DialogInterface dialog, int which) {
		            		sound.play(SE_pochi, Volume, Volume, 0, 0, 1);	// 戻る音を再生
		    		       	// Moves the whole task to the background instead of finishing, so the
		    		       	// app stays where it was.
		    		       	moveTaskToBack(true);										// アプリを終了（バックに回す）
		    		       }
			        });
		           	alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface dialog, int which) {
		        		sound.play(SE_batu, Volume, Volume, 0, 0, 1);	// 文句音再生
		        		}
		 		   }); 
			 	   alertDialogBuilder.setCancelable(true);
				   AlertDialog alertDialog = alertDialogBuilder.create();	// ダイアログ生成（表示はしてない)
				   alertDialog.show();	// ダイアログ表示
				}
				b = shokai ? super.dispatchKeyEvent(e) : true;
			} else {
				// Any other action of the back key, such as key-up, goes to the default handling,
				// including on first launch.
				b = super.dispatchKeyEvent(e);
			}
			break;
		default:
			b = super.dispatchKeyEvent(e);
		}
		return b;
	}
	
}
