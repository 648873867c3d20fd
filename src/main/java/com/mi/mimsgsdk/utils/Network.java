/*
 * Provides HTTP helpers: download copies a URL's body into a caller's stream and can stop when
 * wifi is lost, and post sends a URL-encoded form and returns the response text. doPost picks the
 * connection from the URL scheme and the active mobile APN. isCtwap sends plain HTTP through a
 * fixed HTTP proxy, and isCmwap rewrites the URL with buildProxyUrl and carries the real host in a
 * header. Otherwise the connection is direct. The network checks read the active NetworkInfo and
 * treat a missing service or an exception as "no" or -1. isCmwap takes its Context from
 * GlobalData, so GlobalData.init must have run.
 */
package com.mi.mimsgsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.mi.milink.sdk.client.ipc.ClientLog;

import java.io.BufferedReader;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.apache.http.NameValuePair;

public class Network {
    private static final String TAG = "Network";

    /**
     * Splits off the leading run up to whitespace or ';': for "text/html; charset=utf-8" group 1
     * is "text/html" and group 2 is "; charset=utf-8".
     */
    public static final Pattern tokenPattern = Pattern.compile("([^\\s;]+)(.*)");
    /**
     * Group 2 is the first charset name after "charset=", skipping quotes or spaces, with any
     * case: "text/html; Charset=\"UTF-8\"" yields "UTF-8".
     */
    public static final Pattern charsetPattern =
            Pattern.compile("(.*?charset\\s*=[^a-zA-Z0-9]*)([-a-zA-Z0-9]+)(.*)", Pattern.CASE_INSENSITIVE);

    /**
     * Same idea for an XML declaration: in <?xml version="1.0" encoding='ISO-8859-1'?> group 2 is
     * "ISO-8859-1".
     */
    public static final Pattern xmlEncodingPattern =
            Pattern.compile("(\\<\\?xml\\s+.*?encoding\\s*=[^a-zA-Z0-9]*)([-a-zA-Z0-9]+)(.*)", Pattern.CASE_INSENSITIVE);

    /**
     * Marker type with no methods; DownloadTask keeps one as its callback field.
     */
    public interface DescriptorAssigner {
    }

    /**
     * Runs download on the AsyncTask background thread with the values given to the constructor.
     * The execute parameters are ignored, and the result is download's Boolean.
     */
    static class DownloadTask extends AsyncTask {

        private String url;
        private OutputStream output;
        private DescriptorAssigner callback;
        /**
         * Takes effect only when context is also non-null; otherwise download skips the wifi
         * check.
         */
        private boolean wifiOnly;
        private Context context;

        @Override
        protected Object doInBackground(Object... params) {

            return Network.download(url, output, wifiOnly, context);
        }

        @Override
        protected void onPostExecute(Object result) {
            ((Boolean) result).booleanValue();
        }

        /**
         * wifiOnly is false and there is no Context, so this download never checks the connection
         * type.
         */
        public DownloadTask(String url, OutputStream output, DescriptorAssigner callback) {

            this(url, output, callback, false, null);
        }

        public DownloadTask(String url, OutputStream output, DescriptorAssigner callback, boolean wifiOnly, Context context) {

            this.url = url;
            this.output = output;
            this.callback = callback;
            this.wifiOnly = wifiOnly;
            this.context = context;
        }
    }

