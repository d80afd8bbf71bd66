/*
 * Starts Twitter's OAuth login in the background. From the consumer key and secret passed as the
 * first two execute arguments, it requests a token bound to CALLBACK_URL. It returns the
 * authorization URL, or an empty string if the request throws.
 */
package jp.co.calrabex;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import twitter4j.TwitterException;
import twitter4j.auth.OAuthAuthorization;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class TweetTask extends AsyncTask<String, Void, String> {

    public static String CALLBACK_URL = "config://callbacktwitter";
    /**
     * _req and _oauth are static, so the request token and authorization object stay reachable
     * after the task ends.
     */
    public static RequestToken _req = null;
    public static OAuthAuthorization _oauth = null;
    ProgressDialog dialog;
    Context context;
	//コンストラクタ

	public TweetTask(Context c ) {
		context=c;
	}
	
	@Override
	protected String doInBackground(String... params) {
		String resultText ="";
        String CONSUMER_KEY = params[0];
        String CONSUMER_SECRET = params[1];

        ConfigurationBuilder cbuilder = new ConfigurationBuilder();
        cbuilder.setOAuthConsumerKey(CONSUMER_KEY);
        cbuilder.setOAuthConsumerSecret(CONSUMER_SECRET);
        Configuration conf = cbuilder.build();

        _oauth = new OAuthAuthorization(conf);
        // Starts with no access token set on the authorization.
        _oauth.setOAuthAccessToken(null);

    	try {
            // get request token.
            _req = _oauth.getOAuthRequestToken(CALLBACK_URL);
            Log.v("ツイッター", "request token obtained");
            resultText = _req.getAuthorizationURL();
            
            // dialog was created in onPreExecute, which AsyncTask runs before doInBackground.
            dialog.dismiss();
            return resultText;
    	} catch (TwitterException e) {
            e.printStackTrace();
            Log.v("ツイッター", "1:"+e);
    	} catch (Exception e) {
            e.printStackTrace();
            Log.v("ツイッター", "2:"+e);
    	}
    	    dialog.dismiss();
    	
		// Reached only on failure, returning the empty initial value.
		return resultText;
	}

	@Override
	public void onPreExecute() {
		this.dialog = new ProgressDialog(context);
		this.dialog.setMessage("お待ちください");
		this.dialog.show();
		
	}
	
	/**
	 * The returned URL is left unused here.
	 */
	@Override
	// バックグランド処理終了後の処理
	public void onPostExecute(String result) {
	}

}
