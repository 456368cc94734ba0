/*
 * Holds everything needed to configure a device through its own hotspot: the hotspot credentials,
 * the target router's SSID, BSSID, password and security, and optional country, time-zone,
 * channel, module-server, function, region and ads settings. Setters return the instance, so calls
 * can be chained. The router password and BSSID are tied to a derived random code. The
 * constructors that take router credentials, setRouterPassword and setRouterBSSID all regenerate
 * the random array from the current BSSID and password. Setting the array also rebuilds its hex
 * string. getCountryChannelListBytes flattens the channel list into a byte array of four bytes per
 * entry.
 */
package com.branoro.iot.msmart.config.accesspoint;

import android.content.Context;

import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.apnetworksdk.common.MSmartCountryChannel;
import com.branoro.iot.msmart.config.MSDeviceConfigParams;
import com.branoro.iot.msmart.config.MSFunctionType;
import com.branoro.iot.msmart.config.MSTimeZone;
import com.branoro.iot.msmart.config.RandomCodeGenerator;
import com.branoro.iot.msmart.security.StringDecoder;

/**
 * Fields with no access modifier are package-private, so classes in this package read them
 * directly; routerPassword and randomCodeArray, for example, have no getter here.
 */
public class MSDeviceApConfigParams extends MSDeviceConfigParams {

    /**
     * 路由器密码明文
     */
    String routerPassword;
    /**
     * 路由器随机码字符串
     */
    String randomCodeStr = "";
    /**
     * 路由器频率
     */
    int frequency = 0;
    /**
     * 是否需要校验路由器密码
     */
    boolean needCheckPassword = true;
    /**
     * 配置过程中是否切换wifi信息
     */
    private boolean changeWiFiInfo;
    /**
     * 是否需要校验路由器的快速漫游智能优化选项
     * true 需要校验
     * false 不需要校验
     */
    boolean needCheckRouterFastTransition = false;
    /**
     * 是否强制用户连接
     */
    private boolean forceUserConnect;
    /**
     * 国家码
     */
    String countryCode = null;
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
     * Defaults to false, so the fast-transition check is off unless
     * setNeedCheckRouterFastTransition(true) is called.
     */
    public boolean isNeedCheckRouterFastTransition() {
        return needCheckRouterFastTransition;
    }

    /**
     * -1 is the unset value; the full constructor overwrites it with whatever regionId it is
     * given.
     */
    private int regionId = -1;
    /**
     * 路由器随机数组
     */
    int[] randomCodeArray;
    /**
     * 广告投放相关的属性
     */
    private int adsId = -1;
    /**
     * Has no initializer, so the port is 0 until setAdsPort is called, unlike adsId, which starts
     * at -1.
     */
    private int adsPort;
    private String adsDomain;



    /**
     * 热点ID
     */
    String deviceSsid;
    /**
     * 热点密码
     */
    String devicePassword;
    /**
     * 热点加密方式
     */
    String deviceSecurityParams;
    /**
     * 路由器ssid
     */
    String routerSsid;
    /**
     * 路由器bssid
     */
    String routerBssid;
    /**
     * 路由器加密方式
     */
    String routerSecurityParams;
    /**
     * 设备热点的bssid
     */
    String deviceBssid;

    /**
     * 构造函数
     *
     * @param context 上下文对象
     */
    public MSDeviceApConfigParams(Context context) {
        // Only the context is set; every other field keeps its declared default, so credentials
        // come from the setters, and randomCodeArray stays null until the router password or BSSID
        // is set.
        setContext(context);
    }

    /**
     * 构造函数
     *
     * @param context              上下文对象
     * @param ssid                 要配置的设备热点的 ssid
     * @param routerSsid           要配置的wifi ssid
     * @param routerSecurityParams 要配置的wifi 加密方式
     * @param routerPassword       要配置的wifi password
     */
    public MSDeviceApConfigParams(Context context, String ssid, String routerSsid, String routerSecurityParams, String routerPassword) {
        setContext(context);
        this.deviceSsid = ssid;
        // The hotspot password is a fixed encoded value decoded at construction time;
        // setDevicePassword can replace it.
        this.devicePassword = StringDecoder.decode("ttyf/UgCfe2GpJkrzyYidZoRvnVmFBfkaf6zTwjAcU6=");
        // This default security string uses the bracketed style of Android scan-result
        // capabilities; setDeviceSecurityParams overrides it.
        this.deviceSecurityParams = "[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]";
        this.routerSsid = routerSsid;
        this.routerPassword = routerPassword;
        this.routerSecurityParams = routerSecurityParams;
        // routerBssid is still null at this point in construction, so the array is derived from a
        // null BSSID; a later setRouterBSSID call regenerates it using both the real BSSID and the
        // password.
        setRandomCodeArray(RandomCodeGenerator.getInstance().generateRandomArray(this.routerBssid, this.routerPassword));
        this.needCheckPassword = true;
    }

