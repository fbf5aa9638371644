/*
 * Shows processor and GPU details from CPUID.socinfos as label/value rows. onCreateView builds the
 * rows once and leaves out fields that are empty or zero. It gives ids to the per-core clock rows
 * and to the load row. refresh finds those rows with pFindItem, rewrites their text from current
 * readings and redraws. Static rows such as name, model and GPU are never updated after they are
 * created.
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

public class PageSoC extends ListFragment {
	
	ArrayList<ListItem> MyItemList = null;
	ListAdapter adapter = null;
	
	/**
	 * Core rows use ids ITEM_CLOCK_0 + index, above ITEM_CPU_LOAD and the GPU ids, so any number
	 * of cores stays clear of them.
	 */
	public static final int ITEM_CLOCK_0 = 11;
	public static final int ITEM_CLOCK_7 = 18;
	
	public static final int ITEM_CPU_LOAD = 8;
	public static final int ITEM_GPU_VENDOR = 9;
	public static final int ITEM_GPU_RENDERER = 10;
	
	/**
	 * Scans the list in order for the first row with the given id. Returns null if there is no
	 * match or the list was never built.
	 */
	public ListItem pFindItem(int _id) {
		if (MyItemList != null) {
			Iterator<ListItem> it = MyItemList.iterator();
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
		
		String szClockRange = "";

		MyItemList = new ArrayList<ListItem>();
		
		// Dividing by 1,000,000 gives GHz and dividing by 1000 gives MHz. A value of 2100000 shows
		// as "2.10 GHz" and 800000 shows as "800 MHz". With no maximum frequency the range text
		// stays empty, so the name row ends just after the newline.
		if (cpuid.socinfos.m_iMaxClockFrequency > 0) {
			if (cpuid.socinfos.m_iMaxClockFrequency >= 1000000)
				szClockRange = String.format("%.02f", (float) cpuid.socinfos.m_iMaxClockFrequency / 1000000.0d) + " GHz(千兆赫)";
			else
				szClockRange = cpuid.socinfos.m_iMaxClockFrequency / 1000 + " MHz(兆赫)";
		}
		
		// Uses the image-capable row type and takes its picture number from the logo id in
		// socinfos.
		ListItem item00 = new ListItem("Name", cpuid.socinfos.m_szName + "\n" + szClockRange );
		item00.type = ListItem.TYPE_ITEM_C;
		item00.imageNumber = cpuid.socinfos.m_iLogo_ID;
		MyItemList.add(item00);
		

		if (cpuid.socinfos.m_szSubModel != "") {
			ListItem item01 = new ListItem("Model", cpuid.socinfos.m_szSubModel);
			MyItemList.add(item01);
		}
		
		if (cpuid.socinfos.m_szArchitecture != "") {
			ListItem item03 = new ListItem("CPU(中央处理器)架构", cpuid.socinfos.m_szArchitecture);
			MyItemList.add(item03);
		}
		
		// A second core group is appended when it has cores, so 4 and 4 cores show as "4 + 4".
		String szNbCores = Integer.toString(cpuid.socinfos.m_iNbCores);
		if (cpuid.socinfos.m_iNbCores_2 > 0)
			szNbCores += " + " + Integer.toString(cpuid.socinfos.m_iNbCores_2);
		ListItem item04 = new ListItem("内核数量", szNbCores);
		MyItemList.add(item04);
		
		if (cpuid.socinfos.m_szRevision != "") {
			ListItem item02 = new ListItem("修订版本", cpuid.socinfos.m_szRevision);
			MyItemList.add(item02);
		}
		
		if (cpuid.socinfos.m_iProcess > 0) {
			ListItem item04a = new ListItem("制程工艺", Integer.toString(cpuid.socinfos.m_iProcess) + " nm(纳米)");
			MyItemList.add(item04a);	
		}
		
		// A bound that is zero or negative stays "n.a.", for example "n.a. - 2.10 GHz".
		String szMinClock = "n.a.";
		if (cpuid.socinfos.m_iMinClockFrequency > 0){
			if (cpuid.socinfos.m_iMinClockFrequency > 1000000)
				szMinClock  = String.format("%.02f", (float) cpuid.socinfos.m_iMinClockFrequency / 1000000.0d) + " GHz(千兆赫)";
			else
				szMinClock = Integer.toString(cpuid.socinfos.m_iMinClockFrequency / 1000) + " MHz(兆赫)";
		}
		String szMaxClock = "n.a.";
		if (cpuid.socinfos.m_iMaxClockFrequency > 0){
			if (cpuid.socinfos.m_iMaxClockFrequency > 1000000)
				szMaxClock = String.format("%.02f", (float) cpuid.socinfos.m_iMaxClockFrequency / 1000000.0d) + " GHz(千兆赫)";
			else
				szMaxClock = Integer.toString(cpuid.socinfos.m_iMaxClockFrequency / 1000) + " MHz(兆赫)";
		}
		ListItem item021 = new ListItem("时钟频率", szMinClock + " - " + szMaxClock );
		MyItemList.add(item021);
		
			// Adds one row per core counted in m_iNbCores, so core 3 gets id 14. The second core
			// group gets no clock rows.
			for (int Index = 0; Index < cpuid.socinfos.m_iNbCores; Index++) {
				String szNodeTitle = "\t\t内核 " + Index;
				ListItem item1 = new ListItem(szNodeTitle, "stopped" );
				item1.id = ITEM_CLOCK_0 + Index;
				MyItemList.add(item1);
				
			}
		
	// The load row exists only when load data is present, and refresh checks the same condition
	// before updating it.
	if (cpuid.socinfos.m_CPULoad != null) {
			ListItem item4a = new ListItem("CPU(中央处理器)负载", Long.toString(cpuid.socinfos.m_CPULoad.m_lUsage)+" %");
		item4a.id = ITEM_CPU_LOAD;
		MyItemList.add(item4a);
	}

				
		if (cpuid.socinfos.m_szGPUVendor != "") {
			ListItem item05 = new ListItem("GPU 供应商", cpuid.socinfos.m_szGPUVendor);
			item05.id = ITEM_GPU_VENDOR;
			MyItemList.add(item05);
		}
		
		if (cpuid.socinfos.m_szGPURenderer != "") {
			ListItem item06 = new ListItem("GPU(图形处理器)芯片", cpuid.socinfos.m_szGPURenderer);
			item06.id = ITEM_GPU_RENDERER;
			MyItemList.add(item06);
		}		

		adapter = new ListAdapter(getActivity().getBaseContext(), R.layout.listitem, MyItemList);
		setListAdapter(adapter);	
		
		this.setRetainInstance(true);		
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	public void refresh(){
		CPUID cpuid = CPUID.getInstance();
		
		if (adapter != null) {
			
				// m_iCoreFrequency needs at least m_iNbCores entries. A reading of 1512000 shows
				// as "1512 MHz", and zero or below shows the stopped text. If the core count grew
				// after the rows were built, pFindItem returns null for the new ids and those
				// cores are skipped.
				for (int Index = 0; Index < cpuid.socinfos.m_iNbCores; Index++) {
					ListItem item1a = pFindItem(ITEM_CLOCK_0 + Index);
					if (item1a != null && cpuid.socinfos.m_iCoreFrequency != null) {
						if (cpuid.socinfos.m_iCoreFrequency[Index] > 0)
							item1a.description = cpuid.socinfos.m_iCoreFrequency[Index] / 1000 + " MHz(兆赫)";
						else
							item1a.description = "已经停止";
					}
				}
				if (cpuid.socinfos.m_CPULoad != null) {
					ListItem item4b = pFindItem(ITEM_CPU_LOAD);
					if (item4b != null)
						item4b.description = Long.toString(cpuid.socinfos.m_CPULoad.m_lUsage) + " %";
				}
			
			// The rows were edited in place, so a redraw notice is enough.
			adapter.notifyDataSetChanged();
		}
	}

}
