/*
 * Lists each sensor in CPUID.sensorList as a row titled with the sensor name and an empty value.
 * Each row is paired with a SensorItem that keeps a reference to it in m_ListItem. A value written
 * through that SensorItem appears on screen once refresh asks the adapter to redraw.
 */
package com.selvovo.cpu_z_cn;

import GALRALOR.CPUID;

import android.hardware.Sensor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Iterator;

public class PageSensors extends ListFragment {
	ArrayList<ListItem> ListItemList = null;
	ArrayList<SensorItem> SensorItemList = null;
	
	ListAdapter adapter = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		CPUID cpuid = CPUID.getInstance();
		
		SensorItemList = new  ArrayList<SensorItem>();
		
		ListItemList = new ArrayList<ListItem>();
		
		// With no sensor list the page shows an empty list instead of failing.
		if (cpuid.sensorList != null) {
			for(Sensor s : cpuid.sensorList) {
				SensorItem sensor_item = new SensorItem(s);
				ListItem item = new ListItem(sensor_item.m_Sensor.getName(), "");
				item.type = ListItem.TYPE_ITEM_B;
				sensor_item.m_ListItem = item;
				ListItemList.add(item);
				SensorItemList.add(sensor_item);
			}
		}
		adapter = new ListAdapter(getActivity().getBaseContext(), R.layout.listitem2, ListItemList);
		setListAdapter(adapter);
	
		this.setRetainInstance(true);
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id){
		
		super.onListItemClick(l, v, position, id);
		
	}
	
	/**
	 * Matches by object identity, not by equality. Call it only after onCreateView, because
	 * SensorItemList is created there.
	 */
	public SensorItem pFindSensorItem(Sensor _sensor) {
		Iterator<SensorItem> it = SensorItemList.iterator();
		while (it.hasNext()) {
			SensorItem item = it.next();
			if (item.m_Sensor == _sensor)
				return item;
		}
		return null;
	}	
	
	public void refresh(){
		if (adapter != null) 
			adapter.notifyDataSetChanged();		
	}
}
