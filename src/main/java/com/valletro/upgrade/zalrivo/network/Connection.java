/*
 * Sends an HTTP request to one URL and returns its status and body in a RequestResult. Callers add
 * query parameters with addParam and then call execute. Execute picks GET when appendParams is
 * true and POST otherwise, and repeats the attempt after an IO error. Before each attempt,
 * appendQueryParams rebuilds urlString from the URL given to the constructor plus the current
 * parameters, so retries and repeated calls do not stack parameters. The parameter map is shared
 * state read by both request paths and by getParamsAsJson.
 */
package com.valletro.upgrade.zalrivo.network;

import android.text.TextUtils;

import com.valletro.upgrade.zalrivo.log.Logger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.json.JSONObject;

public class Connection {
    private String urlString;
    private ConcurrentMap<String, String> params = new ConcurrentHashMap<String, String>();
    private URL url;
    /**
     * Chooses the request method in execute and also whether appendQueryParams adds the
     * parameters; it is read on every attempt, so set it before calling execute.
     */
    public boolean appendParams = true;
    /**
     * retryCount is reset at the start of each execute call, so every call gets up to three retries.
     */
    private int requestCount = 0;
    private int failCount = 0;
    private int retryCount;
    /**
     * Kept as given to the constructor, so each rebuild of urlString starts from the bare URL
     * rather than from one that already carries parameters.
     */
    private String baseUrlString;

    public Connection(String urlStr) {
        // A null or empty URL is rejected here, so URL building never starts from an empty base.
        if (TextUtils.isEmpty(urlStr)) {
            throw new RuntimeException("Connection URL is Empty!!!!!!");
        }
        this.urlString = urlStr;
        this.baseUrlString = urlStr;
    }


    public final void addParam(String key, String value) {
        // Null or empty keys and values are dropped without error; a repeated key replaces the
        // earlier value.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) return;
        params.put(key, value);
    }


    /**
     * Returns the first result whose status is not IO_ERROR. After four failed attempts it returns
     * the last result, which is null if the final POST attempt threw.
     */
    public final RequestResult execute(String postString) {
        RequestResult requestResult = null;
        retryCount = 0;
        // retries while the request ends in an IO error, at most three more times
        do {
            if (appendParams) {
                requestResult = doGet();
            } else {
                requestResult = doPost(postString);
            }
            // A null result, which doPost returns when it throws, counts as a failure just like
            // IO_ERROR and leads to another attempt.
            if (requestResult != null && requestResult.status != NetworkSuccessStatus.IO_ERROR) {
                return requestResult;
            }
        }
        while (retryCount++ < 3);
        return requestResult;
    }


    private RequestResult doGet() {
        RequestResult requestResult = new RequestResult();
        // Rebuilds urlString from the original URL and the current parameters.
        appendQueryParams();

        HttpURLConnection connection = null;
        ByteArrayOutputStream outputStream = null;
        BufferedInputStream bis = null;
        InputStream inputStream = null;
        try {
            // The url field is refreshed from the rebuilt urlString on every GET attempt.
            url = new URL(urlString);
            long beginTime = System.currentTimeMillis();
            connection = (HttpURLConnection) url.openConnection();
            // Ten seconds to connect and eight to read; a timeout raises an IOException that ends
            // as IO_ERROR below, so execute retries it.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(8000);
            connection.setRequestMethod("GET");
            int responseCode = connection.getResponseCode();
            long duration = System.currentTimeMillis() - beginTime;
            // Only 200 counts as success; any other code, including other 2xx codes such as 204,
            // is reported as IO_ERROR.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
                bis = new BufferedInputStream(inputStream);
                outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = bis.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                requestResult.status = NetworkSuccessStatus.OK;
                // Decoded with the platform default charset, unlike doPost, which decodes the body
                // as UTF-8.
                requestResult.content = outputStream.toString();
                Logger.error("Content", "Content=" + requestResult.content);
            } else {
                JSONObject obj = new JSONObject();
                obj.put("url", urlString);
                obj.put("response_code", responseCode);
                obj.put("method", "get");
                obj.put("duration", duration);

                // The response code, headers and error body are logged to help diagnose the failed
                // response; the IO_ERROR status set below makes execute try again.
                Logger.error("Connection", "Connection responseCode=" + connection.getResponseCode());
                Map<String, List<String>> headFields = connection.getHeaderFields();
                for (String key : headFields.keySet()) {
                    List<String> vals = headFields.get(key);
                    for (String val : vals) {
                        Logger.error("Connection", "Connection header Key=" + key + ",Value=" + val);
                    }
                }
                Logger.error("Connection", "Connection errMsg=" + readStream(connection.getErrorStream()));
                requestResult.status = NetworkSuccessStatus.IO_ERROR;
            }
            // Returning here still runs the finally block, so the connection and streams are
            // released after both 200 and non-200 responses.
            return requestResult;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // any other failure is reported as an IO error below
        } finally {
            // Errors while closing are swallowed so that cleanup never changes the result already
            // chosen.
            try {
                if (connection != null) connection.disconnect();
                if (bis != null) bis.close();
                if (outputStream != null) outputStream.close();
                if (inputStream != null) inputStream.close();
            } catch (Throwable ee) {
            }
        }

