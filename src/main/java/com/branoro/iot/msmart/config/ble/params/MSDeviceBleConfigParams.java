/*
 * Holds everything a BLE configuration run needs in one mutable object. Setters store a value and
 * return this so calls can be chained, and getters hand back the stored field with no copying or
 * checks. Unset numeric fields keep their defaults: -1 for module port, region and ads id, and 0
 * for frequency and ads port. Unset objects stay null. Two members derive data: setRandomCodeArray
 * builds the hex string alongside the array, and getCountryChannelListBytes packs the channel list
 * into 4-byte entries.
 */
package com.branoro.iot.msmart.config.ble.params;

import com.branoro.iot.apnetworksdk.common.MSmartCountryChannel;
import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.config.MSDeviceConfigParams;
import com.branoro.iot.msmart.config.MSFunctionType;
import com.branoro.iot.msmart.config.MSTimeZone;
import com.branoro.iot.msmart.model.MSBleScanInfo;

/**
 * Parameters for configuring a device over Bluetooth LE: the scanned device, the router it must
 * join and the extra settings written to it. The random code array is set by the config task
 * from the router BSSID and password; setting it also builds its hex string.
 */
public class MSDeviceBleConfigParams extends MSDeviceConfigParams {

    /**
     * 蓝牙扫描结果
     */
    private MSBleScanInfo msBleScanInfo;
    /**
     * 路由器ssid
     */
    private String routerSsid;
    /**
     * 路由器密码明文
     */
    private String routerPassword;
    /**
     * 路由器bssid
     */
    private String routerBssid;
    /**
     * 路由器加密方式
     */
    private String routerSecurityParams;
    /**
     * 路由器频率
     */
    private int frequency = 0;
    /**
     * 路由器随机数组
     */
    private int[] randomCodeArray;
    /**
     * 路由器随机码字符串
     */
    private String randomCodeStr = "";
    /**
     * 是否需要校验路由器的快速漫游智能优化选项
     */
    private boolean needCheckRouterFastTransition = false;
    /**
     * 国家码
     */
    private String countryCode = null;
    /**
     * 时区
     */
    private MSTimeZone timeZone = null;
    /**
     * 频率集合
     */
    private MSmartCountryChannel[] countryChannelList = null;
    /**
     * 模块服务器域名
     */
    private String moduleServerDomain;
    /**
     * 模块服务器域名端口信息
     */
    private int moduleServerPort = -1;
    /**
     * 功能类型
     */
    private MSFunctionType functionType = null;
    /**
     * -1 means no region id was given.
     */
    private int regionId = -1;
    /**
     * 广告投放相关的属性
     */
    private int adsId = -1;
    /**
     * Stays at the int default 0 when never assigned, unlike adsId, which starts at -1.
     */
    private int adsPort;
    /**
     * Paired with adsPort; null when never assigned.
     */
    private String adsDomain;
    /**
     * 设备绑定 token（十六进制串）
     */
    private String token;
    /**
     * 设备 sn
     */
    private String sn;
    /**
     * 家庭组 id
     */
    private String homeGroupId;
    /**
     * 二次配网方式
     */
    private BleSecondConfigType bleSecondConfigType;
    /**
     * 绑定方式
     */
    private BindActionType bindActionType;

    public MSBleScanInfo getMsBleScanInfo() {
        return msBleScanInfo;
    }

    public String getRouterSSID() {
        return routerSsid;
    }

    public String getRouterPassword() {
        return routerPassword;
    }

    public String getRouterBSSID() {
        return routerBssid;
    }

    public String getRouterSecurityParams() {
        return routerSecurityParams;
    }

    /**
     * Returns 0 until setFrequency is called, since the field starts at 0.
     */
    public int getFrequency() {
        return frequency;
    }

    /**
     * Returns the stored array itself. Editing its elements changes what later readers see but
     * does not refresh randomCodeStr, which only setRandomCodeArray rebuilds.
     */
    public int[] getRandomCodeArray() {
        return randomCodeArray;
    }

    /**
     * Empty string until setRandomCodeArray receives a non-null array.
     */
    public String getRandomCodeStr() {
        return randomCodeStr;
    }

