/*
 * Shows the demo-mode device list and a grid of convenience plugin shortcuts, and opens
 * WXEntryActivity with ISDEMO set to true when an entry is tapped. The injected
 * DemoDeviceListPresenter feeds data back through the View callbacks initUI, notifyDataSetChanged
 * and getPlugins. This fragment in turn forwards event-bus codes, pull-to-refresh and regained
 * connectivity to the presenter. Taps on certain devices record per-device count keys in
 * ResourcesSpUtil. onDestroy resets those keys to 0 and unregisters the connectivity receiver that
 * initViewsAndEvents registered.
 */
package com.branoro.ai.toshiba.ui.fragment.demodevicelist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseFragment;
import com.branoro.ai.toshiba.bean.DeviceInfo;
import com.branoro.ai.toshiba.bean.PluginInfo;
import com.branoro.ai.toshiba.bean.retrofit.ConvenientBean;
import com.branoro.ai.toshiba.constant.KeyDefine;
import com.branoro.ai.toshiba.data.manager.UserInfoManager;
import com.branoro.ai.toshiba.data.manager.VirtualPluginManager;
import com.branoro.ai.toshiba.databinding.FragmentDemodevicelistBinding;
import com.branoro.ai.toshiba.ui.activity.entrance.EntranceActivity;
import com.branoro.ai.toshiba.ui.adapter.BaseRecyclerViewAdapter;
import com.branoro.ai.toshiba.ui.adapter.DemoDeviceListAdapter;
import com.branoro.ai.toshiba.ui.adapter.DeviceConvenientAdapter;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.ai.toshiba.util.ToastUtil;
import com.branoro.ai.toshiba.util.Util;
import com.branoro.ai.toshiba.weex.WXEntryActivity;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;
import com.branoro.smart.lib.ui.eventbus.EventCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DemoDeviceListFragment extends BaseFragment<DemoDeviceListPresenter, FragmentDemodevicelistBinding>
        implements DemoDeviceListContract.View {

    /**
     * Shared by every instance; InternalHandler is a static nested class, so the handler object
     * itself holds no reference to an enclosing fragment.
     */
    private static final DemoDeviceListFragment.InternalHandler MHANDLER = new DemoDeviceListFragment.InternalHandler();
    /**
     * Registered in initViewsAndEvents and unregistered in onDestroy; stays null if its setup
     * throws.
     */
    private NetChangeBroadcast netWorkStateReceiver;
    /**
     * Preference key "<userId>_plugin_count_<deviceID>" of the last tapped 0xBF device, while
     * keyEA does the same for 0xEA devices; onDestroy resets each non-empty key to 0.
     */
    private String keyBF;
    private String keyEA;

    private static class InternalHandler extends Handler {
    }
    ;
    /**
     * Device id received through event 126; onDestroy resets that device's plugin count key to 0.
     */
    private String deviceId;
    private DeviceConvenientAdapter mDeviceConvenientAdapter;
    /**
     * Reused across getPlugins calls, which clear and refill it each time.
     */
    private  List<ConvenientBean> mConvenientBeanList=new ArrayList<>();

    /**
     * Filled by DemoDeviceListFragment_MembersInjector; initViewsAndEvents dereferences it, so
     * injection has to happen first.
     */
    @Inject
    public DemoDeviceListAdapter mAdapter;

    /* ======================================
     *               长生命周期
     * ====================================== */

    @Override
    protected void initInjector() {
        // Runs the component injection that fills mPresenter and mAdapter.
        getFragmentComponent().inject(this);
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        HelperLog.i("", "" + eventCenter.getEventCode());
        // Codes 108, 109, 110 and 4101 all trigger the same refresh; codes not listed are ignored.
        switch (eventCenter.getEventCode()) {
            case 106:
                mPresenter.notifyDevicePluginUpdate();
                break;

            case 108:
            case 109:
            case 110:
            case 4101:
                mPresenter.refreshMyDevices();
                break;
            case 126:
                DOFLogUtils.w("weex_info","通知demo插件的设备id值");
                // Event 126 has to carry a Map; without a "device_id" key, the previous deviceId
                // is kept.
                Map map= (Map) eventCenter.getData();
                if(map.containsKey("device_id")){
                    deviceId=(String)map.get("device_id");
                    DOFLogUtils.w("weex_info","通知demo插件的设备id值 deviceId： "+deviceId);
                }
                break;
        }

    }

    /* ======================================
     *              短生命周期
     * ====================================== */

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_demodevicelist;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }


    @Override
    protected void initViewsAndEvents() {
        HelperLog.e("initViewsAndEvents");
        // Hands this fragment to the layout binding as its act variable, so the layout can
        // reference its public methods.
        getBinding().setAct(this);
        // Resets the stored "demo_refrigerator" value to 0 every time the views are built.
        ResourcesSpUtil.getInstance().save("demo_refrigerator", 0);
        // 设置布局管理器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        getBinding().recyclerDevicelist.setLayoutManager(gridLayoutManager);
        getBinding().recyclerDevicelist.setAdapter(mAdapter);
        // 监听下拉刷新
        getBinding().lstContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.refreshMyDevices();
            }
        });

        mAdapter.addOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position, Object data) {

                // The presenter resolves the tapped position to a DeviceInfo, and nothing happens
                // unless presenter.isEnable accepts it.
                DeviceInfo device = mPresenter.getDeviceInfo(position);
                HelperLog.e(device.toString());

                if (mPresenter.isEnable(device)) {
                    // Looks up the virtual plugin for the device and checks that it exists. If the
                    // plugin is missing, or the row's "key_plugin_status" differs from
                    // KeyDefine.STATE_PLUGIN, the only result is the plugin_is_not_exist toast.
                    PluginInfo virtualDeviceId = VirtualPluginManager.findDevicesPlugin(device);
                    boolean res = VirtualPluginManager.getInstance().checkPluginExist(virtualDeviceId);
                    if (res) {
                        HelperLog.e("mAdapter.getDatas().get(position).get(KeyDefine.KEY_PLUGIN_STATUS)="+mAdapter.getDatas().get(position).get("key_plugin_status"));
                        if (mAdapter.getDatas().get(position).get("key_plugin_status") == KeyDefine.STATE_PLUGIN) {
                            // Records the count key for 0xBF or 0xEA devices so onDestroy can
                            // reset it; other device types launch without recording anything.
                            if(device.getDeviceType().equals("0xBF")){
                                keyBF=UserInfoManager.getInstance().getUserId()+"_"+"plugin_count_"+device.getDeviceID();
                            }else if(device.getDeviceType().equals("0xEA")){
                                keyEA=UserInfoManager.getInstance().getUserId()+"_"+"plugin_count_"+device.getDeviceID();
                            }
                            goWeex(device);

                        } else {
                            ToastUtil.showToast(R.string.plugin_is_not_exist);
                        }
                    } else {
                        ToastUtil.showToast(R.string.plugin_is_not_exist);
                    }
                }
            }
        });

        //convenientAdapter
        mDeviceConvenientAdapter = new DeviceConvenientAdapter(mContext,true);
        GridLayoutManager gridLayoutManagerConvenient = new GridLayoutManager(getContext(), 3);
        getBinding().rvConvenient.setLayoutManager(gridLayoutManagerConvenient);
        getBinding().rvConvenient.setAdapter(mDeviceConvenientAdapter);
        mDeviceConvenientAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The click is handled only when Util.isFastClick() returns true.
                if (!Util.isFastClick()) {
                    return;
                }
                if(!Util.isNetworkConnected(getActivity())){
                    ToastUtil.showToast(R.string.server_timeout);
                    return;
                }
                // Requires a non-empty stored value under "demo_" plus the item type; getPlugins
                // compares that same key with the plugin version code to decide isDownload.
                if(TextUtils.isEmpty(ResourcesSpUtil.getInstance().getString("demo_" + mDeviceConvenientAdapter.getData().get(position).getType(), ""))){
                    ToastUtil.showToast(R.string.plugin_is_not_exist);
                    return;
                }
                // An isDownload of 0 shows a toast. Otherwise the item type picks the extras: each
                // launch passes the PluginInfo under a type-specific key, plus a type-specific
                // boolean and ISDEMO. A type other than the three listed does nothing.
                if(mDeviceConvenientAdapter.getData().get(position).getIsDownload()==0){
                    ToastUtil.showToast(R.string.plugin_is_not_exist);
                }else {
                    if(mDeviceConvenientAdapter.getData().get(position).getType().equals("food_management")){
                        Intent intent = new Intent(mContext, WXEntryActivity.class);
                        intent.putExtra("food_data", mDeviceConvenientAdapter.getData().get(position).getInfo());
                        intent.putExtra("IS_FOOD", true);
                        intent.putExtra("ISDEMO",true);
                        mContext.startActivity(intent);
                    }else if(mDeviceConvenientAdapter.getData().get(position).getType().equals("top_recipe")){
                        Intent intent = new Intent(mContext, WXEntryActivity.class);
                        intent.putExtra("recipe_data", mDeviceConvenientAdapter.getData().get(position).getInfo());
                        intent.putExtra("IS_RECIPE", true);
                        intent.putExtra("ISDEMO",true);
                        mContext.startActivity(intent);

                    }else if(mDeviceConvenientAdapter.getData().get(position).getType().equals("top_electric_bill")){
                        Intent intent = new Intent(mContext, WXEntryActivity.class);
                        intent.putExtra("electric_bill_data", mDeviceConvenientAdapter.getData().get(position).getInfo());
                        intent.putExtra("is_electric_bill", true);
                        intent.putExtra("ISDEMO",true);
                        mContext.startActivity(intent);

                    }
                }

            }
        });

        // Listens for connectivity changes so NetChangeBroadcast can re-init the presenter when
        // the network returns. Any exception here is only printed, which can leave
        // netWorkStateReceiver null.
        try{
            netWorkStateReceiver = new DemoDeviceListFragment.NetChangeBroadcast();
            IntentFilter filter = new IntentFilter();
            filter.addAction( "android.net.conn.CONNECTIVITY_CHANGE" );
            getActivity().registerReceiver( netWorkStateReceiver , filter );
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    private void goWeex(DeviceInfo device){

        if ((device == null) && TextUtils.isEmpty(device.getDeviceID())) {
            mPresenter.getApplianceInfo(mContext, device, this);
        } else {

            // Passes the whole DeviceInfo as "ui_data" and sets ISDEMO to true.
            Intent intent = new Intent(mContext, WXEntryActivity.class);
            intent.putExtra("ui_data", device);
            intent.putExtra("ISDEMO", true);
            mContext.startActivity(intent);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the presenter for forced-update information on every resume, then redraws the list.
        mPresenter.getForceUpdateInfo(this);
        HelperLog.i("", "");
        notifyDataSetChanged();
    }

    @Override
    public void initUI(List<Map> list) {
        HelperLog.i("", "" + list.toString());
        // Only replaces the adapter data; the labels are shown by notifyDataSetChanged, not here.
        mAdapter.setData(list);
    }

    @Override
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
        // The labels are only ever made visible here; an empty list leaves their visibility as it
        // was.
        if( mAdapter.getDatas().size() >0 ){
            getBinding().tvLabel.setVisibility( View.VISIBLE);
            getBinding().tvSubLabel.setVisibility( View.VISIBLE );
        }
    }

    @Override
    public void gotoWeexDirectly(DeviceInfo deviceInfo) {
        // Offline devices are ignored; the intent carries no device data, only ISDEMO.
        if (deviceInfo.isOnline()) {
            Intent intent = new Intent(mContext, WXEntryActivity.class);
            intent.putExtra("ISDEMO", true);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void getPlugins(List<PluginInfo> pluginList) {
        // Rebuilds the shortcut list from scratch; plugins whose app type is not one of the three
        // handled values are dropped.
        mConvenientBeanList.clear();
        for(PluginInfo  pluginInfo:pluginList){
            // Each handled type gets a fixed id (0, 1 or 2), an icon and a type string, and its
            // PluginInfo is saved as Gson JSON under a fixed key. isDownload is set to 1 only when
            // the stored "demo_" plus type value equals the plugin version code. For example, a
            // stored "3" with version code "3" gives 1, while version code "4" leaves it unset.
            if(pluginInfo.getAppType().equals("0xFoodManagement")){
                ConvenientBean bean = new ConvenientBean();
                bean.setId(0);
                bean.setResIcon(R.mipmap.button_serviecetop_foodmanagement);
                bean.setType("food_management");
                bean.setInfo(pluginInfo);

                if(!TextUtils.isEmpty(ResourcesSpUtil.getInstance().getString("demo_" +bean.getType(),""))&&ResourcesSpUtil.getInstance().getString("demo_" +bean.getType(),"").equals(pluginInfo.getVersionCode())){
                    bean.setIsDownload(1);
                }
                ResourcesSpUtil.getInstance().save("demo_foodManagement_pluginInfo",new Gson().toJson(pluginInfo));

                mConvenientBeanList.add(bean);


            }else if(pluginInfo.getAppType().equals("0xRecipe")){
                ConvenientBean bean = new ConvenientBean();
                bean.setId(1);
                bean.setResIcon(R.mipmap.button_serviece_top_recipe);
                bean.setType("top_recipe");
                bean.setInfo(pluginInfo);
                if(!TextUtils.isEmpty(ResourcesSpUtil.getInstance().getString("demo_" +bean.getType(),""))&&ResourcesSpUtil.getInstance().getString("demo_" +bean.getType(),"").equals(pluginInfo.getVersionCode())){
                    bean.setIsDownload(1);
                }
                ResourcesSpUtil.getInstance().save("demo_recipe_pluginInfo",new Gson().toJson(pluginInfo));
                mConvenientBeanList.add(bean);

            }else if(pluginInfo.getAppType().equals("0xElectricityBill")){
                ConvenientBean bean = new ConvenientBean();
                bean.setId(2);
                bean.setResIcon(R.mipmap.button_top_electric_bill);
                bean.setType("top_electric_bill");
                bean.setInfo(pluginInfo);
                if(!TextUtils.isEmpty(ResourcesSpUtil.getInstance().getString("demo_" +bean.getType(),""))&&ResourcesSpUtil.getInstance().getString("demo_" +bean.getType(),"").equals(pluginInfo.getVersionCode())){
                    bean.setIsDownload(1);
                }
                ResourcesSpUtil.getInstance().save("demo_quantity_of_electricity_pluginInfo",new Gson().toJson(pluginInfo));
                mConvenientBeanList.add(bean);

            }

        }
        // The adapter is updated and the labels are shown only when at least one plugin matched.
        if(mConvenientBeanList.size()>0){
            mDeviceConvenientAdapter.setNewData(mConvenientBeanList);
            mDeviceConvenientAdapter.notifyDataSetChanged();
            getBinding().tvLabel1.setVisibility( View.VISIBLE);
            getBinding().tvSubLabel1.setVisibility( View.VISIBLE );
        }
        // The exit button appears once any plugin list arrives, even an empty one.
        getBinding().btnExit.setVisibility(View.VISIBLE);

    }

    @Override
    public Bundle getExtras() {
        // Returns the extras of the hosting activity's intent, so getActivity() has to be
        // non-null.
        return getActivity().getIntent().getExtras();
    }

    @Override
    public void onApplianceUserInfoError(DeviceInfo device) {
        // Skips the launch when the activity is gone or finishing. Otherwise it posts the launch
        // through MHANDLER, so it runs later on that handler's thread rather than inside the
        // caller.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            MHANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mContext, WXEntryActivity.class);
                    intent.putExtra("ui_data", device);
                    intent.putExtra("ISDEMO", true);
                    mContext.startActivity(intent);

                }
            });
        }


    }

    @Override
    public void showLoadingDialog() {
        // The swipe-refresh spinner doubles as the loading indicator; the checks avoid setting a
        // state it already has.
        if ( !getBinding().lstContainer.isRefreshing() ){
            getBinding().lstContainer.setRefreshing( true );
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if ( getBinding().lstContainer.isRefreshing() ){
            getBinding().lstContainer.setRefreshing( false );
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DOFLogUtils.w("weex_info","demo onDestroy");
        // All steps share one try block, so an exception from any save also skips the unregister.
        // Each count key is reset only if it was recorded.
        try{
            if(!TextUtils.isEmpty(keyBF)){
                ResourcesSpUtil.getInstance().save(keyBF,0);
            }
            if(!TextUtils.isEmpty(keyEA)){
                ResourcesSpUtil.getInstance().save(keyEA,0);
            }
            if(!TextUtils.isEmpty(deviceId)){
                DOFLogUtils.w("weex_info","demo onDestroy 开始清空打开次数");
                ResourcesSpUtil.getInstance().save(UserInfoManager.getInstance().getUserId()+"_plugin_count_"+deviceId,0);
            }
            // Unregisters the receiver from initViewsAndEvents; if it was never registered, the
            // exception is caught and printed.
            getActivity().unregisterReceiver( netWorkStateReceiver );
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Inner rather than static so it can reach mPresenter; on each change it re-runs
     * presenter.init only when the network is connected.
     */
    private class NetChangeBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Util.isNetworkConnected( context )) {
                HelperLog.e("有网络连接");
                mPresenter.init();
            }
        }
    }
    /**
     * Opens a demo video with an ACTION_VIEW intent; startActivity throws
     * ActivityNotFoundException if no app can handle it.
     */
    public void onUrl() {
        Intent intent = new Intent();
        intent.setAction( "android.intent.action.VIEW" );
        Uri content_url = Uri.parse( "https://media.example/demo/demo01.mp4" );
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * Navigates to EntranceActivity first, then finishes the host activity.
     */
    public void onExitClick(){
        readyGo(EntranceActivity.class);
        getActivity().finish();
    }

}