    /*
    热点配置
     */
    public MSDeviceApConfigParams(Context context, String ssid, String routerSsid, String routerSecurityParams, String routerPassword,
                                  String countryCode, MSTimeZone timeZone,  MSmartCountryChannel[] countryChannelList,
                                  String moduleServerDomain,  int moduleServerPort,
                                  MSFunctionType functionType,  int regionId
                                  ){
        setContext(context);

        this.deviceSsid = ssid;
        this.devicePassword = StringDecoder.decode("ttyf/UgCfe2GpJkrzyYidZoRvnVmFBfkaf6zTwjAcU6=");
        this.deviceSecurityParams = "[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]";
        this.routerSsid = routerSsid;
        this.routerPassword = routerPassword;
        this.routerSecurityParams = routerSecurityParams;
        setRandomCodeArray(RandomCodeGenerator.getInstance().generateRandomArray(this.routerBssid, this.routerPassword));
        this.needCheckPassword = true;

        // Beyond the five-argument constructor's work, the regional and server values are stored
        // as given. A moduleServerPort or regionId of -1 is the same as leaving it unset.
        this.countryCode = countryCode;
        this.timeZone = timeZone;
        this.countryChannelList = countryChannelList;
        this.moduleServerDomain = moduleServerDomain;
        this.moduleServerPort = moduleServerPort;
        this.functionType = functionType;
        this.regionId = regionId;
    }

    public String getAdsDomain() {
        return adsDomain;
    }

    /**
     * 获取广告投放ID
     */
    public int getAdsId() {
        return adsId;
    }

    /**
     * 获取广告投放端口
     */
    public int getAdsPort() {
        return adsPort;
    }

