/*
 * Shows the splash layout for three seconds, then starts MainActivity and finishes. Before that it
 * makes sure the application holds a purchase manager and an ad-free flag, sets the alternate-ad
 * flag from the device's country code, and stores the screen-size label, so AppSettings.screenSize
 * is set before later screens read it.
 */
package com.lornetro.surahmuzzammil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.purchase.PurchaseStore;
import com.storage.Store;

public class SplashScreen  extends Activity 
{
	TextView sizeText;
	Store settingsStore;
	private static int splashDelay=3000 ;
	Handler sp;
	
	 
 @Override
protected void onCreate(Bundle savedInstanceState) {
	 
	 super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
	 
	 settingsStore = new Store(SplashScreen.this);
		
	 // The size label saved below is the text this view gets from the layout; it is not measured.
	 sizeText = (TextView)findViewById(R.id.txt_size);
	 
	 initStore();
	 
	 applyCountryFlag();
	 
	 settingsStore.saveScreenSize(sizeText.getText().toString());	
	 AppSettings.screenSize	=settingsStore.getScreenSize();
	 sp = new Handler();
	 sp.postDelayed(new Runnable() {
		  @Override
		  public void run() {
		   startActivity(new Intent(SplashScreen.this,MainActivity.class));
		   finish(); 
		  }
		 }, splashDelay);
}

 // flags the app when the SIM or network country is in the list
 private void applyCountryFlag() {
		String altAdCountries = "il,gq,ag,ga,bw,by,ib,uy,mu,kn,mf,pa,mx,nc,cw,gu,dm,bg,gd,kz,ly,lc,ve,ir,ro,cr,mp,sr,ai,br,vc,me,tc,za,pe,mk,co,az,rs,th,cu,tn,do,tl,ck,jm,cn,ec,mv,tm,ms,bz,ba,pw,gy,as,al,na,sv,ua,to,dz,xk,pm,eg,bt,ws,ao,lk,py,jo,ki,ge,nu,am,mn,sz,ma,gt,sy,nr,id,bo,vu,fj,cg,cd,iq,hn,ph,cv,in,wf,uz,vn,md,sb,tv,ni,gh,la,pk,ng,pg,dj,eh,mh,sh,sd,kg,kh,st,cm,tj,ye,fm,mr,ls,td,bd,sn,gm,ke,kp,tz,ci,zm,bj,ug,rw,sl,mm,bf,np,km,ht,mz,et,tg,ml,gw,gn,tk,mg,af,sd,mw,ne,cf,er,lr,so,bi,zw,cg,yt,mc,bl,mf,va,io";
		boolean useAltAd = false;
		TelephonyManager tel;
		tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// The SIM country comes first; an empty value falls back to the network country, and the
		// result is lowercased to match the list.
		String countryCode = tel.getSimCountryIso();
		if (countryCode.equals(""))
			countryCode = tel.getNetworkCountryIso();

		countryCode = countryCode.toLowerCase();

		String[] countries = altAdCountries.split(",");
		// Only a match sets the flag on the application; with no match, useAltAd is left as it
		// was.
		for (int i = 0; i < countries.length; i++) {
			if (countryCode.equals(countries[i])) {
				useAltAd = true;
				((GlobalClass) getApplication()).setUseAltAd(useAltAd);
			}
		}
	}

 private void initStore() {
		// The purchase manager is created once per process; later launches keep the existing
		// manager and its adFree value.
		if (((GlobalClass) getApplication()).trialManager == null) {

			
			((GlobalClass)getApplication()).trialManager = new PurchaseStore(getApplicationContext());
			((GlobalClass)getApplication()).adFree = ((GlobalClass)getApplication()).trialManager.isPurchased();
		}
	}

 @Override
 protected void onDestroy() {
	 // A recreated splash posts its own start of MainActivity.
	 sp.removeCallbacksAndMessages(null);
	 super.onDestroy();
 }

 /**
  * Empty override: back presses do nothing, so the splash stays until the delayed start runs.
  */
 @Override
 public void onBackPressed()
 {
	 
 }
}
