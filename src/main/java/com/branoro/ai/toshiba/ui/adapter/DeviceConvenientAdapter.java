/*
 * Binds each ConvenientBean into a square grid cell one third of the screen width wide, then
 * decides whether the bean's plugin must be downloaded. checkDownloadPlugin compares the version
 * stored in ResourcesSpUtil under key plus type with the bean's version code. It consults the
 * in-memory completion record through needDownload, then hands an UpdateViewHolder to the demo or
 * regular plugin manager. That holder's callbacks drive the sector progress view, save the
 * finished version, cache a completion record in CacheUtil and mark the matching list item
 * downloaded. The key prefixes live in adapter fields that are reset on every bind and read by the
 * callbacks.
 */
package com.branoro.ai.toshiba.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.PluginInfo;
import com.branoro.ai.toshiba.bean.retrofit.ConvenientBean;
import com.branoro.ai.toshiba.data.manager.DownloadManager;
import com.branoro.ai.toshiba.data.manager.PluginInfoManager;
import com.branoro.ai.toshiba.data.manager.VirtualPluginManager;
import com.branoro.ai.toshiba.ui.CacheUtil;
import com.branoro.ai.toshiba.ui.view.SectorProgressView;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.ai.toshiba.util.ToastUtil;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;

import javax.inject.Inject;

public class DeviceConvenientAdapter extends BaseQuickAdapter<ConvenientBean, BaseViewHolder>{
    private final Context mContext;
    private final boolean isDemo;
    /**
     * Preference-key prefix, empty in regular mode and "demo_" in demo mode; it is joined with the
     * bean type to store the installed version.
     */
    private String key;
    /**
     * Prefix for CacheUtil download-record keys, "plugin_" or "virtual_", joined with the plugin
     * URL.
     */
    private String downloadKey;
    /**
     * Read once in the constructor; every cell is sized from this value rather than from the
     * parent's measured width.
     */
    private final int screenWidth;

    /**
     * Passes the item layout to BaseQuickAdapter; isDemo selects the demo key prefixes and
     * VirtualPluginManager as the download manager.
     */
    @Inject public DeviceConvenientAdapter(Context context,boolean isDemo){
        super(R.layout.item_convenient);
        this.mContext =context;
        this.isDemo = isDemo;
        this.screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;

    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, ConvenientBean convenientBean){
        RelativeLayout cvType =baseViewHolder.findView(R.id.cvType);
        // Example: a 1080-pixel-wide screen gives 360-pixel square cells; integer division drops
        // any remainder.
        int width = screenWidth / 3;

        ViewGroup.LayoutParams params = cvType.getLayoutParams();
        params.width = width;
        params.height = width;
        cvType.setLayoutParams(params);

        ImageView imageView=baseViewHolder.findView(R.id.iv_type_cover);
        imageView.setImageResource(convenientBean.getResIcon());
        // A title resource id of 0 means no title, so an empty string is shown instead of calling
        // getString with an invalid id.
        baseViewHolder.setText(R.id.tv_convenient_name, convenientBean.getResTitle() == 0 ? "" : mContext.getString(convenientBean.getResTitle()));

        int margin = (int) mContext.getResources().getDimension(R.dimen.x24); // 根据需要调整边距
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.setMargins(0, 0, margin, 0);
        imageView.setLayoutParams(layoutParams);

// 设置 ImageView 的宽度和高度为正方形
        ViewGroup.LayoutParams imageViewLayoutParams = imageView.getLayoutParams();
        // The right margin is taken out of the cell width, so with a 360-pixel cell and a 24-pixel
        // margin the icon becomes 336 pixels square.
        imageViewLayoutParams.height = width - margin;
        imageViewLayoutParams.width = imageViewLayoutParams.height;
        imageView.setLayoutParams(imageViewLayoutParams);

        int margin2 = (int) mContext.getResources().getDimension(R.dimen.x30);
        // The progress view gets the same treatment with the x30 margin, so its height is the cell
        // width minus that margin.
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) baseViewHolder.findView(R.id.circular_progress_bar).getLayoutParams();
        layoutParams2.setMargins(0, 0, margin2, 0);
        baseViewHolder.getView(R.id.circular_progress_bar).setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams imageViewLayoutParams2 = baseViewHolder.getView(R.id.circular_progress_bar).getLayoutParams();
        imageViewLayoutParams2.height = width-margin2;
        imageViewLayoutParams2.width = imageViewLayoutParams.height;
        baseViewHolder.getView(R.id.circular_progress_bar).setLayoutParams(imageViewLayoutParams2);

