package com.branoro.iot.sdk.common.smart;

/**
 * SDK 业务错误码返回值 <br>
 * 详细错误码,对应说明见文档
 */
public interface MSmartErrorCode {


  /**
   * BLE configuration failures occupy the 0x047B to 0x0489 range, plus the 0x04b1 and 0x04b2 codes
   * below.
   */
  int CODE_BLE_FIND_DEVICE_IN_WAN_TIMEOUT = 0x047F;
  int CODE_BLE_DISCONNECT                 = 0x047B;
  int CODE_BLE_PRIVATEKEY_FAILED          = 0x047C;
  int CODE_BLE_PUBLICKEY_FAILED           = 0x047D;
  int CODE_BLE_SEND_WIFIINFO_FAILED       = 0x047E;
  int CODE_BLE_SEND_COUNTCODE_FAILED      = 0x0489;
  int CODE_BLE_DEVICE_FIND_WIFI_FAILED    = 0x0480;
  int CODE_BLE_DEVICE_CONNECT_WIFI_FAILED = 0x0481;
  int CODE_BLE_DEVICE_ANALY_DNS_FAILED    = 0x0482;
  int CODE_BLE_DEVICE_TCP_FAILED          = 0x0483;
  int CODE_BLE_DEVICE_SST_FAILED          = 0x0484;
  int CODE_BLE_DEVICE_SDK_FAILED          = 0x0485;
  /**
   * Codes must stay unique across the interface; callers compare on the value alone.
   */
  int CODE_BLE_DEVICE_SERVICE_CLOSE         = 0x0486;
  int CODE_BLE_DEVICE_SEND_DATA_FAILED      = 0x0487;
  int CODE_BLE__DEVICE_TASK_TIMEOUT         = 0x0488;
  int CODE_BLE__DEVICE_RESUME_CONFIG_ERROR  = 0x04b1;
  int CODE_BLE_DEVICE_TOKEN_ERROR           = 0x04b2;
  int CODE_BLE_DEVICE_UNKOWN_ERROR          = 0x270f;

  /**
   * 操作执行成功
   */
  int CODE_SUCCESS = 0; // 0x0000

  /**
   * 此接口服务于配置任务启动,但当前已有配置任务在执行,本次请求无效
   */
  int CODE_REPEAT_CALL = 0x1100;

  /**
   * 用户未登录
   */
  int CODE_USER_NOT_LOGGED = 0x1101;

  /**
   * 绑定的设备不存在,绑定失败或查询信息时返回,本地或服务器无设备信息
   */
  int CODE_DEVICE_NOT_EXIST = 0x1201;

  /**
   * 设备已经被绑定过,绑定失败时返回
   */
  int CODE_DEVICE_ALREADY_BIND = 0x1202;

  /**
   * 输入参数的设备类型不合法,启动配置或解绑设备时返回
   */
  int CODE_DEVICE_TYPE_INVALID = 0x1205;

  /**
   * 此接口服务于只读型接口,请求传入不合法的设备类型或配置类型,本次请求无效
   */
  int CODE_CONFIGURE_TYPE_INVALID = 0x3001;

  /**
   * 此接口服务于配置任务启动,但当前已有配置任务在执行,本次请求无效
   */
  int CODE_CONFIGURE_IS_RUNNING = 0x3002;

  /**
   * 手机 wifi 未开启,启动配置时返回
   */
  int CODE_ENABLE_WIFI_FAILED = 0x3100;

  /**
   * 配网在 AP 模式下未发现wifi热点,启动配置时返回
   */
  int CODE_FIND_DEVICE_IN_AP_TIMEOUT = 0x3400;

  /**
   * 手机连接 wifi 热点失败,启动配置时返回
   */
  int CODE_CONNECT_AP_FAILED = 0x3300;

  /**
   * 手机连接 wifi 热点失败(连接 wifi wifi未开启),启动配置时返回
   */
  int CODE_CONNECT_AP_WIFI_NOT_ENABLE = 0x3301;

  /**
   * 手机连接 wifi 热点失败(连接 wifi 密码错误),启动配置时返回
   */
  int CODE_CONNECT_AP_PWD_WRONG = 0x3303;

  /**
   * 手机连接 wifi 热点失败(连接 wifi 超时),启动配置时返回
   */
  int CODE_CONNECT_AP_TIMEOUT = 0x3302;

  /**
   * 已连接到 wifi 热点,但是未发现设备热点或wifi热点信息错误
   */
  int CODE_CONNECT_DEVICE_FAILED = 0x3500;
  /**
   * 已连接到 wifi 热点,但是未发现设备热点或wifi热点信息错误
   */
  int CODE_CONNECT_DEVICE_EXCEPTION = 0x3501;

