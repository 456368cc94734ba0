/*
 * Drives the firmware-upgrade screens: it loads guide images, polls the server for upgrade status
 * and sends the upgrade command, reporting each outcome to the view held in mView. The two network
 * calls add the appliance code and version id to the base login parameters, post them through a
 * BaseModelManager on the io scheduler, and handle the reply on the Android main thread. Image
 * loading shares one downloader and one single-thread executor, both created on first use. Image
 * callbacks therefore reach the view one at a time, in submission order, on that executor's thread
 * rather than the main thread.
 */
package com.branoro.ai.toshiba.ui.activity.upgrade.detail;

import android.text.TextUtils;

import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.data.manager.BaseModelManager;
import com.branoro.ai.toshiba.util.BizUtils;
import com.branoro.ai.toshiba.util.Downloadutil;
import com.branoro.iot.sdk.utils.DOFLogUtils;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpgradeDetailPresenter extends UpgradeDetailContract.Presenter {

    private ExecutorService executorService;
    private Downloadutil downloadutil;

    @Inject
    public UpgradeDetailPresenter() {
    }


    public void loadImage(String uri, int position) {

        if (downloadutil == null) {
            downloadutil = new Downloadutil();
        }

        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }

        // When no picture URL exists for this uri and position, the method returns before
        // downloading, so the view gets no image callback for that position.
        String path = BizUtils.getPicUrl(uri, position);

        DOFLogUtils.i("upgrade_info", "获取指引图片路径:" + path);

        if (TextUtils.isEmpty(path)) {
            return;
        }

        // 下载失败时直接显示网络图片，否则显示下载好的本地图片
        downloadutil.startDownload(path, file -> executorService.execute(() -> {
            // A null file means the download failed, so the remote URL itself is handed to the
            // view in place of a local path.
            if (file == null) {
                DOFLogUtils.i("upgrade_info", "指引图直接显示网页图片");
                mView.imageBitmap(path, position);
            } else {
                DOFLogUtils.i("upgrade_info", "指引图显示网页下载好本地图片");
                mView.imageBitmap(file.getPath(), position);
            }
        }));
    }

    public void upgradePolling(String applianceCode, String versionId) {
         Map<String, String> maps = BaseModelManager.getBaseLoginRequestParams();
         maps.put("applianceCode", applianceCode);
         maps.put("versionId", versionId);
         // httpPostSubmit is protected in a class from another package, so the anonymous subclass
         // re-declares it here to make it callable from this presenter; the override only
         // delegates to super.
         new BaseModelManager(){
            @Override
            protected Observable<String> httpPostSubmit(String url, Map map) {
                return super.httpPostSubmit(url, map);
            }
         }.httpPostSubmit("appliance/query/upgrade/result", maps)
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new BaseSubscriber<String>() {
                     @Override
                     public void onNext(String json) {
                         try {
                             DOFLogUtils.w("upgrade_info", "appliance/query/upgrade/result\n轮询设备，检查是否可升级：" + json);
                             JSONObject object = new JSONObject(json);
                             String checkStatus = object.optString("subStatus");
                             // Maps subStatus to a flag: "3" gives 3, "2" gives 2, and anything
                             // else gives 4. That includes a missing key, because optString then
                             // returns "", and "" gives 4.
                             int checkFlag = checkStatus.equals("3") ? 3 : checkStatus.equals("2")? 2 : 4;
                             // Only the status flag matters here; an empty string is passed as the
                             // image path.
                             mView.getImagePath("", checkFlag);
                         } catch (JSONException e) {
                             DOFLogUtils.e("upgrade_info", "appliance/query/upgrade/result\n固件轮询 JSONException errMsg："+e.toString());
                             mView.onError("issue fail");
                         }
                     }
                     @Override
                     public void onError(Throwable e) {
                         DOFLogUtils.e("upgrade_info", "appliance/query/upgrade/result\n固件轮询  失败："+e.getMessage());
                         mView.onError("issue fail");
                     }
                 });

    }


    // 下发设备固件升级
    public void upgradeDevice(String applianceCode,String versionId){
        Map<String, String> maps = BaseModelManager.getBaseLoginRequestParams();
        maps.put("applianceCode", applianceCode);
        maps.put("versionId", versionId);
        new BaseModelManager(){
            @Override
            protected Observable<String> httpPostSubmit(String url, Map map) {
                return super.httpPostSubmit(url, map);
            }
        }.httpPostSubmit("appliance/upgrade/issue",maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String json) {
                        DOFLogUtils.w("upgrade_info", "固件升级  成功："+json);
                        try {
                            // getString throws when updateResult is missing, so a missing result
                            // goes to the catch and is reported as "issue fail". Only the exact
                            // value "2" counts as success.
                            if(new JSONObject(json).getString("updateResult").equals("2")){
                                mView.onSuccess(json);
                            }else{
                                mView.onError("issue fail");
                            }
                        } catch (JSONException e) {
                            DOFLogUtils.e("upgrade_info", "appliance/upgrade/issue\n固件版本升级 JSONException errMsg："+e.toString());
                            mView.onError("issue fail");
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        DOFLogUtils.e("upgrade_info", "appliance/upgrade/issue\n固件升级  失败："+e.getMessage());
                        mView.onError("issue fail");
                    }
                });
    }

}
