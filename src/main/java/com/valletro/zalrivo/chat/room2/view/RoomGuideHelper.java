/*
 * Drives a five-step gift-sending tutorial in a room, plus a usage tip, by laying a Spotlight
 * overlay over a given view. The overlay has a cut-out and an animated dashed outline. Progress is
 * shared through MMKV: each show method's confirm button writes its step number (0 to 4, or 5 for
 * the usage tip) to key_room_guide_step before calling the caller's listener, and the is...Step
 * predicates read that value back so callers can choose the next overlay. Any cancel button resets
 * the step to -1, dismisses the overlay and reports the guide record to the server. queryGiftGuide
 * asks the server whether to run the guide and caches the gift id it returns, and every show
 * method sets key_is_room_guide_showing, even when it bails out on a null argument.
 */
package com.valletro.zalrivo.chat.room2.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.lifecycle.Observer;

import com.zalrivo.model.pb.AppUser;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.base.rxjava.NetObservable;
import com.valletro.zalrivo.common.base.rxjava.RxUtil;
import io.reactivex.Observable;
import com.valletro.zalrivo.common.base.rxjava.SimpleNetObserver;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.utils.ScreenUtils;
import com.valletro.zalrivo.common.widget.guide.Spotlight;
import com.valletro.zalrivo.common.widget.guide.Target;
import com.valletro.zalrivo.common.widget.guide.shape.Circle;
import com.valletro.zalrivo.common.widget.guide.shape.RoundedRectangle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mmkv.MMKV;

import timber.log.Timber;

public class RoomGuideHelper {
    
    /**
     * 读取引导步骤
     */
    private static int readGuideStep() {
        MMKV mmkv = MMKV.defaultMMKV();
        // Falls back to -1 when the key has never been written, which is also the value every
        // cancel button stores. A fresh install and a cancelled guide therefore read the same, and
        // all five is...Step predicates return false for both.
        return mmkv.decodeInt("key_room_guide_step", -1);
    }
    
    /**
     * 标示正在显示礼物引导
     */
    public static void markGuideShowing(){
        MMKV mmkv = MMKV.defaultMMKV();
        // Only ever writes true. Every show method calls it on its null-argument bail-out, right
        // after start, and in both button handlers, so the flag ends up set whether or not an
        // overlay was actually displayed.
        mmkv.encode("key_is_room_guide_showing", true);
    }
    
    /**
     * 是否是第一个引导步骤
     * @return true:是
     */
    public static boolean isFirstStep(){
        // Step 0 is written by showFirstGuide's confirm button, so this is true once the first
        // overlay has been confirmed and no later step or cancel has overwritten the value.
        return readGuideStep() == 0;
    }
    
    /**
     * 是否是第二个引导步骤-礼物袋
     * @return true:是
     */
    public static boolean isGiftBagStep(){
        // Value 1 comes only from showGiftBagGuide's confirm button.
        return readGuideStep() == 1;
    }
    
    /**
     * 是否是第三个引导步骤-选择礼物
     * @return true:是
     */
    public static boolean isSelectGiftStep(){
        // Value 2 comes only from showSelectGiftGuide's confirm button.
        return readGuideStep() == 2;
    }
    
    /**
     * 是否是第四个引导步骤-选择主播
     * @return true:是
     */
    public static boolean isSelectHostStep(){
        // Value 3 comes only from showSelectHostGuide's confirm button.
        return readGuideStep() == 3;
    }
    
    /**
     * 是否是第五个引导步骤-点击送礼
     * @return true:是
     */
    public static boolean isSendGiftStep(){
        // Value 4 comes only from showSendGiftGuide's confirm button; the 5 written by
        // showUsageGuide matches none of these predicates.
        return readGuideStep() == 4;
    }

