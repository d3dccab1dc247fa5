/*
 * Static helpers shared across screens. They turn bitmaps or files into Base64 upload beans, and
 * they measure and clear a fixed set of cache folders. They also read and write int settings
 * through SharedUtil and check whether the app process is running. Banner URLs are routed to a web
 * page or a product page, and service rows are added to a list layout. The methods keep no state
 * of their own, so each one depends only on its arguments and on the helpers it calls.
 */
package com.draritra.user.module.pub.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.common.constant.BannerType;
import com.draritra.user.common.data.SharedUtil;
import com.draritra.user.common.pub.FileUtil;
import com.draritra.user.common.pub.ImageUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.MyUtil;
import com.draritra.user.common.view.ResLoader;
import com.draritra.user.module.login.activity.SplashScreenActivity;
import com.draritra.user.module.mender.activity.MenderServiceActivity;
import com.draritra.user.module.pub.activity.WebViewActivity3;
import com.draritra.user.module.pub.bean.MenderBean;
import com.draritra.user.module.pub.bean.ServiceBean;
import com.draritra.user.module.pub.bean.UploadBean;
import com.draritra.user.module.shop.activity.ProductDetailActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

public class PublicUtil {
    /**
     * The path sits in the image cache folder. For example, tag "avatar" gives
     * "<cache>/tmp-avatar.jpg", so the same tag always gives the same path.
     */
    public static String getTakePhotoTempFilename(String tag) {
        return String.format(Locale.CHINESE, "%s/tmp-%s.jpg", FilePathUtil.getImageCachePath().getAbsolutePath(), tag);
    }

    /**
     * 返回要上传的Uploader
     *
     * @param bitmap 上传的bitmap
     * @param type   文件的种类
     * @return the uploadbean
     */
    public static UploadBean getUpload(Bitmap bitmap, int type) {
        // A null bitmap gives null, so callers must check the result before uploading.
        if (bitmap == null) {
            return null;
        } else {
            UploadBean uploadBean = new UploadBean();
            uploadBean.setFileType("jpg");
            uploadBean.setType(type);
            byte[] bytes = ImageUtil.Bitmap2Bytes(bitmap);
            // Base64.DEFAULT wraps the output with line breaks, so the server must accept encoded
            // text that contains newlines.
            String s_data = Base64.encodeToString(bytes, Base64.DEFAULT);

            uploadBean.setFile(s_data);
            return uploadBean;
        }
    }

    public static UploadBean getUploadByFile(File file, String fileType, int type) {
        // Null, a directory or a missing path returns null without reading anything.
        if (null == file || !file.isFile() || !file.exists()) {
            return null;
        } else {
            UploadBean uploadBean = new UploadBean();
            uploadBean.setFileType(fileType);
            uploadBean.setType(type);
            String base64File = encodeBase64File(file.getAbsolutePath());
            // A read failure gives null and a zero-length file gives "". Both count as empty here,
            // so no bean is built for them.
            if (TextUtils.isEmpty(base64File)) {
                return null;
            } else {
                uploadBean.setFile(base64File);
                return uploadBean;
            }
        }
    }

    /**
     * 将文件转换成Base64编码
     *
     * @param path 路径
     * @return the string
     */
    public static String encodeBase64File(String path) {
        try {
            File file = new File(path);
            FileInputStream inputFile = new FileInputStream(file);
            // The buffer is sized from file.length() cast to int, and the whole file is read in
            // one call. Any exception, such as a missing file, returns null instead of throwing.
            byte[] buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();
            return android.util.Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }
    }

    public static String saveCrashLogToFile(String crashMessage, String threadName) {
        return null;
    }

    /**
     * 返回缓存大小
     */
    public static String getCacheSize() {
        // Formats the byte total from getCacheLongSize as readable text.
        return FileUtil.formatFileSize(getCacheLongSize());
    }

