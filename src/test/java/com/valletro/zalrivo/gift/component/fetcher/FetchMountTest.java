package com.valletro.zalrivo.gift.component.fetcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sun.net.httpserver.HttpServer;
import com.valletro.zalrivo.gift.component.AnimationRes;
import com.xiaomi.gamecenter.sdk.AnimationLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Entering a room with a mount: its entry animation (a zip) is downloaded and unpacked before the room opens. */
@RunWith(RobolectricTestRunner.class)
public class FetchMountTest {
    private volatile Object result;

    @Test
    public void mountAnimationIsDownloadedAndUnpacked() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("car.svga"));
            out.write(new byte[100]);
        }
        fetch("car.zip", zip.toByteArray());
        assertEquals(new File(ApplicationProvider.getApplicationContext().getFilesDir(), "anim/car/car.svga"), result);
        assertEquals(100, ((File) result).length());
    }

    /** A mount animation that arrives cut short ends the fetch with a failure, so the room still opens. */
    @Test
    public void mountAnimationCutShortEndsTheFetchWithAFailure() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            byte[] frames = new byte[8000];
            new Random(1).nextBytes(frames);
            out.putNextEntry(new ZipEntry("bike.svga"));
            out.write(frames);
        }
        fetch("bike.zip", Arrays.copyOf(zip.toByteArray(), 2000));
        assertTrue(String.valueOf(result), result instanceof IOException);
    }

    /** Serves the zip on this machine, fetches it through FetchMount and waits for its answer. */
    private void fetch(String name, byte[] zip) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, zip.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(zip);
            }
        });
        server.start();
        // Robolectric binds no service by itself: bind FileDownloader's download service as Android would.
        Application app = ApplicationProvider.getApplicationContext();
        FileDownloadService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(new Intent()));
        // In one process a later download service takes over the message receiver that an earlier
        // download set up: hand it back to the app's side.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());

        new FetchMount().fetch("http://127.0.0.1:" + server.getAddress().getPort() + "/" + name, new AnimationLoader.LoadCallback() {
            @Override
            public void onSuccess(AnimationRes animationRes) {
                result = animationRes.file;
            }

            @Override
            public void onFailure(Throwable exception) {
                result = exception;
            }
        });
        for (int i = 0; i < 500 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        server.stop(0);
    }
}
