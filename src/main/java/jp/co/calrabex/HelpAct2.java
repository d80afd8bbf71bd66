/*
 * Third help page, which goes forward to HelpAct3 and back by finishing, through a swipe or the
 * arrows. The touch listener records where the finger went down, compares each move against it and
 * uses next to start HelpAct3 only once per visit. onResume clears next and takes over the shared
 * ad view. The help image opens Config.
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

public class HelpAct2 extends Activity {

	float x = 0;
	float moveX;
    /**
     * Cleared in onResume, so returning from HelpAct3 allows another forward swipe.
     */
    boolean next = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_help2);
        ((LinearLayout)findViewById(R.id.layoutView)).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction() & MotionEvent.ACTION_MASK){

				case MotionEvent.ACTION_DOWN:
					x = event.getX();
					break;

				// Any move at all counts: down at 150 and a move to 149.5 opens HelpAct3, while a
				// move to 151 finishes this page.
				case MotionEvent.ACTION_MOVE:
					moveX = event.getX();
					if(x>moveX){
						if(next==false){
							Intent intent = new Intent(HelpAct2.this,HelpAct3.class);
							startActivity(intent);
							next = true;
						}
					}else if(x<moveX){
						HelpAct2.this.finish();
					}
					break;
				default:
				break;
				}
				// The listener consumes every event; without that, the moves after a down would
				// not arrive here.
				return true;
			}
        });
    	
        
        
        
        
        
        // 次へボタン押下処理
        ((ImageView)findViewById(R.id.next)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HelpAct2.this,HelpAct3.class);
				startActivity(intent);
			}
        });
        
        // 戻るボタン押下処理
        ((ImageView)findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HelpAct2.this.finish();
			}
        });
        
        // ヘルプ画像押下処理
        ((ImageView)findViewById(R.id.imageView1)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HelpAct2.this,Config.class));
			}});
    }
    
    @Override
	public void onResume(){
		super.onResume();
		LinearLayout layout = (LinearLayout)findViewById(R.id.ad);
		// A view may have only one parent, so the shared ad is removed from the page
		// that last held it first.
		final ViewGroup parent = (ViewGroup)Application.adfurikunView.getParent();
		if (parent != null) {
			parent.removeView(Application.adfurikunView );
		}
		layout.addView(Application.adfurikunView, Application.param );
        next=false;
	}
    
}