        // Reached only after an exception, since the try block always returns before this point.
        Logger.error("RequestResult", "IO ERROR");
        requestResult.status = NetworkSuccessStatus.IO_ERROR;

        return requestResult;
    }

    private RequestResult doPost(String postString) {
        RequestResult requestResult = new RequestResult();
        // Execute only calls doPost when appendParams is false, so this returns at once and the
        // request goes to urlString as it stands, with the data carried in the body.
        appendQueryParams();

        PrintWriter writer = null;
        HttpURLConnection conn = null;
        ByteArrayOutputStream output = null;
        BufferedInputStream bis = null;
        try {
            long beginTime = System.currentTimeMillis();
            URL urlObj = new URL(urlString);
            conn = (HttpURLConnection) urlObj.openConnection();
            conn.setRequestMethod("POST");
            // setDoOutput must come before getOutputStream below, or that call throws.
            conn.setDoOutput(true);
            conn.setDoInput(true);
            writer = new PrintWriter(conn.getOutputStream());
            // PrintWriter encodes postString with the platform default charset; flush pushes it to
            // the connection before the response is read.
            writer.write(postString);
            writer.flush();

            // Reading the response code completes the request; this path sets no timeouts, unlike
            // doGet, so it waits as long as the connection defaults allow.
            int responseCode = conn.getResponseCode();
            long duration = System.currentTimeMillis() - beginTime;
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                bis = new BufferedInputStream(conn.getInputStream());
                output = new ByteArrayOutputStream();
                byte[] bocket = new byte[1024];
                int len = 0;
                while ((len = bis.read(bocket)) != -1) {
                    output.write(bocket, 0, len);
                    output.flush();
                }
                String result = output.toString("utf-8");
                requestResult.status = NetworkSuccessStatus.OK;
                requestResult.content = result;
                Logger.error("Connection", "Connection POST result=" + result);
            } else {
                JSONObject obj = new JSONObject();
                obj.put("url", urlString);
                obj.put("response_code", responseCode);
                obj.put("post", postString);
                obj.put("method", "post");
                obj.put("duration", duration);
                // A non-200 code gives IO_ERROR, which makes execute retry.
                requestResult.status = NetworkSuccessStatus.IO_ERROR;
            }

        } catch (MalformedURLException e) {
            // Every exception in this method returns null instead of an IO_ERROR result; execute
            // treats null as a failed attempt and retries.
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        } catch (ProtocolException e) {
            e.printStackTrace();
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (output != null) output.close();
                if (bis != null) bis.close();
                if (writer != null) writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Disconnect sits outside the inner try, so it still runs when closing a stream fails.
            if (conn != null) conn.disconnect();
        }

        return requestResult;
    }

    /**
     * Reads the stream to its end in 4096-byte chunks and decodes each chunk separately with the
     * platform default charset.
     */
    private static String readStream(InputStream is) throws IOException {
        StringBuffer sb = new StringBuffer();
        byte[] bytes = new byte[4096];
        int len;
        while ((len = is.read(bytes)) != -1) {
            sb.append(new String(bytes, 0, len));
        }
        return sb.toString();
    }


    private void appendQueryParams() {
        // With no parameters, or when POST is in use, urlString is left as it is: the
        // constructor's URL, unless an earlier call rebuilt it.
        if (params == null || params.size() == 0 || appendParams != true) {
            return;
        }
        Set<String> set = params.keySet();
        try {
            URL url = new URL(baseUrlString);
            String query = url.getQuery();
            StringBuilder sb = new StringBuilder(baseUrlString);
            if (TextUtils.isEmpty(query)) {
                sb.append("?");
            } else {
                sb.append("&");
            }
            for (String key : set) {
                // Keys are appended as given; only values are URL-encoded with UTF-8.
                sb.append(key).append("=").append(URLEncoder.encode(params.get(key), "UTF-8")).append("&");
            }
            // Drops the trailing & left by the loop; the map is not empty here, so the last
            // character is that &.
            sb.deleteCharAt(sb.length() - 1);
            urlString = sb.toString();
        } catch (MalformedURLException e) {
            // If the base URL is malformed or encoding fails, urlString keeps its previous value.
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns null when no parameters are set; otherwise each value is URL-encoded with UTF-8, and
     * an entry whose encoding fails is left out.
     */
    public final JSONObject getParamsAsJson() {
        if (params == null || params.size() == 0) {
            return null;
        }
        JSONObject obj = new JSONObject();
        Set<Map.Entry<String, String>> entries = params.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                try {
                    obj.put(entry.getKey(), URLEncoder.encode(entry.getValue(), "UTF-8"));
                } catch (Exception e) {
                }
            }
        }
        return obj;
    }


}
