/*
 * Fetches update information from the server as an AsyncTask. onPreExecute builds a Connection to
 * Constants.updateServiceUrl with device and app parameters and fuid, so fuid must be set before
 * execute. doInBackground turns those parameters into JSON, AES-encrypts it, Base64-encodes it and
 * sends it. onPostExecute reverses the encoding on the reply, checks the return and status codes,
 * and hands callback a KnightsSelfUpdateResult or null. Each instance serves one request, since an
 * AsyncTask can be executed only once.
 */
package com.valletro.upgrade.zalrivo.upgrade;

import android.os.AsyncTask;

import com.valletro.upgrade.zalrivo.Constants;
import com.valletro.upgrade.zalrivo.log.Logger;
import com.valletro.upgrade.zalrivo.network.Connection;
import com.valletro.upgrade.zalrivo.network.NetworkSuccessStatus;
import com.valletro.upgrade.zalrivo.network.RequestResult;
import com.valletro.upgrade.zalrivo.util.AESEncryption;
import android.util.Base64;
import com.xiaomi.gamecenter.sdk.DeviceIdentity;
import com.xiaomi.gamecenter.sdk.DeviceInfo;
import com.xiaomi.gamecenter.sdk.SystemUtils;

import java.util.Locale;

import org.json.JSONObject;

public class KnightsSelftUpdateAsyncTask extends AsyncTask {
    private Connection connection;
    private KnightsSelfUpdateResult result;
    /**
     * Set by the caller before execution; when it is non-null, every outcome of onPostExecute is
     * reported through it.
     */
    SelfUpdateCallback callback;

    /**
     * Sent as the fuid parameter unless the caller replaces it before execute.
     */
    String fuid = "10000";
    public interface SelfUpdateCallback {
        public void onResult(final KnightsSelfUpdateResult result);
    }

    protected Object doInBackground(Object[] paramArrayOfParams) {
        return requestUpdateInfo();
    }

    /**
     * Runs on the UI thread after doInBackground. A null result or a status other than OK reports
     * null.
     */
    protected void onPostExecute(Object paramObject) {
        RequestResult result = (RequestResult) paramObject;
        super.onPostExecute(result);
        if (result != null && result.status == NetworkSuccessStatus.OK) {
            try {
                // response body is encoded, then AES-encrypted
                byte[] gzipBytes = Base64.decode(result.content, Base64.DEFAULT);
                byte[] gzipDecodeBytes = AESEncryption.decrypt(gzipBytes, "AES_KEY_16_BYTES");
                JSONObject json = new JSONObject(new String(gzipDecodeBytes, "utf-8"));
                Logger.error("json="+json.toString());
                // Both "return" and "status" must be 0; a missing key defaults to -1 and counts as
                // failure.
                int ret = json.optInt("return", -1);
                if (ret != 0 ) {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                    return;
                }

                ret = json.optInt("status", -1);
                if (ret != 0) {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                    return;
                }

                // If decoding or parsing throws, the exception is printed and this.result keeps
                // its earlier value, null on a fresh task, so the callback below gets null.
                this.result = new KnightsSelfUpdateResult(json.optJSONObject("vn"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (callback != null) {
                callback.onResult(this.result);
            }
        }else{
            if (callback != null) {
                callback.onResult(null);
            }
        }
    }

    private RequestResult requestUpdateInfo(){
        // connection is created in onPreExecute; without it this returns null and onPostExecute
        // reports null.
        if(connection == null) return null;
        try {
            connection.appendParams = false;
            JSONObject json = connection.getParamsAsJson();
            if(json == null) return null;

            String jsonStr = json.toString();
            Logger.error("SelfUpdate="+jsonStr);
            byte[] requestData = AESEncryption.encrypt(jsonStr, "AES_KEY_16_BYTES");

            // The encrypted bytes go out as one Base64 string; NO_WRAP leaves out line breaks.
            return connection.execute(Base64.encodeToString(requestData, Base64.NO_WRAP));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs before doInBackground, so fuid and the device fields are read when execute is called,
     * not when the task is constructed.
     */
    protected void onPreExecute() {
        super.onPreExecute();
        this.connection = new Connection(Constants.updateServiceUrl);
        this.connection.addParam("msgType", "WlClientVersionUpdateService");
        this.connection.addParam("imei", DeviceIdentity.imei);
        this.connection.addParam("bid", Long.toString(903));
        this.connection.addParam("cid", "default");
        this.connection.addParam("vn", DeviceInfo.appVersionName);
        this.connection.addParam("ua", SystemUtils.getUserAgent());
        this.connection.addParam("la", Locale.getDefault().getLanguage());
        this.connection.addParam("co", Locale.getDefault().getCountry());
        this.connection.addParam("versionCode", "" + DeviceInfo.appVersionCode);
        this.connection.addParam("fuid", this.fuid);
        this.connection.addParam("oaid", DeviceIdentity.oaid);
        this.connection.addParam("upgradeMethod", "1");
    }

}
