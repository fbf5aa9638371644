package GALRALOR;

import android.os.BatteryManager;

/**
 * Battery values as the battery broadcast gives them (filled by MainActivity's receiver), with
 * their texts for the Battery page.
 */
public class BatteryInfos {

	/**
	 * Until the first broadcast these keep their defaults. Health and status then read as unknown,
	 * and the power source reads as the battery.
	 */
	public int m_iHealth = 0;
	public int m_iLevel = 0;
	public int m_iPlugged = 0;
	public boolean m_bPresent = false;
	public int m_iScale = 0;
	public int m_iStatus = 0;
	public String m_szTechnology = "";
	public int m_iTemperature = 0;
	public int m_iVoltage = 0;

	public String szGetHealthStatus()
	{
		switch (m_iHealth) {
			case BatteryManager.BATTERY_HEALTH_GOOD : return "良好";
			case BatteryManager.BATTERY_HEALTH_OVERHEAT : return "过热";
			case BatteryManager.BATTERY_HEALTH_DEAD : return "损坏";
			case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE : return "电压过高";
			case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE : return "故障";
			case BatteryManager.BATTERY_HEALTH_COLD : return "过冷";
			default : return "未知";
		}
	}

	/**
	 * Level in percent of scale, e.g. 150 of 200 gives 75; 0 until a broadcast gives the scale.
	 */
	public int iGetLevel()
	{
		// A scale of 0 before any broadcast would otherwise divide by zero.
		if (m_iScale <= 0)
			return 0;
		// Integer division truncates, e.g. 199 of 200 gives 99.
		return m_iLevel * 100 / m_iScale;
	}

	public String szGetPowerSource()
	{
		// 0 is the broadcast's value for nothing plugged in, so it reads as the battery.
		switch (m_iPlugged) {
			case 0 : return "电池";
			case BatteryManager.BATTERY_PLUGGED_AC : return "交流电源";
			case BatteryManager.BATTERY_PLUGGED_USB : return "USB";
			case BatteryManager.BATTERY_PLUGGED_WIRELESS : return "无线充电";
			default : return "未知";
		}
	}

	public String szGetChargeStatus()
	{
		switch (m_iStatus) {
			case BatteryManager.BATTERY_STATUS_CHARGING : return "正在充电";
			case BatteryManager.BATTERY_STATUS_DISCHARGING : return "正在放电";
			case BatteryManager.BATTERY_STATUS_NOT_CHARGING : return "未在充电";
			case BatteryManager.BATTERY_STATUS_FULL : return "已充满";
			default : return "未知";
		}
	}
}
