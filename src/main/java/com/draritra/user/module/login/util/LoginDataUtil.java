/*
 * Lazily created singleton that stores and reads login-related values through SharedUtil: two
 * service URLs, a started flag, the dictionary serial number, a device uuid, quick-login details
 * keyed by the logged-in user id, and a recommend URL. It also checks for a dictionary file in the
 * app's files directory and passes non-empty lists to JSONUtil.updateDict. Each getter returns a
 * fixed default when nothing has been stored.
 */
package com.draritra.user.module.login.util;

import android.content.Context;
import android.text.TextUtils;

import com.draritra.user.base.application.MyApplication;
import com.draritra.user.common.bean.PatientBean;
import com.draritra.user.common.data.DataModule;
import com.draritra.user.common.data.SharedUtil;
import com.draritra.user.common.pub.AppUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.JSONUtil;
import com.draritra.user.common.util.MyUtil;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class LoginDataUtil {
    private PatientBean patientBean = null;

    /**
     * volatile is needed for the double-checked locking below, so other threads never see a partly
     * constructed instance.
     */
    private volatile static LoginDataUtil instance;

    /**
     * The first null check avoids locking once the instance exists. The second check, inside the
     * lock, stops two threads from each creating an instance.
     */
    public static LoginDataUtil getInstance() {
        if (instance == null) {
            synchronized (LoginDataUtil.class) {
                if (instance == null) {
                    instance = new LoginDataUtil();
                }
            }
        }
        return instance;
    }


    public void saveZfbURl(String zfbUrl){
        // Blank values are ignored, so the previously stored URL is kept. getZfbUrl returns ""
        // only if nothing was ever saved.
        if (!StringUtil.isBlank(zfbUrl)){
            SharedUtil.setString("zfbUrl",zfbUrl);
        }
    }

    public String getZfbUrl(){
       return SharedUtil.getString("zfbUrl","");
    }

    public void saveKFURl(String kfUrl){
        if (!StringUtil.isBlank(kfUrl)){
            SharedUtil.setString("kfUrl",kfUrl);
        }
    }
    public String getKFUrl(){
        return SharedUtil.getString("kfUrl", "");
    }

    /**
     * Writes 0, while getIsStarted defaults to 1. So 1 means this was never called, and 0 means it
     * has been.
     */
    public void saveIsStarted(){
        SharedUtil.setInt("isstarted",0);
    }

    /**
     * Zero is stored as 1, the same value getDicSN returns by default. For example, saveDicSN(0)
     * followed by getDicSN() returns 1, and saveDicSN(7) returns 7.
     */
    public void saveDicSN(int dicsn){
        if (dicsn == 0){
            dicsn = 1;
        }
        SharedUtil.setInt("dicsn",dicsn);
    }

    public static void setLoginedUserId(int userId){
        SharedUtil.setInt("session_userid",userId);
    }

    public int getIsStarted(){
        return SharedUtil.getInt("isstarted",1);
    }

    public int getDicSN(){
        return SharedUtil.getInt("dicsn",1);
    }

    /**
     * The uuid is generated only once. The first call with no stored value gets it from
     * AppUtil.getUUID and saves it, and later calls return the saved value.
     */
    public String getUUID(Context context){
        String uuid =   SharedUtil.getString("uuid","");
        if (TextUtils.isEmpty(uuid)){
            uuid = AppUtil.getUUID(context);
            SharedUtil.setString("uuid", uuid);
        }
        return uuid;
    }
    public boolean checkDictFileExists(){
        return checkDictFileExists("carbrands");
    }

    /**
     * Builds "<filesDir>/carbrands.dic" for the public overload. Any exception is printed and the
     * result is false.
     */
    private    boolean checkDictFileExists(String dictName){

        try{
            MyUtil.showLog(MyApplication.getInstance().getFilesDir().toString());
            String filename = String.format(Locale.CHINESE, "%s/%s.%s", MyApplication.getInstance().getFilesDir().toString(), dictName ,"dic");
            File file = new File(filename);
            //判断文件是否存在
            if (file.exists()) {
                // 文件已存在，则继续下一步操作
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A null or empty list is skipped, so the existing dictionary data stays as it was.
     */
    public void saveList(List list, String name){
        if (list!=null&&list.size()!=0){
            JSONUtil.updateDict(list, name);
        }
    }


    /**
     * Each key is suffixed with the current logged-in user id; for example, user 42 gets
     * "tencent_openId42". The values must be read back under the same id, so the user id has to be
     * set before this is called.
     */
    public void saveTencentQuickLoginInfo(String openid, long expires, String access_token) {

        SharedUtil.setString( "tencent_openId" + DataModule.getInstance().getLoginedUserId(), openid);

        SharedUtil.setLong( "tencent_expires" + DataModule.getInstance().getLoginedUserId(), expires);

        SharedUtil.setString( "tencent_access_token" + DataModule.getInstance().getLoginedUserId(), access_token);

    }

    /**
     * Unlike saveZfbURl and saveKFURl, this stores any value, including a blank or null one.
     */
    public void saveRecommendUrl(String recommendUrl){
        SharedUtil.setString("recommendurl",recommendUrl);
    }
}
