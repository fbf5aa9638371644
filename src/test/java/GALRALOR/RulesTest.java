/*
 * Host-side JUnit tests. One checks the battery level before any broadcast. Another feeds CPULoad
 * fixed /proc/stat lines and checks the load. A third points CPUID at a fake sysfs tree in a
 * temporary folder. The last checks that reading total RAM doesn't pile up open files. The /proc
 * reads need a Linux host.
 */
package GALRALOR;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class RulesTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void batteryLevelWithNoScaleIsZero()
    {
        BatteryInfos battery = new BatteryInfos();
        battery.m_iLevel = 150;
        assertEquals(0, battery.iGetLevel());  // no broadcast yet: scale unknown
    }

    @Test
    public void cpuLoadIsBusyShareOfTimeBetweenTwoReads()
    {
        CPULoad load = new CPULoad();
        long usage = load.getUsage();  // this machine's /proc/stat
        // Any real reading must be a percentage.
        assertTrue(usage >= 0 && usage <= 100);

        load.update("cpu  1000000000 0 0 3000000000 0 0 0 0 0 0");
        // 400 more ticks, of which idle 60 and iowait 40
        load.update("cpu  1000000200 0 100 3000000060 40 0 0 0 0 0");
        // Of the 400 new ticks, idle 60 and iowait 40 make 100, so 300 are busy: 300/400 is 75.
        assertEquals(75, load.m_lUsage);
        load.update("cpu  1000000200 0 100 3000000060 40 0 0 0 0 0");  // no time passed: keeps the last load
        assertEquals(75, load.m_lUsage);
    }

    @Test
    public void cpufreqFileThatCannotBeReadGivesMinusOne() throws IOException
    {
        final File root = tmp.getRoot();
        File dir = new File(root, "sys/devices/system/cpu/cpu0/cpufreq");
        dir.mkdirs();
        write(new File(dir, "cpuinfo_max_freq"), "1800000\n");
        // A file whose text isn't a number must map to -1.
        write(new File(dir, "cpuinfo_min_freq"), "n/a\n");
        SystemUtils real = CPUID.sysUtils;
        CPUID.sysUtils = new SystemUtils() {
            // Prefixes the temp root to every path: "/sys/..." becomes root plus "/sys/...", which
            // reads the fake tree.
            public int readSystemFileAsInt(String path) throws IOException { return super.readSystemFileAsInt(root + path); }
        };
        try {
            SOCInfos soc = new SOCInfos();
            assertEquals(1800000, soc.getCPUMaxFrequency());
            assertEquals(-1, soc.getCPUMinFrequency());        // not a number
            assertEquals(-1, soc.getCPUCurrentFrequency(0));   // no such file
        } finally {
            // sysUtils is static and shared by every test, so the real instance is put back even
            // if an assertion fails.
            CPUID.sysUtils = real;
        }
    }

    @Test
    public void totalRamLeavesMeminfoClosed()
    {
        File fds = new File("/proc/self/fd");
        // Counts this process's open descriptors before the loop.
        int open = fds.list().length;
        for (int i = 0; i < 200; i++)
            assertTrue(CPUID.getInstance().getTotalRAM() > 0);
        // Leaking one descriptor per call would add 200; the bound of 100 allows for unrelated
        // files.
        assertTrue(fds.list().length < open + 100);
    }

    /**
     * Writes text with the platform's default charset and closes the file.
     */
    static void write(File f, String text) throws IOException
    {
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }
}
