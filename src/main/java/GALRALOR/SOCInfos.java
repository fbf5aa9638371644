/*
 * Collects CPU facts on an Android device and keeps them in public fields that callers read
 * directly. init counts cores from /sys/devices/system/cpu, sizes the per-core frequency array and
 * may create a CPULoad. It then picks an ARM, x86 or MIPS parser of /proc/cpuinfo based on
 * Build.CPU_ABI. The ARM parser reads the implementer, part, variant and revision codes, then
 * layers name guesses from Build.HARDWARE, BOARD and MODEL, the cpuinfo Hardware line and the GPU
 * strings, with later matches overwriting earlier ones. refresh re-reads each core's current
 * cpufreq value and the CPULoad usage, so init must run before it.
 */
package GALRALOR;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;
import java.util.Scanner;
import java.util.regex.Pattern;

public class SOCInfos {

	public String m_szProcInfoName = "";
	public String m_szName = "";
	public String m_szSubModel = "";
	public String m_szArchitecture = "";
	public String m_szRevision = "";
	public String m_szGPUVendor = "";
	/**
	 * Only read in this class: the ARM path matches vendor and renderer substrings, so while these
	 * stay empty none of the GPU-based branches apply.
	 */
	public String m_szGPURenderer = "";
	
	public int m_iImplementerId = -1;
	public int m_iArchitecture = -1;
	public int m_iVariant = -1;
	public int m_iPart = -1;
	public int m_iRevision = -1;
	/**
	 * Starts at 1 and is replaced by init. The ARM path reads it to tell Exynos 4412 (4 cores)
	 * from 4212 (2 cores), so the count must be known before parsing.
	 */
	public int m_iNbCores = 1;
	/**
	 * Stays 0 unless an ARM branch sets it to 4 or 1.
	 */
	public int m_iNbCores_2 = 0;
	/**
	 * Both frequency fields stay -1 until read, and the getters return -1 when the sysfs read
	 * throws.
	 */
	public int m_iMinClockFrequency = -1;
	public int m_iMaxClockFrequency = -1;
	public int m_iProcess = -1;
	public int m_iLogo_ID = 0;
	
	/**
	 * Allocated by init with one slot per counted core and filled by refresh.
	 */
	public int[] m_iCoreFrequency = null;
	
	/**
	 * Created only when CPUID.m_bDoCPULoad is set; refresh skips it while it is null.
	 */
	public CPULoad m_CPULoad = null;
	
	/**
	 * When 1, the ARM path uses a fixed max frequency of 1008000 instead of reading sysfs.
	 */
	static int emulation_mode = 0;
	
	SOCInfos()
	{
	}

	/**
	 * Counts entries named cpu followed by digits, so cpu0 to cpu7 give 8, while cpufreq or
	 * cpuidle do not match. Any exception, including a null listing, falls back to 1.
	 */
	private int getNumCores() 
	{
		int cores = 1;
		try
		{
			File dir = new File("/sys/devices/system/cpu/");
			class CpuFilter implements FileFilter 
			{
				@Override
				public boolean accept(File pathname) {
                                // 检查名称是否匹配cpuN
					if (Pattern.matches("cpu[0-9]+", pathname.getName())) {
						return true;
					}
						return false;
					}
				}
				File[] files = dir.listFiles(new CpuFilter());
                 return files.length;
            }
			catch(Exception e)
			{
			}
			return cores;
		}
	
