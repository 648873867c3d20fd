/*
 * Keeps byte arrays in a memory map and moves them to and from files under ConfigUtil.cacheDir on
 * two background loops. A key put on diskWriteQueue is written from memoryCache to disk and then
 * dropped from memory. A key put on diskReadQueue is loaded through DiskCache and handed to
 * notifyListeners on the main thread. The constructor starts both loops, so each instance,
 * INSTANCE included, runs its own pair.
 */
package com.valletro.zalrivo.common.rpc.cache;

import android.os.Process;
import android.text.TextUtils;

import com.valletro.zalrivo.common.AppExecutors;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;

public class CacheRequestData {
    private static CacheRequestData INSTANCE = new CacheRequestData();
    private final ConcurrentHashMap<String, byte[]> memoryCache = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, Object>
            listeners = new ConcurrentHashMap<>();
    private final BlockingQueue<String>
            diskWriteQueue = new PriorityBlockingQueue<>();
    private final BlockingQueue<String>
            diskReadQueue = new PriorityBlockingQueue<>();
    public CacheRequestData() {
        AppExecutors.ioExecutor.submit(()->{
            processWriteQueue();
        });
        AppExecutors.ioExecutor.submit(()->{
            try {
                // Only InterruptedException is caught inside the loop; any other exception ends
                // this read loop and is dropped here.
                processReadQueue();
            } catch (Exception e) {
            }
        });
    }

    /**
     * 处理写文件队列
     */
    private void processWriteQueue() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            try {
                String cacheKey = diskWriteQueue.take();
                byte[] data = memoryCache.get(cacheKey);
                // Write to file
                DiskCache cache = new DiskCache();
                cache.setCacheKey(cacheKey);
                // An empty key makes DiskCache show the connection-error toast and leaves filePath
                // unset, and a key with no memory entry gives null data; both skip the write, but
                // the key is still removed from memoryCache below.
                if (!TextUtils.isEmpty(cache.filePath) && data != null) {
                    try {
                        FileUtils.writeBytes(ConfigUtil.cacheDir, cache.filePath, data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Remove data from memory cache
                memoryCache.remove(cacheKey);
            } catch (InterruptedException e) {
                // Ignore
            }
        }
    }

    private Object processReadQueue() throws Exception {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            while (true) {
                try {
                    String cacheKey = diskReadQueue.take();
                    DiskCache cache = new DiskCache();
                    // data is null when the key is empty, and it is passed on to the main thread
                    // as it is.
                    byte[] data = cache.loadBytes(cacheKey);
                    AndroidSchedulers.mainThread().scheduleDirect(() ->notifyListeners(cacheKey, data));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
    }
    private void notifyListeners(String cacheKey, byte[] data) {
        Iterator<Map.Entry<String, Object>>
                iterator = listeners.entrySet().iterator();
        while (iterator.hasNext()) {
            iterator.next().getValue();
        }
    }


}
