/*
 * Helpers that build request parameters for login and payment, and that probe the MIUI device
 * environment. The app-signature hash hex-encodes the first signing certificate, passes that text
 * through MD5.b and hex-encodes the result again. getNonceTime adjusts the clock by a stored
 * "difftime" value, and getP1P2 cuts a random slice from a digest of appId_userId. The MIUI checks
 * share sMiuiCodeVersion, which getMiuiVersionCode fills from ro.miui.ui.version.code through
 * reflection on SystemProperties.
 */
package com.xiaomi.loginsdk.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import cn.com.loginsdk.basetool.utils.MD5;

import com.xiaomi.gamecenter.sdk.jw;
import com.xiaomi.loginsdk.sdk.protocol.HmacSHA1Encryption;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Random;
import java.util.UUID;

public class SocketTouch {

    /**
     * Threshold for isLaterThanMiuiV6, which passes for version codes of 4 and above.
     */
    private static final int CODE_V6 = 4;

    private static final int CODE_V8 = 6;
    
    /**
     * A value of -1 means not read yet. A device without the property reads the default "0" and
     * caches 0, so isMiuiOS returns false there.
     */
    private static int sMiuiCodeVersion = -1;

    /**
     * 通过包名获取应用签名key
     * 
     * @param context
     * @param packageName
     * @return
     */
    public static String[] getgame_release_key_hash_and_versioncode(
            Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                // Only signatures[0] is hashed. The result is {hash, versionCode as text}, and an
                // unknown package gives null.
                return new String[] {getRealseHashKey(packageInfo.signatures[0].toByteArray()),
                        packageInfo.versionCode + ""};
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据应用的签名key加密
     * 
     * @param certificate byte[]
     * @return
     */
    private static String getRealseHashKey(byte[] certificate) {
        if (certificate == null) {
            return null;
        }
        StringBuilder stringBuilder = null;
        // The hex text of the certificate, not its raw bytes, is what gets encoded as UTF-8 and
        // passed to MD5.b.
        String hexString = HmacSHA1Encryption.bytesToHexString(certificate).toString();
        try {
            stringBuilder = HmacSHA1Encryption
                    .bytesToHexString(MD5.b(hexString.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        return stringBuilder.toString();

    }

    /**
     * 计算校准时间戳：当前时间减去缓存的时间差 difftime
     * 
     * @return
     */
    public static String getNonceTime() {
        String diffTime = jw.a.a("difftime");

        long sysTime = Calendar.getInstance().getTimeInMillis();

        long correctTime = 0;
        if (!TextUtils.isEmpty(diffTime)) {
            // With a system time of 1000000 and a difftime of "250", the result is "999750". A
            // difftime that is not a number makes Long.valueOf throw NumberFormatException out of
            // this method.
            correctTime = sysTime - Long.valueOf(diffTime);
            return String.valueOf(correctTime);
        }
        return String.valueOf(sysTime);

    }

    /**
     * 得到个体随机码
     * 
     * @return
     */
    public static String getRandomIndex() {
        String uuid = UUID.randomUUID().toString();
        String index = MD5.a(uuid.getBytes());
        return index;
    }

    /**
     * 根据appId,userId获取P1，P2
     * 
     * @param appId
     * @param userId 如果userId，传空字符串 ""
     * @return &p1=XXX&p2=XXX
     */
    public static String getP1P2(String appId, String userId) {

        if (TextUtils.isEmpty(appId)) {
            appId = "";
        }
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
        String symbol = "_";
        String newSting = appId + symbol + userId;
        String md5 = MD5.c(newSting.getBytes());
        String p1;
        String p2;
        
        // start is in 1..20 and end in 1..(length-start), so start+end never exceeds the digest
        // length. With a 32-character digest and start=5, end falls in 1..27 and p2 becomes
        // something like "5.12". A digest of 20 characters or fewer gives nextInt a bound that is
        // not positive, and it throws.
        int start = getRandom(20);
        int end = getRandom(md5.length() - start);
        p1 = md5.substring(start, start + end);
        p2 = start + "." + end;
        return "&p1=" + p1 + "&p2=" + p2;

    }

    /**
     * 获得一个随机数
     * 
     * @param max
     * @return
     */
    public static int getRandom(int max) {
        // Returns a value in 1..max inclusive. max must be positive.
        return new Random().nextInt(max) + 1;
    }

    /**
     * 将分为单位元转换成米币
     * 
     * @return 如果只有0元，则返回String 类型的整数，例如有一米币就返回String 类型的字符串1. 如果不是0元，则返回String
     *         类型的小数，例如0.99;10.99等类型
     */
    public static String formatMibi(long coupon) {
        // Whole amounts stay integers, so 100 gives "1". Otherwise two decimals are used, so 1099
        // gives "10.99" and 99 gives "0.99". String.format uses the default locale, so the decimal
        // separator may be a comma.
        String price = String.valueOf(coupon / 100);
        double mouble = coupon;
        if (mouble % 100 != 0) {
            price = String.format("%.2f", mouble / 100);
        }
        return price;
    }

    /**
     * True only when the MIUI version code is 4 or higher and miui.os.Build.IS_TABLET is true.
     */
    public static boolean isPadAndUseSystemPayment(Context context) {
        return isLaterThanMiuiV6(context) && isPad();
    }

    /**
     * 查询当前程序是在主空间还是次空间
     * @param context 
     * @return 在次空间返回true, 否则返回false
     */
    public static boolean isCurrentAppInXSpace(Context context) {
        // Devices below MIUI version code 6, including non-MIUI devices, return false without any
        // reflection.
        if (!isLaterThanMiuiV8(context)) {
            return false;
        }
        try {
            int uid = android.os.Process.myUid();
            Class<?> XspaceUserHandle = Class.forName("miui.securityspace.XSpaceUserHandle");
            Method isUidBelongtoXSpaceMethod = XspaceUserHandle.getMethod("isUidBelongtoXSpace",
                    int.class);
            // The method is static, so the receiver argument plays no part. A reflection failure
            // or a result that is not a Boolean falls through to false.
            Object result = isUidBelongtoXSpaceMethod.invoke(XspaceUserHandle, uid);
            if (result instanceof Boolean) {
                return (Boolean) result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean isLaterThanMiuiV6(Context context) {
        return !(getMiuiVersionCode() < CODE_V6);
    }

    public static boolean isLaterThanMiuiV8(Context context) {
        return !(getMiuiVersionCode() < CODE_V8);
    }

    public static boolean isMiuiOS(Context context) {
        return getMiuiVersionCode() > 0;
    }

    private static int getMiuiVersionCode() {
        // A parse or reflection failure leaves the value at -1, so the property is read again on
        // the next call.
        if (sMiuiCodeVersion < 0) {
            try {
                Class<?> clzBuildProperties = Class.forName("android.os.SystemProperties");  
                Method m = clzBuildProperties.getMethod("get", new Class<?>[] {String.class,String.class});  
                String miuiVersionCode = (String) m.invoke(clzBuildProperties, new Object[] {"ro.miui.ui.version.code","0"});  
                sMiuiCodeVersion = Integer.parseInt(miuiVersionCode);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        return sMiuiCodeVersion;
    }

    private static String getSystemProperties(String key) {
        String version = "";
        Class<?> systemPropertiesClass;
        try {
            systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method method = systemPropertiesClass.getMethod("get", String.class);
            // Uses the single-argument get. If reflection fails, the result is the empty string.
            version = (String) method.invoke(null, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static boolean isPad() {
        try {
            Class<?> clazz = Class.forName("miui.os.Build");
            Field field = clazz.getField("IS_TABLET");
            // If the class or the field is absent, the catch returns false.
            return (Boolean) field.get(clazz);
        } catch (Exception e) {
            return false;
        }
    }

    public static String SHA1(String decript) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA1");
            digest.update(decript.getBytes());
            byte messageDigest[] = digest.digest();
            // SHA-1 gives 20 bytes, which become 28 URL-safe Base64 characters. Only the first 16
            // are kept, so padding and the trailing newline are dropped. getBytes uses the
            // platform default charset.
            String result = Base64.encodeToString(messageDigest, Base64.URL_SAFE);
            result = result.substring(0,16);
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getClientId(Context context) {
        return "";
    }
    
}