    /**
     * 获取频率列表长度
     *
     * @return 频道数
     */
    public int getCountryChannelCount() {
        // A null list counts as zero channels, which lets getCountryChannelListBytes return early
        // without reading the array.
        return countryChannelList == null ? 0 : countryChannelList.length;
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
     * 获取频率字节数组，将MSCountryChannel数组转换为一维字节数组输出.
     *
     * @return 字节数组
     */
    public byte[] getCountryChannelListBytes() {
        int countryChannelCount = getCountryChannelCount();
        if (countryChannelCount <= 0) {
            // Both a null list and an empty list give null rather than an empty array, so callers
            // must check for null.
            return null;
        }

        // Each entry takes four bytes: first channel, channel count, maximum transmit power, then
        // 1 or 0 for the DFS flag. Two entries give an 8-byte array, with the second entry at
        // offsets 4 to 7.
        byte[] countryChannelListBytes = new byte[countryChannelCount * 4];
        for (int i = 0, len = countryChannelList.length; i < len; i++) {
            int dataOffset = i * 4;
            // The first three values are copied without conversion, so they are already byte-typed
            // fields of MSmartCountryChannel.
            countryChannelListBytes[dataOffset] = countryChannelList[i].first_channel;
            countryChannelListBytes[dataOffset + 1] = countryChannelList[i].num_of_channel;
            countryChannelListBytes[dataOffset + 2] = countryChannelList[i].max_tx_power;
            countryChannelListBytes[dataOffset + 3] = (byte) (countryChannelList[i].isDFS ? 1 : 0);
        }

        return countryChannelListBytes;
    }

    /**
     * 获取国家码
     *
     * @return 国家码
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * 获取设备Ap的mac地址
     *
     * @return 热点mac
     */
    public String getDeviceBSSID() {
        return deviceBssid;
    }

    /**
     * 功能类型
     */
    public MSFunctionType getFunctionType() {
        return functionType;
    }

    /**
     * 服务器域名或ip
     *
     * @return 服务器域名或ip
     */
    public String getModuleServerDomain() {
        return moduleServerDomain;
    }

    /**
     * 服务端端口
     *
     * @return 服务端端口
     */
    public int getModuleServerPort() {
        return moduleServerPort;
    }

    /**
     * 区域码
     */
    public int getRegionId() {
        return regionId;
    }

    /**
     * 时区
     *
     * @return 时区
     */
    public MSTimeZone getTimeZone() {
        return timeZone;
    }

    /**
     * False by default; only setChangeWiFiInfo changes it.
     */
    public boolean isChangeWiFiInfo() {
        return changeWiFiInfo;
    }

    /**
     * False by default; only setForceUserConnect changes it.
     */
    public boolean isForceUserConnect() {
        return forceUserConnect;
    }

    /**
     * True unless setNeedCheckPassword(false) is called; both credential constructors set it to
     * true again.
     */
    public boolean isNeedCheckPassword() {
        return needCheckPassword;
    }

    /**
     * 设置广告ID
     *
     * @param adsId 广告ID
     * @return 配置参数
     */
    public MSDeviceApConfigParams setAdsId(int adsId) {
        this.adsId = adsId;
        return this;
    }

    /**
     * 设置广告服务器端口
     */
    public MSDeviceApConfigParams setAdsPort(int adsPort) {
        this.adsPort = adsPort;
        return this;
    }

    /**
     * 设置广告服务器域名
     * @param adsDomain 广告服务器域名
     * @return 配置参数
     */
    public MSDeviceApConfigParams setAdsDomain(String adsDomain) {
        this.adsDomain = adsDomain;
        return this;
    }

    /**
     * 设置是否变更wifi信息
     *
     * @param changeWiFiInfo 是否变更wifi信息
     */
    public MSDeviceApConfigParams setChangeWiFiInfo(boolean changeWiFiInfo) {
        this.changeWiFiInfo = changeWiFiInfo;
        return this;
    }

    /**
     * 设置频率列表
     *
     * @param countryChannelList 频率数组
     * @return MSDeviceApConfigParams
     */
    public MSDeviceApConfigParams setCountryChannelList(MSmartCountryChannel[] countryChannelList) {
        // Only the reference is stored, so later edits to the caller's array show up in
        // getCountryChannelList and in the packed bytes.
        this.countryChannelList = countryChannelList;
        return this;
    }

    /**
     * 设置国家码
     *
     * @param countryCode 国家码
     * @return MSDeviceApConfigParams
     */
    public MSDeviceApConfigParams setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    /**
     * 设置设备Ap的mac地址
     *
     * @param deviceBssid 热点mac地址
     * @return MSDeviceApConfigParams
     */
    public MSDeviceApConfigParams setDeviceBSSID(String deviceBssid) {
        this.deviceBssid = deviceBssid;
        return this;
    }

    /**
     * 设置设备Ap的密码
     *
     * @param devicePassword Ap密码
     * @return MSDeviceApConfigParams
     */
    public MSDeviceApConfigParams setDevicePassword(String devicePassword) {
        // Replaces the decoded default that the credential constructors set.
        this.devicePassword = devicePassword;
        return this;
    }

    /**
     * 设置设备Ap的ssid
     *
     * @param deviceSsid Ap名称
     * @return MSDeviceApConfigParams
     */
    public MSDeviceApConfigParams setDeviceSSID(String deviceSsid) {
        this.deviceSsid = deviceSsid;
        return this;
    }

    /**
     * 设置设备Ap的加密方式
     *
     * @param deviceSecurityParams Ap加密方式
     * @return MSDeviceApConfigParams
     */
    public MSDeviceApConfigParams setDeviceSecurityParams(String deviceSecurityParams) {
        this.deviceSecurityParams = deviceSecurityParams;
        return this;
    }

    /**
     * 设置是否强制用户连接
     *
     * @param forceUserConnect 是否强制用户连接
     * @return MSDeviceApConfigParams
     */
    public MSDeviceApConfigParams setForceUserConnect(boolean forceUserConnect) {
        this.forceUserConnect = forceUserConnect;
        return this;
    }

    /**
     * 设置路由器的频率
     *
     * @param frequency 频率信息
     * @return MSDeviceApConfigParams
     */
    public MSDeviceApConfigParams setFrequency(int frequency) {
        // The value set here appears as channel in toString.
        this.frequency = frequency;
        return this;
    }

    /**
     * 设置功能类型
     */
    public MSDeviceApConfigParams setFunctionType(MSFunctionType functionType) {
        this.functionType = functionType;
        return this;
    }

    /**
     * 设置模块服务器域名
     */
    public MSDeviceApConfigParams setModuleServerDomain(String moduleServerDomain) {
        this.moduleServerDomain = moduleServerDomain;
        return this;
    }

    /**
     * 设置模块服务器端口
     */
    public MSDeviceApConfigParams setModuleServerPort(int moduleServerPort) {
        // Any int is stored as given; -1 is the unset default.
        this.moduleServerPort = moduleServerPort;
        return this;
    }

    /**
     * 设置是否需要检查路由器密码
     *
     * @param needCheckPassword 是否需要检查路由器密码
     * @return MSDeviceApConfigParams
     */
    public MSDeviceApConfigParams setNeedCheckPassword(boolean needCheckPassword) {
        this.needCheckPassword = needCheckPassword;
        return this;
    }

    /**
     * 是否需要校验快速漫游配置
     * true 需要校验快速漫游选项
     * false 不需要校验快速漫游选项
     */
    public MSDeviceApConfigParams setNeedCheckRouterFastTransition(boolean needCheckRouterFastTransition) {
        this.needCheckRouterFastTransition = needCheckRouterFastTransition;
        return this;
    }

    /**
     * 设置路由器随机数组，并同步生成随机码字符串
     *
     * @param randomCodeArray 路由器随机数组
     */
    public MSDeviceApConfigParams setRandomCodeArray(int[] randomCodeArray) {
        this.randomCodeArray = randomCodeArray;
        // A null array leaves randomCodeStr at its previous value, so an earlier string is not
        // cleared.
        if (randomCodeArray != null){
            StringBuilder randomCodeStrBuilder = new StringBuilder();
            for (int byteVal : randomCodeArray) {
                // Each int is narrowed to its low byte before hex formatting, so high bits are
                // dropped. 0x1AB is formatted as the byte 0xAB, and [10, 255] becomes the hex of
                // 0x0A followed by that of 0xFF.
                randomCodeStrBuilder.append(ByteUtils.toHexString((byte) byteVal));
            }
            randomCodeStr = randomCodeStrBuilder.toString();
        }
        return this;
    }

    /**
     * 设置路由器随机码字符串
     *
     * @param randomCodeStr 随机码字符串
     * @return MSDeviceApConfigParams
     */
    public MSDeviceApConfigParams setRandomCodeStr(String randomCodeStr) {
        // Sets only the string and leaves randomCodeArray alone, so the two can disagree. The next
        // setRouterPassword or setRouterBSSID that produces a non-null array overwrites this
        // string.
        this.randomCodeStr = randomCodeStr;
        return this;
    }

    /**
     * 区域码
     *
     * @param regionId 区域码
     * @return MSDeviceApConfigParams
     */
    public MSDeviceApConfigParams setRegionId(int regionId) {
        this.regionId = regionId;
        return this;
    }

    /**
     * 设置路由器的ssid
     *
     * @param routerSsid ssid
     * @return MSDeviceApConfigParams
     */
    public MSDeviceApConfigParams setRouterSSID(String routerSsid) {
        this.routerSsid = routerSsid;
        return this;
    }

    /**
     * 设置路由器的bssid
     *
     * @param routerBssid  bssid
     * @return MSDeviceApConfigParams
     */
    public MSDeviceApConfigParams setRouterBSSID(String routerBssid) {
        this.routerBssid = routerBssid;
         // The array is regenerated from the new BSSID and the current password. Whichever of
         // setRouterBSSID and setRouterPassword runs last sees both values, so their order does
         // not matter.
         setRandomCodeArray(RandomCodeGenerator.getInstance().generateRandomArray(this.routerBssid, this.routerPassword));
       return this;
    }

    /**
     * 设置路由器的密码
     *
     * @param routerPassword 密码
     * @return MSDeviceApConfigParams
     */
    public MSDeviceApConfigParams setRouterPassword(String routerPassword) {
        this.routerPassword = routerPassword;
        // Same regeneration as setRouterBSSID, using the new password and the current BSSID.
        setRandomCodeArray(RandomCodeGenerator.getInstance().generateRandomArray(this.routerBssid, this.routerPassword));

        return this;
    }

    /**
     * 设置路由器的加密方式
     *
     * @param routerSecurityParams 加密方式
     * @return MSDeviceApConfigParams
     */
    public MSDeviceApConfigParams setRouterSecurityParams(String routerSecurityParams) {
        this.routerSecurityParams = routerSecurityParams;
        return this;
    }

    /**
     * 时区
     *
     * @param timeZone 时区
     * @return MSDeviceApConfigParams
     */
    public MSDeviceApConfigParams setTimeZone(MSTimeZone timeZone) {
        this.timeZone = timeZone;
        return this;
    }

    @Override
    public String toString() {
        // Each channel is followed by a comma, so two channels A and B print as [A,B,].
        StringBuffer countryChannelsStrBuf = new StringBuffer();
        if (countryChannelList != null) {
            for (MSmartCountryChannel countryChannel : countryChannelList) {
                countryChannelsStrBuf.append(countryChannel.toString()).append(",");
            }
        }

        // Prefixed with hashCode(), which is not overridden in this class. routerPassword,
        // devicePassword, the ads settings and the random code are left out, and the frequency
        // field is printed under the label channel.
        return hashCode()
                + ":DeviceApConfigParams{"
                + "deviceSSID=" + deviceSsid
                + ",deviceSecurityParams=" + deviceSecurityParams
                + ",routerSSID=" + routerSsid
                + ",routerBSSID=" + routerBssid
                + ",channel=" + frequency
                + ",routerSecurityParams=" + routerSecurityParams
                + ",countryCode=" + countryCode
                + ",timeZone=" + (timeZone == null ? "null" : timeZone.value)
                + ",countryChannelList=[" + countryChannelsStrBuf + "]"
                + ",moduleServerDomain=" + moduleServerDomain
                + ",modeleServerPort=" + moduleServerPort
                + ",functionType=" + (functionType == null ? "null" : functionType.value)
                + ",regionId=" + regionId + "}";
    }
}