    public boolean isNeedCheckRouterFastTransition() {
        return needCheckRouterFastTransition;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Null unless set; an MSTimeZone carries its UTC offset in its value byte.
     */
    public MSTimeZone getTimeZone() {
        return timeZone;
    }

    /**
     * 获取频率列表
     *
     * @return 频率数组
     */
    public MSmartCountryChannel[] getCountryChannelList() {
        return countryChannelList;
    }

    /**
     * 获取频率列表长度
     *
     * @return 频道数
     */
    public int getCountryChannelCount() {
        // A null list counts as 0, which is how getCountryChannelListBytes decides to return null.
        return countryChannelList == null ? 0 : countryChannelList.length;
    }

    /**
     * 获取频率字节数组，每个频段 4 字节：起始信道、信道数、最大发射功率、DFS 标志。
     *
     * @return 字节数组，没有频段时为 null
     */
    public byte[] getCountryChannelListBytes() {
        int countryChannelCount = getCountryChannelCount();
        if (countryChannelCount <= 0) {
            return null;
        }

        // Four bytes per entry, so two entries give an 8-byte array; the count check above ensures
        // countryChannelList is non-null in the loop.
        byte[] countryChannelListBytes = new byte[countryChannelCount * 4];
        for (int i = 0, len = countryChannelList.length; i < len; i++) {
            // Entry i starts at byte 4i: entry 0 fills bytes 0 to 3, and entry 1 fills bytes 4 to
            // 7.
            int dataOffset = i * 4;
            countryChannelListBytes[dataOffset] = countryChannelList[i].first_channel;
            countryChannelListBytes[dataOffset + 1] = countryChannelList[i].num_of_channel;
            countryChannelListBytes[dataOffset + 2] = countryChannelList[i].max_tx_power;
            // The boolean DFS flag becomes 1 or 0 so it fits the byte layout.
            countryChannelListBytes[dataOffset + 3] = (byte) (countryChannelList[i].isDFS ? 1 : 0);
        }
        return countryChannelListBytes;
    }

    public String getModuleServerDomain() {
        return moduleServerDomain;
    }

    public int getModuleServerPort() {
        // Returns -1 until setModuleServerPort is called.
        return moduleServerPort;
    }

    public MSFunctionType getFunctionType() {
        return functionType;
    }

    public int getRegionId() {
        return regionId;
    }

    public int getAdsId() {
        // Returns -1 until setAdsId is called.
        return adsId;
    }

    public int getAdsPort() {
        return adsPort;
    }

    public String getAdsDomain() {
        return adsDomain;
    }

    public String getToken() {
        // Returned exactly as passed to setToken; no hex check or conversion is done here.
        return token;
    }

    public String getSn() {
        return sn;
    }

    public String getHomeGroupId() {
        return homeGroupId;
    }

    public BleSecondConfigType getBleSecondConfigType() {
        return bleSecondConfigType;
    }

    public BindActionType getBindActionType() {
        return bindActionType;
    }

    /**
     * 设置蓝牙扫描结果
     */
    public MSDeviceBleConfigParams setMsBleScanInfo(MSBleScanInfo msBleScanInfo) {
        // Each setter in this class returns this, so a run can be built as new
        // MSDeviceBleConfigParams().setMsBleScanInfo(info).setRouterSSID(ssid).setRouterPassword(pwd).
        // The return type is this base class, even when the setter is called on MSBleRouterParams.
        this.msBleScanInfo = msBleScanInfo;
        return this;
    }

    public MSDeviceBleConfigParams setRouterSSID(String routerSsid) {
        this.routerSsid = routerSsid;
        return this;
    }

    public MSDeviceBleConfigParams setRouterPassword(String routerPassword) {
        this.routerPassword = routerPassword;
        return this;
    }

    public MSDeviceBleConfigParams setRouterBSSID(String routerBssid) {
        this.routerBssid = routerBssid;
        return this;
    }

    public MSDeviceBleConfigParams setRouterSecurityParams(String routerSecurityParams) {
        this.routerSecurityParams = routerSecurityParams;
        return this;
    }

    public MSDeviceBleConfigParams setFrequency(int frequency) {
        this.frequency = frequency;
        return this;
    }

    /**
     * 设置路由器随机数组，并同步生成随机码字符串（每个元素取低 8 位）
     *
     * @param randomCodeArray 路由器随机数组
     */
    public MSDeviceBleConfigParams setRandomCodeArray(int[] randomCodeArray) {
        // The array is kept by reference, not copied.
        this.randomCodeArray = randomCodeArray;
        // A null array stores null but leaves randomCodeStr at its previous value, which is the
        // empty string on a fresh object.
        if (randomCodeArray != null) {
            StringBuilder randomCodeStrBuilder = new StringBuilder();
            for (int byteVal : randomCodeArray) {
                // The cast keeps only the low 8 bits, so 300 becomes 44 and -1 becomes 0xFF before
                // ByteUtils.toHexString formats it. Pieces are appended in array order.
                randomCodeStrBuilder.append(ByteUtils.toHexString((byte) byteVal));
            }
            // Replaces any earlier string completely rather than appending to it.
            randomCodeStr = randomCodeStrBuilder.toString();
        }
        return this;
    }

    public MSDeviceBleConfigParams setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public MSDeviceBleConfigParams setTimeZone(MSTimeZone timeZone) {
        this.timeZone = timeZone;
        return this;
    }

    public MSDeviceBleConfigParams setCountryChannelList(MSmartCountryChannel[] countryChannelList) {
        // Stored by reference, so later changes to the array show up in
        // getCountryChannelListBytes.
        this.countryChannelList = countryChannelList;
        return this;
    }

    public MSDeviceBleConfigParams setModuleServerDomain(String moduleServerDomain) {
        this.moduleServerDomain = moduleServerDomain;
        return this;
    }

    public MSDeviceBleConfigParams setModuleServerPort(int moduleServerPort) {
        this.moduleServerPort = moduleServerPort;
        return this;
    }

    public MSDeviceBleConfigParams setFunctionType(MSFunctionType functionType) {
        this.functionType = functionType;
        return this;
    }

    public MSDeviceBleConfigParams setRegionId(int regionId) {
        this.regionId = regionId;
        return this;
    }

    public MSDeviceBleConfigParams setAdsId(int adsId) {
        this.adsId = adsId;
        return this;
    }

    /**
     * 设置绑定 token（十六进制串）
     */
    public MSDeviceBleConfigParams setToken(String token) {
        this.token = token;
        return this;
    }
}
