/*
 * Posts one status to Twitter off the UI thread with twitter4j. execute takes five strings in
 * order: consumer key, consumer secret, access token, access token secret and the text. A progress
 * dialog shown before the work is dismissed on every path, and the result is reported through a
 * MessageDialog.
 */
package jp.co.calrabex;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

public class TWpostTask extends AsyncTask<String, Void, Boolean> {
	MessageDialog dialog;
	ProgressDialog progress;
	Context context;
	//コンストラクタ

	public TWpostTask(Context c ) {
		context=c;
		 this.dialog = new MessageDialog(c);
	}
	
	@Override
	public void onPreExecute() {
		this.progress = new ProgressDialog(context);
		this.progress.setMessage("お待ちください");
		this.progress.show();
	}

	// バックグラウンドで投稿
	protected Boolean doInBackground(String... params) {
			//params[0] 等で引数の値を取得できる
			//引数で複数指定する事ができる。
        String CONSUMER_KEY = params[0];
        String CONSUMER_SECRET = params[1];
        String token = params[2];
        String tokenSecret = params[3];
        String twtext = params[4];
        
        
		// Stays false unless updateStatus returns without throwing.
		Boolean b = false;

        Twitter tw = new TwitterFactory().getInstance();
        AccessToken at = new AccessToken(token, tokenSecret);
        
        tw.setOAuthConsumer(CONSUMER_KEY, CONSUMER_SECRET);
        tw.setOAuthAccessToken(at);

        try {
            tw.updateStatus(twtext);
            progress.dismiss();
            b=true;
        } catch (TwitterException e) {
            e.printStackTrace();
            progress.dismiss();
        }
        catch (Exception e) {
            progress.dismiss();
        }
    	return b;
	}

	@Override
	// バックグランド処理終了後の処理
	public void onPostExecute(Boolean result) {
			//ここは普通にアクティビティと同じ

		if(result){
			// result is true only when the post went through.
			dialog.setText("Thank You!", "正常に投稿されました");
		}
		else{
			dialog.setText("Twitterエラー2", "投稿できませんでした。");
		}
	}

}
