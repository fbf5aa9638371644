package GALRALOR;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Scanner;

/**
 * Reads system files for CPUID: sysfs values, the text of /proc/cpuinfo and the root status.
 */
public class SystemUtils {

	/**
	 * Reads the first line of a file as a number, e.g. a cpufreq value in kHz. A file that can't be
	 * read or parsed throws, and the callers turn that into -1.
	 */
	public int readSystemFileAsInt(String path) throws IOException
	{
		RandomAccessFile reader = new RandomAccessFile(path, "r");
		try {
			// An empty file gives null from readLine, and so a NullPointerException. Text that
			// isn't a number gives NumberFormatException. Both are unchecked.
			return Integer.parseInt(reader.readLine().trim());
		}
		finally {
			// The file is closed whether parsing succeeds or throws.
			reader.close();
		}
	}

	/**
	 * The text of /proc/cpuinfo, for the report; empty if it can't be read.
	 */
	public String get_cpu_info()
	{
		String szInfo = "";
		try {
			Scanner scan = new Scanner(new FileInputStream("/proc/cpuinfo"));
			while (scan.hasNextLine())
				szInfo += scan.nextLine() + "\n";
			scan.close();
		} catch (IOException e) {e.printStackTrace();}
		return szInfo;
	}

	/**
	 * Rooted when the build is signed with test keys or an su binary is in one of the usual places.
	 */
	public boolean isPhoneRooted()
	{
		String tags = android.os.Build.TAGS;
		// A null TAGS is skipped, not counted as rooted.
		if (tags != null && tags.contains("test-keys"))
			return true;
		String[] paths = { "/system/bin/su", "/system/xbin/su", "/sbin/su" };
		for (String path : paths) {
			if (new File(path).exists())
				return true;
		}
		return false;
	}
}
