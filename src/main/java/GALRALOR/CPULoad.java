package GALRALOR;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * CPU load in percent between two reads of the "cpu" line of /proc/stat.
 */
public class CPULoad {

	public long m_lUsage = 0;

	long m_lTotal = 0;
	long m_lIdle = 0;

	CPULoad()
	{
		// The first read has m_lTotal at 0, so m_lUsage then holds the average load since boot.
		getUsage();
	}

	/**
	 * Reads /proc/stat again and stores in m_lUsage the load since the previous read; a failed
	 * read keeps the last value.
	 */
	public long getUsage()
	{
		try {
			RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");
			String load = reader.readLine();
			reader.close();
			update(load);
		} catch (IOException ex) {ex.printStackTrace();}
		return m_lUsage;
	}

	/**
	 * "cpu  user nice system idle iowait irq softirq ...": idle and iowait count as idle time,
	 * the sum of all fields as total time.
	 */
	void update(String load)
	{
		String[] toks = load.trim().split("\\s+");
		long total = 0;
		for (int i = 1; i < toks.length; i++)
			total += Long.parseLong(toks[i]);
		// toks[0] is "cpu", so toks[4] is idle and toks[5] is iowait. A line with fewer than five
		// tokens throws here.
		long idle = Long.parseLong(toks[4]) + (toks.length > 5 ? Long.parseLong(toks[5]) : 0);

		// Unchanged counters keep the last value and avoid a division by zero.
		if (total > m_lTotal)
			m_lUsage = 100 * ((total - m_lTotal) - (idle - m_lIdle)) / (total - m_lTotal);
		m_lTotal = total;
		m_lIdle = idle;
	}
}
