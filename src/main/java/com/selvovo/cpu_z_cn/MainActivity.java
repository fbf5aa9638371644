/*
 * Hosts the five-page pager (SoC, system, battery, sensors, about) and feeds it live data held in
 * the shared CPUID singleton. onCreate builds the page fragments and, on a cold start, goes to
 * SettingActivity if the CPUZ_RUN_SETTINGS flag was left set, to OGLActivity if GPU probing is on,
 * or straight to Init. Init builds the pager and tabs and creates the Handler. After that,
 * onResume and onPause start and stop three feeds: sensor listeners that write into the sensors
 * page, a battery receiver that fills cpuid.batteryinfos, and a one-second Runnable that refreshes
 * the SoC or system page.
 */
package com.selvovo.cpu_z_cn;

import GALRALOR.CPUID;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.dranero.escore.recommendwall.RecommendSDK;
import com.dranero.escore.sdk.YjfSDK;

public class MainActivity extends FragmentActivity implements SensorEventListener
{
	/**
	 * Pager positions: each one also indexes mFragmentPages, the tab order and the cases in
	 * getPageTitle, mUpdate and onSensorChanged.
	 */
	public static final int PAGE_SOC	= 0;
	public static final int PAGE_SYSTEM	= 1;
	public static final int PAGE_BATTERY= 2;
	public static final int PAGE_SENSORS= 3;
	public static final int PAGE_ABOUT	= 4;	

	/**
	 * Size of mFragmentPages and the adapter count, so a new page needs a constant below this
	 * value, an entry in onCreate and a title case.
	 */
	public static final int NB_PAGES	= 5;	

	/**
	 * Set in onCreate and used by the recommend menu item in onOptionsItemSelected.
	 */
	static RecommendSDK ReSdk_main;
	
	/**
	 * Filled by onCreate. On a restore the pages that the fragment manager brought back replace
	 * the entries, which are new ones once the process was killed.
	 */
	protected static Fragment[] mFragmentPages = new Fragment[NB_PAGES];

	SectionsPagerAdapter	mSectionsPagerAdapter;
	ViewPager				mViewPager = null;
	/**
	 * Set only when Init runs with sensors enabled, and onResume and onPause skip all listener
	 * work while it is null.
	 */
	SensorManager			sensor_manager = null;

	/**
	 * Stays null until Init creates it, and onResume and onPause post or remove mUpdate only when
	 * it is non-null, so the refresh loop never runs before mViewPager is set.
	 */
	Handler					mHandler = null;
    
    public class SectionsPagerAdapter extends FragmentPagerAdapter
    {
        public SectionsPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
        	// Hands back the prebuilt fragment, which FragmentPagerAdapter asks for only when no
        	// fragment is already attached under this position's tag.
        	return getPage(position);
        }

