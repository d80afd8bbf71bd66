/*
 * Debug screen over the shared preferences: it shows the stored level and money, saves capped
 * values typed into two fields, and has buttons that put experience one below its maximum, zero or
 * max out moe and seken, or open GameAct2. Each change goes straight to PrefSys, and most buttons
 * then close the screen.
 */
package jp.co.calrabex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class DebugAct extends Activity
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_debug);

        final PrefSys p = PrefSys.getIncetance(this);

        final EditText lvSet = (EditText) findViewById(R.id.editText1);
        final EditText yukitiSet = (EditText) findViewById(R.id.editText2);
        final TextView lvText = (TextView) findViewById(R.id.textView3);
        final TextView yukitiText = (TextView) findViewById(R.id.textView4);
        Button btnOk = (Button) findViewById(R.id.button1);
        Button btnBack = (Button) findViewById(R.id.button2);

        // Uses the same defaults (level 1, money 100) as the reads after each save, so the labels
        // agree before and after an edit.
        lvText.setText("現在のレベル：" + p.getPrefInt("lv", 1));
        yukitiText.setText("現在のお金　：" + p.getPrefInt("money", 100));

        btnOk.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // An empty field is skipped below, so only the fields that were filled in change.
                String lv = lvSet.getText().toString();
                String yukiti = yukitiSet.getText().toString();

                //現在のレベル
                if(!lv.equals(""))
                {
                    // The field takes digits only; compared as a double, a value beyond int
                    // range is stored as MaxLevel too, like any value above it. Zero passes through.
                    if(Double.parseDouble(lv) > LevelSet.MaxLevel )
                    {
                        p.putPrefInt("lv", LevelSet.MaxLevel);
                    }
                    else
                    {
                        // Reached only when the value is at most MaxLevel, so it fits in an int;
                        // typing 5 stores level 5.
                        p.putPrefInt("lv", Integer.parseInt(lv));
                    }
                    // Re-reads the stored value so the label shows what was actually saved,
                    // including a capped value.
                    lvText.setText("現在のレベル：" + p.getPrefInt("lv", 1));
                }

                //現在のお金　
                if(!yukiti.equals(""))
                {
                    // Money is capped at MaxMoney the same way, with no lower bound.
                    if(Double.parseDouble(yukiti) > LevelSet.MaxMoney )
                    {
                        p.putPrefInt("money", LevelSet.MaxMoney);
                    }
                    else
                    {
                        p.putPrefInt("money", Integer.parseInt(yukiti));
                    }
                    yukitiText.setText("現在のお金　：" + p.getPrefInt("money", 100));
                }
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Closes without saving anything; OK has already written its values.
                finish();
            }
        });

        ((Button) findViewById(R.id.button6)).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Puts experience one point below the stored maximum, so 99 when maxkeiken is
                // unset and defaults to 100.
                p.putPrefInt("keiken", p.getPrefInt("maxkeiken", 100) - 1);
                finish();
            }
        });

        ((Button) findViewById(R.id.button3)).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Sets both moe and seken to zero, then returns to the previous screen.
                p.putPrefInt("moe", 0);
                p.putPrefInt("seken", 0);
                finish();
            }
        });

        ((Button) findViewById(R.id.button4)).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Opens GameAct2 on top without finishing this screen, so going back from it
                // returns here.
                startActivity(new Intent(DebugAct.this, GameAct2.class));
            }

        });

        ((Button) findViewById(R.id.button5)).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Sets both moe and seken to 100, the opposite of the zero button above.
                p.putPrefInt("moe", 100);
                p.putPrefInt("seken", 100);
                finish();
            }

        });
    }

}