    /**
     * 请求送礼引导
     * @param roomId            房间id
     * @param resultObserver    结果回调
     */
    public static void queryGiftGuide(long roomId, Observer<DataResult<AppUser.QueryGuideRsp>> resultObserver){
        // A negative id returns before any request is made, and resultObserver is not called at
        // all in that case, so a caller waiting on it gets no callback; an id of 0 still passes.
        if(roomId < 0){
            Timber.d("RoomGuideHelper 请求送礼引导取消，roomId 不合法");
            return;
        }
        // The request carries the signed-in user's id, read from UserManager at call time,
        // alongside the room id.
        AppUser.QueryGuideReq req = AppUser.QueryGuideReq.newBuilder().setUid(UserManager.getInstance().getCurrentUserId()).setRoomId(roomId).build();
        Observable<AppUser.QueryGuideRsp> observable = NetObservable.create(req, "zalrivo.appuser.queryguide", AppUser.QueryGuideRsp.PARSER);
        RxUtil.subscribe(observable, new SimpleNetObserver<AppUser.QueryGuideRsp>(){
            @Override
            public int extractCode(@NonNull AppUser.QueryGuideRsp queryGuideRsp) {
                return queryGuideRsp.getRetCode();
            }
    
            @Override
            public void onFailure(int code, String errMsg) {
                Timber.d("RoomGuideHelper 请求送礼引导失败：code:%d,msg:%s", code, errMsg);
                if(resultObserver != null){
                    // Server-side failures keep their code and message inside the DataResult
                    // handed to the observer.
                    resultObserver.onChanged(DataResult.failureWithCode(code, errMsg));
                }
            }
    
            @Override
            public void onException(Throwable t) {
                Timber.d("RoomGuideHelper 请求送礼引导出错：error:%s", t.toString());
                if(resultObserver != null){
                    // Exceptions reach the observer only as a fixed failure message; the Throwable
                    // itself goes to the log alone.
                    resultObserver.onChanged(DataResult.failure("请求失败"));
                }
            }
    
            @Override
            public void onSuccess(AppUser.QueryGuideRsp queryGuideRsp) {
                Timber.d("RoomGuideHelper 请求送礼引导成功");
                // The gift id is cached only when show_guide is present and true and a gift id is
                // present. For any other response, an id stored by an earlier response stays in
                // MMKV unchanged.
                if(queryGuideRsp!=null && queryGuideRsp.hasShowGuide() && queryGuideRsp.getShowGuide() && queryGuideRsp.hasGiftId()){
                    // 保存礼物id
                    MMKV.defaultMMKV().encode("key_room_guide_gift_id", queryGuideRsp.getGiftId());
                }

                if(resultObserver != null){
                    // Every successful response is passed on as success, including one with
                    // show_guide false, so the caller has to check getShowGuide itself.
                    resultObserver.onChanged(DataResult.success(queryGuideRsp));
                }
            }
        });
    }
    
    /**
     * 上报
     */
    public static void reportGuideRecord(){
        // The request carries only the current user id, and all three callbacks just log, so
        // callers learn nothing of the outcome. Each cancel button in the show methods calls this
        // after finishing its overlay.
        AppUser.ReportGuideRecordReq req = AppUser.ReportGuideRecordReq.newBuilder().setUid(UserManager.getInstance().getCurrentUserId()).build();
        Observable<AppUser.ReportGuideRecordRsp> observable = NetObservable.create(req, "zalrivo.appuser.reportguiderecord", AppUser.ReportGuideRecordRsp.PARSER);
        RxUtil.subscribe(observable, new SimpleNetObserver<AppUser.ReportGuideRecordRsp>(){
            @Override
            public int extractCode(@NonNull AppUser.ReportGuideRecordRsp reportGuideRecordRsp) {
                return reportGuideRecordRsp.getRetCode();
            }
            
            @Override
            public void onFailure(int code, String errMsg) {
                Timber.d("RoomGuideHelper 上报送礼引导失败：code:%d,msg:%s", code, errMsg);
            }
            
            @Override
            public void onException(Throwable t) {
                Timber.d("RoomGuideHelper 上报送礼引导出错：error:%s", t.toString());
            }
            
            @Override
            public void onSuccess(AppUser.ReportGuideRecordRsp reportGuideRecordRsp) {
                Timber.d("RoomGuideHelper 上报送礼引导成功");
            }
        });
    }

