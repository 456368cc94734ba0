/*
 * Holds event label constants grouped by screen, plus static methods that report an event as one
 * HelperLog line. Callers pass a group's _TAG constant as tagName and one of its labels as value.
 * Each label names a bracketed screen path followed by the action, for example "[我][设置]退出" for
 * quit under Settings on the Me tab. The single-argument onEvent has an empty body, so only the
 * two other reporting methods produce output.
 */
package com.branoro.ai.toshiba.util;

import java.util.HashMap;
import java.util.Map;

public class FlurryHelper {
    /**
     * Every log line uses this fixed tag, not the caller's tagName.
     */
    static final String TAG = "flurryHelper";

    /**
     * The log message carries key and value only. tagName does not appear in it.
     */
    public static void onEvent(String tagName,String key,String value){
        Map<String,String> map =new HashMap<String,String>();
        map.put(key,value);
        HelperLog.i(TAG,"the onEvent key->"+key+" value->"+value);

    }

    /**
     * The key is always "click", and unlike onEvent, the message includes tagName.
     */
    public static void onClickEvent(String tagName,String value){
        Map<String,String> map =new HashMap<String,String>();
        map.put("click",value);
        HelperLog.i(TAG,"the onEvent tag ->"+tagName+" , key->click , value->"+value);

    }

    /**
     * The body is empty, so calls through this overload have no effect.
     */
    public static void onEvent(String value){

    }

    /**
     * Fields in an interface are implicitly public static final, so these act as shared constants.
     * Each group starts with its _TAG, followed by labels for the login, registration and
     * forgotten-password screens.
     */
    public interface LoginPageClick {

        String LoginPageClick_TAG = "LoginPageClick";
        String LoginPageClick_Login = "[登陆]登陆";
        String LoginPageClick_Registration = "[登陆]注册";
        String LoginPageClick_Forget_Pwd = "[登陆]忘记密码";
        String LoginPageClick_Registration_Create = "[登陆][注册]创建账号";
        String LoginPageClick_Registration_Term = "[登陆][注册]用户协议";
        String LoginPageClick_Registration_Pwd_Create = "[登陆][注册]输入密码注册";
        String LoginPageClick_Forget_Pwd_Send_Mail = "[登陆][忘记密码]发送重置密码的邮件";


    }

    /**
     * The home page has a single label, for opening the personal centre.
     */
    public interface HomePage{
        String HomePageClick_TAG = "HomePageClick";
        String HomePageClick_Persionnal_Center = "[首页]个人中心";

    }
    /**
     * These labels trace the add-device flow. Nested brackets mark sub-screens: "[智能][配网失败]重试" is
     * retry on the setup-failed screen.
     */
    public interface SmartPage{
        String SmartPageClick_TAG = "SmartPageClick";
        String SmartPageClick_add_device_Main = "[智能]添加智能家电(主)";
        String SmartPageClick_add_device_Supplement = "[智能]添加智能家电(辅)";

        String SmartPageClick_add_device_Scan_qr_code = "[智能]扫描二维码";
        String SmartPageClick_add_device_Scan_Successfully = "[智能]扫描二维码成功（扫描二维码成功时）";
        String SmartPageClick_add_device_Cannot_Select_mode = "[智能]找不到型号扫描二维码";
        String SmartPageClick_add_device_Select_mode = "[智能]选择型号";
        String SmartPageClick_add_device_Light = "[智能]开关灯";
        String SmartPageClick_add_device_Interrupt_config = "[智能]中止配网";
        String SmartPageClick_add_device_Add_guide = "[智能]配网指引";
        String SmartPageClick_add_device_Album = "[智能]相册";
        String SmartPageClick_add_device_Connect_ap_device = "[智能]连接家电热点";
        String SmartPageClick_add_device_Connect_home_wifi = "[智能]连接路由器热点";
        String SmartPageClick_add_device_Success = "[智能]配网成功";
        String SmartPageClick_add_device_Complete = "[智能][配网成功]确认";
        String SmartPageClick_add_device_Change_Device_Name = "[智能][配网成功]更改家电名称";
        String SmartPageClick_add_device_Failed = "[智能]配网失败";
        String SmartPageClick_add_device_Retry = "[智能][配网失败]重试";
        String SmartPageClick_add_device_Failed_Cancel = "[智能][配网失败]取消";



    }

