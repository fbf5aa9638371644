// Stand-in for the ad service (not rebuilt here): a small loopback HTTP server that answers the SDK's
// ad-list and ad-detail calls from the ads.json of a data folder and serves the other files of that folder.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class AdServer
{
    private static final String[] AD_URLS = { "resourceUrl", "adimage_url", "ad_url" };

    private final File dataDir;
    private final HttpServer server;

    public AdServer(File dataDir, int port) throws Exception
    {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler()
        {
            public void handle(HttpExchange exchange)
            {
                try
                {
                    serve(exchange);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    exchange.close();
                }
            }
        });
    }

    public void start()
    {
        server.start();
    }

    public void stop()
    {
        server.stop(0);
    }

    public String baseUrl()
    {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) throws Exception
    {
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/visit/page_adlistE.do"))
            send(exchange, 200, "application/json; charset=utf-8", adList(form(exchange)).toString().getBytes("UTF-8"));
        else if (path.endsWith("/visit/ad_detailsE.do"))
            send(exchange, 200, "application/json; charset=utf-8", adDetail(form(exchange)).toString().getBytes("UTF-8"));
        else
        {
            File file = new File(dataDir, path);
            if (file.isFile())
                send(exchange, 200, URLConnection.guessContentTypeFromName(file.getName()), read(new FileInputStream(file)));
            else
                send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
        }
    }

    private JSONObject adList(Map<String, String> form) throws Exception
    {
        int pageNo = Math.max(1, Integer.parseInt(form.get("pageNo")));
        int pageSize = Integer.parseInt(form.get("pageSize"));
        int pageType = Integer.parseInt(form.get("page_type"));
        JSONArray ads = ads();
        JSONArray all = new JSONArray();
        for (int i = 0; i < ads.length(); i++)
            if (ads.getJSONObject(i).getInt("page_type") == pageType)
                all.put(ads.getJSONObject(i));
        JSONArray page = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i < all.length() && i < pageNo * pageSize; i++)
        {
            JSONObject ad = new JSONObject(all.getJSONObject(i).toString());
            ad.remove("detail");
            for (String key : AD_URLS)
                ad.put(key, absolute(ad.getString(key)));
            JSONObject general = ad.getJSONObject("general");
            general.put("wall_icon_Url", absolute(general.getString("wall_icon_Url")));
            page.put(ad);
        }
        JSONObject wallPage = new JSONObject();
        wallPage.put("resultSize", all.length());
        wallPage.put("pageCount", (all.length() + pageSize - 1) / pageSize);
        JSONObject data = new JSONObject();
        data.put("wallPage", wallPage);
        data.put("adList", page);
        return answer("ok", data);
    }

    private JSONObject adDetail(Map<String, String> form) throws Exception
    {
        JSONArray ads = ads();
        for (int i = 0; i < ads.length(); i++)
        {
            JSONObject ad = ads.getJSONObject(i);
            if (String.valueOf(ad.getInt("id")).equals(form.get("adId")) && ad.has("detail"))
            {
                JSONObject detail = new JSONObject(ad.getJSONObject("detail").toString());
                detail.put("detail_icon_Url", absolute(detail.getString("detail_icon_Url")));
                JSONArray pictures = detail.getJSONArray("detail_picturesUrl");
                for (int j = 0; j < pictures.length(); j++)
                    pictures.put(j, absolute(pictures.getString(j)));
                JSONObject data = new JSONObject();
                data.put("adDetail", detail);
                return answer("ok", data);
            }
        }
        JSONObject data = new JSONObject();
        data.put("code", "5001");
        data.put("message", "广告不存在");
        return answer("error", data);
    }

    private JSONObject answer(String status, JSONObject data) throws Exception
    {
        JSONObject answer = new JSONObject();
        answer.put("status", status);
        answer.put("data", data);
        return answer;
    }

    private JSONArray ads() throws Exception
    {
        return new JSONArray(new String(read(new FileInputStream(new File(dataDir, "ads.json"))), "UTF-8"));
    }

    private String absolute(String url)
    {
        return url.contains("://") ? url : baseUrl() + "/" + url;
    }

    /** The form fields: the query string and the POST body. */
    private static Map<String, String> form(HttpExchange exchange) throws Exception
    {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(read(exchange.getRequestBody()), "UTF-8");
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&"))
        {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws Exception
    {
        if (type != null)
            exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] read(InputStream in) throws Exception
    {
        byte[] bytes = in.readAllBytes();
        in.close();
        return bytes;
    }
}