    /**
     * 显示第一步引导-gift
     */
    public static void showFirstGuide(final Activity ctx, View giftView, @Nullable View.OnClickListener listener){
        // A null activity or target view skips the overlay but still sets the showing flag. It
        // leaves the step value untouched and never calls the listener.
        if(ctx == null || giftView == null){
            markGuideShowing();
            return;
        }
        
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Inflated without a parent; it reaches the screen only as the Target's overlay below.
        final View view = inflater.inflate(R.layout.layout_room_guide_first, null, false);
        // A clickable view consumes touches, so taps that miss the two buttons land on the overlay
        // instead of passing through to the room underneath.
        view.setClickable(true);
        TextView cancelView = view.findViewById(R.id.tv_cancel);
        final View giftBtn = view.findViewById(R.id.v_gift_btn);
    
        // 绘制礼物镂空
        Target target = new Target.Builder()
                .setAnchor(giftView)                                    // 设置聚光灯的目标位置
                .setShape(new Circle(ctx.getResources().getDimensionPixelOffset(R.dimen.view_dimen_48), 0))              // 设置聚光灯形状为圆形
                .setEffect(new DashCircleEffect(ctx.getResources().getDimensionPixelOffset(R.dimen.view_dimen_80), Color.WHITE, 1000, new LinearInterpolator(), 2))
                .setOverlay(view)                                       // 设置自定义布局
                .build();
        // This first step and showUsageGuide set no container; the other four steps pass the
        // caller's content ViewGroup to setContainer.
        final Spotlight spotlight = new Spotlight.Builder(ctx)
                .setAnimation(new FastOutSlowInInterpolator())          // 设置动画插值器
                .setTargets(target)
                .setBackgroundColorRes(R.color.color_black_p60)
                .setDuration(500)                           // 设置动画时间
                .build();

        // Cancel ends the whole tutorial. The step goes back to -1 so that no is...Step predicate
        // matches afterwards, then the overlay is finished and the record reported.
        cancelView.setOnClickListener(v->{
            markGuideShowing();
            MMKV mmkv = MMKV.defaultMMKV();
            mmkv.encode("key_room_guide_step", -1);
            spotlight.finish();
            reportGuideRecord();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    
        // Confirm stores step 0 before invoking the listener, so code run from the listener
        // already sees isFirstStep() return true.
        giftBtn.setOnClickListener(v->{
            markGuideShowing();
            spotlight.finish();
            MMKV mmkv = MMKV.defaultMMKV();
            mmkv.encode("key_room_guide_step", 0);
            if(listener != null){
                listener.onClick(v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        spotlight.start(); // 开始播放动画
        
        // The flag is set as soon as the overlay starts, before either button has been tapped.
        markGuideShowing();
    }

    /**
     * 显示第二步-礼物袋引导
     */
    public static void showGiftBagGuide(final Activity ctx, final ViewGroup content, View giftPackView, @Nullable View.OnClickListener listener){
        // Same bail-out as the first step: the flag is set, no overlay is shown and the listener
        // is not called.
        if(ctx == null || giftPackView == null){
            markGuideShowing();
            return;
        }
    
        LayoutInflater inflater = LayoutInflater.from(ctx);
        @SuppressLint("InflateParams")
        final View view = inflater.inflate(R.layout.layout_room_guide_gift_bag, null, false);
        view.setClickable(true);
        int[] location = new int[2];
        // The gift bag's window coordinates feed both the overlay padding and the spotlight point
        // below, so the view must already be laid out; before layout its position and height read
        // as zero.
        giftPackView.getLocationInWindow(location);
        int screenHeight = ScreenUtils.getScreenHeight(ctx);
        // Bottom padding equals the gap from the bag's bottom edge to the screen bottom, less 30
        // px. For example, a screen height of 2000, a bag top of 1700 and a height of 100 give
        // 2000-1700-100-30 = 170 px.
        view.setPadding(0, 0, 0, screenHeight-location[1]-giftPackView.getHeight()-30);
        TextView cancelView = view.findViewById(R.id.tv_cancel);
        // The Target built next is given the view and then an explicit point: the bag's centre
        // moved 12 px down. For example, location (500,1700) with size 120x100 gives (560, 1762),
        // and the width and height are passed on separately.
        final View giftBtn = view.findViewById(R.id.v_gift_btn);
        // 绘制礼物袋镂空
        Target target = new Target.Builder()
                .setAnchor(giftPackView)                                   // 设置聚光灯的目标位置
                .setShape(new Circle(ctx.getResources().getDimensionPixelOffset(R.dimen.view_dimen_72), 0))     // 设置聚光灯形状为圆形
                .setAnchor(location[0]+giftPackView.getWidth()/2f, location[1]+giftPackView.getHeight()/2f+12)
                .setAnchorWidth(giftPackView.getWidth())
                .setAnchorHeight(giftPackView.getHeight())
                .setEffect(new DashCircleEffect(ctx.getResources().getDimensionPixelOffset(R.dimen.view_dimen_75), Color.WHITE, 1000, new LinearInterpolator(), 2))
                .setOverlay(view)                                       // 设置自定义布局
                .build();
        // From this step on, the builder also receives the caller's content ViewGroup through
        // setContainer.
        final Spotlight spotlight = new Spotlight.Builder(ctx)
                .setAnimation(new FastOutSlowInInterpolator())          // 设置动画插值器
                .setTargets(target)
                .setContainer(content)
                .setBackgroundColorRes(R.color.color_black_p60)
                .setDuration(500)                           // 设置动画时间
                .build();
    
        cancelView.setOnClickListener(v->{
            markGuideShowing();
            MMKV mmkv = MMKV.defaultMMKV();
            mmkv.encode("key_room_guide_step", -1);
            spotlight.finish();
            reportGuideRecord();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    
        // Confirm calls finishNow, where cancel calls finish, then stores step 1 before running
        // the listener.
        giftBtn.setOnClickListener(v->{
            spotlight.finishNow();
            markGuideShowing();
            MMKV mmkv = MMKV.defaultMMKV();
            mmkv.encode("key_room_guide_step", 1);
            if(listener != null){
                listener.onClick(v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        spotlight.start(); // 开始播放动画
        markGuideShowing();
    }
    
    /**
     * 显示第三步-选择礼物步骤
     */
    public static void showSelectGiftGuide(final Activity ctx, final ViewGroup content, View selectGiftView, int giftIndex, @Nullable DialogInterface.OnClickListener listener){
        if(ctx == null || selectGiftView == null){
            markGuideShowing();
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(ctx);
        @SuppressLint("InflateParams")
        final View view = inflater.inflate(R.layout.layout_room_guide_select_gift, null, false);
        view.setClickable(true);
        int[] location = new int[2];
        selectGiftView.getLocationInWindow(location);
        int screenHeight = ScreenUtils.getScreenHeight(ctx);
        // There is no 30 px margin here: bottom padding is exactly the gap below the gift item.
        // For example, an item at y 1500 with height 200 on a 2000 px screen gives 2000-1500-200 =
        // 300 px.
        view.setPadding(0, 0, 0, screenHeight-location[1]-selectGiftView.getHeight());
        TextView cancelView = view.findViewById(R.id.tv_cancel);
        final View giftBtn = view.findViewById(R.id.v_gift_btn);
        // 绘制礼物镂空
        Target target = new Target.Builder()
                .setAnchor(selectGiftView)                                   // 设置聚光灯的目标位置
                .setShape(new RoundedRectangle(ctx.getResources().getDimensionPixelOffset(R.dimen.view_dimen_30), 0))     // 设置聚光灯形状为矩形
                .setEffect(new DashRoundRectEffect(ctx.getResources().getDimensionPixelOffset(R.dimen.view_dimen_33), Color.WHITE, 1.3f, 1.3f, 1000, new LinearInterpolator(), 2))
                .setOverlay(view)                                       // 设置自定义布局
                .build();
        final Spotlight spotlight = new Spotlight.Builder(ctx)
                .setAnimation(new FastOutSlowInInterpolator())          // 设置动画插值器
                .setTargets(target)
                .setContainer(content)
                .setBackgroundColorRes(R.color.color_black_p60)
                .setDuration(500)                           // 设置动画时间
                .build();
    
        cancelView.setOnClickListener(v->{
            markGuideShowing();
            MMKV mmkv = MMKV.defaultMMKV();
            mmkv.encode("key_room_guide_step", -1);
            spotlight.finish();
            reportGuideRecord();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    
        giftBtn.setOnClickListener(v->{
            spotlight.finishNow();
            markGuideShowing();
            MMKV mmkv = MMKV.defaultMMKV();
            // Step 2 is stored before the listener runs.
            mmkv.encode("key_room_guide_step", 2);
            if(listener != null){
                // The listener is a DialogInterface callback. It receives a null dialog and
                // giftIndex as its which argument, so the caller learns which gift slot was
                // highlighted rather than which view was clicked.
                listener.onClick(null, giftIndex);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        spotlight.start(); // 开始播放动画
        markGuideShowing();
    }
    
    /**
     * 显示第四步引导-选择主播
     */
    public static void showSelectHostGuide(final Activity ctx, final ViewGroup content, View selectHostView, @Nullable View.OnClickListener listener){
        if(ctx == null || selectHostView == null){
            markGuideShowing();
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(ctx);
        @SuppressLint("InflateParams")
        final View view = inflater.inflate(R.layout.layout_room_guide_select_host, null, false);
        view.setClickable(true);
        Resources resources = ctx.getResources();
        int[] location = new int[2];
        selectHostView.getLocationInWindow(location);
        int screenHeight = ScreenUtils.getScreenHeight(ctx);
        // The bottom padding also subtracts the view_dimen_108 dimension from the gap below the
        // host row. For example, with a 300 px gap and that dimension at 216 px, the padding is 84
        // px.
        view.setPadding(0, 0, 0, screenHeight-location[1]-selectHostView.getHeight() - resources.getDimensionPixelOffset(R.dimen.view_dimen_108));
        TextView cancelView = view.findViewById(R.id.tv_cancel);
        final View giftBtn = view.findViewById(R.id.v_gift_btn);
    
        // 绘制礼物镂空
        Target target = new Target.Builder()
                .setAnchor(selectHostView)                                   // 设置聚光灯的目标位置
                .setShape(new RoundedRectangle(ctx.getResources().getDimensionPixelOffset(R.dimen.view_dimen_100), 0))     // 设置聚光灯形状为矩形
                .setEffect(new DashRoundRectEffect(ctx.getResources().getDimensionPixelOffset(R.dimen.view_dimen_100), Color.WHITE, 1.3f, 1.3f, 1000, new LinearInterpolator(), 2))
                .setOverlay(view)                                       // 设置自定义布局
                .build();
        final Spotlight spotlight = new Spotlight.Builder(ctx)
                .setAnimation(new FastOutSlowInInterpolator())          // 设置动画插值器
                .setTargets(target)
                .setContainer(content)
                .setBackgroundColorRes(R.color.color_black_p60)
                .setDuration(500)                           // 设置动画时间
                .build();
    
        cancelView.setOnClickListener(v->{
            markGuideShowing();
            MMKV mmkv = MMKV.defaultMMKV();
            mmkv.encode("key_room_guide_step", -1);
            spotlight.finish();
            reportGuideRecord();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    
        giftBtn.setOnClickListener(v->{
            spotlight.finishNow();
            markGuideShowing();
            MMKV mmkv = MMKV.defaultMMKV();
            // Step 3 is stored before the listener runs.
            mmkv.encode("key_room_guide_step", 3);
            if(listener != null){
                listener.onClick(v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        spotlight.start(); // 开始播放动画
        markGuideShowing();
    }
    
    /**
     * 显示第五步引导-送礼
     */
    public static void showSendGiftGuide(final Activity ctx, final ViewGroup content, View sendGiftView, @Nullable View.OnClickListener listener){
        // No window position is read in this step, so unlike steps two to four the overlay gets no
        // computed bottom padding.
        if(ctx == null || sendGiftView == null){
            markGuideShowing();
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(ctx);
        @SuppressLint("InflateParams")
        final View view = inflater.inflate(R.layout.layout_room_guide_send_gift, null, false);
        view.setClickable(true);
        TextView cancelView = view.findViewById(R.id.tv_cancel);
        final View giftBtn = view.findViewById(R.id.v_gift_btn);
    
        // 绘制礼物镂空
        Target target = new Target.Builder()
                .setAnchor(sendGiftView)                                   // 设置聚光灯的目标位置
                .setShape(new RoundedRectangle(ctx.getResources().getDimensionPixelOffset(R.dimen.view_dimen_75), 0))     // 设置聚光灯形状为矩形
                .setEffect(new DashRoundRectEffect(ctx.getResources().getDimensionPixelOffset(R.dimen.view_dimen_75), Color.WHITE, 1.2f, 1.5f, 1000, new LinearInterpolator(), 2))
                .setOverlay(view)                                       // 设置自定义布局
                .build();
        final Spotlight spotlight = new Spotlight.Builder(ctx)
                .setAnimation(new FastOutSlowInInterpolator())          // 设置动画插值器
                .setTargets(target)
                .setContainer(content)
                .setBackgroundColorRes(R.color.color_black_p60)
                .setDuration(500)                           // 设置动画时间
                .build();
    
        cancelView.setOnClickListener(v->{
            markGuideShowing();
            MMKV mmkv = MMKV.defaultMMKV();
            mmkv.encode("key_room_guide_step", -1);
            spotlight.finish();
            reportGuideRecord();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    
        giftBtn.setOnClickListener(v->{
            spotlight.finishNow();
            markGuideShowing();
            MMKV mmkv = MMKV.defaultMMKV();
            // 4 is the highest value any is...Step predicate recognises.
            mmkv.encode("key_room_guide_step", 4);
            if(listener != null){
                listener.onClick(v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        spotlight.start(); // 开始播放动画
        markGuideShowing();
    }
    
    /**
     * 显示使用方法引导
     */
    public static void showUsageGuide(final Activity ctx, View usageView, @Nullable View.OnClickListener listener){
        // This method is outside the numbered steps. Like the first step it sets no container, and
        // its confirm button writes 5.
        if(ctx == null || usageView == null){
            markGuideShowing();
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(ctx);
        @SuppressLint("InflateParams")
        final View view = inflater.inflate(R.layout.layout_room_guide_usage, null, false);
        view.setClickable(true);
        TextView cancelView = view.findViewById(R.id.tv_cancel);
        final View giftBtn = view.findViewById(R.id.v_gift_btn);
        // 绘制礼物镂空
        Target target = new Target.Builder()
                .setAnchor(usageView)                                   // 设置聚光灯的目标位置
                .setShape(new RoundedRectangle(ctx.getResources().getDimensionPixelOffset(R.dimen.view_dimen_75), 0))     // 设置聚光灯形状为矩形
                .setEffect(new DashRoundRectEffect(ctx.getResources().getDimensionPixelOffset(R.dimen.view_dimen_75), Color.WHITE, 1.3f, 1.6f, 1000, new LinearInterpolator(), 2))
                .setOverlay(view)                                       // 设置自定义布局
                .build();
        final Spotlight spotlight = new Spotlight.Builder(ctx)
                .setAnimation(new FastOutSlowInInterpolator())          // 设置动画插值器
                .setTargets(target)
                .setBackgroundColorRes(R.color.color_black_p60)
                .setDuration(500)                           // 设置动画时间
                .build();
    
        cancelView.setOnClickListener(v->{
            markGuideShowing();
            MMKV mmkv = MMKV.defaultMMKV();
            mmkv.encode("key_room_guide_step", -1);
            spotlight.finish();
            reportGuideRecord();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    
        giftBtn.setOnClickListener(v->{
            spotlight.finishNow();
            markGuideShowing();
            MMKV mmkv = MMKV.defaultMMKV();
            // 5 matches none of the is...Step predicates, so after this confirm all of them return
            // false, just as they do after a cancel.
            mmkv.encode("key_room_guide_step", 5);
            if(listener != null){
                listener.onClick(v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        spotlight.start(); // 开始播放动画
        markGuideShowing();
    }
}
