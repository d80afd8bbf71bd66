/*
 * Last help page, which has no forward step: a rightward swipe of more than 30 px or the back
 * arrow finishes it. The shared ad view is moved onto this page when it is created. Tapping the
 * help image opens Config.
 */
package jp.co.calrabex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class HelpAct5 extends Activity {

	float x = 0;
	float moveX;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_help5);
        ((LinearLayout)findViewById(R.id.layoutView)).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction() & MotionEvent.ACTION_MASK){

				case MotionEvent.ACTION_DOWN:
					x = event.getX();
					break;

				case MotionEvent.ACTION_MOVE:
					moveX = event.getX();
					// Leftward moves are ignored, and a rightward move must pass 30 px: from
					// x=100, a move to 131 finishes the page, but a move to 130 does not.
					if(!(x>moveX)){
						if(x<moveX-30){
							HelpAct5.this.finish();
						}
					}
					break;
				default:
				break;
				}
				return true;
			}
        });
    	
        
        // The shared ad is moved here only when the page is created.
        LinearLayout layout = (LinearLayout)findViewById(R.id.ad);
        final ViewGroup parent = (ViewGroup)Application.adfurikunView.getParent();
        if (parent != null) {
        	parent.removeView(Application.adfurikunView );
        }
        layout.addView(Application.adfurikunView, Application.param );
        
       
        // 戻るボタン押下処理
        ((ImageView)findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HelpAct5.this.finish();
			}
        });
        
        // ヘルプ画像押下処理
        ((ImageView)findViewById(R.id.imageView1)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				startActivity(new Intent(HelpAct5.this,Config.class));

			}});
    }
    
}
