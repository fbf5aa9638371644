/*
 * Lets the user pick a temperature unit and switch the GPU, CPU-load and sensor features on or
 * off. onCreate copies the current CPUID settings into static working fields, and the widget
 * listeners change only those copies. Save writes the copies back to CPUID and to the
 * "CPUZ_SETTINGS" preferences, then finishes with RESULT_OK, while Cancel finishes with
 * RESULT_CANCELED. onResume creates the plaque SDK instance and frame layout that every toggle
 * listener uses to request a plaque.
 */
package com.selvovo.cpu_z_cn;

import GALRALOR.CPUID;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dranero.escore.plaque.PlaqueSDK;
import com.dranero.escore.sdk.YjfSDK;

public class SettingActivity extends Activity {
	
	/**
	 * Static and assigned in onResume; the click listeners dereference it, so they depend on
	 * onResume having run first.
	 */
	static PlaqueSDK PeSdk;
	static FrameLayout f_layout;
	
	/**
	 * Unit code: 0 is Celsius and 1 is Fahrenheit, as onRadioButtonClick maps them.
	 */
	static int temp_unit = 0;
	static boolean feature_gpu = true;
	static boolean feature_cpuload = true;
	static boolean feature_sensors = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
		// Working copies: edits stay here until Save, so Cancel leaves CPUID as it was.
		temp_unit = CPUID.m_iTemperatureUnit;
		feature_gpu = CPUID.m_bDoGPU;
		feature_cpuload = CPUID.m_bDoCPULoad;
		feature_sensors = CPUID.m_bDoSensors;
		
		RadioGroup temperatureGroup = (RadioGroup) findViewById(R.id.radio_temperature_unit);
		RadioButton radio_C = (RadioButton) findViewById(R.id.radio_temperature_celsius);
		RadioButton radio_F = (RadioButton) findViewById(R.id.radio_temperature_fahrenheit);
		CheckBox chk_GPU = (CheckBox) findViewById(R.id.chk_feature_GPU);
		CheckBox chk_CPULoad = (CheckBox) findViewById(R.id.chk_feature_CPULoad);
		CheckBox chk_Sensors =  (CheckBox) findViewById(R.id.chk_feature_Sensors);
		
		//init checkbox & radiobuttons 
		switch (CPUID.m_iTemperatureUnit)
		{
			// A unit code other than 0 or 1 leaves both radio buttons in their layout state.
			case 0: 
				radio_C.setChecked(true); 
				radio_F.setChecked(false);
				break;
			case 1: 
				radio_C.setChecked(false); 
				radio_F.setChecked(true);
				break;
		}
		
		chk_GPU.setChecked(feature_gpu);
		chk_CPULoad.setChecked(feature_cpuload);
		chk_Sensors.setChecked(feature_sensors);
		
		Button mButtonSave = (Button) findViewById(R.id.setting_save);
		Button mButtonCancel = (Button) findViewById(R.id.setting_cancel);
		// "no ad" button
		Button mButtonNoAd = (Button) findViewById(0x7f06001f);
        mButtonSave.setOnClickListener(new View.OnClickListener(){  
        	 
        	public void onClick(View v) {  
        		// CPUID is updated first, so the preferences written below hold the same values
        		// the app now uses.
        		CPUID.m_iTemperatureUnit = temp_unit;
        		CPUID.m_bDoGPU = feature_gpu;
        		CPUID.m_bDoCPULoad = feature_cpuload;
        		CPUID.m_bDoSensors = feature_sensors;
        		SharedPreferences myPref = getSharedPreferences("CPUZ_SETTINGS", MODE_PRIVATE);
        		SharedPreferences.Editor editor = myPref.edit();
        		// The unit comes from the working field, while the booleans are read back from
        		// CPUID, which was set equal to them just above.
        		editor.putInt("CPUZ_TEMP_UNIT", temp_unit);
        		editor.putBoolean("CPUZ_DO_GPU", CPUID.m_bDoGPU);
        		editor.putBoolean("CPUZ_DO_CPULOAD", CPUID.m_bDoCPULoad);
        		editor.putBoolean("CPUZ_DO_SENSORS", CPUID.m_bDoSensors);
        		
        		// commit writes synchronously, so the settings are stored before the activity
        		// finishes.
        		editor.commit();
        		setResult(RESULT_OK);
				finish();
        	}  
        }); 
        mButtonCancel.setOnClickListener(new View.OnClickListener(){
        	 
        	public void onClick(View v) {  
        		// The static working fields may keep unsaved values, but onCreate reloads them
        		// from CPUID the next time the screen opens.
        		setResult(RESULT_CANCELED);
				finish();  
        	}  
        }); 
        // The buttons call onRadioButtonClick from the layout; a tap on the group itself only
        // shows the plaque, as its id is neither button's.
        temperatureGroup.setOnClickListener(new View.OnClickListener()
        {
			public void onClick(View v) {
				onRadioButtonClick(v);
			}
		});
        chk_GPU.setOnClickListener(new View.OnClickListener()
        {
			public void onClick(View v) {
				// The listener runs after the box has toggled, so isChecked gives the new state.
				CheckBox chk = (CheckBox) v;
				feature_gpu = chk.isChecked();
				PeSdk.getPlaque(f_layout, 3);
			}
		});
        chk_CPULoad.setOnClickListener(new View.OnClickListener()
        {
			public void onClick(View v) {
				CheckBox chk = (CheckBox) v;
				feature_cpuload = chk.isChecked();
				PeSdk.getPlaque(f_layout, 3);
			}
		});
        chk_Sensors.setOnClickListener(new View.OnClickListener()
        {
			public void onClick(View v) {
				CheckBox chk = (CheckBox) v;
				feature_sensors = chk.isChecked();
				PeSdk.getPlaque(f_layout, 3);
			}
		});
        mButtonNoAd.setOnClickListener(new View.OnClickListener(){  
        	 
        	public void onClick(View v) {  
        	    // Uses MainActivity's static SDK field, so MainActivity must have assigned
        	    // ReSdk_main before this button is pressed.
        	    MainActivity.ReSdk_main.showAdlist();
        	}  
        }); 
	}
	
	/**
	 * Maps the clicked view's id to a unit code; any other id leaves temp_unit unchanged but still
	 * requests a plaque.
	 */
	public void onRadioButtonClick(View v) { 
		 int id = v.getId();
		 switch(id){
		 	case R.id.radio_temperature_celsius: temp_unit = 0; break;
		 	case R.id.radio_temperature_fahrenheit: temp_unit = 1; break;
		 }     
		  
		 PeSdk.getPlaque(f_layout, 3);
	 }
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the SDK singleton that the app closed each time this activity is destroyed.
        YjfSDK.getInstance(null, null).recordAppClose();
    }
	@Override
    protected void onPause() {
        super.onPause();
    }
	@Override
    protected void onRestart() {
        super.onRestart();
    }
	@Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume, so the listeners always use the SDK instance and layout from
        // the latest resume.
        PeSdk = PlaqueSDK.getInstance(this, null);
	    f_layout = new FrameLayout(this);
	    PeSdk.getPlaque(f_layout, 3);
    }
	@Override
    protected void onStop() {
        super.onStop();
    }
	
	
	
	
}
