/*
 * Runs MainActivity of the CPU-Z app under Robolectric through its tabs, settings, menu and list
 * adapter. Before every test, coldStart resets the CPUID statics and points the SDK at a dead
 * address; start() then builds the activity in a device's order. Unless GPU collection is off,
 * MainActivity first launches OGLActivity, and gpuStep feeds that activity's renderer a GL object
 * with known vendor and renderer strings and returns its result, after which five tabs exist.
 * rows() reads a list page as "name: description" strings and is also used by Start. Robolectric
 * does not reset static fields between tests, so the CPUID statics and MainActivity.mFragmentPages
 * carry over.
 */
package com.selvovo.cpu_z_cn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import GALRALOR.CPUID;
import adserver.AdData;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dranero.escore.sdk.SdkConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import gl.StandInGL;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    /**
     * Controller of the current MainActivity; gpuStep and the restore test drive its lifecycle,
     * and start() replaces it.
     */
    ActivityController<MainActivity> main;
    /**
     * The activity both the recommend menu item and the settings screen's no-ad button must start.
     */
    static final String RECOMMEND_WALL = "com.dranero.escore.recommendwall.ShowWallRecommendActivity";

    /** A cold start: the statics are back at their defaults; no ad server, so SDK calls fail at once. */
    @Before
    public void coldStart()
    {
        SdkConfig.serverUrl = "http://127.0.0.1:1";
        // The values a fresh process has: temperature unit 0, which the battery rows show as °C,
        // and GPU, CPU load and sensor collection all on; calling coldStart again later mimics a
        // process restart.
        CPUID.m_iTemperatureUnit = 0;
        CPUID.m_bDoGPU = CPUID.m_bDoCPULoad = CPUID.m_bDoSensors = true;
    }

    static void idle()
    {
        // Runs the tasks due on the main looper at the current clock time without advancing it;
        // the one-second refreshes need idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences prefs()
    {
        // The settings file the app reads at launch; tests write CPUZ_TEMP_UNIT or
        // CPUZ_RUN_SETTINGS into it before start(). Mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("CPUZ_SETTINGS", 0);
    }

    /** Android's order: an activity that starts another for result in onCreate gets its window after that result. */
    MainActivity start()
    {
        // visible() is left out here: gpuStep calls it only after OGLActivity's result has been
        // delivered.
        main = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume();
        return main.get();
    }

    /** The GPU step as a device runs it: OGLActivity's renderer meets the GPU stand-in, then MainActivity resumes and shows. */
    void gpuStep(MainActivity a)
    {
        // getNextStartedActivity also removes the intent from the shadow's queue, so later calls
        // see only activities started after it.
        Intent ogl = shadowOf(a).getNextStartedActivity();
        assertEquals(OGLActivity.class.getName(), ogl.getComponent().getClassName());
        OGLActivity step = Robolectric.buildActivity(OGLActivity.class, ogl).setup().get();
        // The renderer callback is invoked directly with a GL object reporting vendor TestVendor
        // and renderer "TestRenderer 320", which the SoC rows and the report must show later;
        // OGLActivity must finish from inside this callback.
        step.mGLView.renderer.onSurfaceCreated(StandInGL.create("TestVendor", "TestRenderer 320"), null);
        assertTrue(step.isFinishing());
        main.pause();
        // Pause, then the result with OGLActivity's own result code, then resume and visible: the
        // order in which a device returns to an activity from one it started.
        shadowOf(a).receiveResult(ogl, shadowOf(step).getResultCode(), null);
        main.resume().visible();
        idle();
    }

    void showTab(MainActivity a, int tab)
    {
        // Switches the shown page; idle runs whatever the switch queued before the page is read.
        a.getActionBar().setSelectedNavigationItem(tab);
        idle();
    }

    /** Each row as the adapter binds it: "name: description". */
    static List<String> rows(int page)
    {
        // Pages live in the static mFragmentPages, indexed by the PAGE_ constants; pages read here
        // must be ListFragments, which About is not, so Start skips it.
        ListFragment f = (ListFragment) MainActivity.mFragmentPages[page];
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < f.getListAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a new row, so the text reflects the
            // adapter's current items rather than views already on screen.
            View v = f.getListAdapter().getView(i, null, f.getListView());
            rows.add(((TextView) v.findViewById(R.id.name)).getText() + ": " + ((TextView) v.findViewById(R.id.description)).getText());
        }
        return rows;
    }

    @Test
    public void gpuStepThenFiveTabsWithSocAndSystemRows()
    {
        MainActivity a = start();
        gpuStep(a);

        assertEquals(5, a.getActionBar().getTabCount());
        String[] titles = { "处理器", "系统", "电池", "传感器", "关于" };
        for (int i = 0; i < 5; i++)
            assertEquals(titles[i], a.getActionBar().getTabAt(i).getText());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));  // the shown tab's refresh, a second on
        // Expected values come from the same CPUID object the page reads, so the test does not
        // depend on the host's core count or frequencies.
        CPUID cpuid = CPUID.getInstance();
        List<String> soc = rows(MainActivity.PAGE_SOC);
        assertTrue(soc.contains("GPU 供应商: TestVendor"));
        assertTrue(soc.contains("GPU(图形处理器)芯片: TestRenderer 320"));
        assertTrue(soc.contains("内核数量: " + cpuid.socinfos.m_iNbCores));
        assertTrue(soc.toString(), soc.contains("CPU(中央处理器)负载: " + cpuid.socinfos.m_CPULoad.m_lUsage + " %"));
        // that refresh has replaced every core's "stopped"
        assertTrue(soc.toString(), soc.contains("\t\t内核 0: " + (cpuid.socinfos.m_iCoreFrequency[0] > 0
                ? cpuid.socinfos.m_iCoreFrequency[0] / 1000 + " MHz(兆赫)" : "已经停止")));

        // nine cores: core 8 keeps its own row, and the load row still gets the load
        cpuid.socinfos.m_iNbCores = 9;
        // Nine zero frequencies, so every core, up to index 8, must read as stopped after the
        // refresh.
        cpuid.socinfos.m_iCoreFrequency = new int[9];
        // Calling onCreateView directly rebuilds the page's rows for the new core count; the
        // returned view is discarded.
        MainActivity.mFragmentPages[MainActivity.PAGE_SOC].onCreateView(a.getLayoutInflater(), null, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        soc = rows(MainActivity.PAGE_SOC);
        assertTrue(soc.toString(), soc.contains("\t\t内核 8: 已经停止"));
        assertTrue(soc.contains("CPU(中央处理器)负载: " + cpuid.socinfos.m_CPULoad.m_lUsage + " %"));

        List<String> sys = rows(MainActivity.PAGE_SYSTEM);
        // Robolectric supplies its own Build values, so the expected text is built from them
        // rather than from fixed strings.
        assertTrue(sys.contains("本机型号: " + Build.MODEL + " (" + Build.PRODUCT + ")"));
        assertTrue(sys.contains("安卓系统版本: " + Build.VERSION.RELEASE));
        assertTrue(sys.contains("系统总内存(RAM): " + cpuid.getTotalRAM() + " MB(兆字节)"));
        assertTrue(cpuid.getTotalRAM() > 0);
    }

    @Test
    public void batteryBroadcastChangesTheBatteryRowsInTheChosenUnit()
    {
        MainActivity a = start();
        gpuStep(a);
        showTab(a, MainActivity.PAGE_BATTERY);
        // Sent through the activity context; idle then runs the battery receiver.
        a.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_LEVEL, 150).putExtra(BatteryManager.EXTRA_SCALE, 200)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_PRESENT, true)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 305).putExtra(BatteryManager.EXTRA_VOLTAGE, 4100));
        idle();

        List<String> rows = rows(MainActivity.PAGE_BATTERY);
        assertTrue(rows.toString(), rows.contains("电池健康: 良好"));
        // Level 150 of scale 200 gives 150 × 100 / 200 = 75 %.
        assertTrue(rows.contains("电池电量: 75 %"));
        assertTrue(rows.contains("电力来源: USB"));
        assertTrue(rows.contains("电池状态: 正在充电"));
        // EXTRA_TEMPERATURE is in tenths of a degree, so 305 shows as 30.5 °C; the voltage 4100 is
        // shown unchanged in mV.
        assertTrue(rows.contains("电池温度: 30.5 °C"));
        assertTrue(rows.contains("电池电压: 4100 mV(毫伏)"));

        CPUID.m_iTemperatureUnit = 1;
        ((PageBattery) MainActivity.mFragmentPages[MainActivity.PAGE_BATTERY]).refresh();
        assertTrue(rows(MainActivity.PAGE_BATTERY).contains("电池温度: 86.9 °F"));
    }

    @Test
    public void sensorValuesShowOnTheSensorsTab()
    {
        // The unit reaches the app only through the settings read at launch; 25 °C must then show
        // as 25 × 9 / 5 + 32 = 77.0 °F.
        prefs().edit().putInt("CPUZ_TEMP_UNIT", 1).commit();
        MainActivity a = start();
        SensorManager sm = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
        Sensor temp = ShadowSensor.newInstance(Sensor.TYPE_AMBIENT_TEMPERATURE);
        shadowOf(temp).setName("温度");
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        shadowOf(light).setName("光线");
        // Both sensors are registered before gpuStep and before the sensors tab is shown.
        shadowOf(sm).addSensor(temp);
        shadowOf(sm).addSensor(light);
        gpuStep(a);
        showTab(a, MainActivity.PAGE_SENSORS);

        // Events reach only listeners registered at this point, so the page must have registered
        // one when it was shown, or its rows keep their old values.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(temp, new float[] { 25f }).build());
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, new float[] { 120f }).build());

        List<String> rows = rows(MainActivity.PAGE_SENSORS);
        assertTrue(rows.toString(), rows.contains("温度: 77.0 °F"));
        // Light values are shown as they arrive, with lux and no conversion.
        assertTrue(rows.contains("光线: 120.0 lux"));
    }

    @Test
    public void aboutReportButtonStartsMailChooserWithTheReport() throws Exception
    {
        MainActivity a = start();
        gpuStep(a);
        showTab(a, MainActivity.PAGE_ABOUT);
        // The chooser is started off the main thread, so the test polls; the one-element array
        // carries the intent out of the anonymous class, whose captured locals must be effectively
        // final.
        MainActivity.mFragmentPages[MainActivity.PAGE_ABOUT].getView().findViewById(R.id.about_send_dump).performClick();

        final ShadowActivity shadow = shadowOf(a);
        final Intent[] started = new Intent[1];
        AdData.waitUntil(new BooleanSupplier() {
            public boolean getAsBoolean() { return (started[0] = shadow.getNextStartedActivity()) != null; }
        });
        Intent chooser = started[0];
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        String report = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(CPUID.getInstance().m_szReport, report);
        // The report must include the vendor line built from the GL object gpuStep passed in.
        assertTrue(report.contains("GPU Vendor : TestVendor\n"));
    }

    @Test
    public void crashMarkerOpensSettingsAndSavedSettingsSurviveAColdStart()
    {
        // With this marker set, start() opens SettingActivity first instead of OGLActivity.
        prefs().edit().putBoolean("CPUZ_RUN_SETTINGS", true).commit();
        MainActivity a = start();
        Intent toSettings = shadowOf(a).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), toSettings.getComponent().getClassName());

        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, toSettings).setup().get();
        s.findViewById(0x7f06001f).performClick();  // no-ad button: the recommend wall, from the app's activity
        assertEquals(RECOMMEND_WALL, shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        s.findViewById(R.id.radio_temperature_unit).performClick();  // the group itself: no unit
        s.findViewById(R.id.radio_temperature_fahrenheit).performClick();
        s.findViewById(R.id.chk_feature_GPU).performClick();
        // Saving must set RESULT_OK; delivered to MainActivity, that result finishes it, starts a
        // new MainActivity and clears the marker.
        s.findViewById(R.id.setting_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        shadowOf(a).receiveResult(toSettings, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The default true means only a stored false passes.
        assertFalse(prefs().getBoolean("CPUZ_RUN_SETTINGS", true));

        // cancel leaves them as they were
        SettingActivity c = Robolectric.setupActivity(SettingActivity.class);
        // A new SettingActivity shows the saved Fahrenheit choice; the Celsius and GPU clicks
        // below are then discarded by cancel, leaving unit 1 and GPU off.
        assertTrue(((RadioButton) c.findViewById(R.id.radio_temperature_fahrenheit)).isChecked());
        c.findViewById(R.id.radio_temperature_celsius).performClick();
        c.findViewById(R.id.chk_feature_GPU).performClick();
        c.findViewById(R.id.setting_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(c).getResultCode());
        assertEquals(1, CPUID.m_iTemperatureUnit);
        assertFalse(CPUID.m_bDoGPU);

        // coldStart puts the statics back to unit 0 and GPU on, so unit 1 and GPU off after
        // start() can only come from the saved preferences.
        coldStart();
        MainActivity b = start();
        assertEquals(1, CPUID.m_iTemperatureUnit);
        assertFalse(CPUID.m_bDoGPU);
        assertNull(shadowOf(b).getNextStartedActivity());  // no GPU step: the tabs come at once
        assertEquals(5, b.getActionBar().getTabCount());
    }

    @Test
    public void pagesAreTheRestoredOnesAfterTheProcessWasKilled()
    {
        MainActivity a = start();
        gpuStep(a);
        showTab(a, MainActivity.PAGE_BATTERY);
        Bundle saved = new Bundle();
        // The bundle is filled through the normal pause, save, stop, destroy path.
        main.pause().saveInstanceState(saved).stop().destroy();
        // Clearing the static page array mimics a killed process, where statics are lost but the
        // bundle survives.
        MainActivity.mFragmentPages = new Fragment[MainActivity.NB_PAGES];
        main = Robolectric.buildActivity(MainActivity.class).setup(saved);
        main.get().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100));
        idle();
        assertTrue(rows(MainActivity.PAGE_BATTERY).contains("电池电量: 40 %"));
    }

    @Test
    public void menuOpensRecommendWallAndSettingsAndCloses()
    {
        MainActivity a = start();
        gpuStep(a);
        shadowOf(a).clickMenuItem(R.id.recommend);
        assertEquals(RECOMMEND_WALL, shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        shadowOf(a).clickMenuItem(R.id.menu_settings);
        assertEquals(SettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        shadowOf(a).clickMenuItem(R.id.menu_close);
        // The close item must finish the activity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void typeCRowShowsTheLogoItsNumberPicks()
    {
        // Builds three type-C rows directly, without an activity, to check the logo each
        // imageNumber picks: 0 gives logo_empty, 5 gives logo_qualcomm_snap and 10 gives
        // logo_nvidia_tegra3.
        ArrayList<ListItem> items = new ArrayList<ListItem>();
        int[] numbers = { 0, 5, 10 };
        int[] logos = { R.drawable.logo_empty, R.drawable.logo_qualcomm_snap, R.drawable.logo_nvidia_tegra3 };
        for (int n : numbers) {
            ListItem item = new ListItem("Name", "SoC");
            item.type = ListItem.TYPE_ITEM_C;
            item.imageNumber = n;
            items.add(item);
        }
        ListAdapter adapter = new ListAdapter(RuntimeEnvironment.getApplication(), R.layout.listitem, items);
        for (int i = 0; i < logos.length; i++) {
            ImageView img = (ImageView) adapter.getView(i, null, null).findViewById(R.id.img);
            // getCreatedFromResId gives the drawable resource the row's ImageView was set from.
            assertEquals(logos[i], shadowOf(img.getDrawable()).getCreatedFromResId());
        }
    }
}
