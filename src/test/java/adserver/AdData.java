/*
 * Builds the files the SDK tests request: a new temporary folder with two generated PNGs, an apk
 * file and an HTML page, plus a JSON array of ads. A test calls add() for each ad and may edit the
 * returned object. It then calls start(), which writes the array as ads.json, starts an AdServer
 * on the folder and points SdkConfig.serverUrl at it. stop() is called in teardown. Ads added
 * after start() are not written. waitUntil is the shared helper that polls a condition while
 * running Robolectric's main looper.
 */
package adserver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dranero.escore.sdk.SdkConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Test data for the ad-server stand-in: a temp folder with placeholder files and an ads.json of the ads added.
 */
public class AdData
{
    /**
     * Public so a test can compare a downloaded file with the served app.apk byte for byte.
     */
    public final File dir;
    /**
     * Keeps the ads in the order add() was called, which is their order in ads.json.
     */
    private final JSONArray ads = new JSONArray();
    private AdServer server;

    public AdData() throws Exception
    {
        dir = Files.createTempDirectory("ads").toFile();
        // The banner's 320x100 matches adimage_width and adimage_height in add(), and the plaque
        // test checks the decoded width of 320.
        png("icon.png", 72, 72, Color.BLUE);
        png("banner.png", 320, 100, Color.ORANGE);
        write("app.apk", "placeholder apk");
        write("page.html", "<html><body>广告页面</body></html>");
    }

    /** Adds a complete ad (relative urls, a detail) and returns it, so a test can change it before start(). */
    public JSONObject add(int id, int pageType, int adType) throws Exception
    {
        // Every text is built from the id, so a test can find an ad by its title; id 11 gives a
        // title ending in 11.
        JSONObject general = new JSONObject().put("wall_icon_Url", "icon.png").put("wall_left_first", "应用" + id)
                .put("wall_left_second", "应用" + id).put("wall_left_third", "1.0MB").put("wall_right", "+100")
                .put("wall_desc", "应用" + id + "的介绍");
        JSONObject detail = new JSONObject().put("detail_icon_Url", "icon.png").put("detail_first", "应用" + id)
                .put("detail_second", "版本 1.0").put("detail_third", "大小 1.0MB").put("detail_fourth", "游戏")
                .put("detail_sixth", "应用" + id + "的介绍").put("detail_seventh", "+100")
                .put("detail_picturesUrl", new JSONArray().put("banner.png").put("banner.png")).put("isDownload", 1);
        // Tests pass the page_type their screen requests (4 banner, 2 grid wall, 5 plaque, 0 list
        // walls) and choose ad_type for the click behaviour they check. fileName is the name a
        // download is saved under, e.g. app1.apk for id 1.
        JSONObject ad = new JSONObject().put("id", id).put("adv_id", id).put("resourceSize", 15)
                .put("title", "应用" + id).put("resourceUrl", "app.apk").put("fileName", "app" + id + ".apk")
                .put("packageName", "com.example.app" + id).put("isDownload", 1).put("page_type", pageType)
                .put("interval", 10).put("adimage_url", "banner.png").put("adimage_width", 320)
                .put("adimage_height", 100).put("ad_url", "page.html").put("ad_type", adType)
                .put("general", general).put("detail", detail);
        // The object is stored, not copied, so a caller's later put (such as a new interval) still
        // reaches ads.json when start() runs.
        ads.put(ad);
        return ad;
    }

    /** Writes ads.json, starts the server and points the SDK at it. */
    public AdServer start() throws Exception
    {
        // Written before the server starts, so the first request already sees every ad; with no
        // ads the file holds an empty array.
        write("ads.json", ads.toString());
        server = new AdServer(dir, 0);
        server.start();
        // Static and shared by all SDK code; the test teardowns reset it.
        SdkConfig.serverUrl = server.baseUrl();
        return server;
    }

    public void stop()
    {
        // Needs start() to have run, since server is only set there.
        server.stop();
        // The folder holds only top-level files, so once they are gone dir.delete() can remove it.
        for (File file : dir.listFiles())
            file.delete();
        dir.delete();
    }

    /** Idles the main looper and sleeps until the condition holds; fails after 10 s. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException
    {
        // The condition is checked before each idle, so one that already holds returns at once;
        // the loop runs about every 50 ms until the deadline.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("condition not met in 10 s");
            // Runs the tasks queued on the main looper so far, such as UI updates posted by
            // background loads, which would not run under Robolectric otherwise.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private void png(String name, int width, int height, Color color) throws Exception
    {
        // A solid fill of the exact size, so a decoded bitmap reports these dimensions.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        ImageIO.write(image, "png", new File(dir, name));
    }

    private void write(String name, String text) throws Exception
    {
        FileOutputStream out = new FileOutputStream(new File(dir, name));
        // UTF-8 keeps the non-ASCII titles and page text intact for the SDK's JSON parsing.
        out.write(text.getBytes("UTF-8"));
        out.close();
    }
}
