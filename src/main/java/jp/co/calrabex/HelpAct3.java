/*
 * Fourth help page, which leads to HelpAct4 and back to the previous page. A down sets x, and each
 * later move is compared with it, starting HelpAct4 once (guarded by next) or finishing this page.
 * onResume resets next and reattaches the shared ad view. The next and back arrows do the same
 * without a gesture, and the help image opens Config.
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

public class HelpAct3 extends Activity {

	float x = 0;
	float moveX;
    /**
     * Keeps one leftward gesture from starting HelpAct4 repeatedly; it is reset on each resume.
     */
    boolean next = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_help3);
        ((LinearLayout)findViewById(R.id.layoutView)).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction() & MotionEvent.ACTION_MASK){

				case MotionEvent.ACTION_DOWN:
					x = event.getX();
					break;

				// With no threshold, a drift of a single pixel decides: from x=80, a move to 79
				// goes forward and a move to 81 goes back.
				case MotionEvent.ACTION_MOVE:
					moveX = event.getX();
					if(x>moveX){
						if(next==false){
							Intent intent = new Intent(HelpAct3.this,HelpAct4.class);
							startActivity(intent);
							next = true;
						}
					}else if(x<moveX){
						HelpAct3.this.finish();
					}
					break;
				default:
				break;
				}
				return true;
			}
        });
    	
        
        
        
        
        
        // 次へボタン押下処理
        ((ImageView)findViewById(R.id.next)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HelpAct3.this,HelpAct4.class);
				startActivity(intent);
			}
        });
        
        // 戻るボタン押下処理
        ((ImageView)findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HelpAct3.this.finish();
			}
        });
        
        // ヘルプ画像押下処理
        ((ImageView)findViewById(R.id.imageView1)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				startActivity(new Intent(HelpAct3.this,Config.class));

			}});
    }

    @Override
	public void onResume(){
		super.onResume();
		LinearLayout layout = (LinearLayout)findViewById(R.id.ad);
		// The ad view is shared, and a view holds one parent at a time, so it is detached from the
		// previous page first.
		final ViewGroup parent = (ViewGroup)Application.adfurikunView.getParent();
		if (parent != null) {
			parent.removeView(Application.adfurikunView );
		}
		layout.addView(Application.adfurikunView, Application.param );
        next=false;
	}

}
