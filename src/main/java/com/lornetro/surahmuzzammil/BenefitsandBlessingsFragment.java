/*
 * Fragment that shows benefits text chosen by a "FROM" argument. With "BENEFIT", both the header
 * and the body are set from string resources; with any other value only the header is set and the
 * body keeps whatever the layout defines. Each time its view is created, it sends a "Benefits &
 * Blessings" screen view.
 */
package com.lornetro.surahmuzzammil;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellevo.GlobalClass;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.brivevio.ads.GoogleAds;

public class BenefitsandBlessingsFragment extends Fragment {

    TextView txtHeader,txtContent;
    GlobalClass mGlobal;
    GoogleAds googleAds;
    AdView adview;
    ImageView adImage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v =inflater.inflate(R.layout.activity_app_benefits, container, false);

        // Callers must supply arguments with a non-null "FROM" string, because equals is called on
        // it directly below.
        String text =getArguments().getString("FROM");

        mGlobal =(GlobalClass)getActivity().getApplicationContext();

        txtHeader =(TextView)v.findViewById(R.id.txt_header);
        txtContent =(TextView)v.findViewById(R.id.txt_content);
        txtContent.setTypeface(mGlobal.roboto_light);
        txtHeader.setTypeface(mGlobal.roboto_light);

        // The match is exact and case-sensitive, so "benefit" falls into the else branch.
        if(text.equals("BENEFIT")){
            txtHeader.setText(R.string.txt_benefits);
            txtContent.setText(R.string.txt_app_benefits);
        }
        else {
            txtHeader.setText(R.string.txt_benefits);
        }

        sendAnalyticsData();


        return v;
    }

    private void sendAnalyticsData(){
        Tracker t = mGlobal.getTracker();

        // Set screen name.
        // Where path is a String representing the screen name.
        t.setScreenName("Benefits & Blessings");
        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());
    }
}
