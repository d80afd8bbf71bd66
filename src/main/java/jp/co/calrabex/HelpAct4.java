/*
 * Fifth help page, between HelpAct3 and the last page, HelpAct5. A down records x, and each move
 * either starts HelpAct5 once, guarded by next, or finishes this page. onResume clears next and
 * moves the shared ad view here. The arrows navigate the same way, and the help image opens
 * Config.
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

public class HelpAct4 extends Activity {

	float x = 0;
	float moveX;
    /**
     * Set when HelpAct5 is started and cleared in onResume, so only one copy is opened per visit.
     */
    boolean next = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_help4);
        ((LinearLayout)findViewById(R.id.layoutView)).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction() & MotionEvent.ACTION_MASK){

				case MotionEvent.ACTION_DOWN:
					x = event.getX();
					break;

				// From x=300, a move to 299 opens HelpAct5 and a move to 301 closes this page; a
				// move back to exactly 300 does nothing.
				case MotionEvent.ACTION_MOVE:
					moveX = event.getX();
					if(x>moveX){
						if(next==false){
							Intent intent = new Intent(HelpAct4.this,HelpAct5.class);
							startActivity(intent);
							next = true;
						}
					}else if(x<moveX){
						HelpAct4.this.finish();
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
				Intent intent = new Intent(HelpAct4.this,HelpAct5.class);
				startActivity(intent);
			}
        });
        
        // 戻るボタン押下処理
        ((ImageView)findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HelpAct4.this.finish();
			}
        });
        
        // ヘルプ画像押下処理
        ((ImageView)findViewById(R.id.imageView1)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				startActivity(new Intent(HelpAct4.this,Config.class));

			}});
    }
    
    @Override
	public void onResume(){
		super.onResume();
		LinearLayout layout = (LinearLayout)findViewById(R.id.ad);
		// The shared ad view can sit in only one layout, so it is removed from the previous one
		// before this page adds it.
		final ViewGroup parent = (ViewGroup)Application.adfurikunView.getParent();
		if (parent != null) {
			parent.removeView(Application.adfurikunView );
		}
		layout.addView(Application.adfurikunView, Application.param );
        next=false;
	}
}
