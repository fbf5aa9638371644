/*
 * Shows device, OS, memory, storage and root-status rows built from android.os.Build, system
 * properties, the window's display and CPUID. Most rows stay as onCreateView built them. Only the
 * available RAM and available storage rows carry ids, and refresh recomputes just those two
 * through pFindItem before redrawing. refresh does nothing until onCreateView has created the
 * adapter.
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

public class PageSystem extends ListFragment {
	
	ArrayList<ListItem> ListItemList = null;
	ListAdapter adapter = null;
	
	/**
	 * These ids let refresh find the two rows whose values change while the page is open.
	 */
	public static final int ITEM_AVAILABLE_RAM = 0;
	public static final int ITEM_AVAILABLE_STORAGE = 1;
	
	/**
	 * Scans the list in order and returns the first row with the given id. Returns null if nothing
	 * matches or the list was never built.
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
		
		ListItem item00 = new ListItem("本机型号", android.os.Build.MODEL +
													" (" +
													android.os.Build.PRODUCT +
													")" );
		ListItemList.add(item00);
		
		ListItem item01 = new ListItem("制造商", android.os.Build.MANUFACTURER );
		ListItemList.add(item01);		
		
		ListItem item02 = new ListItem("芯板代号", android.os.Build.BOARD  );
		ListItemList.add(item02);
		
		ListItem item03 = new ListItem("显示模块", android.os.Build.DISPLAY );
		ListItemList.add(item03);
		
		ListItem item04 = new ListItem("硬件代号", android.os.Build.HARDWARE );
		ListItemList.add(item04);
			
		ListItem item05 = new ListItem("安卓系统版本", android.os.Build.VERSION.RELEASE );
		ListItemList.add(item05);	

		ListItem item06 = new ListItem("内核架构", System.getProperty("os.arch"));
		ListItemList.add(item06);
		
		ListItem item07 = new ListItem("内核版本", System.getProperty("os.version") + " (" + 
													android.os.Build.VERSION.INCREMENTAL + ")" 
												);
		ListItemList.add(item07);

		// Reads the width and height of the default display of the window this fragment's activity
		// uses.
		ListItem item08 = new ListItem("屏幕分辨率", String.valueOf(this.getActivity().getWindow().getWindowManager().getDefaultDisplay().getWidth() )
				+" x "
				+ String.valueOf(this.getActivity().getWindow().getWindowManager().getDefaultDisplay().getHeight() )
			);
		ListItemList.add(item08);


		int total_ram = cpuid.getTotalRAM();
		int available_ram = cpuid.getAvailableRAM(getActivity().getBaseContext());

		ListItem item09 = new ListItem("系统总内存(RAM)", String.valueOf(total_ram) + " MB(兆字节)" );
		ListItemList.add(item09);

		// Integer math truncates the percentage. For example, 1500 MB free of 3800 MB gives 150000
		// / 3800 = 39%.
		ListItem item10 = new ListItem("系统可用内存(RAM)", String.valueOf(available_ram) +
				" MB  (" + (available_ram * 100 / total_ram) + "%)" );
		item10.id = ITEM_AVAILABLE_RAM;
		ListItemList.add(item10);

	
		float total_storage = cpuid.getTotalMemory();	
		float available_storage = cpuid.getAvailableMemory();	
		ListItem item11 = new ListItem("可用内部存储空间", String.format("%.2f", total_storage) +  " GB(千兆字节)" );
		ListItemList.add(item11);
		// Storage values are floats shown with two decimals. The int cast truncates the
		// percentage, so 12.34 GB free of 25.00 GB gives 49%.
		ListItem item12 = new ListItem("剩余内部存储空间", String.format("%.2f", available_storage) +
				" GB (" + (int) (100.0 * available_storage / total_storage) + "%)" );
		item12.id = ITEM_AVAILABLE_STORAGE;
		ListItemList.add(item12);
		
		// The text depends only on the result of sysUtils.isPhoneRooted.
		ListItem item13 = new ListItem("Root状态", CPUID.sysUtils.isPhoneRooted() ? "已经Root(存在安全风险)"
				: "还未Root(较为安全)");
		ListItemList.add(item13);

		adapter = new ListAdapter(getActivity().getBaseContext(), R.layout.listitem, ListItemList);
		setListAdapter(adapter);
	
		// Keeps this fragment instance across configuration changes. The rows are still rebuilt
		// whenever the view is created.
		this.setRetainInstance(true);
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	public void refresh(){
		CPUID cpuid = CPUID.getInstance();
		
		if (adapter != null) {
			// RAM and storage are read again on every call. The same formulas as onCreateView are
			// used, so the updated text keeps the original format.
			int total_ram = cpuid.getTotalRAM();	
			int available_ram = cpuid.getAvailableRAM(getActivity().getBaseContext());	
			ListItem item10 = pFindItem(ITEM_AVAILABLE_RAM);
			if (item10 != null)
				item10.description = String.valueOf(available_ram) +
									" MB  (" + (available_ram * 100 / total_ram) + "%)" ;
				
			float total_storage = cpuid.getTotalMemory();	
			float available_storage = cpuid.getAvailableMemory();	
			ListItem item12 = pFindItem(ITEM_AVAILABLE_STORAGE);
			if (item12 != null)
				item12.description = String.format("%.2f", available_storage) +
										" GB (" + (int) (100.0 * available_storage / total_storage) + "%)";			
			// The descriptions were changed in place, so a redraw notice is enough.
			adapter.notifyDataSetChanged();
		}
		
	}

}