	private boolean GetCPUIInfos_ARM() throws IOException
	{
		// Fills the ID codes from /proc/cpuinfo, then derives the name, architecture, process and
		// logo fields. Exceptions thrown while scanning are swallowed, which leaves the remaining
		// fields at their defaults.
		FileInputStream f = new FileInputStream("/proc/cpuinfo");
		Scanner scan = new Scanner(f);
		String s_tmp = "";
		String hardware = android.os.Build.HARDWARE.toLowerCase(Locale.ENGLISH);
		String model = android.os.Build.MODEL.toLowerCase(Locale.ENGLISH);
		String board = android.os.Build.BOARD.toLowerCase(Locale.ENGLISH);
		m_iLogo_ID = 1;
		m_iMinClockFrequency = getCPUMinFrequency();
		if(emulation_mode == 1)
		{
			m_iMaxClockFrequency = 1008000;
		}
		else
		{
			m_iMaxClockFrequency = getCPUMaxFrequency();
		}
		try
		{
			while(true)
			{
				// findInLine searches only the current line. On a match, next or nextLine reads
				// the text after the label, and the trailing nextLine call advances the scanner.
				if(!scan.hasNextLine())
					break;
				
				if(scan.findInLine("Processor\t:")!= null)
				{
					m_szProcInfoName = scan.nextLine();
				}
				else if(scan.findInLine("model name\t:")!= null)
				{
					m_szProcInfoName = scan.nextLine();
				}
				else if(scan.findInLine("CPU implementer\t:")!= null)
				{
					String tmpstr = scan.next();
					// Integer.decode accepts the 0x prefix, so "0x41" gives 65 and matches case
					// 0x41. Unparsable text leaves the -1 default.
					try {m_iImplementerId = Integer.decode(tmpstr);} catch(Exception e) {}
				}
				else if(scan.findInLine("CPU variant\t:")!= null)
				{
					String tmpstr = scan.next();
					try {m_iVariant = Integer.decode(tmpstr);} catch(Exception e) {}
				}
				else if(scan.findInLine("CPU architecture:")!= null)
				{
					String tmpstr = scan.next();
					try {m_iArchitecture = Integer.decode(tmpstr);} catch(Exception e) {}
                	}
				else if(scan.findInLine("CPU architecture\t:")!= null)
				{
					String tmpstr = scan.next();
					try {m_iArchitecture = Integer.decode(tmpstr);} catch(Exception e) {}
				}
				else if(scan.findInLine("CPU part\t:")!= null)
				{
					String tmpstr = scan.next();
					try {m_iPart = Integer.decode(tmpstr);} catch(Exception e) {}
				}
				else if(scan.findInLine("CPU revision\t:")!= null)
				{
					String tmpstr = scan.next();
					try {m_iRevision = Integer.decode(tmpstr);} catch(Exception e) {}
				}
				else if(scan.findInLine("Hardware\t:")!= null)
				{
					// Kept for the Exynos Octa and Qualcomm checks after the loop.
					s_tmp = scan.nextLine();
				}
				scan.nextLine();
			}
		}
		catch(Exception e) {}
		finally
		{
			scan.close();
		}
		
		// The raw cpuinfo text remains the name when the implementer matches no case.
		m_szName = m_szProcInfoName;
		
		switch(m_iImplementerId)
		{
			case 0x41 : // ARM
				m_szName = "ARM";
				// Example: part 0xC09 gives "ARM Cortex-A9", and an unlisted part 0xd03 gives "ARM
				// 0xd03".
				switch(m_iPart)
				{
					case 0x920 : m_szName += " ARM920T"; break;
					case 0x926 : m_szName += " ARM926EJ"; break;
					case 0xB36 : m_szName += " ARM1136"; break;
                    		case 0xB56 : m_szName += " ARM1156"; break;
                    		case 0xB76 : m_szName += " ARM1176"; break;
					
					case 0xC05 : m_szName += " Cortex-A5"; break;
					case 0xC07 : m_szName += " Cortex-A7"; break;
					case 0xC08 : m_szName += " Cortex-A8"; break;
					case 0xC09 : m_szName += " Cortex-A9"; break;
					case 0xC0C : m_szName += " Cortex-A12"; break;
					case 0xC0F : m_szName += " Cortex-A15"; break;
					
					case 0xC14 : m_szName += " Cortex-R4"; break;
					case 0xC15 : m_szName += " Cortex-R5"; break;
					
					case 0xC20 : m_szName += " Cortex-M0"; break;
					case 0xC21 : m_szName += " Cortex-M1"; break;
					case 0xC23 : m_szName += " Cortex-M3"; break;
					case 0xC24 : m_szName += " Cortex-M4"; break;
					default : m_szName += " 0x" + Integer.toHexString(m_iPart); break;
				}
				
				// Only the Cortex parts change the logo ID; the ARM9 and ARM11 parts keep 1.
				switch(m_iPart)
				{
					case 0xC05 : // Cortex-A5
					case 0xC07 : // Cortex-A7
					case 0xC08 : // Cortex-A8
					case 0xC09 : // Cortex-A9
					case 0xC0C : // Cortex-A12
					case 0xC0F : // Cortex-A15
					
					case 0xC14 : // Cortex-R4
					case 0xC15 : // Cortex-R5
					
					case 0xC20 : // Cortex-M0
					case 0xC21 : // Cortex-M1
					case 0xC23 : // Cortex-M3
					case 0xC24 : // Cortex-M4
						m_iLogo_ID = 4;
						break;
					default: break;
				}
				
				// Captured before the SoC checks below replace m_szName, so it keeps the core
				// name, such as "ARM Cortex-A9", unless a branch overwrites it. The hardware,
				// board, model, Hardware-line and GPU-vendor checks are separate if chains, so
				// when several match the last one wins.
				m_szArchitecture = m_szName;
				// Samsung Exynos 4210
				if(hardware.contains("smdkc210") || hardware.contains("smdk4210"))
				{
					m_szName = "Samsung Exynos(三星猎户座) 4210";
					m_iProcess = 45;
					m_iLogo_ID = 6;
				}
				// Samsung Exynos 4212/4412
				else if(hardware.contains("smdk4x12"))
				{
					// With a core count other than 4 or 2, the name keeps its earlier value.
					if(m_iNbCores == 4)
						m_szName = "Samsung Exynos(三星猎户座) 4412";
					else if(m_iNbCores == 2)
						m_szName = "Samsung Exynos(三星猎户座) 4212";
					m_iLogo_ID = 6;
					m_iProcess = 32;
				}
				// Samsung Exynos 5410
				else if(hardware.contains("universal5410"))
				{
                    m_szName = "Samsung Exynos(三星猎户座) Octa 5410";
                    m_szArchitecture = "ARM Cortex-A15 + ARM Cortex-A7(双四核)";
                    m_iNbCores_2 = 4;
                    m_iLogo_ID = 6;
                    m_iProcess = 28;
				}
				else if(hardware.contains("sun4i"))
				{	
					 m_szName = "Allwinner A10";
					 m_iProcess = 55;
				}
				else if(hardware.contains("sun5i"))
				{	
					 m_szName = "Allwinner A13";
					 m_iProcess = 45;
				}
				else if(hardware.contains("sun7i"))
				{	
					 m_szName = "Allwinner A20";
				}
				else if(hardware.contains("sun6i"))
				{	
					 m_szName = "Allwinner A31";
					 m_iProcess = 40;
				}
				// Samsung Exynos 3110
				if(board.contains("herring") || board.contains("aries"))
				{
					m_szName = "Samsung Exynos(三星猎户座) 3110";
					m_iLogo_ID = 6;
					m_iProcess = 45;
				}
				// TI OMAP4460
				else if(board.contains("tuna"))	
				{
					m_szName = "TI(德州仪器) OMAP 4460";
					m_iLogo_ID = 7;
					m_iProcess = 45;
				}
				// Samsung Exynos 5250
				else if(board.contains("manta"))
				{
					m_szName = "Samsung Exynos(三星猎户座) 5250";
					m_iLogo_ID = 6;
					m_iProcess = 32;
				}
				// TI OMAP4430
				else if(board.contains("piranha") || model.contains("gt-i9100g") || model.contains("xt910"))
				{
					m_szName = "TI(德州仪器) OMAP 4430";
					m_iLogo_ID = 7;
					m_iProcess = 45;
				}
				// Broadcom BCM28155
				else if(board.contains("capri"))
				{
					m_szName = "Broadcom BCM28155";
					m_iProcess = 40;
				}
				// Broadcom BCM21654
				else if(board.contains("rhea"))
				{
					m_szName = "Broadcom BCM21654/G";
					m_iProcess = 40;
				}
				// Samsung Exynos 4212/4412
				else if(board.contains("smdk4x12"))
				{
					if(m_iNbCores == 4)
						m_szName = "Samsung Exynos 4412";
					else if(m_iNbCores == 2)
						m_szName = "Samsung Exynos 4212";
					m_iLogo_ID = 6;
					m_iProcess = 32;
				}
				// STE NovaThor U8500 (montblanc)
				else if(board.contains("montblanc"))
				{
					m_szName = "STE NovaThor U8500";
					m_iLogo_ID = 8;
					m_iProcess = 45;
				}
				
				// STE NovaThor U8420 (GT-I8190L)
				if(model.contains("gt-i8190l"))
				{
					m_szName = "STE NovaThor U8420";
					m_iLogo_ID = 8;
					m_iProcess = 45;
				}
				// STE NovaThor U8500 (GT-I8190/GT-I9070P/ST25i)
				else if(model.contains("gt-i8190") || model.contains("gt-i9070p") || model.contains("st25i"))
				{
					// Tested after gt-i8190l because that model string also contains gt-i8190.
					m_szName = "STE NovaThor U8500";
					m_iLogo_ID = 8;
					m_iProcess = 45;
				}
				
				// TI OMAP4430
				if(model.contains("gt-i9100g") || model.contains("xt910"))
				{
					// Repeats the model test from the board chain, so these models end as OMAP
					// 4430 even when an earlier board branch matched first.
					m_szName = "TI(德州仪器) OMAP 4430";
					m_iLogo_ID = 7;
					m_iProcess = 45;
				}
				
				// Samsung Exynos Octa (Universal5410)
				if(s_tmp.toLowerCase(Locale.ENGLISH).contains("universal5410"))
				{
					// Tests the raw cpuinfo Hardware line, so a device whose Build.HARDWARE lacks
					// universal5410 still gets the Octa name.
					m_szName = "Samsung Exynos Octa(三星猎户座八核心) 5410";
					m_szArchitecture = "ARM Cortex-A15 + ARM Cortex-A7(双四核)";
					m_iNbCores_2 = 4;
					m_iLogo_ID = 6;
					m_iProcess = 28;
				}
				// NVIDIA Tegra
				if(m_szGPUVendor.contains("NVIDIA Corporation(英伟达)"))
				{
					// The SoC name is taken from the renderer string. The Tegra 3 test expects the
					// annotated "Tegra(图睿) 3" text, while Tegra 4 expects plain text.
					m_szName = m_szGPURenderer;
					m_iLogo_ID = 9;
					if(m_szGPURenderer.contains("Tegra(图睿) 3"))
					{
						m_iNbCores_2 = 1;
						m_iProcess = 40;
						m_iLogo_ID = 10;
					}
					else if(m_szGPURenderer.contains("Tegra 4"))
					{
						if(m_iPart == 0xC0F) // Cortex-A15
							m_iNbCores_2 = 1;
						m_iProcess = 28;
					}
				}
				else if(m_szGPUVendor.contains("Hisilicon"))
				{
					// If the part is neither A9 nor A15, the name set earlier is kept.
					if(m_iPart == 0xC09) // Cortex-A9
					{
						m_szName = "HiSilicon K3V2";
					}
					else if(m_iPart == 0xC0F) // Cortex-A15
					{
						m_szName = "HiSilicon K3V3";
					}
				}
				
			break;
			case 0x44 : // Digital
				m_szName = "Digital";
				m_szName += " 0x" + Integer.toHexString(m_iPart);
			break;
			case 0x4D : // Motorola
				m_szName = "Motorola";
				m_szName += " 0x" + Integer.toHexString(m_iPart);
			break;
			case 0x51 : // Qualcomm
				// An unmatched Qualcomm part keeps the raw cpuinfo name and an empty architecture,
				// because the architecture is only copied in the ARM case.
				switch (m_iPart)
				{
					case 0x0f : // Qualcomm Snapdragon S1 (Scorpion)
						m_szArchitecture = "Scorpion";
						m_iLogo_ID = 5;
						m_szName = "Qualcomm Snapdragon S1";
					break;

					case 0x2d : 
						m_szArchitecture = "Scorpion";
						m_iLogo_ID = 5;
						// When the renderer contains neither 205 nor 220, the name stays as the
						// raw cpuinfo text.
						if(m_szGPURenderer.contains("205")) // Qualcomm Snapdragon S2 (Scorpion)
						{
							m_szName = "Qualcomm Snapdragon S2";
							m_iProcess = 45;
						}
						else if(m_szGPURenderer.contains("220")) // Qualcomm Snapdragon S3 (Scorpion)
						{
							m_szName = "Qualcomm Snapdragon S3";
							m_iProcess = 45;
						}
					break;

					case 0x4d : // Qualcomm Snapdragon S4 (Krait)
						m_szArchitecture = "Krait";
						m_szName = "Qualcomm Snapdragon S4";
						m_iLogo_ID = 5;
						if(m_szGPURenderer.contains("203"))
						{
							m_iProcess = 45;
						}
						else if(m_szGPURenderer.contains("225") || m_szGPURenderer.contains("305") || m_szGPURenderer.contains("320"))
						{
							m_iProcess = 28;
						}
					break;
	
					case 0x6f :
						m_szName = "Qualcomm Snapdragon";
						m_szArchitecture = "Krait";
						m_iProcess = 28;
						m_iLogo_ID = 5;
						if(m_szGPURenderer.contains("330")) // Qualcomm Snapdragon 800 (Krait)
						{
							m_szName = "Qualcomm Snapdragon 800";
							m_szArchitecture = "Krait 400";
						}
						else if(m_szGPURenderer.contains("320")) // Qualcomm Snapdragon 600/S4 Pro (Krait)
						{
							// Frequencies are in kHz. Example: 1512000 is at most 1650000 and
							// gives S4 Pro, while 1890000 gives Snapdragon 600 with Krait 300.
							if(m_iMaxClockFrequency <= 1650000)
							{
								m_szName = "Qualcomm Snapdragon S4 Pro"; 
							}
							else
							{
								m_szName = "Qualcomm Snapdragon 600";
								m_szArchitecture = "Krait 300"; 
							}
						}
						else if(m_szGPURenderer.contains("305")) // Qualcomm Snapdragon 400 (Krait)
						{
							m_szName = "Qualcomm Snapdragon 400";
							if(m_iMaxClockFrequency <= 1650000)
							{
								m_szArchitecture = "Krait 200"; 
							}
							else
							{
								m_szArchitecture = "Krait 300";
							}
						}
						else if(m_szGPURenderer.contains("203")) // Qualcomm Snapdragon 200 (Krait)
						{
							m_szName = "Qualcomm Snapdragon 200";
							m_iProcess = 45;
						}
					break;
				}
			
				// These board and Hardware-line checks run for every Qualcomm part and override
				// the part-based result.
				if(board.contains("mako")) // Qualcomm Snapdragon S4 Pro
				{
					m_szName = "Qualcomm Snapdragon S4 Pro";
					m_szArchitecture = "Krait";
				}
				else if(board.contains("mahimahi"))
				{
					m_szSubModel = "QSD 8250";
				}
				String hw_tmp = s_tmp.toLowerCase(Locale.ENGLISH);
				if(hw_tmp.contains("qualcomm") || hw_tmp.contains("qct") || hw_tmp.contains("msm"))
				{
					// The raw Hardware text, including any leading space after the colon, becomes
					// the sub-model unless apq8064 replaces it, and it also replaces the mahimahi
					// value.
					m_szSubModel = s_tmp;
					if(hw_tmp.contains("apq8064"))
					{
						m_szName = "Qualcomm Snapdragon S4 Pro";
						m_szArchitecture = "Krait";
						m_szSubModel = "APQ8064";
					}
				}
			break;
			case 0x56 : // Marvell
				m_szName = "Marvell";
				m_szName += " 0x" + Integer.toHexString(m_iPart);
			break;
			case 0x69 : // Intel
				m_szName = "Intel";
				m_szName += " 0x" + Integer.toHexString(m_iPart);
			break;
		}
		
		// Example: variant "0x2" decodes to 2 and revision "1" to 1, giving "r2p1". If either
		// field is left at -1, the revision string stays empty.
		if(m_iVariant != -1 && m_iRevision != -1)
		{
			m_szRevision = "r"+m_iVariant+"p"+m_iRevision;
		}

		return true;
	}

