/*
 * Shows an About screen inside a fragment. It chooses between two layouts using the
 * application-wide deviceS3 flag and styles its text with typefaces preloaded on GlobalClass. The
 * application object is fetched in onCreate, which runs before onCreateView reads it. Each time
 * the view is created, a screen view is sent to analytics and the visit-site text is wired to open
 * a tutoring website and record a second, separate screen view.
 */
package com.lornetro.surahmuzzammil;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellevo.GlobalClass;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AboutFragment extends Fragment {
    TextView appName,copyrighttxt,splashTxt,versionTxt,rightsTxt,aboutTxt,registerTxt;
    GlobalClass mGlobalClass;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast holds only when GlobalClass is the application class registered in the
        // manifest.
        mGlobalClass =(GlobalClass)getActivity().getApplicationContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view =null;

        // deviceS3 defaults to false in GlobalClass. Both layouts must contain all seven ids
        // looked up below; otherwise findViewById returns null and the setTypeface or listener
        // calls throw.
        if(mGlobalClass.deviceS3)
            view =inflater.inflate(R.layout.about_activity_s3, container, false);
        else
            view =inflater.inflate(R.layout.about_activity, container, false);

        appName =(TextView)view.findViewById(R.id.appNametxt);
        copyrighttxt =(TextView)view.findViewById(R.id.copyrighttxt);
        splashTxt =(TextView)view.findViewById(R.id.splashTxt);
        versionTxt =(TextView)view.findViewById(R.id.versiontxt);
        rightsTxt =(TextView)view.findViewById(R.id.rightstxt);
        aboutTxt =(TextView)view.findViewById(R.id.txt_about);
        registerTxt =(TextView)view.findViewById(R.id.visitSite);

        appName.setTypeface(mGlobalClass.roboto_light);
        copyrighttxt.setTypeface(mGlobalClass.roboto_light);
        splashTxt.setTypeface(mGlobalClass.roboto_light);
        // Only versionTxt gets the bold face; registerTxt keeps whatever face its layout gives it.
        versionTxt.setTypeface(mGlobalClass.roboto_bold);
        rightsTxt.setTypeface(mGlobalClass.roboto_light);
        aboutTxt.setTypeface(mGlobalClass.roboto_light);

        // Because this runs in onCreateView, the About Us screen view is sent again every time the
        // fragment's view is recreated.
        sendAnalyticsData();
        registerNowBtn();

        return view;
    }

    //Register Now Click Functionality
    public void registerNowBtn(){
        registerTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent newIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.tutoring-site.example/?utm_source=SurahMaryamApp&utm_medium=Android&utm_campaign=SurahAl-MuzzammilApp"));
                startActivity(newIntent);
                // The link click is recorded under its own screen name, after the browser intent
                // is started, so clicks are counted apart from About Us views.
                GlobalClass globalClass = ((GlobalClass) getActivity().getApplicationContext());
                Tracker tracker = globalClass.getTracker();
                tracker.setScreenName("Register For Quran Tutoring");
                tracker.send(new HitBuilders.AppViewBuilder().build());

            }
        });
    }

    private void sendAnalyticsData(){
        // GlobalClass.getTracker builds a new tracker on every call, so nothing is kept between
        // hits.
        Tracker t = mGlobalClass.getTracker();

        // Set screen name.
        // Where path is a String representing the screen name.
        t.setScreenName("About Us Screen");
        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());
    }


}
