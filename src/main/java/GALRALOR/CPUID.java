/*
 * Keeps one shared object that holds SoC and battery details and builds a plain-text device
 * report, plus helpers that read storage and RAM sizes. getInstance creates the shared object
 * lazily, init and refresh fill or update socinfos, and printReport then reads socinfos fields
 * together with android.os.Build properties into m_szReport. Storage sizes come from StatFs on the
 * data directory, total RAM from the first line of /proc/meminfo, and available RAM from
 * ActivityManager.
 */
package GALRALOR;

import android.app.ActivityManager;
import android.content.Context;
import android.hardware.Sensor;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

public class CPUID {

    //unit vars
    static public int m_iTemperatureUnit = 0;
    static public boolean m_bDoGPU = true;
    static public boolean m_bDoCPULoad = true;
    static public boolean m_bDoSensors = true;

    /**
     * Shared by every instance; printReport appends its get_cpu_info text at the end of the
     * report.
     */
    static public SystemUtils sysUtils = new SystemUtils();

    //static var
    private static CPUID INSTANCE = null;

    //dynamic var
    public SOCInfos socinfos = new SOCInfos();
    public BatteryInfos batteryinfos = new BatteryInfos();
    public List<Sensor> sensorList = null;
    public String m_szVersion = "";
    public String m_szReport = "";

    /**
     * Only drops the static reference, so the next getInstance builds a new object while callers
     * still holding the old one keep using it.
     */
    public void clear() {
        INSTANCE = null;
    }

    /**
     * Creates the object on first use and returns the same one afterwards until clear is called.
     */
    public static CPUID getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CPUID();
        }
        return INSTANCE;
    }

    private CPUID() {
    }

    /**
     * Must run before printReport, which only reads fields that socinfos fills in.
     */
    public void init() {
        socinfos.init();
    }

    /**
     * Rebuilds the report from an empty string on each call, so repeated calls replace the text
     * rather than append to it.
     */
    public void printReport() {
        m_szReport = "";
        m_szReport += "CPU-Z Version : " + m_szVersion + "\n";

        m_szReport += "CPU : " + socinfos.m_szProcInfoName + "\n";
        m_szReport += "Name : " + socinfos.m_szName + "\n";
        if (socinfos.m_szSubModel != "") m_szReport += "Model : " + socinfos.m_szSubModel + "\n";
        m_szReport += "Arch : " + socinfos.m_szArchitecture + "\n";
        m_szReport += "Rev : " + socinfos.m_szRevision + "\n";
        m_szReport += "Cores : " + socinfos.m_iNbCores + "\n";
        if (socinfos.m_iNbCores_2 > 0) m_szReport += "Comp. Cores : " + socinfos.m_iNbCores_2 + "\n";
        if (socinfos.m_iProcess > 0) m_szReport += "Process : " + socinfos.m_iProcess + " nm\n";
        // The value is divided by 1000 before the MHz label, e.g. 2400000 becomes 2400 MHz; the
        // integer division drops any remainder.
        m_szReport += "Max Clock : " + socinfos.m_iMaxClockFrequency / 1000 + " MHz\n";
        m_szReport += "GPU Vendor : " + socinfos.m_szGPUVendor + "\n";
        m_szReport += "GPU Renderer : " + socinfos.m_szGPURenderer + "\n";
        // The implementer, architecture, variant, part and revision lines are written only when
        // the implementer id is zero or more.
        if (socinfos.m_iImplementerId >= 0) {
            m_szReport += "Impl.id : 0x" + Integer.toHexString(socinfos.m_iImplementerId) + "\n";
            m_szReport += "Arch.id : 0x" + Integer.toHexString(socinfos.m_iArchitecture) + "\n";
            m_szReport += "Var.id : " + socinfos.m_iVariant + "\n";
            m_szReport += "Part.id : 0x" + Integer.toHexString(socinfos.m_iPart) + "\n";
            m_szReport += "Rev.id : " + socinfos.m_iRevision + "\n";
            m_szReport += "\n";
        }
        m_szReport += "Model : " + android.os.Build.MODEL + " (" + android.os.Build.PRODUCT + ")" + "\n";
        m_szReport += "Manufacturer : " + android.os.Build.MANUFACTURER + "\n";
        m_szReport += "Board : " + android.os.Build.BOARD + "\n";
        m_szReport += "Hardware : " + android.os.Build.HARDWARE + "\n";
        m_szReport += "Android Ver. : " + android.os.Build.VERSION.RELEASE + "\n";

        m_szReport += "\nCPUInfos : " + "\n";
        m_szReport += sysUtils.get_cpu_info() + "\n";
    }


    //get total storage size of the data partition, in GB
    public float getTotalMemory() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long blockCount = stat.getBlockCount();
        // The long product is turned into GB by three float divisions, e.g. 1,000,000 blocks of
        // 4096 bytes give about 3.81.
        return blockCount * blockSize / 1024.0F / 1024.0F / 1024.0F;
    }

    //get free storage size of the data partition, in GB
    public float getAvailableMemory() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getFreeBlocks();
        return availableBlocks * blockSize / 1024.0F / 1024.0F / 1024.0F;
    }


    //get total RAM memory size
    public int getTotalRAM() {
        RandomAccessFile reader = null;
        String load = null;
        int tm = 0;
        try {
            reader = new RandomAccessFile("/proc/meminfo", "r");
            load = reader.readLine();

            // For a line such as "MemTotal:  3848292 kB", splitting on " kB" and then on spaces
            // leaves "3848292" as the last token.
            String[] trm = load.split(" kB")[0].split(" ");

            tm = Integer.parseInt(trm[trm.length - 1]);
            // Turns kB into MB, e.g. 3848292 becomes 3758; if reading fails, the method returns 0.
            tm = Math.round(tm / 1024);
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (reader != null) {
                try { reader.close(); } catch (IOException ex) {ex.printStackTrace();}
            }
        }
        return tm;
    }


    //get available RAM memory size
    public int getAvailableRAM(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // availMem is in bytes, so two divisions by 1024 give whole megabytes.
        return (int) (memoryInfo.availMem / 1024 / 1024);
    }

    /**
     * Any exception from socinfos.refresh is caught and printed, so a failed update never reaches
     * the caller.
     */
    public void refresh() {
        try {
            socinfos.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