	private boolean GetCPUIInfos_x86() throws IOException
	{
		// Only "model name" lines are used, and with several cores the last one read wins. Unlike
		// the ARM path, scanning exceptions propagate once the Scanner is closed.
		FileInputStream f = new FileInputStream("/proc/cpuinfo");
		Scanner scan = new Scanner(f);
		m_iLogo_ID = 3;
		m_iMaxClockFrequency = getCPUMaxFrequency();
		try
		{
			while(true)
			{
				if(!scan.hasNextLine())
					break;
				
				if(scan.findInLine("model name\t:")!= null)
				{
					m_szProcInfoName = scan.nextLine();
				}
				
				scan.nextLine();
			}
		}
		finally
		{
			scan.close();
		}
		
	    m_szName = m_szProcInfoName;
		// Example: " Foo CPU @ 1.60GHz" becomes " Foo CPU"; text without " @ " is kept whole.
		m_szName = m_szName.split(" @ ")[0];
		m_szArchitecture = "x86";
		
		return true;
	}
	
	private boolean GetCPUIInfos_MIPS() throws IOException
	{
		FileInputStream f = new FileInputStream("/proc/cpuinfo");
		Scanner scan = new Scanner(f);
		String s_tmp = "";
		m_iLogo_ID = 2;
		m_iMaxClockFrequency = getCPUMaxFrequency();
		try
		{
			while(true)
			{
				if(!scan.hasNextLine())
					break;
				
				// Each pass examines the line read on the previous pass. The first check sees the
				// empty start value, and the final line is read but never examined.
				if(s_tmp.contains("cpu model"))
				{
					try
					{
						m_szName = s_tmp;
						// Example: "cpu model\t\t: X" splits to "X". A line without ": " throws,
						// is caught, and the field keeps its old value.
						m_szName = m_szName.split(": ")[1];
					}
					catch(Exception e) {}
				}
				else if(s_tmp.contains("processor"))
				{
					try
					{
						m_szProcInfoName = s_tmp;
						m_szProcInfoName = m_szProcInfoName.split(": ")[1];
					}
					catch(Exception e) {}
				}
				s_tmp = scan.nextLine();
			}
		}
		finally
		{
			scan.close();
		}
		
	    m_szArchitecture = "MIPS";
		// A line such as "processor\t\t: 0" yields "0", which is not used as a sub-model.
		if(!"0".equals(m_szProcInfoName))
			m_szSubModel = m_szProcInfoName;
		
		return true;
	}
	
