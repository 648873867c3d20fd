/*
 * Downloads animated gift resources ahead of use on the IntentService worker thread. A run fetches
 * the gift list from the server and then walks it one gift at a time. processGift filters each
 * entry, and downloadGift skips gifts that are already extracted and fetches the zip over HTTP.
 * saveAndExtract writes the zip with a sleep after each chunk and unzips it under files/anim.
 * processGift and proceedToNext call each other until the iterator is exhausted, so the stack
 * grows by a few frames per gift. The current URL, the skip set and the throttle are static and
 * shared with callers outside the service.
 */
package com.valletro.zalrivo.gift;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalrivo.model.pb.Gift;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.utils.ZipUtils;
import com.valletro.zalrivo.gift.component.GiftAnimType;
import com.valletro.zalrivo.gift.component.GiftAnimUtils;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public class GiftsPreDownloadService extends IntentService {

    /**
     * 1 means idle and 0 means a run is in progress; onHandleIntent swaps 1 to 0 atomically, and
     * onDownloadFinished sets it back to 1.
     */
    private AtomicInteger taskState = new AtomicInteger(1);

    /**
     * Holds the URL being downloaded now. downloadGift sets it, proceedToNext and
     * onDownloadFinished clear it to null, and isCurrentUrl reads it.
     */
    private static AtomicReference<String> currentUrl = new AtomicReference<>();

    /**
     * Created in onCreate and used only for synchronous calls on the worker thread.
     */
    private OkHttpClient httpClient;

    /**
     * Selects the delay that initThrottle picks: true gives 25 ms and false gives 5 ms.
     */
    private static boolean fastDownload = false;

    /**
     * Milliseconds that saveAndExtract sleeps after writing each chunk; 0 turns the delay off.
     */
    private static long throttleMillis = 5;

    /**
     * Each add and contains call is synchronized on the set, and this class never removes entries,
     * so a URL stays skipped for the life of the process.
     */
    private static Set<String> preloadedUrls = Collections.synchronizedSet(new HashSet<String>());


    public GiftsPreDownloadService() {
        super("GiftsPreDownloadService");
    }

    /**
     * Starting the service queues an intent, which IntentService passes to onHandleIntent on its
     * worker thread.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GiftsPreDownloadService.class);
        context.startService(intent);
    }

    /**
     * 记录预加载时需要跳过的地址
     *
     * @param url
     */
    public static void addPreloadUrl(String url) {
        // Null or empty URLs are ignored, and adding a duplicate leaves the set unchanged.
        if (preloadedUrls != null && !TextUtils.isEmpty(url)) {
            preloadedUrls.add(url);
        }
    }

    /**
     * The reinitialization is skipped once disableThrottle has set the delay to 0, so the new
     * delay takes effect at the next downloadGift call, which always calls initThrottle.
     */
    public static synchronized void enableFastDownload() {
        fastDownload = true;
        if (throttleMillis > 0L) {
            initThrottle();
        }
    }

    public static synchronized void disableFastDownload() {
        fastDownload = false;
        if (throttleMillis > 0L) {
            initThrottle();
        }
    }

    /**
     * The delay stays at 0 only until the next gift download, because downloadGift calls
     * initThrottle, which sets it back to 5 or 25 ms.
     */
    public static void disableThrottle() {
        if (throttleMillis != 0) {
            throttleMillis = 0;
            Timber.d("预加载-限速关闭");
        }
    }

    private static void initThrottle() {
        throttleMillis = fastDownload ? 25 : 5;
        Timber.d("预加载-限速初始化");
    }

    /**
     * Returns false for an empty URL; otherwise it checks membership in the skip set that
     * addPreloadUrl fills.
     */
    private static boolean isPreloaded(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else if (preloadedUrls == null) {
            return false;
        } else {
            return preloadedUrls.contains(url);
        }
    }

    /**
     * Lets other code check whether the service is downloading this exact URL right now; empty
     * input gives false.
     */
    public static boolean isCurrentUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else if (currentUrl == null) {
            return false;
        }
        return url.equals(currentUrl.get());
    }

    /**
     * Setting taskState back to 1 lets the next intent start a new run.
     */
    private void onDownloadFinished() {
        taskState.set(1);
        currentUrl.set(null);
        Timber.d("预加载-下载完成");
    }

    @Override
    public void onCreate() {
        // The client is built before super.onCreate, so it exists before any intent is delivered.
        httpClient = new OkHttpClient();
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Only the caller that changes 1 to 0 goes on; if a run is still marked in progress, this
        // intent is logged and dropped.
        if (taskState.compareAndSet(1, 0)) {
            Timber.d("预加载-开始拉取列表");
        } else {
            Timber.d("任务启动失败-" + taskState);
            return;
        }
        List<Gift.GiftInfo> fetchGiftList = fetchGiftList();
        // fetchGiftList returns an empty list on any failure, so this branch also covers a missing
        // user or a failed request.
        if (fetchGiftList.size() == 0) {
            Timber.d("预加载-礼物列表为空");
            onDownloadFinished();
            return;
        }
        Iterator<Gift.GiftInfo> nextDownloadGiftList = fetchGiftList.iterator();
        if (nextDownloadGiftList != null) {
            // 有下一个，一个个下载
            Timber.d("预加载-开始下载...");
            // The whole chain runs synchronously, so onHandleIntent returns only after every gift
            // has been handled.
            processGift(nextDownloadGiftList);
        } else {
            onDownloadFinished();
            return;
        }

    }

    /**
     * Sends a GetGiftsReq for the current user id over the Milink channel and blocks until the
     * reply arrives. The list is filled only when the reply parses and retCode is 0. No current
     * user, a null packet, a non-zero retCode or any exception each give an empty list.
     */
    private static List<Gift.GiftInfo> fetchGiftList() {
        List<Gift.GiftInfo> result = new ArrayList<>();
        if (UserManager.getInstance().getCurrentUser() != null) {
            Gift.GetGiftsReq req = Gift.GetGiftsReq.newBuilder()
                    .setUid(UserManager.getInstance().getCurrentUserId())
                    .build();
            PacketData rawData = new PacketData();
            rawData.setData(req.toByteArray());
            rawData.setCommand("zalrivo.gift.getgifts");
            Gift.GetGiftsRsp rsp = null;
            try {
                PacketData pData = MilinkServiceLocator.getInstance().sendPacket(rawData);
                if (pData != null) {
                    rsp = Gift.GetGiftsRsp.parseFrom(pData.getData());
                    if (rsp != null) {
                        if (rsp.getRetCode() == 0) {
                            if (rsp.getGiftList() != null) {
                                result.addAll(rsp.getGiftList());
                            }
                        } else {
                            LogInfo.logTagged("GiftsPreDownloadService", "预加载-拉取列表失败 retCode=" + rsp.getRetCode());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogInfo.logTagged("GiftsPreDownloadService", "预加载-拉取列表失败 " + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Takes the next gift and either downloads it or moves on. Every branch ends in downloadGift
     * or proceedToNext, and an exhausted iterator ends the run through onDownloadFinished.
     */
    private void processGift(Iterator<Gift.GiftInfo> nextDownloadGiftList) {
        if (!nextDownloadGiftList.hasNext()) {
            onDownloadFinished();
            return;
        }
        Gift.GiftInfo g = nextDownloadGiftList.next();
        // A gift is downloaded only if it is non-null, is not of the IMAGE animation type, has a
        // non-empty resource URL and is not in the skip set.
        if (g != null && GiftAnimType.IMAGE != GiftAnimUtils.animTypeOf(g)
                && !TextUtils.isEmpty(g.getResourceUrl()) && !isPreloaded(g.getResourceUrl())) {
            // 属于动效并且没预加载过，走预加载
            String resourceUrl = g.getResourceUrl();
            // Only URLs ending in zip are fetched, because saveAndExtract unzips whatever it
            // saves.
            if (!resourceUrl.endsWith("zip")) {
                LogInfo.logTagged("GiftsPreDownloadService", "礼物不是zip格式，不预加载 " + resourceUrl);
                proceedToNext(nextDownloadGiftList);
            } else if (!isWithinAnimDir(resourceUrl)) {
                LogInfo.logTagged("GiftsPreDownloadService", "预加载-地址无效，不预加载 " + resourceUrl);
                proceedToNext(nextDownloadGiftList);
            } else {
                downloadGift(resourceUrl, nextDownloadGiftList);
            }
        } else {
            LogInfo.logTagged("GiftsPreDownloadService", "预加载-该礼物可能为null?不需要下载?主流程正在下载? 跳过");
            proceedToNext(nextDownloadGiftList);
        }
    }

    /**
     * Marks the URL as current, resets the throttle and skips the gift if its folder already holds
     * an animation file. Otherwise it deletes any leftover zip and fetches the URL synchronously.
     * Every outcome leads to proceedToNext, either here or in the finally block of saveAndExtract.
     */
    private void downloadGift(String url, Iterator<Gift.GiftInfo> nextDownloadGiftList) {
        currentUrl.set(url);
        initThrottle();
        // 文件是否已存在
        File file = getAnimDir(url);
        // A folder with no .webp, .gif or .svga file at its top level does not count as present,
        // so that gift is downloaded again.
        if (file.exists()) {
            File animFile = findAnimFile(file);
            if (animFile != null && animFile.exists()) {
                Timber.d("预加载-礼物存在 " + url);
                proceedToNext(nextDownloadGiftList);
                return;
            }
        }
        // 删除已存在的zip
        File zipFile = getZipFile(url);
        // A stale zip from an earlier attempt is removed before the request is made.
        if (zipFile.exists()) {
            zipFile.delete();
        }
        Timber.d("预加载-开始下载 " + url);

        Request request = new Request.Builder().url(url).build();
        try {
            Response response = httpClient.newCall(request).execute();
            if (response == null) {
                LogInfo.logTagged("GiftsPreDownloadService", "预加载-下载失败 response==null " + url);
                proceedToNext(nextDownloadGiftList);
            } else {
                if (response.isSuccessful()) {
                    // 请求成功
                    saveAndExtract(url, response, nextDownloadGiftList); // 关闭流等操作放这一块
                } else {
                    // code() still returns the status after close, because it belongs to the
                    // Response and not to its body.
                    response.close();
                    LogInfo.logTagged("GiftsPreDownloadService", "预加载-请求失败 code=" + response.code() + " " + url);
                    proceedToNext(nextDownloadGiftList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogInfo.logTagged("GiftsPreDownloadService", "预加载-下载失败 地址=" + url + " e=" + e.getMessage());
            proceedToNext(nextDownloadGiftList);
        }

    }

    /**
     * Streams the body to the zip path in reads of up to 2 KB, sleeping throttleMillis after each
     * write, and then unzips into the gift's folder. With a 5 ms delay, a 1 MB file takes at least
     * 512 reads, so at least about 2.6 s is spent sleeping. The finally block closes both streams
     * and always calls proceedToNext, whether the write and unzip succeeded or failed.
     */
    private void saveAndExtract(String url, Response response, Iterator<Gift.GiftInfo> nextDownloadGiftList) {
        InputStream ins = null;
        FileOutputStream fos = null;
        byte[] buf = new byte[2 * 1024];
        int len = 0;
        try {
            File file = getZipFile(url);
            // The zip path nests every URL segment under files/anim, so any missing parent
            // directories are created first.
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            ins = response.body().byteStream();
            fos = new FileOutputStream(file);
            while ((len = ins.read(buf)) != -1) {
                fos.write(buf, 0, len);
                Thread.sleep(throttleMillis);
            }
            // zip文件下载完成，开始解压
            fos.flush();

            LogInfo.logTagged("GiftsPreDownloadService", "预加载-文件下载成功 " + url + "  开始解压");
            File animFolder = getAnimDir(url);
            ZipUtils.unzip(file.getPath(), animFolder.getPath());
            // deleteOnExit only schedules removal for when the VM exits, so the zip stays on disk
            // beside the extracted folder until then.
            file.deleteOnExit();
            LogInfo.logTagged("GiftsPreDownloadService", "预加载-文件解压成功 " + url);
        } catch (Exception e) {
            e.printStackTrace();
            LogInfo.logTagged("GiftsPreDownloadService", "预加载-写入失败 地址= " + url + " e=" + e.getMessage());
        } finally {
            try {
                if (ins != null) {
                    ins.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException exception) {}
            proceedToNext(nextDownloadGiftList);
        }
    }

    /**
     * Clears the current URL before recursing, so isCurrentUrl reports false between gifts.
     */
    private void proceedToNext(Iterator<Gift.GiftInfo> nextDownloadGiftList) {
        Timber.d("nextDownloadGiftList: 预加载-下载下一个");
        currentUrl.set(null);
        processGift(nextDownloadGiftList);
    }


    /**
     * The folder name is the last URL segment with every ".zip" removed, so "x/y/heart.zip" gives
     * files/anim/heart. Two URLs with the same last segment share one folder.
     */
    private static File getAnimDir(String url) {
        File filesDir = AppContextProvider.getContext().getFilesDir();
        String[] split = url.split("/");
        String foldName = split[split.length - 1].replace(".zip", "");
        File animFolder = new File(filesDir, "anim/" + foldName);
        return animFolder;
    }

    /**
     * Appends the whole URL string under anim, so "x/y/heart.zip" maps to
     * files/anim/x/y/heart.zip.
     */
    private static File getZipFile(String url) {
        File filesDir = AppContextProvider.getContext().getFilesDir();
        File file = new File(filesDir, "anim/" + url);
        return file;
    }

    /**
     * Compares canonical paths against files/anim plus a trailing separator. Segments that climb
     * out of anim with "..", or a path equal to anim itself, fail the check, and an IOException
     * during canonicalization also returns false.
     */
    private static boolean isWithinAnimDir(String url) {
        try {
            File filesDir = AppContextProvider.getContext().getFilesDir();
            String base = new File(filesDir, "anim").getCanonicalPath() + File.separator;
            return getAnimDir(url).getCanonicalPath().startsWith(base)
                    && getZipFile(url).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns the first top-level entry ending in .webp, .gif or .svga, in listFiles order, which
     * is unspecified. It returns null when nothing matches or the path cannot be listed.
     */
    private static File findAnimFile(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                String name = f.getName();
                if (name.endsWith(".webp") || name.endsWith(".gif") || name.endsWith(".svga")) {
                    return f;
                }
            }
        }
        return null;
    }

}
