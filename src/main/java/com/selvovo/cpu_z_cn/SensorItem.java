/*
 * Holds an Android Sensor and a ListItem; only the sensor is set at construction.
 */
package com.selvovo.cpu_z_cn;

import android.hardware.Sensor;

public class SensorItem {

	public Sensor m_Sensor;
	public ListItem m_ListItem;
	
	SensorItem(Sensor _sensor){
		m_Sensor = _sensor;
	}
	
}