	private boolean GetCPUIInfos() throws IOException
	{
		// Example: "armeabi-v7a" selects the ARM parser. An ABI matching none of the three
		// substrings, such as "arm64-v8a", reads nothing and leaves the defaults.
		final String cpu_name = android.os.Build.CPU_ABI;
		
		if (cpu_name.contains("armeabi"))
			return GetCPUIInfos_ARM();
		else if (cpu_name.contains("x86"))
			return GetCPUIInfos_x86();
		else if (cpu_name.contains("mips"))
			return GetCPUIInfos_MIPS();
		
		return true;
	}
	
	public int getCPUCurrentFrequency(int _core_id)
	{
		// Cores 0 to 7 read that core's scaling_cur_freq, and a read that throws gives -1. Any
		// other index gives 0, so refresh stores 0 from a ninth core onward.
		switch(_core_id)
		{
			case 0 : try { return CPUID.sysUtils.readSystemFileAsInt("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq"); } catch (Exception e) { e.printStackTrace(); return -1;}
			case 1 : try { return CPUID.sysUtils.readSystemFileAsInt("/sys/devices/system/cpu/cpu1/cpufreq/scaling_cur_freq"); } catch (Exception e) { e.printStackTrace(); return -1;}
			case 2 : try { return CPUID.sysUtils.readSystemFileAsInt("/sys/devices/system/cpu/cpu2/cpufreq/scaling_cur_freq"); } catch (Exception e) { e.printStackTrace(); return -1;}
			case 3 : try { return CPUID.sysUtils.readSystemFileAsInt("/sys/devices/system/cpu/cpu3/cpufreq/scaling_cur_freq"); } catch (Exception e) { e.printStackTrace(); return -1;}
			case 4 : try { return CPUID.sysUtils.readSystemFileAsInt("/sys/devices/system/cpu/cpu4/cpufreq/scaling_cur_freq"); } catch (Exception e) { e.printStackTrace(); return -1;}
			case 5 : try { return CPUID.sysUtils.readSystemFileAsInt("/sys/devices/system/cpu/cpu5/cpufreq/scaling_cur_freq"); } catch (Exception e) { e.printStackTrace(); return -1;}
			case 6 : try { return CPUID.sysUtils.readSystemFileAsInt("/sys/devices/system/cpu/cpu6/cpufreq/scaling_cur_freq"); } catch (Exception e) { e.printStackTrace(); return -1;}
			case 7 : try { return CPUID.sysUtils.readSystemFileAsInt("/sys/devices/system/cpu/cpu7/cpufreq/scaling_cur_freq"); } catch (Exception e) { e.printStackTrace(); return -1;}
			default : return 0;
		}
	}
	