    /**
     * Labels here go up to three levels deep, as in "[我][设置][退出]确认退出", which confirms quitting
     * from the Settings quit prompt.
     */
    public interface MePageClick {
        String MePageClick_TAG = "MePageClick";
        String MePageClick_Persional_Message = "[我]个人信息";
        String MePageClick_Persional_Message_Head_IMG = "[我][个人信息]头像";
        String MePageClick_Persional_Message_Head_IMG_Camera = "[我][个人信息][头像]拍照";
        String MePageClick_Persional_Message_Head_IMG_Album = "[我][个人信息][头像]相册";
        String MePageClick_Persional_Message_Head_IMG_Cancel = "[我][个人信息][头像]取消";
        String MePageClick_Persional_Message_NickName = "[我][个人信息]昵称";
        String MePageClick_Persional_Message_NickName_Save = "[我][个人信息][昵称]保存";
        String MePageClick_Persional_Message_Signature = "[我][个人信息]个性签名";
        String MePageClick_Persional_Message_Signature_Save = "[我][个人信息][签名]保存";

        String MePageClick_Setting = "[我]设置";
        String MePageClick_Setting_Change_pwd = "[我][设置]更新密码";
        String MePageClick_Setting_Change_pwd_Save = "[我][设置][更新密码]保存密码";
        String MePageClick_Setting_LOG = "[我][设置]日志开关";
        String MePageClick_Setting_Quit = "[我][设置]退出";
        String MePageClick_Setting_Quit_Sure = "[我][设置][退出]确认退出";
        String MePageClick_Setting_Quit_Cancel = "[我][设置][退出]取消";
        String MePageClick_Setting_About_Meiju = "[我][设置]关于美居";

        String MePageClick_Device_List = "[我]已添加的家电列表";
        String MePageClick_Device_List_Modify_Device_Name = "[我][我添加的家电]修改家电名称";
        String MePageClick_Device_List_Delete_Device = "[我][我添加的家电]删除家电";
        String MePageClick_Shared_List_Share_Device = "[我][我添加的家电]分享家电";
        String MePageClick_Shared_List_Share_Device_Send_Invitation = "[我][我添加的家电][分享家电]发出分享家电请求";
        String MePageClick_Shared_List_Share_Device_Search_Susessfully = "[我][我添加的家电][分享家电]搜索用户成功";
        String MePageClick_Shared_List_Share_Device_Search_Failed = "[我][我添加的家电][分享家电]搜索用户失败";

        String MePageClick_Shared_List = "[我]我分享的家电";
        String MePageClick_Shared_List_Cancel_Share = "[我][我添加的家电列表]取消分享";

        String MePageClick_Message_Center = "[我]消息中心";

        String MePageClick_Help = "[我]帮助";

        String MePageClick_Software_Upgrade = "[我]软件升级";
        String MePageClick_Software_UpgradeInfo_Download = "[我][软件升级][查看详情]下载";
        String MePageClick_Software_Upgrade_Download = "[我][软件升级]下载";
    }


    /**
     * These labels record login outcomes rather than clicks. Two of them are a bracketed segment
     * with no action text after it.
     */
    public interface LoginState {
        String LoginState_TAG = "LoginState";
        String LoginState_Request = "[登陆请求]";
        String LoginState_Successfully = "[登陆成功]";
        String LoginState_failed = "[登陆失败]登陆失败";

    }

    /**
     * Unlike the interface constants, this is a plain static field that is not final, so any code
     * can reassign it.
     */
    public static String
            CardPageClick = "CardClickCount"
            ;

}