        @Override
        public int getCount()
        {
            return NB_PAGES;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            switch (position) {
                case PAGE_SOC:		return getString(R.string.title_page1);
                case PAGE_SYSTEM:	return getString(R.string.title_page4);
                case PAGE_BATTERY:	return getString(R.string.title_page5);
                case PAGE_SENSORS:	return getString(R.string.title_page3);
                case PAGE_ABOUT:	return getString(R.string.title_page6);
            }
            // Reached only for a position outside 0 to NB_PAGES-1.
            return null;
        }
    }
    
    Fragment getPage(int position)
    {
    	// Returns whatever onCreate or the restore loop put at that index, so position must lie in
    	// 0 to NB_PAGES-1.
    	return mFragmentPages[position];
    }
    
    /**
     * Builds the visible UI once the startup probes are done. It sets the crash flag, collects
     * sensors, runs cpuid.init, inflates the layout, wires the pager and tabs, and creates
     * mHandler last. GetPreferences must run first, because m_bDoSensors decides whether sensors
     * are scanned.
     */
    @SuppressLint("NewApi")
	protected void Init()
    {
    	CPUID 					cpuid	= CPUID.getInstance();
    	SharedPreferences 		myPref  = getSharedPreferences("CPUZ_SETTINGS", 0);
    	SharedPreferences.Editor	editor;
    	
    	// The flag is written before the sensor scan and cpuid.init. If the process dies during
    	// those steps it stays true, and the next cold start in onCreate goes to SettingActivity.
    	// onDestroy and a request-2 result reset it.
    	editor = myPref.edit();
		editor.putBoolean("CPUZ_RUN_SETTINGS", true);
		editor.commit();							// Apply the changes
    	
        /* Look for existing sensors */
		if (CPUID.m_bDoSensors) {
	        // The list is kept on the CPUID singleton, so onResume and onPause register and
	        // unregister listeners for exactly these sensors.
	        sensor_manager  = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
	        cpuid.sensorList 	= sensor_manager.getSensorList(Sensor.TYPE_ALL);
		}
        
        cpuid.init();							
     
        // Pick the layout matching the running Android version
        if (Build.VERSION.SDK_INT < 11)
        	setContentView(R.layout.activity_a2x);
        else 
        	setContentView(R.layout.activity_a3x);
        
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
    	
        // Set up the ViewPager with the sections adapter.
        mViewPager 		= (ViewPager)findViewById(R.id.pager);
        
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // FragmentPagerAdapter tags its fragments with the pager's id. The restore loop in
        // onCreate looks them up with R.id.view_pager, so this id and that lookup must stay the
        // same.
        mViewPager.setId(R.id.view_pager);
		
        // For Android 3.0 + / setup the tab layout
        if (Build.VERSION.SDK_INT >= 11)
        {
			final ActionBar actionBar = getActionBar();
	
	        // Specify that we will be displaying tabs in the action bar.
	        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
            // When swiping between different sections, select the corresponding tab.
            // We can also use ActionBar.Tab#select() to do this if we have a reference to the
            // Tab.
            mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
            {
                @Override
                public void onPageSelected(int position)
                {
                    // Keeps the tab selection in step with swipes, while the tab listener below
                    // does the reverse. Both rely on tab index i matching page position i.
                    actionBar.setSelectedNavigationItem(position);
                }
            });
            
        	// Clears any tabs already present, so after the loop there is exactly one tab per
        	// page, in pager order.
        	actionBar.removeAllTabs();
        	
            // For each of the sections in the app, add a tab to the action bar.
            for (int i = 0; i < mSectionsPagerAdapter.getCount(); i++)
            {
                // Create a tab with text corresponding to the page title defined by the adapter,
                // with a listener that switches the ViewPager when the tab is selected.
                actionBar.addTab(actionBar.newTab()
                                .setText(mSectionsPagerAdapter.getPageTitle(i))
                                .setTabListener(new ActionBar.TabListener()
								{
                                    @Override
                                    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction)
                                    {
                                        // When the given tab is selected, switch to the corresponding page in
                                        // the ViewPager.
                                        mViewPager.setCurrentItem(tab.getPosition());
                                    }

                                    @Override
                                    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {}

                                    @Override
                                    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {}
                                }));
            	
            }
        }
        
        // Created last, so a non-null mHandler means the pager is fully wired. onActivityResult is
        // delivered before onResume, so whether Init ran from onCreate or from a result, the next
        // onResume starts mUpdate.
        mHandler = new Handler();
    }
    
    /**
     * Loads the shared CPUID switches from CPUZ_SETTINGS. When a key is absent, temperature unit 0
     * is used and GPU, CPU-load and sensor probing all default to on.
     */
    protected void GetPreferences()
    {
    	SharedPreferences 	myPref  = getSharedPreferences("CPUZ_SETTINGS", 0);
    	
		// onSensorChanged shows Celsius when this is 0 and Fahrenheit for any other value.
		CPUID.m_iTemperatureUnit = myPref.getInt("CPUZ_TEMP_UNIT", 0);
		CPUID.m_bDoGPU			 = myPref.getBoolean("CPUZ_DO_GPU", true);
		CPUID.m_bDoCPULoad		 = myPref.getBoolean("CPUZ_DO_CPULOAD", true);
		CPUID.m_bDoSensors		 = myPref.getBoolean("CPUZ_DO_SENSORS", true);
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        
        /* 广告 */
        YjfSDK yjf = YjfSDK.getInstance(this, null);
        yjf.initInstance("YOUR_APP_ID", "YOUR_APP_KEY", "YOUR_DEV_ID", "jifeng");
       
        /* 推荐广告 */
        ReSdk_main = RecommendSDK.getInstance(this);
        
		CPUID 	cpuid = CPUID.getInstance();

		// Reset here because Init may not run during this onCreate, for example while OGLActivity
		// or SettingActivity is on top, and the refresh loop must not start before the pager
		// exists.
		mHandler = null;
                		
        if (Build.VERSION.SDK_INT < 11)
        	setContentView(R.layout.activity_a2x);
        else 
        	setContentView(R.layout.activity_a3x);
        
		SharedPreferences 			myPref;
    	boolean						bCPUZ_RUN_SETTINGS;
  
    	myPref  = getSharedPreferences("CPUZ_SETTINGS", 0);
		// True here means a previous run reached Init and never got to onDestroy or a settings
		// result, for example because the process died mid-probe.
		bCPUZ_RUN_SETTINGS = myPref.getBoolean("CPUZ_RUN_SETTINGS", false);
       
		// Build the pages, then on a fresh start choose the startup path. On recreation the pages
		// that the fragment manager restored take their places and Init runs at once.
        mFragmentPages[PAGE_SOC]		= new PageSoC();
        mFragmentPages[PAGE_SYSTEM] 	= new PageSystem();
        mFragmentPages[PAGE_BATTERY]	= new PageBattery();
        mFragmentPages[PAGE_SENSORS]	= new PageSensors();
        mFragmentPages[PAGE_ABOUT]		= new PageAbout();
        
		// Fresh start: clear the old probe data and reread the settings before choosing a path.
		if (savedInstanceState == null) {
			cpuid.clear();
			GetPreferences();
			
			if (bCPUZ_RUN_SETTINGS) {								// CPU-Z crashed, let's hurry up to the Settings
				Intent 		myIntent;

				myIntent = new Intent(this, SettingActivity.class);
				// Request 2: onActivityResult clears the flag and restarts this activity, whatever
				// the result code.
				startActivityForResult(myIntent, 2);  				// Settings
			}
			else {
				// Reads the saved value that GetPreferences loaded above, so a cold start keeps
				// the saved settings.
				if (CPUID.m_bDoGPU == true) {
					Intent 		myIntent;
					
					myIntent = new Intent(this, OGLActivity.class);          // now go to OGL page
					// Request 1: Init runs only when OGLActivity returns RESULT_OK, and any other
					// result leaves the pager unbuilt and mHandler null.
					startActivityForResult(myIntent, 1);  				// OGL activity
				}
				else
					Init();
			}
		}
		else {
			// The pager adapter finds its pages under these tags.
			for (int i = 0; i < NB_PAGES; i++) {
				// FragmentPagerAdapter's tag format. For page 2 this is "android:switcher:" plus
				// the view_pager id plus ":2", matching the id set in Init.
				Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i);
				if (restored != null)
					mFragmentPages[i] = restored;
			}
			// A restore skips cpuid.clear, the flag check and OGLActivity, and goes straight to
			// Init with the saved preferences.
			GetPreferences();	
			Init();
		}
        
    }
    
    @Override
    public void onDestroy() {
    	SharedPreferences 	myPref;
        super.onDestroy();
        /* 调用应用退出汇报 */
    	YjfSDK yjf = YjfSDK.getInstance(this, null);
    	// The ad SDK is told about the close before the flag is cleared.
    	yjf.recordAppClose();
        SharedPreferences.Editor	editor;
    	myPref  = getSharedPreferences("CPUZ_SETTINGS", 0);
    	editor = myPref.edit();
		// Marks a normal exit, so the next cold start does not divert to SettingActivity.
		editor.putBoolean("CPUZ_RUN_SETTINGS", false);
		editor.commit();							// Apply the changes
    }
    
    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
     super.onActivityResult(requestCode, resultCode, data);
     switch (requestCode)
       {
       case 1:
         // Completes the startup deferred in onCreate once the OGL probe returns successfully.
         if (resultCode == RESULT_OK)
         {
			Init();
         }
         break;
       // Reached from onCreate, the settings menu item and the About page button, all of which use
       // request code 2. It runs whatever the result code, so even a cancelled settings screen
       // restarts the app.
       case 2:
     	{
       		SharedPreferences 			myPref;
       		SharedPreferences.Editor	editor;
       		
       		// Save un-initialized settings 	
           	myPref  = getSharedPreferences("CPUZ_SETTINGS", 0);
           	editor = myPref.edit();
       		editor.putBoolean("CPUZ_RUN_SETTINGS", false);
       		editor.commit();							// Apply the changes
       		
       		// Restart the app 		
       		Intent intent = getIntent();
       		// Relaunches this activity with its original intent and no transition animation. The
       		// new instance sees the flag false and a null saved state, so it rereads preferences
       		// and takes the OGL or Init path with the new settings.
       		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
       		overridePendingTransition(0, 0);
       		finish();
       		overridePendingTransition(0, 0);
       		startActivity(intent);
       		break;
     	}
       }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }
        
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true, and any other item is passed to the base class.
        boolean bRC = true;

    	// Handle presses on the action bar items
        switch (item.getItemId()) {
            case R.id.recommend:
            	// Opens the recommendation list through the ad SDK instance stored in onCreate.
            	ReSdk_main.showAdlist();	
            	break;
        	case R.id.menu_settings:
        		{
        			Intent intent = new Intent(this, SettingActivity.class);
                
        			startActivityForResult(intent, 2);  				// Settings
        		}
                break;
            case R.id.menu_close: {
            	finish();
                break;
            }
            default: {
                bRC = super.onOptionsItemSelected(item);
                break;
            }
        }

        return bRC;
    }
 
    @Override
    protected void onResume()
    {
		CPUID 		cpuid = CPUID.getInstance();

    	super.onResume();
    	
		// Both values are null until Init runs with sensors enabled. Each listed sensor gets this
		// activity as its listener at UI rate.
		if (sensor_manager != null && cpuid.sensorList != null)
			for (Sensor mysensor : cpuid.sensorList)
				sensor_manager.registerListener(this, mysensor, SensorManager.SENSOR_DELAY_UI);

		// Register reciever for battery
		registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
      
        // The battery receiver just registered gets the sticky ACTION_BATTERY_CHANGED right away.
        // The refresh loop starts here only once Init has created mHandler.
        if (mHandler != null) {
        	mHandler.post(mUpdate);
        }
    }

    @Override
    protected void onPause()
    {
		CPUID 		cpuid 		= CPUID.getInstance();

    	super.onPause();
    	
		// Mirrors onResume, so no sensor keeps reporting while the activity is paused.
		if (sensor_manager != null && cpuid.sensorList != null)
			for (Sensor mysensor : cpuid.sensorList)
				sensor_manager.unregisterListener(this, mysensor);

		// Must stay paired with the registration in onResume, since unregistering a receiver that
		// is not registered throws.
		unregisterReceiver(mBatInfoReceiver);
      
        if (mHandler != null) {
        	// mUpdate reposts itself, so without this removal it would keep running while the
        	// activity is paused.
        	mHandler.removeCallbacks(mUpdate);
        }
    }	
    
    //////////////////////////
    // Register as a BROADCAST RECEIVER
    //////////////////////////
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver()
    {
		// Copies each battery extra into the shared cpuid.batteryinfos, using 0 for absent int
		// extras, then redraws the battery page whether or not it is on screen. Temperature is
		// stored as BatteryManager reports it, in tenths of a degree Celsius.
		@Override
		public void onReceive(Context context, Intent intent)
		{
			CPUID 			cpuid			= CPUID.getInstance();
	        PageBattery 	page 	  		= (PageBattery)getPage(PAGE_BATTERY);        	        	

	        cpuid.batteryinfos.m_iHealth	 	= intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
	        cpuid.batteryinfos.m_iLevel			= intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
	        cpuid.batteryinfos.m_iPlugged     	= intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
	        cpuid.batteryinfos.m_bPresent     	= intent.getExtras().getBoolean(BatteryManager.EXTRA_PRESENT);
	        cpuid.batteryinfos.m_iScale       	= intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
	        cpuid.batteryinfos.m_iStatus      	= intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
	        cpuid.batteryinfos.m_szTechnology 	= intent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);
	        cpuid.batteryinfos.m_iTemperature 	= intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
	        cpuid.batteryinfos.m_iVoltage     	= intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
	        
	        page.refresh();
		}
    };    
    
    // get the module to update (while it is currently displayed by the ViewPager

    private Runnable mUpdate = new Runnable()
    {
        // Refreshes only the visible tab. Position 0 first rereads CPU data through cpuid.refresh,
        // position 1 redraws the system page, and other tabs do nothing because their pages are
        // fed by the battery receiver and onSensorChanged.
        public void run()
        {
            int currenttab = mViewPager.getCurrentItem();
            
            switch (currenttab) {
            case PAGE_SOC:
            {
                CPUID 		cpuid	= CPUID.getInstance();
            	
            	cpuid.refresh();
            	
                PageSoC 	page = (PageSoC)getPage(PAGE_SOC);
                if (page != null)
                	page.refresh();
                break;
            }
            case PAGE_SYSTEM:
            {
                PageSystem 	page = (PageSystem)getPage(PAGE_SYSTEM);
                if (page != null)
                	page.refresh();
                break;
            }
            // Each pass reposts itself 1000 ms later, so the loop runs about once a second until
            // onPause removes it.
            default: break;
            }
            
            // Requeue refresh
            mHandler.postDelayed(this, 1000);
        }
    };
       

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}

	/**
	 * Events are dropped unless the sensors tab is current. On that tab, each reading becomes
	 * one-decimal text on the matching SensorItem, and the page is redrawn after every event.
	 */
	@Override
	public void onSensorChanged(SensorEvent event)
	{
        int currenttab = mViewPager.getCurrentItem();
       
        switch (currenttab) {
        case PAGE_SENSORS:
        {
            PageSensors 	page = null;
   	        float x,y,z;
   	        float lux, pressure, humidity, temperature, distance;
   	        float total;
   	        String szTemperature;
   	        SensorItem	mySensor;
   	        
            page = (PageSensors)getPage(PAGE_SENSORS);

            // Three-axis types read values[0..2], and single-value types read only values[0]. A
            // sensor with no matching SensorItem is skipped, but the page is still refreshed.
            switch (event.sensor.getType()) {
			case Sensor.TYPE_ACCELEROMETER:
		        x = event.values[0];
		        y = event.values[1];
		        z = event.values[2];
		        mySensor = page.pFindSensorItem(event.sensor);
		        if (mySensor != null)
		        	mySensor.m_ListItem.description = "X=" + String.format("%.1f",x) + " m/s" + '²' +
		        			"   Y=" + String.format("%.1f",y) + " m/s" + '²' +
		        			"   Z=" + String.format("%.1f",z) + " m/s" + '²';
				break;
			case Sensor.TYPE_MAGNETIC_FIELD:
		        x = event.values[0];
		        y = event.values[1];
		        z = event.values[2];
		        // Shows only the field strength. For example, x=3, y=4 and z=12 give sqrt(169),
		        // shown as 13.0 µT.
		        total = (float)Math.sqrt(x*x + y*y + z*z);
		        mySensor = page.pFindSensorItem(event.sensor);
		        if (mySensor != null)
		        	mySensor.m_ListItem.description = "" + String.format("%.1f", total)+ " " + '\u00B5' + 'T';
				break;
			case Sensor.TYPE_ORIENTATION:
		        x = event.values[0];
		        y = event.values[1];
		        z = event.values[2];
		        mySensor = page.pFindSensorItem(event.sensor);
		        if (mySensor != null)
		        	mySensor.m_ListItem.description = "Azimuth=" + String.format("%.1f",x) +
		        							"   Pitch=" + String.format("%.1f",y) +
		        							"   Roll=" + String.format("%.1f",z);
				break;
			case Sensor.TYPE_GYROSCOPE:
		        x = event.values[0];
		        y = event.values[1];
		        z = event.values[2];
		        mySensor = page.pFindSensorItem(event.sensor);
		        if (mySensor != null)
		        	mySensor.m_ListItem.description = "X=" + String.format("%.1f",x) + " rad/s" +
		        			"   Y=" + String.format("%.1f",y) + " rad/s" +
		        			"   Z=" + String.format("%.1f",z) + " rad/s";
				break;
			case Sensor.TYPE_GRAVITY:
		        x = event.values[0];
		        y = event.values[1];
		        z = event.values[2];
		        mySensor = page.pFindSensorItem(event.sensor);
		        if (mySensor != null)
		        	mySensor.m_ListItem.description = "X=" + String.format("%.1f",x) + " m/s" + '²' +
		        			"   Y=" + String.format("%.1f",y) + " m/s" + '²' +
		        			"   Z=" + String.format("%.1f",z) + " m/s" + '²';
				break;
			case Sensor.TYPE_LINEAR_ACCELERATION:
		        x = event.values[0];
		        y = event.values[1];
		        z = event.values[2];
		        mySensor = page.pFindSensorItem(event.sensor);
		        if (mySensor != null)
		        	mySensor.m_ListItem.description = "X=" + String.format("%.1f",x) + " m/s" + '²' +
		        			"   Y=" + String.format("%.1f",y) + " m/s" + '²' +
		        			"   Z=" + String.format("%.1f",z) + " m/s" + '²';
				break;
			case Sensor.TYPE_ROTATION_VECTOR:
		        x = event.values[0];
		        y = event.values[1];
		        z = event.values[2];
		        mySensor = page.pFindSensorItem(event.sensor);
		        if (mySensor != null)
		        	mySensor.m_ListItem.description = "X=" + String.format("%.1f",x) +
		        							"   Y=" + String.format("%.1f",y) +
		        							"   Z=" + String.format("%.1f",z);
             break;
			case Sensor.TYPE_LIGHT:
				lux = event.values[0];
		        mySensor = page.pFindSensorItem(event.sensor);
		        if (mySensor != null)
		        	mySensor.m_ListItem.description = "" + String.format("%.1f", lux) + " lux";
				break;
			case Sensor.TYPE_PRESSURE:
				pressure = event.values[0];
		        mySensor = page.pFindSensorItem(event.sensor);
		        if (mySensor != null)
		        	mySensor.m_ListItem.description = "" + String.format("%.1f", pressure) + " hPa";
				break;
			case Sensor.TYPE_TEMPERATURE:
			case Sensor.TYPE_AMBIENT_TEMPERATURE:
				temperature = event.values[0];
		        mySensor = page.pFindSensorItem(event.sensor);
		        if (mySensor != null)
		        {
			        // Fahrenheit is temperature*1.8+32, so a reading of 25.0 shows as 77.0 °F.
			        if (CPUID.m_iTemperatureUnit == 0)
			        	szTemperature = "" + String.format("%.1f", temperature) + " " + '\u00b0' + 'C';
			        else
			        	szTemperature = "" + String.format("%.1f", temperature * 1.8f + 32.0f) + " " + '\u00b0' + 'F';
		        	mySensor.m_ListItem.description = szTemperature;
		        }
				break;
			case Sensor.TYPE_PROXIMITY:
				distance = event.values[0];
		        mySensor = page.pFindSensorItem(event.sensor);
		        if (mySensor != null)
		        	mySensor.m_ListItem.description = "" + String.format("%.1f", distance) + " cm";
				break;
			case Sensor.TYPE_RELATIVE_HUMIDITY:
				humidity = event.values[0];
		        mySensor = page.pFindSensorItem(event.sensor);
		        if (mySensor != null)
		        	mySensor.m_ListItem.description = "" + String.format("%.1f", humidity) + " %";
				break;
			default: break;
			}
            // Runs after every event on this tab, even for sensor types the switch does not
            // format.
            page.refresh();
            break;
        }
        default:
        	break;
        }
	}
}