    /**
     * Returns true when the whole stream was copied, false on error or when
     * a wifi-only download lost its wifi connection.
     */
    public static boolean download(String url, OutputStream output, boolean wifiOnly, Context context) {
        // The caller's output is closed in the finally block on every path. Any exception,
        // including an HTTP error status that makes getInputStream throw, is logged and returned
        // as false.
        InputStream input = null;
        boolean stopped = false;
        try {
            HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            // setFollowRedirects is static, so it sets the default for every HttpURLConnection
            // created afterwards in the process.
            HttpURLConnection.setFollowRedirects(true);
            connection.connect();
            input = connection.getInputStream();

            // Copies in 1024-byte chunks. The wifi check runs after each write, so the chunk read
            // when wifi dropped is still written.
            byte[] b = new byte[1024];

            while (true)
            {
                int len = input.read(b);
                if (len == -1)
                    break;

                output.write(b, 0, len);
                if (wifiOnly && context != null && !isWifi(context)) {
                    stopped = true;
                    break;
                }
            }
            // True only at end of stream; a wifi abort leaves partial data in output and returns
            // false.
            return !stopped;
        }
        catch (IOException e) {
            Log.e(TAG, "error while download file" + e);
            return false;
        }
        catch (Throwable e) {
            Log.e(TAG, "error while download file" + e);
            return false;
        }
        finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
            if(output != null){
                try {
                    output.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Delegates to the default verifier HttpsURLConnection holds at call time, so it accepts
     * exactly what that verifier accepts.
     */
    static final HostnameVerifier hostnameVerifier = new HostnameVerifier() {

        @Override
        public boolean verify(String hostname, SSLSession session) {

            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    /**
     * Sets no User-Agent. Any failure surfaces as IOException, except an empty url, which throws
     * IllegalArgumentException.
     */
    public static String post(Context context, String url, List<NameValuePair> nameValuePairs) throws IOException {

        return doPost(context, url, nameValuePairs, null, null, null);
    }

    private static String doPost(Context context, String url, List<NameValuePair> nameValuePairs,
                                 HttpHeaderInfo
                                         headerInfo, String contentType, String charset) throws IOException {
        // This check runs before the try block, so this IllegalArgumentException reaches the
        // caller unwrapped.
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url");
        }
        HttpURLConnection httpConnection = null;
        OutputStream os = null;
        BufferedReader in = null;
        try {
            URL u = new URL(url);
            // Any scheme but plain "http", such as https, connects directly. Proxy handling
            // applies only to http, and ctwap is tested before cmwap.
            if (!"http".equals(u.getProtocol())) {
                // HTTPS
                httpConnection = (HttpURLConnection) u.openConnection();
            } else if (isCtwap(context)) {
                // ctwap
                httpConnection =
                        (HttpURLConnection) u
                                .openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
                                        "10.0.0.200", 80)));
            } else if (isCmwap()) {
                // cmwap
                String host = u.getHost();
                // The rewritten URL drops host and port, so the original host travels in
                // X-Online-Host.
                url = buildProxyUrl(u);
                httpConnection = (HttpURLConnection) (new URL(url)).openConnection();
                // 使用cmwap代理 必须加 X-Online-Host 头
                httpConnection.addRequestProperty("X-Online-Host", host);
            } else {
                // HTTP
                httpConnection = (HttpURLConnection) u.openConnection();

            }
            httpConnection.setConnectTimeout(10000);
            httpConnection.setReadTimeout(15000);
            httpConnection.setRequestMethod("POST");

            if (!TextUtils.isEmpty(contentType)) {
                // A non-empty contentType argument is sent as the User-Agent header; post passes
                // null.
                httpConnection.setRequestProperty("User-Agent", contentType);
            }

            // Null only when UTF-8 encoding fails. An empty list gives "" and an empty body, and a
            // null list throws inside the try and becomes an IOException.
            String queryString = buildQueryString(nameValuePairs);
            if (queryString != null) {
                httpConnection.setDoOutput(true);

                // getBytes uses the platform charset, which does not matter here because
                // URLEncoder output is ASCII.
                byte[] queryBytes = queryString.getBytes();
                os = httpConnection.getOutputStream();
                os.write(queryBytes, 0, queryBytes.length);
                os.flush();
                os.close();
                // Set to null so the finally block does not close this stream again.
                os = null;
            } else {
                // Thrown inside the try, so the Throwable handler rethrows it as an IOException
                // with message "nameValuePairs".
                throw new IllegalArgumentException("nameValuePairs");
            }

            // getResponseCode sends the request. For an error status, the getInputStream call that
            // follows throws an IOException that reaches the caller.
            Log.d(TAG, "Http POST Response Code: " + httpConnection.getResponseCode());
            in = new BufferedReader(new InputStreamReader(new DoneHandlerInputStream(
                    httpConnection.getInputStream())));
            String inputLine = in.readLine();
            StringBuffer response = new StringBuffer();
            String lineSep = System.getProperty("line.separator");

            // Every line, the last included, ends with the platform separator: the body "a\nb"
            // becomes "a" + sep + "b" + sep.
            while (inputLine != null) {
                response.append(inputLine);
                response.append(lineSep);
                inputLine = in.readLine();
            }

            String mResponseString = response.toString();
            in.close();
            return mResponseString;

        } catch (IOException e) {
            // IOExceptions keep their type. Any other Throwable becomes an IOException that
            // carries only its message, without the cause.
            throw e;// 让调用处理
        } catch (Throwable e) {
            throw new IOException(e.getMessage());
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e1) {
                    Log.e(TAG, "error while closing strean", e1);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e1) {
                    Log.e(TAG, "error while closing strean", e1);
                }
            }
        }
    }

    /**
     * Skips pairs with a null value, UTF-8 URL-encodes names and values, joins them with '&' and
     * removes the trailing '&'. Example: (a,"1 2"), (b,null), (c,"x&y") gives "a=1+2&c=x%26y". An
     * empty list or all-null values give "".
     */
    private static String buildQueryString(List<NameValuePair> nameValuePair) {
        StringBuffer sb = new StringBuffer();
        for (NameValuePair pair : nameValuePair) {
            try {
                if (pair.getValue() != null) {
                    sb.append(URLEncoder.encode(pair.getName(), "UTF-8"));
                    sb.append("=");
                    sb.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
                    sb.append("&");
                }
            } catch (UnsupportedEncodingException e) {
                Log.d(TAG, "Failed to convert from param list to string: " + e.toString());
                Log.d(TAG, "pair: " + pair.toString());
                // The first failure abandons the whole string, so no partial form is sent.
                return null;
            }
        }

        if (sb.length() > 0) {
            return sb.deleteCharAt(sb.length() - 1).toString();
        } else {
            return sb.toString();
        }
    }

    /**
     * Makes end of stream sticky: once the wrapped stream returns -1 from the three-argument read,
     * later calls return -1 without reading. read(byte[]) reaches this override through
     * FilterInputStream, but single-byte read() bypasses it.
     */
    public static final class DoneHandlerInputStream extends FilterInputStream {

        private boolean done;

        public DoneHandlerInputStream(InputStream in) {

            super(in);
        }

        @Override
        public final int read(byte[] buf, int start, int len) throws IOException {

            if (done) {
                return -1;
            } else {
                int r = super.read(buf, start, len);
                if (r == -1) {
                    done = true;
                }
                return r;
            }
        }
    }

    public static class HttpHeaderInfo {
        public HttpHeaderInfo() {

        }

        public int resCode;
        public Map<String, String> headers;

        /**
         * headers must be non-null here. Output looks like "resCode = 200, headers = {...}".
         */
        @Override
        public String toString() {

            return String.format("resCode = %1$d, headers = %2$s", resCode, headers.toString());
        }
    };

    /**
     * Returns the active network's type, such as TYPE_MOBILE (0) or TYPE_WIFI (1). It returns -1
     * when the service or the active network is missing, or on any exception.
     */
    private static int getNetworkType(Context context) {
        int netType = -1;
        ConnectivityManager connectivityManager = null;
        NetworkInfo networkInfo = null;
        try {
            connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return netType;
            }
            networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return netType;
            }
            netType = networkInfo.getType();
        } catch (Exception e) {
            return netType;
        }
        return netType;
    }

    public static boolean isNetworkAvailable(Context context) {

        // Network types are non-negative, so only the -1 result counts as unavailable.
        return getNetworkType(context) >= 0;
    }

    /**
     * True only when the SIM country code is "CN" (any case) and the active network's extra info
     * contains lowercase "ctwap": "ctwap" matches, "CTWAP" does not.
     */
    private static boolean isCtwap(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm.getSimCountryIso();
        // 除了中国的运营商，其他的不处理
        if (!"CN".equalsIgnoreCase(operator)) {
            return false;
        }
        ConnectivityManager connectivityManager = null;
        NetworkInfo networkInfo = null;
        try {
            connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }
            networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        // Values shorter than three characters are rejected.
        String extraInfo = networkInfo.getExtraInfo();
        // extraInfo can't be null/empty
        if (TextUtils.isEmpty(extraInfo) || extraInfo.length() < "wap".length()) {
            return false;
        }

        if (extraInfo.contains("ctwap")) {
            return true;
        }
        return false;
    }

    /**
     * Same lookup as getNetworkType, but a failure or a missing network counts as not wifi, which
     * stops a wifi-only download.
     */
    private static boolean isWifi(Context context) {

        int netType = -1;
        ConnectivityManager connectivityManager = null;
        NetworkInfo networkInfo = null;
        try {
            connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }
            networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return false;
            }
            netType = networkInfo.getType();
        } catch (Exception e) {
            return false;
        }
        return ConnectivityManager.TYPE_WIFI == netType;
    }

    /**
     * For a CN SIM, returns true when the extra info ends in "wap" in any case and lacks "ctwap":
     * "cmwap" and "UNIWAP" give true, while "cmnet" and "ctwap" give false.
     */
    public static boolean isCmwap() {
        Context app = GlobalData.getContext();
        if (app == null) {
            ClientLog.d("NetWork", " isCmwap Globaldata.app = null ");
        }
        TelephonyManager tm =
                (TelephonyManager) app
                        .getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            ClientLog.d("NetWork", " isCmwap tm= null ");
        }
        String operator = tm.getSimCountryIso();

        // 除了中国的运营商，其他的不处理
        if (!"CN".equalsIgnoreCase(operator)) {
            return false;
        }
        ConnectivityManager connectivityManager = null;
        NetworkInfo networkInfo = null;
        try {
            connectivityManager =
                    (ConnectivityManager) GlobalData.getContext()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }
            networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        String extraInfo = networkInfo.getExtraInfo();
        // extraInfo can't be null/empty
        if (TextUtils.isEmpty(extraInfo) || extraInfo.length() < "wap".length()) {
            return false;
        }

        // Excluded so that a ctwap APN, which also ends in "wap", does not get the cmwap rewrite.
        if (extraInfo.contains("ctwap")) {
            return false; // ctwap过滤掉
        }
        // extraInfo end with wap or WAP
        return extraInfo.regionMatches(true, extraInfo.length() - "wap".length(), "wap", 0,
                "wap".length());
    }
    public static String buildProxyUrl(URL requestUrl) {
        StringBuilder url = new StringBuilder();
        url.append(requestUrl.getProtocol());
        url.append("://10.0.0.172");
        url.append(requestUrl.getPath());
        if (!TextUtils.isEmpty(requestUrl.getQuery())) {
            url.append("?");
            url.append(requestUrl.getQuery());
        }
        return url.toString();
    }
}