  /**
   * 配网过程中,手机连接 wifi 路由器失败.
   * <p/>
   * 导致原因:wifi 信息错误 wifi 未开启 wifi 密码错误 wifi 连接超时 wifi 连接失败 wifi
   * 系统加密不支持的加密类型(EAP加密类型安全性较低,不支持)
   */
  int CODE_CONNECT_ROUTER_FAILED = 0x3200;

  /**
   * 配网过程中,手机连接 wifi 路由器的加密类型不支持的加密类型(EAP加密类型安全性较低,不支持)
   */
  int CODE_CONNECT_ROUTER_SECURITY_UNSUPPORTED = 0x3201;

  /**
   * 配网过程中,手机连接 wifi 路由器密码错误
   */
  int CODE_CONNECT_ROUTER_PWD_WRONG = 0x3202;

  /**
   * 配网过程中,手机连接 wifi 路由器失败(连接 wifi 未开启)
   */
  int CODE_CONNECT_ROUTER_WIFI_NOT_ENABLE = 0x3203;

  /**
   * 配网过程中,手机连接 wifi 路由器超时
   */
  int CODE_CONNECT_ROUTER_TIMEOUT = 0x3204;

  /**
   * 解绑设备时,切换设备热点连接失败,解绑失败时返回
   */
  int CODE_SWITCH_STA_FAILED = 0x3800;


  /**
   * 解绑设备时,切换设备热点连接时,设备关闭热点,解绑失败时返回
   */
  int CODE_SWITCH_STA_DEVICE_DISCONNECT = 0x3804;

  /**
   * 解绑设备时,切换设备热点连接时,连接 wifi 被中断.解绑失败时返回
   */
  int CODE_SWITCH_STA_INTERRUPT = 0x3801;

  /**
   * 解绑设备时,切换设备热点wifi信息时,请求超时.解绑失败时返回
   */
  int CODE_SWITCH_STA_TIMEOUT = 0x3802;

  /**
   * 解绑设备时,切换设备热点连接时,请求返回数据解析出错.解绑失败时返回
   */
  int CODE_SWITCH_STA_RESOLVE_FAILED = 0x3803;

  /**
   * 配网情查询处于 AP 模式的设备失败,没发现指定路由器的家庭组下有待绑定的设备,启动配置时返回
   */
  int CODE_FIND_DEVICE_IN_ROUTER_TIMEOUT = 0x3B00;

  /**
   * 重新连接路由器,切换手机 sta 连接失败,切换 wifi 模式失败
   */
  int CODE_RECONNECT_ROUTER_FAILED = 0x3A00;

  /**
   * 重新连接路由器,切换手机 sta 连接失败,wifi 未开启
   */
  int CODE_RECONNECT_ROUTER_WIFI_NOT_ENABLE = 0x3A03;

  /**
   * 重新连接路由器,切换手机 sta 连接失败,wifi 密码错误
   */
  int CODE_RECONNECT_ROUTER_PWD_WRONG = 0x3A02;

  /**
   * 重新连接路由器,切换手机 sta 连接失败,不支持该加密方式
   */
  int CODE_RECONNECT_ROUTER_SECURITY_UNSUPPORTED = 0x3A01;


  /**
   * 重新连接路由器,切换手机 sta 超时
   */
  int CODE_RECONNECT_ROUTER_TIMEOUT = 0x3A04;


  /**
   * 写入 ID 接口中,手机连接 AP wifi 热点模式失败.关闭wifi失败,开启wifi失败,连接 wifi 失败
   */
  int CODE_WRITE_ID_FAILED = 0x3600;

  /**
   * 写入 ID 接口中,手机连接设备热点中,设备热点关闭.
   */
  int CODE_WRITE_ID_DEVICE_DISCONNECT = 0x3604;

  /**
   * 写入 ID 接口中,wifi 连接被中断
   */
  int CODE_WRITE_ID_INTERRUPT = 0x3601;

  /**
   * 写入 ID 接口中,wifi 连接超时
   */
  int CODE_WRITE_ID_TIMEOUT = 0x3602;

  /**
   * 写入 ID 接口中,返回的数据解析出错
   */
  int CODE_WRITE_ID_RESOLVE_FAILED = 0x3603;


  /**
   * 写入WIFI 配置信息接口中,手机连接 AP wifi 热点模式失败
   */
  int CODE_WRITE_WIFI_CFG_FAILED = 0x3900;

  /**
   * 写入WIFI 配置信息接口中,设备热点关闭.
   */
  int CODE_WRITE_WIFI_CFG_DEVICE_DISCONNECT = 0x3904;

  /**
   * 写入WIFI 配置信息接口中,wifi 连接被中断.
   */
  int CODE_WRITE_WIFI_CFG_INTERRUPT = 0x3901;

  /**
   * 写入WIFI 配置信息接口中,wifi 连接超时.
   */
  int CODE_WRITE_WIFI_CFG_TIMEOUT = 0x3902;

