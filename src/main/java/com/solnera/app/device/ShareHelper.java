/*
 * Shares a link to Facebook or WhatsApp through ShareSDK's OnekeyShare. When the SDK reports a
 * completed share, it posts a record of the share to the server and calls the caller's listener
 * once that request succeeds. initPolicy reports consent to MobSDK only when the stored agreement
 * flag is set.
 */
package com.solnera.app.device;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.whatsapp.WhatsApp;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.mob.MobSDK;
import com.solnera.app.R;
import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.AddShareRecordParamBean;
import com.solnera.common.util.LogUtils;
import com.solnera.common.util.SpUtils;
import com.solnera.common.util.ToastUtil;

import java.util.HashMap;

public class ShareHelper {
    public static void initPolicy(){
        if (SpUtils.getInstance().getBoolean("is_agree_protocol")) {
            MobSDK.submitPolicyGrantResult(true, null);
        }
    }

    /**
     * sharePlatform must be non-null and exactly "facebook" or "whatsapp"; any other value does
     * nothing.
     */
    public static void share(String sharePlatform, String title, String desc, String imageUrl, String url, ShareRecordListener listener){
        if(sharePlatform.equals("facebook")){
            OnekeyShare oks = new OnekeyShare();
            oks.setPlatform( Facebook.NAME);
            oks.setImageUrl(imageUrl);
            oks.setUrl(url);

            oks.setCallback(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    LogUtils.logInfo("分享成功: "+(new Gson().toJson(hashMap))+"，分享平台："+platform.getName());

                    // Only a completed share is recorded; errors and cancels are logged, and the
                    // listener is never called for them.
                    addShareRecord(platform.getName(), listener);


                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    LogUtils.logInfo("分享失败: "+throwable+"，分享平台："+platform.getName());
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    LogUtils.logInfo("分享取消，分享平台："+platform.getName());
                }
            });
            // The panel is shown with the context held by MobSDK rather than one supplied by the
            // caller.
            oks.show(MobSDK.getContext());


        }

        if(sharePlatform.equals("whatsapp")){
            //判断WhatsApp有没安装
            boolean isInstalled = AppUtils.isAppInstalled("com.whatsapp");
            if(!isInstalled){
                ToastUtil.showToast(R.string.download_whatsapp);
                return;
            }
            OnekeyShare oks = new OnekeyShare();
            oks.setPlatform(WhatsApp.NAME);
            oks.setImageUrl(imageUrl);
            // The url is set as both the message text and the link.
            oks.setText(url);
            oks.setUrl(url);

            oks.setCallback(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    LogUtils.logInfo("分享成功: "+(new Gson().toJson(hashMap))+"，分享平台："+platform.getName());

                    addShareRecord(platform.getName(), listener);


                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    LogUtils.logInfo("分享失败: "+throwable+"，分享平台："+platform.getName());
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    LogUtils.logInfo("分享取消，分享平台："+platform.getName());
                }
            });
            oks.show(MobSDK.getContext());


        }

    }


    public static  void addShareRecord(String platform, ShareRecordListener listener){
        AddShareRecordParamBean paramBean = new AddShareRecordParamBean();
        paramBean.setPlatform(platform);
        // The share code is the local time to the second in yyyyMMddHHmmss form, so two shares
        // within one second get the same code.
        paramBean.setShareCode(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyyMMddHHmmss")));
        // onSuccess calls the listener, which must therefore be non-null, while onError ignores
        // server errors.
        ApiFactory.solneraApi().addShareRecord(paramBean).enqueue(new LoginAwareCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean data) {
                listener.addShareRecordSuccess();
            }

            @Override
            protected void onError(String code, String message) {

            }
        });
    }

    /**
     * Implemented by callers that need to react only after the share record has been saved.
     */
    public interface ShareRecordListener{
        void addShareRecordSuccess();
    }
}
