/*
 * Activity version of the About screen. It inflates activity_aboutus, looks up the same text views
 * as the fragment, sends an "About Us Screen" view to analytics and makes the visit-site text open
 * the tutoring website. Unlike the fragment, it sets no typefaces, and its link carries a
 * different utm_campaign value.
 */
package com.lornetro.surahmuzzammil;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.tellevo.GlobalClass;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AboutusActivity extends AppCompatActivity {
    TextView appName,copyrighttxt,splashTxt,versionTxt,rightsTxt,aboutTxt,registerTxt;
    GlobalClass mGlobalClass;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);



         // This must come before sendAnalyticsData, which reads mGlobalClass. The cast holds only
         // when GlobalClass is the application registered in the manifest.
         mGlobalClass =(GlobalClass)getApplicationContext();
        appName =(TextView)findViewById(R.id.appNametxt);
        copyrighttxt =(TextView)findViewById(R.id.copyrighttxt);
        splashTxt =(TextView)findViewById(R.id.splashTxt);
        versionTxt =(TextView)findViewById(R.id.versiontxt);
        rightsTxt =(TextView)findViewById(R.id.rightstxt);
        aboutTxt =(TextView)findViewById(R.id.txt_about);
        registerTxt =(TextView)findViewById(R.id.visitSite);

        sendAnalyticsData();
        // This depends on registerTxt having been found in activity_aboutus above; a missing id
        // leaves it null.
        registerNowBtn();
    }

    //Register Now Click Functionality
    public void registerNowBtn(){
        registerTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The utm query parameters tag the visit with a source, medium and campaign for
                // the site's analytics.
                Intent newIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.tutoring-site.example/?utm_source=SurahMaryamApp&utm_medium=Android&utm_campaign=SurahMaryamApp"));
                startActivity(newIntent);
                GlobalClass globalClass = ((GlobalClass) getApplicationContext());
                Tracker tracker = globalClass.getTracker();
                tracker.setScreenName("Register For Quran Tutoring");
                tracker.send(new HitBuilders.AppViewBuilder().build());

            }
        });
    }

    private void sendAnalyticsData(){
        Tracker t = mGlobalClass.getTracker();

        // Set screen name.
        // Where path is a String representing the screen name.
        t.setScreenName("About Us Screen");
        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());
    }
}
