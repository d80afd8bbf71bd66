/*
 * Second help page, which moves on to HelpAct2 by swipe or by the next arrow and closes by swipe
 * or by the back arrow. The touch listener keeps the swipe's start in x and guards the forward
 * start with next, which onResume clears. onResume also moves the shared ad view onto this page.
 * Tapping the help image opens Config.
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

public class HelpAct1 extends Activity {

	float x = 0;
	float moveX;
    /**
     * Stops the many move events of one gesture from starting HelpAct2 more than once.
     */
    boolean next = false;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_help1);
        ((LinearLayout)findViewById(R.id.layoutView)).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction() & MotionEvent.ACTION_MASK){

				case MotionEvent.ACTION_DOWN:
					x = event.getX();
					break;

				// Decides on every move with no minimum distance: down at 200 and a move to 199
				// already opens the next page, while a move to 201 finishes this one.
				case MotionEvent.ACTION_MOVE:
					moveX = event.getX();
					if(x>moveX){
						if(next==false){
							Intent intent = new Intent(HelpAct1.this,HelpAct2.class);
							startActivity(intent);
							next = true;
						}
					}else if(x<moveX){
						HelpAct1.this.finish();
					}
					break;
				default:
				break;
				}
				// Returning true is what keeps move events coming after the down.
				return true;
			}
        });
    	
        
        
        
        
        
        // 次へボタン押下処理
        ((ImageView)findViewById(R.id.next)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HelpAct1.this,HelpAct2.class);
				startActivity(intent);
			}
        });
        
        // 戻るボタン押下処理
        ((ImageView)findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HelpAct1.this.finish();
			}
        });
        
        // ヘルプ画像押下処理
        ((ImageView)findViewById(R.id.imageView1)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HelpAct1.this,Config.class));
			}});
    }
    
    @Override
	public void onResume(){
		super.onResume();
		LinearLayout layout = (LinearLayout)findViewById(R.id.ad);
		// The shared ad view can have only one parent, so on each resume it is detached from
		// the page that last held it before being attached here.
		final ViewGroup parent = (ViewGroup)Application.adfurikunView.getParent();
		if (parent != null) {
			parent.removeView(Application.adfurikunView );
		}
		layout.addView(Application.adfurikunView, Application.param );
        next=false;
	}
    
}