  /**
   * 写入WIFI 配置信息接口中,返回的参数无法正常解析.
   */
  int CODE_WRITE_WIFI_CFG_RESOLVE_FAILED = 0x3903;

  /**
   * 解绑设备时,连接手机 wifi 失败 wifi
   * 开启失败,连接指定的wifi热点失败(此方案为方案二流程,单一使用扫码配网时询问此错误原因).
   */
  int CODE_GET_A0_FAILED = 0x3700;

  /**
   * 解绑设备时,获取蓝牙 MAC 地址时,连接 wifi 被中断.
   */
  int CODE_GET_A0_INTERRUPT = 0x3701;

  /**
   * 解绑设备时,获取蓝牙 MAC 地址时,连接 wifi 超时.
   */
  int CODE_GET_A0_TIMEOUT = 0x3702;
  /**
   * 获取MAC地址成功.解析返回的数据失败.
   */
  int CODE_GET_A0D_RESOLVE_FAILED = 0x3703;

  /**
   * 解绑设备时,获取蓝牙 MAC 地址时,设备热点关闭.
   */
  int CODE_GET_A0_DEVICE_DISCONNECT = 0x3704;

  /**
   * 组播配网多个 wifi 无效
   */
  int CODE_MULTICAST_CONFIGURE_WIFI_INVALID = 0x3C01;

  /**
   * 组播配网失败
   */
  int CODE_MULTICAST_CONFIGURE_FAILED = 0x3C00;

  /**
   * 内部网络请求的错误
   */
  int CODE_HTTP_FAILED = 0x2000;

  /**
   * 内部网络请求的超时错误
   */
  int CODE_HTTP_TIMEOUT = 0x2001;

  /**
   * 内部网络请求回复解析时发生了错误
   */
  int CODE_HTTP_RESOLVER_FAILED = 0x2002;

  /**
   * 内部网络请求回复结果为错误
   */
  int CODE_HTTP_ERROR = 0x2003;
  /**
   * 服务器返回错误
   */
  int CODE_HTTP_SERVER_CODE = 0x2004;

  /**
   * 内部发送数据接口发送的错误
   */
  int CODE_SEND_DATA_FAILED = 0x2100;

  /**
   * 内部若发送数据请求时,发送指定被中断
   */
  int CODE_SEND_DATA_INTERRUPT = 0x2101;

  /**
   * 内部若发送数据请求时,发送指定超时
   */
  int CODE_SEND_DATA_TIMEOUT = 0x2102;

  /**
   * 内部发送数据接口解析出错
   */
  int CODE_SEND_DATA_RESOLVE_FAILED = 0x2103;

  /**
   * 内部发送数据接口协议解析出错
   */
  int CODE_SEND_DATA_PROTOCOL_RESOLVE_FAILED = 0x2105;

  /**
   * 内部发送数据接口协议不合法
   */
  int CODE_SEND_DATA_PROTOCOL_ILLEGAL = 0x2106;


  /**
   * 内部发送数据时设备断开连接
   */
  int CODE_SEND_DATA_DEVICE_DISCONNECT = 0x2104;

  /**
   * 家庭不存在
   */
  int ERROR_FAMILY_NOT_EXIST = 0x1351;

  /**
   * 当前用户不在此家庭中
   */
  int ERROR_NOT_IN_FAMILY = 0x1352;

  /**
   * 当前用户不是该家庭的主人
   */
  int ERROR_NOT_FAMILY_OWNER= 0x1353;

  /**
   * OTA 未找到固件
   */
  int OTA_NOT_FIND_FILE                   = 0x2201;

  /**
   * OTA 下载错误
   */
  int OTA_DOWNLOAD_ERROR                  = 0x2202;

  /**
   * OTA 固件检测出错
   */
  int OTA_FILE_CHECKSUM_ERROR             = 0x2203;

  /**
   * OTA 升级未知错误
   */
  int OTA_UNKNOWN_MESSAGE                 = 0x2200;

  /**
   * OTA BAD FILE NAME错误
   */
  int OTA_BAD_FILE_NAME                 = 0x2205;

  /**
   * OTA nonsupport protocol错误
   */
  int OTA_NONSUPPORT_PROTOCOL                 = 0x2206;

  /**
   * OTA BAD PARTITION错误
   */
  int OTA_INVALID_PARTITION                 = 0x2207;

  /**
   * OTA IMAGE HDR ERROR错误
   */
  int OTA_IMAGE_HDR_ERROR                 = 0x2208;

  /**
   * OTA  TFTP TIME OUT 传输超时
   */
  int OTA_TFTP_TIME_OUI                  = 0x2204;

  int REBOOT_WIFI_FIRMWARE_FAILED             = 0x2209;
}