	public int getCPUMaxFrequency()
	{
		// Only cpu0 is read, so the value describes core 0.
		try { return CPUID.sysUtils.readSystemFileAsInt("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"); } catch (Exception e) { e.printStackTrace(); return -1;}
	}
	
	public int getCPUMinFrequency()
	{
		try { return CPUID.sysUtils.readSystemFileAsInt("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"); } catch (Exception e) { e.printStackTrace(); return -1;}
	}
	
	public String GetScalingGovernor()
	{
        	// Returns the first line of cpu0's governor file, or empty text if opening or reading
        	// throws. The reader is closed in finally either way.
        	String governor = "";
        	RandomAccessFile reader = null;
        	try {
        		reader = new RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/scaling_governor", "r"); 
            	governor = reader.readLine();
        	} catch (IOException ex) {ex.printStackTrace();}
        	finally {
        		if (reader != null) {
        			try { reader.close(); } catch (IOException ex) {ex.printStackTrace();}
        		}
        	}

        	return governor;
	}
	
	public void init()
	{
		// Cores are counted before parsing because the ARM path reads m_iNbCores, and the
		// frequency array is sized from the same count.
		m_iNbCores = getNumCores();
		m_iCoreFrequency = new int[m_iNbCores];
		
		if(CPUID.m_bDoCPULoad)
			m_CPULoad = new CPULoad();
		
		try {
			// An IOException, such as /proc/cpuinfo failing to open, is printed and the fields
			// keep their defaults.
			this.GetCPUIInfos();
		} catch (IOException e) {e.printStackTrace();}
	}
	
	public void refresh()
	{
		// Requires init first, since m_iCoreFrequency is null until then.
		for(int i = 0; i < m_iNbCores; i++)
		{
			m_iCoreFrequency[i] = getCPUCurrentFrequency(i);
		}
		
		if(m_CPULoad != null)
			m_CPULoad.getUsage();
	}
	
}
