/*
 * Sets up process-wide state at app start: reads shared settings through PrefSys, starts Nakamap
 * with the stored user name or a default, passes the stored level (default 1) to StampGet, and
 * builds a centered wrap-content layout parameter and a rotating banner ad view, both held in
 * static fields.
 */
package jp.co.calrabex;

import android.view.Gravity;
import android.widget.LinearLayout;

import com.kayac.nakamap.sdk.Nakamap;

import jp.tjkapp.adfurikunsdk.AdfurikunLayout;

public class Application extends android.app.Application
{

    final static boolean debug = false;
    static LinearLayout.LayoutParams param;
    public static final String ADFURIKUN_BANNER_ID = "YOUR_ADFURIKUN_BANNER_ID";
    public static final String ADFURIKUN_INTERS_ID = "YOUR_ADFURIKUN_INTERS_ID";
    static AdfurikunLayout adfurikunView;

    @Override
    public void onCreate()
    {
        super.onCreate();

        //共通設定を取得
        PrefSys p = PrefSys.getIncetance(this);

        final String CLIENT_ID = "YOUR_NAKAMAP_CLIENT_ID";
        Nakamap.setup(this, CLIENT_ID, p.getPrefString("userName", "ホモォユーザー"));

        StampGet stamp = new StampGet();
        stamp.addStamp(p.getPrefInt("lv", 1));

        param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER;

        // Built with the application context and held in a static field, so one banner view serves
        // the whole process.
        adfurikunView = new AdfurikunLayout(this);
        adfurikunView.setAdfurikunAppKey(ADFURIKUN_BANNER_ID);
        adfurikunView.startRotateAd();
    }
}