        DOFLogUtils.w("test==>width: "+cvType.getWidth()+", hegith: "+cvType.getHeight()+", imageWidth: "+imageView.getWidth()+", imageHeight: "+imageView.getHeight()+", screenWidth: "+screenWidth);
        // indexOf finds the first item equal to this bean, or -1 if it is absent; that position is
        // stored in the holder.
        checkDownloadPlugin(baseViewHolder,convenientBean,getData().indexOf(convenientBean));
    }
    private void checkDownloadPlugin(BaseViewHolder baseViewHolder,ConvenientBean bean,int pos){
        // Reset on every bind so the prefixes always match isDemo before the checks below use
        // them.
        key = "";
        downloadKey = "plugin_";
        if (isDemo){
            key = "demo_";
            downloadKey = "virtual_";
        }
        // Download work starts only when the bean carries plugin info and the version saved for
        // key plus type differs from its version code; a missing entry reads as the default and so
        // counts as different.
        if (bean.getInfo() != null && !ResourcesSpUtil.getInstance().getString(key + bean.getType(),"").equals(bean.getInfo().getVersionCode())){
            if (needDownload(bean.getInfo().getUrl())){
                SectorProgressView tvLoading = (SectorProgressView) baseViewHolder.getView(R.id.circular_progress_bar);
                // The tag ties the view to this type; callbacks compare it with key plus type
                // before saving the version or showing progress, because a recycled view may
                // already show another item.
                tvLoading.setTag(key + bean.getType());
                UpdateViewHolder updateViewHolder = new UpdateViewHolder(tvLoading,bean,pos);
                // A state of 1 from checkDownloadTaskExist starts nothing new; any other value
                // starts a download through the manager that matches the mode.
                int downLoadState = PluginInfoManager.getInstance().checkDownloadTaskExist(updateViewHolder,bean.getInfo());
                if (downLoadState != 1){
                    if (isDemo){
                        VirtualPluginManager.getInstance().startDownloadPlugin(updateViewHolder,bean.getInfo());
                    }else {
                        PluginInfoManager.getInstance().startDownloadPlugin(updateViewHolder,bean.getInfo());
                    }
                }
            }else {
                // Clearing the saved version keeps the version check failing on later binds, so
                // the download is reconsidered once the two-minute window of needDownload has
                // passed.
                ResourcesSpUtil.getInstance().save(key + bean.getType(),"");
            }
        }
    }
    /**
     * Callback target handed to the plugin managers; it captures the view, bean, URL and plugin
     * info at bind time.
     */
    class UpdateViewHolder extends DownloadManager.ViewHolder {
        private final SectorProgressView pb;
        private final ConvenientBean bean;
        private final String url;
        private final PluginInfo pluginInfo;
        private final int position;

        public UpdateViewHolder(SectorProgressView pb,ConvenientBean bean, int position) {
            this.pb = pb;
            this.bean = bean;
            this.url = bean.getInfo().getUrl();
            this.pluginInfo = bean.getInfo();
            this.position = position;
        }

        @Override
        public void updatePending(BaseDownloadTask task) {
                }

        @Override
        public void updateProgress(int sofarBytes,int totalBytes) {
            // Ratio of bytes received; for example 512 of 2048 gives 0.25, drawn as 25 percent.
            float progress = sofarBytes*1.0f/totalBytes;
            if (null != this.pb) {
                // Reaching the full size is handled like completion: the version is saved if the
                // view still belongs to this type, a completion record is cached, and the ratio is
                // capped at 1.
                if (progress >= 1.0f){
                    if (pb.getTag().equals(key + bean.getType())){
                        ResourcesSpUtil.getInstance().save(key + bean.getType(), pluginInfo.getVersionCode());
                    }
                    PluginDownRecord record = new PluginDownRecord();
                    record.setCompleteTime(System.currentTimeMillis());
                    record.setCompleteFlag("1");
                    CacheUtil.getInstance().downState.put(downloadKey + url, record);
                    progress = 1;
                }
                double pg = progress;
                // Only values near the start or the end of the download are logged.
                if(pg < 0.1 || pg > 0.98){
                    HelperLog.e("progress="+progress);
                }
                if (this.pb.getVisibility() != View.VISIBLE) {
                    this.pb.setVisibility(View.VISIBLE);
                }
                this.pb.setPercent(progress * 100);
            }
        }
        @Override
        public void updateConnected(String name,boolean isCache, int path, int size) {
            // Shows the progress view only while its tag still matches this bean's type, and hides
            // it otherwise.
            if (null != this.pb) {
                if (pb.getTag().equals(key + bean.getType())){
                    this.pb.setVisibility(View.VISIBLE);
                }else {
                    this.pb.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void updatePaused(int soFarBytes, int totalBytes) {
                }

        @Override
        public void updateCompleted(BaseDownloadTask task) {
            if (null != this.pb) {
                this.pb.setPercent(100f);
                this.pb.setVisibility(View.GONE);
            }
            HelperLog.eee("下载完成!");
            // This looks up the current position of the bean's type, since the list may have been
            // rebuilt since bind time; a type no longer in the list is skipped.
            int current = -1;
            // The loop keeps the last index whose type matches.
            for (int i = 0; i < getData().size(); i++) {
                if (getData().get(i).getType().equals(bean.getType())) {
                    current = i;
                }
            }
            if (current >= 0) {
                getData().get(current).setIsDownload(1);
                // Notifies only the changed item, passing the bean as the change payload.
                notifyItemChanged(current,getData().get(current));
            }
            if (pb.getTag().equals(key + bean.getType())){
                ResourcesSpUtil.getInstance().save(key + bean.getType(), pluginInfo.getVersionCode());
            }
            // This record makes needDownload skip the same URL for two minutes.
            PluginDownRecord record = new PluginDownRecord();
            record.setCompleteTime(System.currentTimeMillis());
            record.setCompleteFlag("1");
            CacheUtil.getInstance().downState.put(downloadKey + url, record);

        }

        @Override
        public void updateError(Throwable ex) {
            String error = ex.getMessage();
            HelperLog.e("updateError="+error);
            if(error != null) {
                // Only these three message fragments show the connection toast; any other error is
                // only logged.
                if(error.contains("Read error") || error.contains("Connection timed out") || error.contains("I/O error")){
                    ToastUtil.showToast(R.string.check_internet_connection);
                }
            }
        }

        @Override
        public void updateWarn() {
                }
    }

    /**
     * 查看内存中是否存在下载过的插件信息
     */
    private boolean needDownload(String url) {
        // Records exist only in memory inside CacheUtil, so no record is found for a URL that has
        // not completed since the cache was created.
        PluginDownRecord downloadRecord = CacheUtil.getInstance().downState.get(downloadKey + url);
        if (downloadRecord == null) {
            return true;
        }
        // 完成两分钟之内的插件不会被再次下载
        if (Math.abs(System.currentTimeMillis() - downloadRecord.getCompleteTime()) < 60000 * 2 && "1".equals(downloadRecord.getCompleteFlag())) {
            return false;
        } else {
            return true;
        }
    }

}
