/*
 * Shows battery readings from the shared CPUID singleton as label/value rows in a list.
 * onCreateView builds the rows once and gives the rows that change an ITEM_BATTERY_* id. refresh
 * later finds those rows with pFindItem, rewrites their text from fresh readings and tells the
 * adapter to redraw. refresh does nothing until onCreateView has created the adapter.
 */
package com.selvovo.cpu_z_cn;

import GALRALOR.CPUID;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public class PageBattery extends ListFragment {
	
	ArrayList<ListItem> ListItemList = null;
	ListAdapter adapter = null;
	
	/**
	 * These ids let refresh find the rows it updates. The order on screen follows the add calls in
	 * onCreateView, not these values.
	 */
	public static final int ITEM_BATTERY_LEVEL = 0;
	public static final int ITEM_BATTERY_HEALTH = 1;
	public static final int ITEM_BATTERY_POWER_SOURCE = 2;
	public static final int ITEM_BATTERY_STATUS = 3;
	public static final int ITEM_BATTERY_TEMPERATURE = 4;
	public static final int ITEM_BATTERY_VOLTAGE = 5;
	public static final int ITEM_BATTERY_CURRENT = 6;
	

	/**
	 * Scans the list in order and returns the first row whose id equals _id. Returns null when
	 * nothing matches or the list was never built.
	 */
	public ListItem pFindItem(int _id) {
		if (ListItemList != null) {
			Iterator<ListItem> it = ListItemList.iterator();
			while (it.hasNext()) {
				ListItem item = it.next();
				if (item.id == _id)
					return item;
			}
			return null;
		} else
			return null;
	}	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		CPUID cpuid = CPUID.getInstance();
	
		ListItemList = new ArrayList<ListItem>();			
	
		ListItem item00 = new ListItem("电池健康", cpuid.batteryinfos.szGetHealthStatus() );
		item00.id = ITEM_BATTERY_HEALTH;
		ListItemList.add(item00);
		
		ListItem item0 = new ListItem("电池电量", cpuid.batteryinfos.iGetLevel() + " %" ); 
		item0.id = ITEM_BATTERY_LEVEL;
		ListItemList.add(item0);	
				
		ListItem item1 = new ListItem("电力来源", cpuid.batteryinfos.szGetPowerSource() );
		item1.id = ITEM_BATTERY_POWER_SOURCE;
		ListItemList.add(item1);
		
		ListItem item2 = new ListItem("电池状态", cpuid.batteryinfos.szGetChargeStatus() );
		item2.id = ITEM_BATTERY_STATUS;
		ListItemList.add(item2);
		
		// No id is set here, so refresh never updates the technology row and it keeps the text
		// read when the view was built.
		ListItem item3 = new ListItem("制造工艺", cpuid.batteryinfos.m_szTechnology );
		ListItemList.add(item3);
		
		// temperature is reported in tenths of a degree Celsius
		String szTemperature;
		// Unit 0 gives Celsius and any other value gives Fahrenheit. A raw reading of 253 shows as
		// 25.3 °C, or as 1.8 × 25.3 + 32 = 77.5 °F.
		if (CPUID.m_iTemperatureUnit == 0 )
			szTemperature = String.format("%.1f", cpuid.batteryinfos.m_iTemperature / 10.0f) + " °C"; 
		else
			szTemperature = String.format("%.1f", 1.8f * (cpuid.batteryinfos.m_iTemperature / 10.0f) + 32.0f) + " °F"; 
		ListItem item4 = new ListItem("电池温度", szTemperature );
		item4.id = ITEM_BATTERY_TEMPERATURE;
		ListItemList.add(item4);
		
		ListItem item5 = new ListItem("电池电压", cpuid.batteryinfos.m_iVoltage + " mV(毫伏)" );
		item5.id = ITEM_BATTERY_VOLTAGE;
		ListItemList.add(item5);

		adapter = new ListAdapter(getActivity().getBaseContext(), R.layout.listitem, ListItemList);
		setListAdapter(adapter);
		
		// Keeps this fragment instance across configuration changes, but the rows are still
		// rebuilt each time the view is created.
		this.setRetainInstance(true);
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Each lookup is null-checked, so a missing row is skipped and the rest of the update still
	 * runs.
	 */
	public void refresh(){
		CPUID cpuid = CPUID.getInstance();
		
		if (adapter != null) {
			ListItem item = pFindItem(ITEM_BATTERY_HEALTH);
			if (item != null)
				item.description = cpuid.batteryinfos.szGetHealthStatus();
	
			item = pFindItem(ITEM_BATTERY_LEVEL);
			if (item != null)
				item.description = cpuid.batteryinfos.iGetLevel() + " %";
			
			item = pFindItem(ITEM_BATTERY_POWER_SOURCE);
			if (item != null)
				item.description = cpuid.batteryinfos.szGetPowerSource();
			
			item = pFindItem(ITEM_BATTERY_STATUS);
			if (item != null)
				item.description = cpuid.batteryinfos.szGetChargeStatus();
			
			item = pFindItem(ITEM_BATTERY_TEMPERATURE);
			if (item != null) {
				String szTemperature;
				if (CPUID.m_iTemperatureUnit == 0 )
					szTemperature = String.format("%.1f", cpuid.batteryinfos.m_iTemperature / 10.0f) + " °C"; 
				else
					szTemperature = String.format("%.1f", 1.8f * (cpuid.batteryinfos.m_iTemperature / 10.0f) + 32.0f) + " °F"; 			
				item.description = szTemperature;
			}
		
			item = pFindItem(ITEM_BATTERY_VOLTAGE);
			if (item != null)
				item.description = cpuid.batteryinfos.m_iVoltage + " mV(毫伏)" ;
			
			// The descriptions were changed in place on the rows the adapter holds, so a redraw
			// notice is all that is needed.
			adapter.notifyDataSetChanged();
		}
	}
}
