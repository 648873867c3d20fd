package com.valletro.zalrivo.common.location;

import android.content.Context;

import androidx.lifecycle.ExternalLiveData;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.event.AppEventTrack;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.xiaomi.mopermission.MoPermission;
import com.xiaomi.mopermission.OnRequestNecessaryPermissionListener;

import java.util.List;

import timber.log.Timber;

@Metadata(mv = {1, 1, 16}, d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0003\u0018\0 \f2\u00020\u0001:\u0002\f\rB\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0014\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00070\u00062\u0006\u0010\b\u001a\u00020\tJ\u0006\u0010\n\u001a\u00020\u000bR\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u000e", d2 = {"Lcom/valletro/zalrivo/common/location/LocationManager;",
        "", "()V", "mLocationClient", "Lcom/baidu/location/LocationClient;", "requestLocation",
        "Landroidx/lifecycle/ExternalLiveData;", "Lcom/baidu/location/BDLocation;", "context",
        "Landroid/content/Context;", "stopLocation", "", "Companion", "SingletonHolder", "common_release"})
public final class LocationManager {
    public static final Companion Companion = new Companion(null);
    private static final LocationManager sInstance = SingletonHolder.getHolder();
    public LocationClient mLocationClient;

    private LocationManager() {
        this.mLocationClient = Companion.newLocationClient();
    }

    public LocationManager(DefaultConstructorMarker aye) {
        this();
    }

    public final ExternalLiveData<BDLocation> requestLocation(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (!MoPermission.Companion.checkPermissions(context,
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")) {
            AppEventTrack.Companion.getInstance().trackView("\u4f4d\u7f6e\u6743\u9650\u5f39\u7a97\u66dd\u5149",
                    "5.1.5.1.4482");
            Timber.d("\u4f4d\u7f6e\u6743\u9650\u5f39\u7a97\u66dd\u5149");
        }
        final ExternalLiveData liveData = new ExternalLiveData();
        MoPermission.Companion.requestNecessaryPermission(context, "\u63d0\u4f9b\u60a8\u7684\u4f4d\u7f6e\uff0c\u5339\u914d\u9644\u8fd1\u7684\u4eba",
                "\u53d6\u6d88", new OnRequestNecessaryPermissionListener() {
            @Override
            public final void fail(List<String> list) {
                Intrinsics.checkNotNullParameter(list, "permissions");
                Timber.d(String.valueOf(list));
                AppEventTrack.Companion.getInstance().trackElementClick("\u4f4d\u7f6e\u6743\u9650\u5f39\u7a97\u5141\u8bb8\u70b9\u51fb",
                        "5.1.5.1.4484");
            }

            @Override
            public final void success(List<String> list) {
                Intrinsics.checkNotNullParameter(list, "permissions");
                AppEventTrack.Companion.getInstance().trackElementClick("\u4f4d\u7f6e\u6743\u9650\u5f39\u7a97\u5141\u8bb8\u70b9\u51fb",
                        "5.1.5.1.4483");
                LocationClient client = LocationManager.this.mLocationClient;
                if (client != null) {
                    client.a((BDAbstractLocationListener) new BDAbstractLocationListener() {
                        @Override
                        public final void a(BDLocation location) {
                            liveData.postValue(location);
                        }
                    });
                    client.a();
                }
            }
        }, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        return liveData;
    }

    public static final LocationClient newLocationClient() {
        return Companion.newLocationClient();
    }

    @Metadata(mv = {1, 1, 16}, d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\b\u00c2\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u0011\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0007", d2 = {"Lcom/valletro/zalrivo/common/location/LocationManager$SingletonHolder;",
            "", "()V", "holder", "Lcom/valletro/zalrivo/common/location/LocationManager;", "getHolder",
            "()Lcom/valletro/zalrivo/common/location/LocationManager;", "common_release"})
    static final class SingletonHolder {
        public static final SingletonHolder INSTANCE = new SingletonHolder();
        private static final LocationManager holder = new LocationManager(null);

        private SingletonHolder() {
        }

        public static LocationManager getHolder() {
            return holder;
        }
    }

    @Metadata(mv = {1, 1, 16}, d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nH\u0003J\b\u0010\u000b\u001a\u00020\nH\u0007R\u0011\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\f", d2 = {"Lcom/valletro/zalrivo/common/location/LocationManager$Companion;",
            "", "()V", "instance", "Lcom/valletro/zalrivo/common/location/LocationManager;", "getInstance",
            "()Lcom/valletro/zalrivo/common/location/LocationManager;", "initOption", "", "client",
            "Lcom/baidu/location/LocationClient;", "newLocationClient", "common_release"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker aye) {
            this();
        }

        public static LocationManager getInstance() {
            return LocationManager.sInstance;
        }

        public final LocationClient newLocationClient() {
            LocationClient locationClient = new LocationClient(AppContextProvider.getContext());
            initOption(locationClient);
            return locationClient;
        }

        private static void initOption(LocationClient locationClient) {
            LocationClientOption locationClientOption = new LocationClientOption();
            locationClientOption.a(LocationClientOption.LocationMode.Battery_Saving);
            locationClientOption.b = "all";
            locationClientOption.t = true;
            locationClientOption.c = false;
            locationClient.a(locationClientOption);
        }
    }
}
