/*
 * Builds the About page: a button that composes a hardware report and opens an email chooser for
 * it, a button that opens SettingActivity, a clickable web link, and the app version. The version
 * read from the package manager is also stored in cpuid.m_szVersion, which the report mail's
 * subject uses. The subject therefore carries the version once this view has been created.
 */
package com.selvovo.cpu_z_cn;

import GALRALOR.CPUID;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class PageAbout extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

		View 		myView;
		TextView	textView;
		
		myView 		= inflater.inflate(R.layout.page_about, container, false);

		Button 	mButtonDump;
		Button 	mButtonSetting;
		
		mButtonDump=(Button)myView.findViewById(R.id.about_send_dump);
		mButtonSetting=(Button)myView.findViewById(R.id.about_setting);
		
		mButtonDump.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        CPUID 				cpuid 	= CPUID.getInstance();
		        
		        // The report is built on the UI thread before the worker starts, so the worker
		        // only reads cpuid.m_szReport.
		        cpuid.printReport();

                // Create a new thread to send an email containing the report
	        	Thread mythread = new Thread(new Runnable()
	        	{
	        		// Runs on the new thread and builds the send intent with the report as body.
	        		// The chooser lets the user pick a mail app.
	        		public void run()
	        		{
					    CPUID 	cpuid = CPUID.getInstance();
	        			
					    Intent i = new Intent(Intent.ACTION_SEND);
		        		i.setType("message/rfc822");
					    i.putExtra(Intent.EXTRA_EMAIL  , new String[]{"reports@mail.example"});
					    i.putExtra(Intent.EXTRA_SUBJECT, "CPU-Z for Android Report - " + cpuid.m_szVersion);
					    i.putExtra(Intent.EXTRA_TEXT   , cpuid.m_szReport);
					    // If starting the chooser throws ActivityNotFoundException, the user gets
					    // a short toast instead.
					    try {
					        startActivity(Intent.createChooser(i, "Send mail..."));
					    } catch (ActivityNotFoundException ex) {
					        // Toasts need a looper, so show it on the UI thread
					        getActivity().runOnUiThread(new Runnable() {
					            public void run() {
					                Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
					            }
					        });
					    }   
	        		}
	        	});
	        	
	        	// start the thread
	        	mythread.start();
			}
	    });
				
		mButtonSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
	        	Intent intent = new Intent(getActivity(), SettingActivity.class);
	    		// Started through the host activity with request code 2, so
	    		// MainActivity.onActivityResult receives the result, clears its startup flag and
	    		// restarts the app.
	    		getActivity().startActivityForResult(intent, 2);  				// Settings
			}
	    });
				
		
        textView = (TextView)myView.findViewById(R.id.about_URL);
        textView.setText( Html.fromHtml("<a href=http://www.vendor.example/softwares/app.html>CPU-Z Web Page</a>") );
        // LinkMovementMethod makes the anchor built by Html.fromHtml respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        
		try {
			CPUID 	cpuid = CPUID.getInstance();
			
			PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), PackageManager.GET_META_DATA);
			textView = (TextView)myView.findViewById(R.id.about_version);
			
			cpuid.m_szVersion = pInfo.versionName;
			textView.setText("Version " + pInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// On NameNotFoundException only the stack trace is printed, and both the version label
			// and cpuid.m_szVersion keep their previous contents.
			e.printStackTrace();
		}

		return myView;
    }

}