    /**
     * 返回缓存大小
     */
    public static long getCacheLongSize() {
        // These eight folders must match the list in cleanAppCache, or the size shown will not
        // reflect what is cleared.
        String[] folderPath = {FilePathUtil.getCachePath(), FilePathUtil.getCrashLogPath(), FilePathUtil.getDownloadPath(), FilePathUtil.getHeadPicPath(), FilePathUtil.getImageCachePath().getAbsolutePath(), FilePathUtil.getPicPath(), FilePathUtil.getLogPath(), FilePathUtil.getVoicePathString()};
        long size = 0;
        for (int i = 0; i < folderPath.length; i++) {
            File file = new File(folderPath[i]);
            long tempsize = FileUtil.getFileSize(file);
            // An empty folder is deleted as a side effect of measuring it, so calling this getter
            // can remove folders.
            if (tempsize == 0) {
                file.delete();
                continue;
            }
            size += tempsize;
        }
        return size;
    }

    /**
     * 清除缓存
     */
    public static boolean cleanAppCache(Context context) {
        // Same folder list as getCacheLongSize.
        String[] folderPath = {FilePathUtil.getCachePath(), FilePathUtil.getCrashLogPath(), FilePathUtil.getDownloadPath(), FilePathUtil.getHeadPicPath(), FilePathUtil.getImageCachePath().getAbsolutePath(), FilePathUtil.getPicPath(), FilePathUtil.getLogPath(), FilePathUtil.getVoicePathString()};
        for (String filePath : folderPath) {
            FileUtil.cleanCustomCache(filePath);
        }
        try {
            // Blocks the calling thread for 1.5 seconds after clearing. The method returns false
            // only when that sleep is interrupted, whatever the cleaning did.
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * The array is sized with available(). If opening the file fails, the IOException is printed
     * and null is returned.
     */
    public static byte[] GetData(String imgFile) {
        InputStream in = null;
        byte[] data = null;

        try {
            in = new FileInputStream(imgFile);
            data = new byte[in.available()];
            in.read(data);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 从缓存里面取数据，取不到再从程序默认配置里面
     *
     * @param key    键
     * @param defVal 从配置中获取不到数据，就取本地的默认值
     * @return 获取配置项 cached
     */
    public static int getIntValue(String key, int defVal) {
        // Only looks up SharedUtil, and returns defVal when the key has no stored value.
        return SharedUtil.getInt(key, defVal);
    }

    /**
     * 设置cached的配置
     *
     * @param key   键
     * @param value the value
     */
    public static void setIntValue(String key, int value) {
        SharedUtil.setInt(key, value);
    }

    /**
     * Null becomes Integer 0. The Float and Integer branches are reached only for non-null values,
     * so any non-null value is returned as it is.
     */
    public static <T> Object formatValue(T val) {
        if (val == null) {
            //如果为null
            val = (T) Integer.valueOf(0);
        } else if (val instanceof Float) {
            //如果为float
            if (val == null) {
                val = (T) Float.valueOf(0f);
            }
        } else if (val instanceof Integer) {
            if (val == null) {
                val = (T) Integer.valueOf(0);
            }
        }
        return val;
    }

    /**
     * app处于未运行的情况下   启动整个应用
     *
     * @param context 当前上文
     */
    public static void startApp(Context context) {
        // SplashScreenActivity is launched only when getAppRunningState reports -1. Background (1)
        // and foreground (2) leave the app untouched.
        if (getAppRunningState(context) == -1) {
            MyUtil.showLog("当前app没有运行" + "  启动 app ");
            Intent intent = new Intent();
            intent.setClass(context, SplashScreenActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * <pre>
     *     未运行 ==    -1
     *   处于运行后台 ==  1
     *   处于运行前台== 2
     * </pre>
     *
     * @param context ct
     * @return 当前处于的App状态
     */
    public static int getAppRunningState(Context context) {
        // The loop finds the first process whose name equals the package name. Any importance
        // other than IMPORTANCE_FOREGROUND counts as background. With no match, the state stays
        // -1.
        int state = -1; // 处于未运行
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // 先判断是否在自己的进程里面
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    state = 1; // 后台
                    MyUtil.showLog(context.getPackageName(), "处于后台" + appProcess.processName);
                } else {
                    state = 2; // 前台
                    MyUtil.showLog(context.getPackageName(), "处于前台" + appProcess.processName);
                }
                break;
            }
        }
        return state;
    }

    public static void setLayoutX(View object, final int toXValue) {
        // Existing top and bottom margins are kept. The left margin becomes toXValue and the right
        // margin becomes toXValue plus width, for example 20 and width 100 give left 20 and right
        // 120.
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(object.getLayoutParams());
        margin.setMargins(toXValue, margin.topMargin, toXValue + margin.width,
                margin.bottomMargin);
        // The params are replaced with RelativeLayout.LayoutParams, which suits a view whose
        // parent is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
        object.setLayoutParams(layoutParams);
    }

    public static void doBannerClick(Context context, String url, String title, Object... params) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();

            Bundle data = new Bundle();
            // The optional first extra argument is cast to int. If it is missing or not an
            // Integer, the exception is swallowed and type stays 0.
            int type = 0;
            try {
                type = (int) params[0];
            } catch (Exception e) {
            }

            // A valid http-style URL opens the web view, with the banner title as the page title
            // and a back label.
            if (StringUtil.isValidURLString(url)) {
                MyUtil.showLog("超链接", url);
                intent.setClass(context, WebViewActivity3.class);
                data.putString("content", url);
                data.putString("title", title); //广告栏，页面标题广告栏名字
                data.putString("left", ResLoader.String(context, R.string.basic_back));
            } else if (url.startsWith(BannerType.ClickType.CUSTOM.getType())) {
                if (url.contains("custom://goto_product/")) {
                    //跳转商品URL custom://goto_product/404
                    MyUtil.showLog("去商品", url);
                    String pro_id = url.substring("custom://goto_product/".length());
                    if (StringUtil.pureNum(pro_id)) {
                        intent.setClass(context, ProductDetailActivity.class);
                        data.putInt("productId", Integer.valueOf(pro_id));
                    }
                }
            }

            // The bundle doubles as a flag: only a branch that filled it starts an activity, so an
            // unrecognised URL does nothing.
            if (!data.isEmpty()) {
                intent.putExtra("data", data);
                context.startActivity(intent);
            }
        }

    }

    public static String formatString(String format, Object obj){
        // Formats one argument using the device's default locale.
        return String.format(Locale.getDefault(),format,obj);
    }

    public static void addLinear(final Context context, LinearLayout linear, final ServiceBean sb, final MenderBean mender) {
        // Builds one clickable row from the service bean and appends it to linear, followed by a
        // one-pixel divider. Calling it repeatedly stacks separated rows.
        View linear_patient = LayoutInflater.from(context).inflate(R.layout.layout_factory_add_linear, null);
        TextView tv_kind = (TextView) linear_patient.findViewById(R.id.tv_kind);
        TextView tv_describe = (TextView) linear_patient.findViewById(R.id.tv_describe);
        TextView tv_new_price = (TextView) linear_patient.findViewById(R.id.tv_new_price);
        TextView tv_old_price = (TextView) linear_patient.findViewById(R.id.tv_old_price);
        TextView tv_unit = (TextView) linear_patient.findViewById(R.id.tv_unit);
        TextView tv_buy = (TextView) linear_patient.findViewById(R.id.tv_buy);

        tv_kind.setText(StringUtil.StrTrim(sb.getName()));
        tv_describe.setText(StringUtil.StrTrim(sb.getDesc()));
        tv_new_price.setText(StringUtil.StrTrim(sb.getDiscount()));
        tv_old_price.setText(StringUtil.StrTrim(sb.getPrice()));
        // The original price is drawn struck through beside the discounted price.
        tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        linear_patient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("service", sb);
                // The mender is optional, so the service screen may receive only the service.
                if (mender != null)
                    bundle.putSerializable("mender", mender);
                Intent intent = new Intent(context, MenderServiceActivity.class);
                intent.putExtra("data", bundle);
                context.startActivity(intent);
            }
        });
        linear.addView(linear_patient);
        View view = new View(context);
        // The divider spans the full width at a height of one pixel, using the cutline color.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        view.setBackgroundColor(context.getResources().getColor(R.color.cutline));
        linear.addView(view);
    }

}
