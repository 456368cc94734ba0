/*
 * Maps Android layout resource ids and root-view tags to concrete ViewDataBinding classes so the
 * androidx data binding runtime can build a binding object for an inflated view. A static
 * SparseIntArray first turns a layout resource id into a small local id from 1 to 111; the
 * single-view getDataBinder then switches on that local id, checks the root view's tag string and
 * constructs the matching binding class. Two nested holder classes answer the reverse questions:
 * InnerLayoutIdLookup turns a tag string back into a layout resource id for getLayoutId, and
 * InnerBrLookup turns a numeric id into a property name for convertBrIdToString.
 * collectDependencies supplies two further mapper instances for the runtime to consult as well.
 */
package com.branoro.ai.toshiba;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.databinding.ActivityAboutBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityAboutTipsBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityAccountManagerBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityActiveDeviceBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityApConfigureDeviceBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityApProcess1BindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityApProcess2BindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityApProcess3BindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityAppliancesConfirmationBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityCheckWlanBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityClearDataBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityConfigSuccessBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityConfigWpsGuideBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityConfigWpsStep1BindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityConfigureFailedBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityDemoMainBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityEditDeviceAcBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityEditDeviceD9BindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityEditDeviceHandleBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityEditDeviceInfoSetBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityEditDeviceInfoShowBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityEditDeviceNumberBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityEditDevicesBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityEntranceBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityEntryBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityFeedBackBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityFindUserBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityFramentMainBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityFramentMainMenuBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityFramentMainServiceBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityHomeApplianceBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityHomeApplianceInitBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityHomeApplianceQuestionBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityHomeApplianceSearchBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityIntroductionBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityLoginBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityLogoffBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityManagerfragmentBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityMyDeviceBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityPrivacyAgreeBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityPrivacyBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityProcessStep1BindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityRelinkDeviceListBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityScanQrCodeBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivitySearchDeviceBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivitySelectModeBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivitySelectTypeBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivitySelectWlanBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivitySettingBleBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivitySettingsBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityShareDeviceBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityShareDevicesBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivitySimpleLinksBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivitySupportBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityUpgradeBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityUpgradeDetailBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityUpgradeLoadingBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityUploaderLogBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityUserinfoBindingImpl;
import com.branoro.ai.toshiba.databinding.ActivityWxpageBindingImpl;
import com.branoro.ai.toshiba.databinding.ContentScanQrCodeBindingImpl;
import com.branoro.ai.toshiba.databinding.ContentWxMainBindingImpl;
import com.branoro.ai.toshiba.databinding.DialogUpgradeBindingImpl;
import com.branoro.ai.toshiba.databinding.FragmentChangeEmailStep1BindingImpl;
import com.branoro.ai.toshiba.databinding.FragmentChangeEmailStep2BindingImpl;
import com.branoro.ai.toshiba.databinding.FragmentChangeEmailStep3BindingImpl;
import com.branoro.ai.toshiba.databinding.FragmentChangeEmailStep4BindingImpl;
import com.branoro.ai.toshiba.databinding.FragmentDemodevicelistBindingImpl;
import com.branoro.ai.toshiba.databinding.FragmentDevicelistBindingImpl;
import com.branoro.ai.toshiba.databinding.FragmentGuideWpsContentBindingImpl;
import com.branoro.ai.toshiba.databinding.FragmentRegisterstep1BindingImpl;
import com.branoro.ai.toshiba.databinding.FragmentRegisterstep2BindingImpl;
import com.branoro.ai.toshiba.databinding.FragmentRegisterstep3BindingImpl;
import com.branoro.ai.toshiba.databinding.FragmentRetrievestep1BindingImpl;
import com.branoro.ai.toshiba.databinding.FragmentRetrievestep2BindingImpl;
import com.branoro.ai.toshiba.databinding.FragmentRetrievestep3BindingImpl;
import com.branoro.ai.toshiba.databinding.GuideView1BindingImpl;
import com.branoro.ai.toshiba.databinding.GuideView2BindingImpl;
import com.branoro.ai.toshiba.databinding.GuideView3BindingImpl;
import com.branoro.ai.toshiba.databinding.GuideView4BindingImpl;
import com.branoro.ai.toshiba.databinding.GuideView5BindingImpl;
import com.branoro.ai.toshiba.databinding.GuideView6BindingImpl;
import com.branoro.ai.toshiba.databinding.ItemApplianceCategoryBindingImpl;
import com.branoro.ai.toshiba.databinding.ItemDeviceListBindingImpl;
import com.branoro.ai.toshiba.databinding.ItemDeviceListConvenientBindingImpl;
import com.branoro.ai.toshiba.databinding.ItemDeviceListPickupRecipesBindingImpl;
import com.branoro.ai.toshiba.databinding.ItemHomeApplianceSearchBindingImpl;
import com.branoro.ai.toshiba.databinding.ItemMyDevicesBindingImpl;
import com.branoro.ai.toshiba.databinding.ItemSearchDevicesBindingImpl;
import com.branoro.ai.toshiba.databinding.ItemSharedUserBindingImpl;
import com.branoro.ai.toshiba.databinding.ItemTitleBindingImpl;
import com.branoro.ai.toshiba.databinding.ItemTitleIndexBindingImpl;
import com.branoro.ai.toshiba.databinding.LayoutEditDeviceAcBindingImpl;
import com.branoro.ai.toshiba.databinding.LayoutEditDeviceAcHandleBindingImpl;
import com.branoro.ai.toshiba.databinding.LayoutEditDeviceBindingImpl;
import com.branoro.ai.toshiba.databinding.LayoutEditDeviceD9BindingImpl;
import com.branoro.ai.toshiba.databinding.LayoutEditDeviceEaBindingImpl;
import com.branoro.ai.toshiba.databinding.LayoutInputDialogBindingImpl;
import com.branoro.ai.toshiba.databinding.LayoutLogffSuccessTipBindingImpl;
import com.branoro.ai.toshiba.databinding.LayoutMainframentContainerBindingImpl;
import com.branoro.ai.toshiba.databinding.LayoutMianMenuBindingImpl;
import com.branoro.ai.toshiba.databinding.LayoutPrivacyContentBindingImpl;
import com.branoro.ai.toshiba.databinding.LayoutTransparentViewBindingImpl;
import com.branoro.ai.toshiba.databinding.PopChildrenSelectBindingImpl;
import com.branoro.ai.toshiba.databinding.PopDevicesSelectBindingImpl;
import com.branoro.ai.toshiba.databinding.PopHouseSelectBindingImpl;
import com.branoro.ai.toshiba.databinding.PopJobSelectBindingImpl;
import com.branoro.ai.toshiba.databinding.PopMaritalSelectBindingImpl;
import com.branoro.ai.toshiba.databinding.PopSexSelectBindingImpl;
import com.branoro.ai.toshiba.databinding.ToolbarCommonBindingImpl;
import com.branoro.ai.toshiba.databinding.ViewStupChangeEmailBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout handled here appears in four places that must agree: a LAYOUT_ constant, an
 * INTERNAL_LAYOUT_ID_LOOKUP entry, a case in the single-view getDataBinder with its tag string and
 * binding class, and an InnerLayoutIdLookup entry keyed by that same tag string. Changing a layout
 * in only some of these places makes the tables disagree. For example, getLayoutId could return a
 * resource id whose case then rejects the tag, or a table entry could lead to no case at all and
 * yield null. All state is static and is filled during class initialisation; the methods shown
 * only read it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids run from 1 to 111 without gaps, in the alphabetical order of the layout names. Zero
   * is never assigned because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * treats any value that is not above zero as an unknown layout. The order itself has no effect
   * on lookups. Only uniqueness and the zero rule matter, so a new layout can take the next free
   * number rather than forcing a renumbering.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYABOUTTIPS = 2;

  private static final int LAYOUT_ACTIVITYACCOUNTMANAGER = 3;

  /**
   * The numbering follows the layout name, not the binding class name. This is why names such as
   * activity_active_device fall between activity_account_manager and activity_ap_configure_device.
   */
  private static final int LAYOUT_ACTIVITYACTIVEDEVICE = 4;

  private static final int LAYOUT_ACTIVITYAPCONFIGUREDEVICE = 5;

  private static final int LAYOUT_ACTIVITYAPPROCESS1 = 6;

  private static final int LAYOUT_ACTIVITYAPPROCESS2 = 7;

  private static final int LAYOUT_ACTIVITYAPPROCESS3 = 8;

  /**
   * The value 9 comes after the three ap_process layouts because in the name order "ap_" sorts
   * before "app", since underscore precedes lowercase letters. The same rule places
   * activity_configure_failed (15) after activity_config_wps_step1 (14).
   */
  private static final int LAYOUT_ACTIVITYAPPLIANCESCONFIRMATION = 9;

  private static final int LAYOUT_ACTIVITYCHECKWLAN = 10;

  private static final int LAYOUT_ACTIVITYCLEARDATA = 11;

  private static final int LAYOUT_ACTIVITYCONFIGSUCCESS = 12;

  private static final int LAYOUT_ACTIVITYCONFIGWPSGUIDE = 13;

  private static final int LAYOUT_ACTIVITYCONFIGWPSSTEP1 = 14;

  private static final int LAYOUT_ACTIVITYCONFIGUREFAILED = 15;

  private static final int LAYOUT_ACTIVITYDEMOMAIN = 16;

  private static final int LAYOUT_ACTIVITYEDITDEVICEAC = 17;

  private static final int LAYOUT_ACTIVITYEDITDEVICED9 = 18;

  private static final int LAYOUT_ACTIVITYEDITDEVICEHANDLE = 19;

  private static final int LAYOUT_ACTIVITYEDITDEVICEINFOSET = 20;

  private static final int LAYOUT_ACTIVITYEDITDEVICEINFOSHOW = 21;

  private static final int LAYOUT_ACTIVITYEDITDEVICENUMBER = 22;

  private static final int LAYOUT_ACTIVITYEDITDEVICES = 23;

  private static final int LAYOUT_ACTIVITYENTRANCE = 24;

  private static final int LAYOUT_ACTIVITYENTRY = 25;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 26;

  private static final int LAYOUT_ACTIVITYFINDUSER = 27;

  /**
   * The spelling "frament" is part of the layout name, and that exact spelling is repeated in the
   * R.layout field, the tag string and the binding class name. Correcting it in only one of those
   * places would break the match between them.
   */
  private static final int LAYOUT_ACTIVITYFRAMENTMAIN = 28;

  private static final int LAYOUT_ACTIVITYFRAMENTMAINMENU = 29;

  private static final int LAYOUT_ACTIVITYFRAMENTMAINSERVICE = 30;

  private static final int LAYOUT_ACTIVITYHOMEAPPLIANCE = 31;

  private static final int LAYOUT_ACTIVITYHOMEAPPLIANCEINIT = 32;

  private static final int LAYOUT_ACTIVITYHOMEAPPLIANCEQUESTION = 33;

  private static final int LAYOUT_ACTIVITYHOMEAPPLIANCESEARCH = 34;

  private static final int LAYOUT_ACTIVITYINTRODUCTION = 35;

  private static final int LAYOUT_ACTIVITYLOGIN = 36;

  private static final int LAYOUT_ACTIVITYLOGOFF = 37;

  private static final int LAYOUT_ACTIVITYMANAGERFRAGMENT = 38;

  private static final int LAYOUT_ACTIVITYMYDEVICE = 39;

  private static final int LAYOUT_ACTIVITYPRIVACY = 40;

  private static final int LAYOUT_ACTIVITYPRIVACYAGREE = 41;

  private static final int LAYOUT_ACTIVITYPROCESSSTEP1 = 42;

  private static final int LAYOUT_ACTIVITYRELINKDEVICELIST = 43;

  private static final int LAYOUT_ACTIVITYSCANQRCODE = 44;

  private static final int LAYOUT_ACTIVITYSEARCHDEVICE = 45;

  private static final int LAYOUT_ACTIVITYSELECTMODE = 46;

  private static final int LAYOUT_ACTIVITYSELECTTYPE = 47;

  private static final int LAYOUT_ACTIVITYSELECTWLAN = 48;

  private static final int LAYOUT_ACTIVITYSETTINGBLE = 49;

  /**
   * activity_settings is 50, one above activity_setting_ble at 49, because "setting_" sorts before
   * "settings". The same underscore rule orders activity_edit_device_number (22) before
   * activity_edit_devices (23).
   */
  private static final int LAYOUT_ACTIVITYSETTINGS = 50;

  private static final int LAYOUT_ACTIVITYSHAREDEVICE = 51;

  private static final int LAYOUT_ACTIVITYSHAREDEVICES = 52;

  private static final int LAYOUT_ACTIVITYSIMPLELINKS = 53;

  private static final int LAYOUT_ACTIVITYSUPPORT = 54;

  private static final int LAYOUT_ACTIVITYUPGRADE = 55;

  private static final int LAYOUT_ACTIVITYUPGRADEDETAIL = 56;

  private static final int LAYOUT_ACTIVITYUPGRADELOADING = 57;

  private static final int LAYOUT_ACTIVITYUPLOADERLOG = 58;

  private static final int LAYOUT_ACTIVITYUSERINFO = 59;

  /**
   * The value 60 is the last layout whose name starts with activity_. From 61 on, the constants
   * cover layouts whose names start with content_, dialog_, fragment_, guide_, item_, layout_,
   * pop_, toolbar_ and view_, still in name order.
   */
  private static final int LAYOUT_ACTIVITYWXPAGE = 60;

  private static final int LAYOUT_CONTENTSCANQRCODE = 61;

  private static final int LAYOUT_CONTENTWXMAIN = 62;

  private static final int LAYOUT_DIALOGUPGRADE = 63;

  private static final int LAYOUT_FRAGMENTCHANGEEMAILSTEP1 = 64;

  private static final int LAYOUT_FRAGMENTCHANGEEMAILSTEP2 = 65;

  private static final int LAYOUT_FRAGMENTCHANGEEMAILSTEP3 = 66;

  private static final int LAYOUT_FRAGMENTCHANGEEMAILSTEP4 = 67;

  private static final int LAYOUT_FRAGMENTDEMODEVICELIST = 68;

  private static final int LAYOUT_FRAGMENTDEVICELIST = 69;

  private static final int LAYOUT_FRAGMENTGUIDEWPSCONTENT = 70;

  private static final int LAYOUT_FRAGMENTREGISTERSTEP1 = 71;

  private static final int LAYOUT_FRAGMENTREGISTERSTEP2 = 72;

  private static final int LAYOUT_FRAGMENTREGISTERSTEP3 = 73;

  private static final int LAYOUT_FRAGMENTRETRIEVESTEP1 = 74;

  private static final int LAYOUT_FRAGMENTRETRIEVESTEP2 = 75;

  private static final int LAYOUT_FRAGMENTRETRIEVESTEP3 = 76;

  private static final int LAYOUT_GUIDEVIEW1 = 77;

  private static final int LAYOUT_GUIDEVIEW2 = 78;

  private static final int LAYOUT_GUIDEVIEW3 = 79;

  private static final int LAYOUT_GUIDEVIEW4 = 80;

  private static final int LAYOUT_GUIDEVIEW5 = 81;

  private static final int LAYOUT_GUIDEVIEW6 = 82;

  private static final int LAYOUT_ITEMAPPLIANCECATEGORY = 83;

  private static final int LAYOUT_ITEMDEVICELIST = 84;

  private static final int LAYOUT_ITEMDEVICELISTCONVENIENT = 85;

  private static final int LAYOUT_ITEMDEVICELISTPICKUPRECIPES = 86;

  private static final int LAYOUT_ITEMHOMEAPPLIANCESEARCH = 87;

  private static final int LAYOUT_ITEMMYDEVICES = 88;

  private static final int LAYOUT_ITEMSEARCHDEVICES = 89;

  private static final int LAYOUT_ITEMSHAREDUSER = 90;

  private static final int LAYOUT_ITEMTITLE = 91;

  private static final int LAYOUT_ITEMTITLEINDEX = 92;

  /**
   * LAYOUT_LAYOUTEDITDEVICE is 93 and LAYOUT_LAYOUTEDITDEVICEAC is 94, even though the import list
   * names the Ac binding first. The ids follow the layout names, where layout_edit_device sorts
   * before its longer variants layout_edit_device_ac, layout_edit_device_ac_handle,
   * layout_edit_device_d9 and layout_edit_device_ea.
   */
  private static final int LAYOUT_LAYOUTEDITDEVICE = 93;

  private static final int LAYOUT_LAYOUTEDITDEVICEAC = 94;

  private static final int LAYOUT_LAYOUTEDITDEVICEACHANDLE = 95;

  private static final int LAYOUT_LAYOUTEDITDEVICED9 = 96;

  private static final int LAYOUT_LAYOUTEDITDEVICEEA = 97;

  private static final int LAYOUT_LAYOUTINPUTDIALOG = 98;

  private static final int LAYOUT_LAYOUTLOGFFSUCCESSTIP = 99;

  private static final int LAYOUT_LAYOUTMAINFRAMENTCONTAINER = 100;

  private static final int LAYOUT_LAYOUTMIANMENU = 101;

  private static final int LAYOUT_LAYOUTPRIVACYCONTENT = 102;

  private static final int LAYOUT_LAYOUTTRANSPARENTVIEW = 103;

  private static final int LAYOUT_POPCHILDRENSELECT = 104;

  private static final int LAYOUT_POPDEVICESSELECT = 105;

  private static final int LAYOUT_POPHOUSESELECT = 106;

  private static final int LAYOUT_POPJOBSELECT = 107;

  private static final int LAYOUT_POPMARITALSELECT = 108;

  private static final int LAYOUT_POPSEXSELECT = 109;

  private static final int LAYOUT_TOOLBARCOMMON = 110;

  /**
   * The highest local id is 111, which equals the number of constants. Both
   * INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys are created with a starting capacity
   * of 111. A new layout would take 112; because these sizes are only starting capacities, a
   * larger number of entries makes the containers grow instead of failing.
   */
  private static final int LAYOUT_VIEWSTUPCHANGEEMAIL = 111;

  /**
   * The table is keyed by R.layout resource ids, and each value is the local LAYOUT_ constant.
   * SparseIntArray keeps its keys sorted and uses binary search, so one lookup among 111 keys
   * takes about seven comparisons. Looking up a missing key returns 0, which is why no local id
   * uses 0. The starting capacity of 111 holds every entry without the array growing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(111);

  static {
    // The static block runs once, when DataBinderMapperImpl is first initialised, so the table is
    // complete before any getDataBinder call can read it. Tracing one entry:
    // R.layout.activity_about maps to 1, so getDataBinder(component, view,
    // R.layout.activity_about) reaches case LAYOUT_ACTIVITYABOUT. If two resource ids were paired
    // with the same local id, both would reach one case, and the tag check there would reject the
    // view that belongs to the other layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_tips, LAYOUT_ACTIVITYABOUTTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_manager, LAYOUT_ACTIVITYACCOUNTMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_active_device, LAYOUT_ACTIVITYACTIVEDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ap_configure_device, LAYOUT_ACTIVITYAPCONFIGUREDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ap_process_1, LAYOUT_ACTIVITYAPPROCESS1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ap_process_2, LAYOUT_ACTIVITYAPPROCESS2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ap_process_3, LAYOUT_ACTIVITYAPPROCESS3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_appliances_confirmation, LAYOUT_ACTIVITYAPPLIANCESCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_check_wlan, LAYOUT_ACTIVITYCHECKWLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_clear_data, LAYOUT_ACTIVITYCLEARDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_config_success, LAYOUT_ACTIVITYCONFIGSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_config_wps_guide, LAYOUT_ACTIVITYCONFIGWPSGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_config_wps_step1, LAYOUT_ACTIVITYCONFIGWPSSTEP1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_configure_failed, LAYOUT_ACTIVITYCONFIGUREFAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_demo_main, LAYOUT_ACTIVITYDEMOMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_device_ac, LAYOUT_ACTIVITYEDITDEVICEAC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_device_d9, LAYOUT_ACTIVITYEDITDEVICED9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_device_handle, LAYOUT_ACTIVITYEDITDEVICEHANDLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_device_info_set, LAYOUT_ACTIVITYEDITDEVICEINFOSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_device_info_show, LAYOUT_ACTIVITYEDITDEVICEINFOSHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_device_number, LAYOUT_ACTIVITYEDITDEVICENUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_devices, LAYOUT_ACTIVITYEDITDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_entrance, LAYOUT_ACTIVITYENTRANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_entry, LAYOUT_ACTIVITYENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feed_back, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_find_user, LAYOUT_ACTIVITYFINDUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_frament_main, LAYOUT_ACTIVITYFRAMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_frament_main_menu, LAYOUT_ACTIVITYFRAMENTMAINMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_frament_main_service, LAYOUT_ACTIVITYFRAMENTMAINSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_appliance, LAYOUT_ACTIVITYHOMEAPPLIANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_appliance_init, LAYOUT_ACTIVITYHOMEAPPLIANCEINIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_appliance_question, LAYOUT_ACTIVITYHOMEAPPLIANCEQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_appliance_search, LAYOUT_ACTIVITYHOMEAPPLIANCESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_introduction, LAYOUT_ACTIVITYINTRODUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_logoff, LAYOUT_ACTIVITYLOGOFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_managerfragment, LAYOUT_ACTIVITYMANAGERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_device, LAYOUT_ACTIVITYMYDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy, LAYOUT_ACTIVITYPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy_agree, LAYOUT_ACTIVITYPRIVACYAGREE);
    // activity_process_step_1 takes local id 42, after activity_privacy_agree (41), because "pri"
    // sorts before "pro". Its tag in the switch therefore ends in "_1_0": the layout name's own
    // "_1" followed by the "_0" suffix that every tag in this class carries.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_process_step_1, LAYOUT_ACTIVITYPROCESSSTEP1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_relink_device_list, LAYOUT_ACTIVITYRELINKDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan_qr_code, LAYOUT_ACTIVITYSCANQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_device, LAYOUT_ACTIVITYSEARCHDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_mode, LAYOUT_ACTIVITYSELECTMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_type, LAYOUT_ACTIVITYSELECTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_wlan, LAYOUT_ACTIVITYSELECTWLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_ble, LAYOUT_ACTIVITYSETTINGBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_device, LAYOUT_ACTIVITYSHAREDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_devices, LAYOUT_ACTIVITYSHAREDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_simple_links, LAYOUT_ACTIVITYSIMPLELINKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_support, LAYOUT_ACTIVITYSUPPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_upgrade, LAYOUT_ACTIVITYUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_upgrade_detail, LAYOUT_ACTIVITYUPGRADEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_upgrade_loading, LAYOUT_ACTIVITYUPGRADELOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_uploader_log, LAYOUT_ACTIVITYUPLOADERLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_userinfo, LAYOUT_ACTIVITYUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wxpage, LAYOUT_ACTIVITYWXPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_scan_qr_code, LAYOUT_CONTENTSCANQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_wx_main, LAYOUT_CONTENTWXMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_upgrade, LAYOUT_DIALOGUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_email_step1, LAYOUT_FRAGMENTCHANGEEMAILSTEP1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_email_step2, LAYOUT_FRAGMENTCHANGEEMAILSTEP2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_email_step3, LAYOUT_FRAGMENTCHANGEEMAILSTEP3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_email_step4, LAYOUT_FRAGMENTCHANGEEMAILSTEP4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_demodevicelist, LAYOUT_FRAGMENTDEMODEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_devicelist, LAYOUT_FRAGMENTDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_guide_wps_content, LAYOUT_FRAGMENTGUIDEWPSCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_registerstep1, LAYOUT_FRAGMENTREGISTERSTEP1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_registerstep2, LAYOUT_FRAGMENTREGISTERSTEP2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_registerstep3, LAYOUT_FRAGMENTREGISTERSTEP3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_retrievestep1, LAYOUT_FRAGMENTRETRIEVESTEP1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_retrievestep2, LAYOUT_FRAGMENTRETRIEVESTEP2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_retrievestep3, LAYOUT_FRAGMENTRETRIEVESTEP3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_view1, LAYOUT_GUIDEVIEW1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_view2, LAYOUT_GUIDEVIEW2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_view3, LAYOUT_GUIDEVIEW3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_view4, LAYOUT_GUIDEVIEW4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_view5, LAYOUT_GUIDEVIEW5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guide_view6, LAYOUT_GUIDEVIEW6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_appliance_category, LAYOUT_ITEMAPPLIANCECATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_list, LAYOUT_ITEMDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_list_convenient, LAYOUT_ITEMDEVICELISTCONVENIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_list_pickup_recipes, LAYOUT_ITEMDEVICELISTPICKUPRECIPES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_appliance_search, LAYOUT_ITEMHOMEAPPLIANCESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_devices, LAYOUT_ITEMMYDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_devices, LAYOUT_ITEMSEARCHDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_shared_user, LAYOUT_ITEMSHAREDUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_title, LAYOUT_ITEMTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_title_index, LAYOUT_ITEMTITLEINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_edit_device, LAYOUT_LAYOUTEDITDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_edit_device_ac, LAYOUT_LAYOUTEDITDEVICEAC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_edit_device_ac_handle, LAYOUT_LAYOUTEDITDEVICEACHANDLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_edit_device_d9, LAYOUT_LAYOUTEDITDEVICED9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_edit_device_ea, LAYOUT_LAYOUTEDITDEVICEEA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_input_dialog, LAYOUT_LAYOUTINPUTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_logff_success_tip, LAYOUT_LAYOUTLOGFFSUCCESSTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_mainframent_container, LAYOUT_LAYOUTMAINFRAMENTCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_mian_menu, LAYOUT_LAYOUTMIANMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_privacy_content, LAYOUT_LAYOUTPRIVACYCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_transparent_view, LAYOUT_LAYOUTTRANSPARENTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_children_select, LAYOUT_POPCHILDRENSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_devices_select, LAYOUT_POPDEVICESSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_house_select, LAYOUT_POPHOUSESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_job_select, LAYOUT_POPJOBSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_marital_select, LAYOUT_POPMARITALSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_sex_select, LAYOUT_POPSEXSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_common, LAYOUT_TOOLBARCOMMON);
    // This is the last of the 111 puts, one for each LAYOUT_ constant. If a constant is declared
    // but never put here, its case in the switch can never be reached, because no resource id maps
    // to that constant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_stup_change_email, LAYOUT_VIEWSTUPCHANGEEMAIL);
  }

  /**
   * Builds the binding for a view whose root carries a tag. The method resolves the layout id to a
   * local id, returns null when the layout is unknown, and otherwise requires the tag to equal the
   * exact string for that layout. In that case it constructs and returns a new binding of the
   * matching class. A known layout with a missing tag, or with a tag that does not match, throws
   * instead of returning null. This lets a caller tell an unknown layout (null) apart from a view
   * that does not match its layout (exception).
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any id absent from the table, such as a layout handled by one of the collectDependencies
    // mappers, yields 0 here. For example, a resource id not put in the static block gives
    // localizedLayoutId 0, the guard below is skipped, and the method returns null without ever
    // reading the view's tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The guard comes before reading the tag. Because of this, an untagged view passed with an
    // unknown layout id produces null rather than the "view must have a tag" exception.
    if(localizedLayoutId > 0) {
      // The tag is read once and reused by every case. Because getTag is an instance call, a null
      // view reaching this point would throw NullPointerException, so for known layouts the caller
      // must pass a real view.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be checked against its expected string. The
      // method stops with a RuntimeException rather than building a binding over a view it cannot
      // confirm.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, so no case falls through into the next
      // one and no break is needed. The switch has no default branch. A positive local id with no
      // case leaves the switch and reaches the final return null, which is what happens if a
      // constant is added to the table without a matching case.
      switch(localizedLayoutId) {
        // Each case follows the same pattern: the expected tag is "layout/" plus the layout name
        // plus "_0", and the literal sits on the left of equals. Comparing this way works for any
        // tag object. A tag that is not a String, for instance an Integer, is never equal to the
        // literal, so it ends in IllegalArgumentException instead of a ClassCastException.
        case  LAYOUT_ACTIVITYABOUT: {
          if ("layout/activity_about_0".equals(tag)) {
            // A new binding object is constructed on every call; nothing is cached here. So
            // calling getDataBinder twice for the same view yields two distinct binding instances,
            // both wrapping that view and the same component.
            return new ActivityAboutBindingImpl(component, view);
          }
          // The message names the expected layout and appends the received tag through string
          // concatenation. Tracing a mismatch: passing R.layout.activity_about with a view tagged
          // "layout/activity_login_0" passes the null check, fails equals here, and throws "The
          // tag for activity_about is invalid. Received: layout/activity_login_0".
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYABOUTTIPS: {
          if ("layout/activity_about_tips_0".equals(tag)) {
            return new ActivityAboutTipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACCOUNTMANAGER: {
          if ("layout/activity_account_manager_0".equals(tag)) {
            return new ActivityAccountManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACTIVEDEVICE: {
          if ("layout/activity_active_device_0".equals(tag)) {
            return new ActivityActiveDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_active_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPCONFIGUREDEVICE: {
          if ("layout/activity_ap_configure_device_0".equals(tag)) {
            return new ActivityApConfigureDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ap_configure_device is invalid. Received: " + tag);
        }
        // The tag "layout/activity_ap_process_1_0" carries two numeric parts, the layout's own
        // "_1" and the "_0" suffix. Because equals compares the whole string, a view tagged
        // "layout/activity_ap_process_2_0" is rejected here even though it differs by only one
        // character.
        case  LAYOUT_ACTIVITYAPPROCESS1: {
          if ("layout/activity_ap_process_1_0".equals(tag)) {
            return new ActivityApProcess1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ap_process_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPPROCESS2: {
          if ("layout/activity_ap_process_2_0".equals(tag)) {
            return new ActivityApProcess2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ap_process_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPPROCESS3: {
          if ("layout/activity_ap_process_3_0".equals(tag)) {
            return new ActivityApProcess3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ap_process_3 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPPLIANCESCONFIRMATION: {
          if ("layout/activity_appliances_confirmation_0".equals(tag)) {
            return new ActivityAppliancesConfirmationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_appliances_confirmation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHECKWLAN: {
          if ("layout/activity_check_wlan_0".equals(tag)) {
            return new ActivityCheckWlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_check_wlan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCLEARDATA: {
          if ("layout/activity_clear_data_0".equals(tag)) {
            return new ActivityClearDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_clear_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONFIGSUCCESS: {
          if ("layout/activity_config_success_0".equals(tag)) {
            return new ActivityConfigSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_config_success is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONFIGWPSGUIDE: {
          if ("layout/activity_config_wps_guide_0".equals(tag)) {
            return new ActivityConfigWpsGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_config_wps_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONFIGWPSSTEP1: {
          if ("layout/activity_config_wps_step1_0".equals(tag)) {
            return new ActivityConfigWpsStep1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_config_wps_step1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONFIGUREFAILED: {
          if ("layout/activity_configure_failed_0".equals(tag)) {
            return new ActivityConfigureFailedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_configure_failed is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEMOMAIN: {
          if ("layout/activity_demo_main_0".equals(tag)) {
            return new ActivityDemoMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_demo_main is invalid. Received: " + tag);
        }
        // This case and the later LAYOUT_LAYOUTEDITDEVICEAC case construct different classes,
        // ActivityEditDeviceAcBindingImpl and LayoutEditDeviceAcBindingImpl. Their tags differ
        // only in the leading layout name: activity_edit_device_ac versus layout_edit_device_ac.
        case  LAYOUT_ACTIVITYEDITDEVICEAC: {
          if ("layout/activity_edit_device_ac_0".equals(tag)) {
            return new ActivityEditDeviceAcBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_device_ac is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITDEVICED9: {
          if ("layout/activity_edit_device_d9_0".equals(tag)) {
            return new ActivityEditDeviceD9BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_device_d9 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITDEVICEHANDLE: {
          if ("layout/activity_edit_device_handle_0".equals(tag)) {
            return new ActivityEditDeviceHandleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_device_handle is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITDEVICEINFOSET: {
          if ("layout/activity_edit_device_info_set_0".equals(tag)) {
            return new ActivityEditDeviceInfoSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_device_info_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITDEVICEINFOSHOW: {
          if ("layout/activity_edit_device_info_show_0".equals(tag)) {
            return new ActivityEditDeviceInfoShowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_device_info_show is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITDEVICENUMBER: {
          if ("layout/activity_edit_device_number_0".equals(tag)) {
            return new ActivityEditDeviceNumberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_device_number is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITDEVICES: {
          if ("layout/activity_edit_devices_0".equals(tag)) {
            return new ActivityEditDevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_devices is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYENTRANCE: {
          if ("layout/activity_entrance_0".equals(tag)) {
            return new ActivityEntranceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_entrance is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYENTRY: {
          if ("layout/activity_entry_0".equals(tag)) {
            return new ActivityEntryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_entry is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feed_back_0".equals(tag)) {
            return new ActivityFeedBackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feed_back is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFINDUSER: {
          if ("layout/activity_find_user_0".equals(tag)) {
            return new ActivityFindUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_find_user is invalid. Received: " + tag);
        }
        // The tag uses the same "frament" spelling as the R.layout field and the binding class. A
        // layout file whose name used a different spelling would have a different resource id and
        // would never reach this case.
        case  LAYOUT_ACTIVITYFRAMENTMAIN: {
          if ("layout/activity_frament_main_0".equals(tag)) {
            return new ActivityFramentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_frament_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFRAMENTMAINMENU: {
          if ("layout/activity_frament_main_menu_0".equals(tag)) {
            return new ActivityFramentMainMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_frament_main_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFRAMENTMAINSERVICE: {
          if ("layout/activity_frament_main_service_0".equals(tag)) {
            return new ActivityFramentMainServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_frament_main_service is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMEAPPLIANCE: {
          if ("layout/activity_home_appliance_0".equals(tag)) {
            return new ActivityHomeApplianceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_appliance is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMEAPPLIANCEINIT: {
          if ("layout/activity_home_appliance_init_0".equals(tag)) {
            return new ActivityHomeApplianceInitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_appliance_init is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMEAPPLIANCEQUESTION: {
          if ("layout/activity_home_appliance_question_0".equals(tag)) {
            return new ActivityHomeApplianceQuestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_appliance_question is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMEAPPLIANCESEARCH: {
          if ("layout/activity_home_appliance_search_0".equals(tag)) {
            return new ActivityHomeApplianceSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_appliance_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTRODUCTION: {
          if ("layout/activity_introduction_0".equals(tag)) {
            return new ActivityIntroductionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_introduction is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGOFF: {
          if ("layout/activity_logoff_0".equals(tag)) {
            return new ActivityLogoffBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_logoff is invalid. Received: " + tag);
        }
        // The tag keeps the layout name's lower-case run "managerfragment", while the class name
        // capitalises only the first letter, as in ActivityManagerfragmentBindingImpl. The tag
        // must match the layout name character for character, not the class name.
        case  LAYOUT_ACTIVITYMANAGERFRAGMENT: {
          if ("layout/activity_managerfragment_0".equals(tag)) {
            return new ActivityManagerfragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_managerfragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYDEVICE: {
          if ("layout/activity_my_device_0".equals(tag)) {
            return new ActivityMyDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVACY: {
          if ("layout/activity_privacy_0".equals(tag)) {
            return new ActivityPrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVACYAGREE: {
          if ("layout/activity_privacy_agree_0".equals(tag)) {
            return new ActivityPrivacyAgreeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy_agree is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROCESSSTEP1: {
          if ("layout/activity_process_step_1_0".equals(tag)) {
            return new ActivityProcessStep1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_process_step_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRELINKDEVICELIST: {
          if ("layout/activity_relink_device_list_0".equals(tag)) {
            return new ActivityRelinkDeviceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_relink_device_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCANQRCODE: {
          if ("layout/activity_scan_qr_code_0".equals(tag)) {
            return new ActivityScanQrCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan_qr_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHDEVICE: {
          if ("layout/activity_search_device_0".equals(tag)) {
            return new ActivitySearchDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTMODE: {
          if ("layout/activity_select_mode_0".equals(tag)) {
            return new ActivitySelectModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTTYPE: {
          if ("layout/activity_select_type_0".equals(tag)) {
            return new ActivitySelectTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTWLAN: {
          if ("layout/activity_select_wlan_0".equals(tag)) {
            return new ActivitySelectWlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_wlan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGBLE: {
          if ("layout/activity_setting_ble_0".equals(tag)) {
            return new ActivitySettingBleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_ble is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHAREDEVICE: {
          if ("layout/activity_share_device_0".equals(tag)) {
            return new ActivityShareDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHAREDEVICES: {
          if ("layout/activity_share_devices_0".equals(tag)) {
            return new ActivityShareDevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_devices is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIMPLELINKS: {
          if ("layout/activity_simple_links_0".equals(tag)) {
            return new ActivitySimpleLinksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_simple_links is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUPPORT: {
          if ("layout/activity_support_0".equals(tag)) {
            return new ActivitySupportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_support is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPGRADE: {
          if ("layout/activity_upgrade_0".equals(tag)) {
            return new ActivityUpgradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_upgrade is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPGRADEDETAIL: {
          if ("layout/activity_upgrade_detail_0".equals(tag)) {
            return new ActivityUpgradeDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_upgrade_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPGRADELOADING: {
          if ("layout/activity_upgrade_loading_0".equals(tag)) {
            return new ActivityUpgradeLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_upgrade_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPLOADERLOG: {
          if ("layout/activity_uploader_log_0".equals(tag)) {
            return new ActivityUploaderLogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_uploader_log is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERINFO: {
          if ("layout/activity_userinfo_0".equals(tag)) {
            return new ActivityUserinfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_userinfo is invalid. Received: " + tag);
        }
        // The last activity_ case, local id 60. The cases that follow, from 61 on, cover content_,
        // dialog_, fragment_, guide_, item_, layout_, pop_, toolbar_ and view_ layouts and use the
        // same tag-and-construct pattern.
        case  LAYOUT_ACTIVITYWXPAGE: {
          if ("layout/activity_wxpage_0".equals(tag)) {
            return new ActivityWxpageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wxpage is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTSCANQRCODE: {
          if ("layout/content_scan_qr_code_0".equals(tag)) {
            return new ContentScanQrCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_scan_qr_code is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTWXMAIN: {
          if ("layout/content_wx_main_0".equals(tag)) {
            return new ContentWxMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_wx_main is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPGRADE: {
          if ("layout/dialog_upgrade_0".equals(tag)) {
            return new DialogUpgradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_upgrade is invalid. Received: " + tag);
        }
        // Step layouts put their number straight after the word, so this tag is
        // "layout/fragment_change_email_step1_0", with no underscore before the 1. The tag string
        // must reproduce that exactly.
        case  LAYOUT_FRAGMENTCHANGEEMAILSTEP1: {
          if ("layout/fragment_change_email_step1_0".equals(tag)) {
            return new FragmentChangeEmailStep1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_email_step1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGEEMAILSTEP2: {
          if ("layout/fragment_change_email_step2_0".equals(tag)) {
            return new FragmentChangeEmailStep2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_email_step2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGEEMAILSTEP3: {
          if ("layout/fragment_change_email_step3_0".equals(tag)) {
            return new FragmentChangeEmailStep3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_email_step3 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGEEMAILSTEP4: {
          if ("layout/fragment_change_email_step4_0".equals(tag)) {
            return new FragmentChangeEmailStep4BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_email_step4 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEMODEVICELIST: {
          if ("layout/fragment_demodevicelist_0".equals(tag)) {
            return new FragmentDemodevicelistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_demodevicelist is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICELIST: {
          if ("layout/fragment_devicelist_0".equals(tag)) {
            return new FragmentDevicelistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_devicelist is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGUIDEWPSCONTENT: {
          if ("layout/fragment_guide_wps_content_0".equals(tag)) {
            return new FragmentGuideWpsContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_guide_wps_content is invalid. Received: " + tag);
        }
        // The three register steps take local ids 71 to 73 and the three retrieve steps 74 to 76,
        // each step with its own binding class. A view tagged for registerstep2 but passed with
        // the registerstep1 resource id fails this check and throws.
        case  LAYOUT_FRAGMENTREGISTERSTEP1: {
          if ("layout/fragment_registerstep1_0".equals(tag)) {
            return new FragmentRegisterstep1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_registerstep1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTERSTEP2: {
          if ("layout/fragment_registerstep2_0".equals(tag)) {
            return new FragmentRegisterstep2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_registerstep2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTERSTEP3: {
          if ("layout/fragment_registerstep3_0".equals(tag)) {
            return new FragmentRegisterstep3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_registerstep3 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRETRIEVESTEP1: {
          if ("layout/fragment_retrievestep1_0".equals(tag)) {
            return new FragmentRetrievestep1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_retrievestep1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRETRIEVESTEP2: {
          if ("layout/fragment_retrievestep2_0".equals(tag)) {
            return new FragmentRetrievestep2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_retrievestep2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRETRIEVESTEP3: {
          if ("layout/fragment_retrievestep3_0".equals(tag)) {
            return new FragmentRetrievestep3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_retrievestep3 is invalid. Received: " + tag);
        }
        // The six guide_view cases, local ids 77 to 82, differ only in their trailing digit. The
        // tag for this one is "layout/guide_view1_0", and each constructs its own
        // GuideViewNBindingImpl.
        case  LAYOUT_GUIDEVIEW1: {
          if ("layout/guide_view1_0".equals(tag)) {
            return new GuideView1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guide_view1 is invalid. Received: " + tag);
        }
        case  LAYOUT_GUIDEVIEW2: {
          if ("layout/guide_view2_0".equals(tag)) {
            return new GuideView2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guide_view2 is invalid. Received: " + tag);
        }
        case  LAYOUT_GUIDEVIEW3: {
          if ("layout/guide_view3_0".equals(tag)) {
            return new GuideView3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guide_view3 is invalid. Received: " + tag);
        }
        case  LAYOUT_GUIDEVIEW4: {
          if ("layout/guide_view4_0".equals(tag)) {
            return new GuideView4BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guide_view4 is invalid. Received: " + tag);
        }
        case  LAYOUT_GUIDEVIEW5: {
          if ("layout/guide_view5_0".equals(tag)) {
            return new GuideView5BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guide_view5 is invalid. Received: " + tag);
        }
        case  LAYOUT_GUIDEVIEW6: {
          if ("layout/guide_view6_0".equals(tag)) {
            return new GuideView6BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guide_view6 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAPPLIANCECATEGORY: {
          if ("layout/item_appliance_category_0".equals(tag)) {
            return new ItemApplianceCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_appliance_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICELIST: {
          if ("layout/item_device_list_0".equals(tag)) {
            return new ItemDeviceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICELISTCONVENIENT: {
          if ("layout/item_device_list_convenient_0".equals(tag)) {
            return new ItemDeviceListConvenientBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_list_convenient is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICELISTPICKUPRECIPES: {
          if ("layout/item_device_list_pickup_recipes_0".equals(tag)) {
            return new ItemDeviceListPickupRecipesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_list_pickup_recipes is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEAPPLIANCESEARCH: {
          if ("layout/item_home_appliance_search_0".equals(tag)) {
            return new ItemHomeApplianceSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_appliance_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYDEVICES: {
          if ("layout/item_my_devices_0".equals(tag)) {
            return new ItemMyDevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_devices is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHDEVICES: {
          if ("layout/item_search_devices_0".equals(tag)) {
            return new ItemSearchDevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_devices is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHAREDUSER: {
          if ("layout/item_shared_user_0".equals(tag)) {
            return new ItemSharedUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_shared_user is invalid. Received: " + tag);
        }
        // item_title and item_title_index are separate layouts with separate cases. Because the
        // match uses exact equals rather than a prefix test, a view tagged
        // "layout/item_title_index_0" is rejected when passed with the item_title resource id.
        case  LAYOUT_ITEMTITLE: {
          if ("layout/item_title_0".equals(tag)) {
            return new ItemTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTITLEINDEX: {
          if ("layout/item_title_index_0".equals(tag)) {
            return new ItemTitleIndexBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_title_index is invalid. Received: " + tag);
        }
        // The tag reads "layout/layout_edit_device_0". The first "layout/" is the prefix every tag
        // in this class starts with, and the second "layout" belongs to the layout name itself.
        // The exact equals check keeps this case apart from the four longer layout_edit_device_
        // variants that follow.
        case  LAYOUT_LAYOUTEDITDEVICE: {
          if ("layout/layout_edit_device_0".equals(tag)) {
            return new LayoutEditDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_edit_device is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEDITDEVICEAC: {
          if ("layout/layout_edit_device_ac_0".equals(tag)) {
            return new LayoutEditDeviceAcBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_edit_device_ac is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEDITDEVICEACHANDLE: {
          if ("layout/layout_edit_device_ac_handle_0".equals(tag)) {
            return new LayoutEditDeviceAcHandleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_edit_device_ac_handle is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEDITDEVICED9: {
          if ("layout/layout_edit_device_d9_0".equals(tag)) {
            return new LayoutEditDeviceD9BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_edit_device_d9 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEDITDEVICEEA: {
          if ("layout/layout_edit_device_ea_0".equals(tag)) {
            return new LayoutEditDeviceEaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_edit_device_ea is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINPUTDIALOG: {
          if ("layout/layout_input_dialog_0".equals(tag)) {
            return new LayoutInputDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_input_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLOGFFSUCCESSTIP: {
          if ("layout/layout_logff_success_tip_0".equals(tag)) {
            return new LayoutLogffSuccessTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_logff_success_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMAINFRAMENTCONTAINER: {
          if ("layout/layout_mainframent_container_0".equals(tag)) {
            return new LayoutMainframentContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_mainframent_container is invalid. Received: " + tag);
        }
        // The spelling "mian" belongs to the layout name and is repeated in the tag, the R.layout
        // field and LayoutMianMenuBindingImpl. It must stay consistent across those places.
        case  LAYOUT_LAYOUTMIANMENU: {
          if ("layout/layout_mian_menu_0".equals(tag)) {
            return new LayoutMianMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_mian_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPRIVACYCONTENT: {
          if ("layout/layout_privacy_content_0".equals(tag)) {
            return new LayoutPrivacyContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_privacy_content is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTRANSPARENTVIEW: {
          if ("layout/layout_transparent_view_0".equals(tag)) {
            return new LayoutTransparentViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_transparent_view is invalid. Received: " + tag);
        }
        // The six pop_ cases, local ids 104 to 109, each accept only their own tag. A popup view
        // inflated from one pop_ layout cannot be bound through another's resource id, because
        // each tag is specific to its layout.
        case  LAYOUT_POPCHILDRENSELECT: {
          if ("layout/pop_children_select_0".equals(tag)) {
            return new PopChildrenSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pop_children_select is invalid. Received: " + tag);
        }
        case  LAYOUT_POPDEVICESSELECT: {
          if ("layout/pop_devices_select_0".equals(tag)) {
            return new PopDevicesSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pop_devices_select is invalid. Received: " + tag);
        }
        case  LAYOUT_POPHOUSESELECT: {
          if ("layout/pop_house_select_0".equals(tag)) {
            return new PopHouseSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pop_house_select is invalid. Received: " + tag);
        }
        case  LAYOUT_POPJOBSELECT: {
          if ("layout/pop_job_select_0".equals(tag)) {
            return new PopJobSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pop_job_select is invalid. Received: " + tag);
        }
        case  LAYOUT_POPMARITALSELECT: {
          if ("layout/pop_marital_select_0".equals(tag)) {
            return new PopMaritalSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pop_marital_select is invalid. Received: " + tag);
        }
        case  LAYOUT_POPSEXSELECT: {
          if ("layout/pop_sex_select_0".equals(tag)) {
            return new PopSexSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pop_sex_select is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARCOMMON: {
          if ("layout/toolbar_common_0".equals(tag)) {
            return new ToolbarCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_common is invalid. Received: " + tag);
        }
        // The last case, local id 111. The spelling "stup" is used consistently in the tag, the
        // R.layout field and ViewStupChangeEmailBindingImpl.
        case  LAYOUT_VIEWSTUPCHANGEEMAIL: {
          if ("layout/view_stup_change_email_0".equals(tag)) {
            return new ViewStupChangeEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_stup_change_email is invalid. Received: " + tag);
        }
      }
    }
    // This return is reached only when the layout id is unknown (local id 0), or when a positive
    // id has no matching case. Every recognised layout with a correct tag has already returned
    // from inside the switch.
    return null;
  }

  /**
   * This overload takes an array of root views instead of one view. It returns null when the array
   * is null or empty, and null for an unknown layout. For a known layout whose first view has no
   * tag it throws RuntimeException. For a known layout whose first view is tagged it also returns
   * null, because the switch below lists no layouts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This check must come before views[0] is read. Without it, a null array would throw
    // NullPointerException and an empty array would throw ArrayIndexOutOfBoundsException, instead
    // of the method returning null.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same table as the single-view overload is used. Every one of the 111 entries is
    // positive, so any layout in this class passes the guard and goes on to the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. Tags on views[1] and later are not examined anywhere in
      // this method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no case labels, so every local id leaves it straight away and control
      // reaches the final return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Turns a root tag string back into its R.layout resource id, the reverse of the tag check in
   * getDataBinder. It returns 0 both for null and for any tag not in the table. The first call
   * initialises InnerLayoutIdLookup, which builds its 111-entry map, because a nested class is
   * initialised only when first used.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get(null) would also return null for this table, so the result would still be 0. The
    // early return skips the map lookup and, on a first call, avoids initialising the holder class
    // just to answer for a null tag.
    if (tag == null) {
      return 0;
    }
    // Tracing one lookup: "layout/activity_login_0" finds R.layout.activity_login. A string that
    // differs in any character, such as "layout/activity_login_1", finds nothing and gives null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The conditional is required because unboxing a null Integer to int would throw
    // NullPointerException. Zero is the not-found value, the same convention
    // INTERNAL_LAYOUT_ID_LOOKUP uses.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name kept in InnerBrLookup for a numeric id, or null when the id is
   * absent. The first call initialises the InnerBrLookup holder and its 48 entries.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key. Tracing three ids: 45 gives "viewModel", 0
    // gives "_all", and 48, the first number past the table, gives null. Callers must be ready for
    // that null, because the value is returned unchanged.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the two additional mappers in a fixed order: the androidx baseAdapters mapper first,
   * then the one from the com.chad.library package. Each call builds a fresh list holding fresh
   * mapper instances, so changing the returned list does not affect later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The starting capacity of 2 matches the two add calls, so the list never grows inside this
    // method.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The fully qualified name is needed here. Both dependency classes share the simple name
    // DataBinderMapperImpl with this class, so an import would clash.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // This is the second entry in the list, after the androidx mapper. Its position is fixed by
    // the order of the two add calls.
    result.add(new com.chad.library.DataBinderMapperImpl());
    // The caller receives a mutable ArrayList typed as List. Nothing in this class keeps a
    // reference to it after this return.
    return result;
  }

  /**
   * A holder class for the id-to-name table. Java initialises a nested class only when it is first
   * used, so the 48 strings are added on the first convertBrIdToString call rather than when the
   * outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The starting capacity of 48 matches the 48 puts below, covering every key from 0 to 47 with
     * no gaps.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(48);

    static {
      // Key 1 is put before key 0, but SparseArray keeps its keys sorted, so the order of the puts
      // does not matter. Apart from "_all" at 0, the names take 1 to 47 in ASCII order. This is
      // why the capitalised "View" comes first, at 1, since uppercase letters sort before
      // lowercase ones.
      sKeys.put(1, "View");
      // "_all" sits at 0, outside the alphabetical run used for keys 1 to 47. It is the only name
      // here that begins with an underscore.
      sKeys.put(0, "_all");
      sKeys.put(2, "act");
      sKeys.put(3, "address");
      sKeys.put(4, "apartmentStatus");
      sKeys.put(5, "applianceId");
      sKeys.put(6, "applianceName");
      sKeys.put(7, "applianceType");
      sKeys.put(8, "belongToRoom");
      sKeys.put(9, "birthYear");
      sKeys.put(10, "category");
      sKeys.put(11, "categoryId");
      sKeys.put(12, "childStatus");
      sKeys.put(13, "color");
      sKeys.put(14, "createTime");
      // Keys continue one by one in name order, so "deviceInfoVM" at 15 falls between "createTime"
      // at 14 and "email" at 16. Inserting a name means shifting every later key, and those keys
      // must still agree with whatever produced the ids passed to convertBrIdToString.
      sKeys.put(15, "deviceInfoVM");
      sKeys.put(16, "email");
      sKeys.put(17, "familySize");
      sKeys.put(18, "guideImage");
      sKeys.put(19, "id");
      sKeys.put(20, "isDeviceOwner");
      sKeys.put(21, "isNeedMatchOtherAppliance");
      sKeys.put(22, "isNeedSetRoom");
      sKeys.put(23, "jobNature");
      sKeys.put(24, "leftIcon");
      sKeys.put(25, "leftIconVisible");
      sKeys.put(26, "maritalStatus");
      sKeys.put(27, "matchApplianId");
      sKeys.put(28, "matchApplianName");
      sKeys.put(29, "model");
      sKeys.put(30, "modelNumber");
      sKeys.put(31, "newAddDevice");
      sKeys.put(32, "place");
      sKeys.put(33, "productModel");
      sKeys.put(34, "profilePicUrl");
      sKeys.put(35, "rightIcon");
      sKeys.put(36, "rightIconVisible");
      sKeys.put(37, "sex");
      sKeys.put(38, "ssid");
      sKeys.put(39, "subTitle");
      sKeys.put(40, "subTitleVisible");
      sKeys.put(41, "title");
      sKeys.put(42, "toolbarVM");
      sKeys.put(43, "userInfo");
      // "viewMainModel" (44) sorts before "viewModel" (45) because "viewMa" precedes "viewMo", and
      // "visibility" (46) follows because "vie" precedes "vis".
      sKeys.put(44, "viewMainModel");
      sKeys.put(45, "viewModel");
      sKeys.put(46, "visibility");
      // 47 is the highest key. Any larger or negative id passed to convertBrIdToString finds no
      // entry and returns null.
      sKeys.put(47, "wifiPassword");
    }
  }

  /**
   * A holder class for the tag-to-resource-id map used by getLayoutId. Like InnerBrLookup, its
   * static block runs only when sKeys is first accessed. Its 111 keys must be the same strings the
   * switch in getDataBinder compares against, or getLayoutId and getDataBinder will disagree about
   * which tags are valid.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The map is keyed by tag strings, and each value is an R.layout int boxed into an Integer by
     * autoboxing when put. A lookup for a missing key returns null rather than 0, which is why
     * getLayoutId tests for null before unboxing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(111);

    static {
      // Each entry pairs the exact tag literal used in the matching switch case with the resource
      // id put into INTERNAL_LAYOUT_ID_LOOKUP. Following one round trip:
      // getLayoutId("layout/activity_about_0") returns R.layout.activity_about, and passing that
      // id with a view tagged the same way to getDataBinder builds ActivityAboutBindingImpl.
      sKeys.put("layout/activity_about_0", com.branoro.ai.toshiba.R.layout.activity_about);
      sKeys.put("layout/activity_about_tips_0", com.branoro.ai.toshiba.R.layout.activity_about_tips);
      sKeys.put("layout/activity_account_manager_0", com.branoro.ai.toshiba.R.layout.activity_account_manager);
      sKeys.put("layout/activity_active_device_0", com.branoro.ai.toshiba.R.layout.activity_active_device);
      sKeys.put("layout/activity_ap_configure_device_0", com.branoro.ai.toshiba.R.layout.activity_ap_configure_device);
      sKeys.put("layout/activity_ap_process_1_0", com.branoro.ai.toshiba.R.layout.activity_ap_process_1);
      sKeys.put("layout/activity_ap_process_2_0", com.branoro.ai.toshiba.R.layout.activity_ap_process_2);
      sKeys.put("layout/activity_ap_process_3_0", com.branoro.ai.toshiba.R.layout.activity_ap_process_3);
      sKeys.put("layout/activity_appliances_confirmation_0", com.branoro.ai.toshiba.R.layout.activity_appliances_confirmation);
      sKeys.put("layout/activity_check_wlan_0", com.branoro.ai.toshiba.R.layout.activity_check_wlan);
      sKeys.put("layout/activity_clear_data_0", com.branoro.ai.toshiba.R.layout.activity_clear_data);
      sKeys.put("layout/activity_config_success_0", com.branoro.ai.toshiba.R.layout.activity_config_success);
      sKeys.put("layout/activity_config_wps_guide_0", com.branoro.ai.toshiba.R.layout.activity_config_wps_guide);
      sKeys.put("layout/activity_config_wps_step1_0", com.branoro.ai.toshiba.R.layout.activity_config_wps_step1);
      sKeys.put("layout/activity_configure_failed_0", com.branoro.ai.toshiba.R.layout.activity_configure_failed);
      sKeys.put("layout/activity_demo_main_0", com.branoro.ai.toshiba.R.layout.activity_demo_main);
      sKeys.put("layout/activity_edit_device_ac_0", com.branoro.ai.toshiba.R.layout.activity_edit_device_ac);
      sKeys.put("layout/activity_edit_device_d9_0", com.branoro.ai.toshiba.R.layout.activity_edit_device_d9);
      sKeys.put("layout/activity_edit_device_handle_0", com.branoro.ai.toshiba.R.layout.activity_edit_device_handle);
      sKeys.put("layout/activity_edit_device_info_set_0", com.branoro.ai.toshiba.R.layout.activity_edit_device_info_set);
      sKeys.put("layout/activity_edit_device_info_show_0", com.branoro.ai.toshiba.R.layout.activity_edit_device_info_show);
      sKeys.put("layout/activity_edit_device_number_0", com.branoro.ai.toshiba.R.layout.activity_edit_device_number);
      sKeys.put("layout/activity_edit_devices_0", com.branoro.ai.toshiba.R.layout.activity_edit_devices);
      sKeys.put("layout/activity_entrance_0", com.branoro.ai.toshiba.R.layout.activity_entrance);
      sKeys.put("layout/activity_entry_0", com.branoro.ai.toshiba.R.layout.activity_entry);
      sKeys.put("layout/activity_feed_back_0", com.branoro.ai.toshiba.R.layout.activity_feed_back);
      sKeys.put("layout/activity_find_user_0", com.branoro.ai.toshiba.R.layout.activity_find_user);
      sKeys.put("layout/activity_frament_main_0", com.branoro.ai.toshiba.R.layout.activity_frament_main);
      sKeys.put("layout/activity_frament_main_menu_0", com.branoro.ai.toshiba.R.layout.activity_frament_main_menu);
      sKeys.put("layout/activity_frament_main_service_0", com.branoro.ai.toshiba.R.layout.activity_frament_main_service);
      sKeys.put("layout/activity_home_appliance_0", com.branoro.ai.toshiba.R.layout.activity_home_appliance);
      sKeys.put("layout/activity_home_appliance_init_0", com.branoro.ai.toshiba.R.layout.activity_home_appliance_init);
      sKeys.put("layout/activity_home_appliance_question_0", com.branoro.ai.toshiba.R.layout.activity_home_appliance_question);
      sKeys.put("layout/activity_home_appliance_search_0", com.branoro.ai.toshiba.R.layout.activity_home_appliance_search);
      sKeys.put("layout/activity_introduction_0", com.branoro.ai.toshiba.R.layout.activity_introduction);
      sKeys.put("layout/activity_login_0", com.branoro.ai.toshiba.R.layout.activity_login);
      sKeys.put("layout/activity_logoff_0", com.branoro.ai.toshiba.R.layout.activity_logoff);
      sKeys.put("layout/activity_managerfragment_0", com.branoro.ai.toshiba.R.layout.activity_managerfragment);
      sKeys.put("layout/activity_my_device_0", com.branoro.ai.toshiba.R.layout.activity_my_device);
      sKeys.put("layout/activity_privacy_0", com.branoro.ai.toshiba.R.layout.activity_privacy);
      sKeys.put("layout/activity_privacy_agree_0", com.branoro.ai.toshiba.R.layout.activity_privacy_agree);
      sKeys.put("layout/activity_process_step_1_0", com.branoro.ai.toshiba.R.layout.activity_process_step_1);
      sKeys.put("layout/activity_relink_device_list_0", com.branoro.ai.toshiba.R.layout.activity_relink_device_list);
      sKeys.put("layout/activity_scan_qr_code_0", com.branoro.ai.toshiba.R.layout.activity_scan_qr_code);
      sKeys.put("layout/activity_search_device_0", com.branoro.ai.toshiba.R.layout.activity_search_device);
      sKeys.put("layout/activity_select_mode_0", com.branoro.ai.toshiba.R.layout.activity_select_mode);
      sKeys.put("layout/activity_select_type_0", com.branoro.ai.toshiba.R.layout.activity_select_type);
      sKeys.put("layout/activity_select_wlan_0", com.branoro.ai.toshiba.R.layout.activity_select_wlan);
      sKeys.put("layout/activity_setting_ble_0", com.branoro.ai.toshiba.R.layout.activity_setting_ble);
      sKeys.put("layout/activity_settings_0", com.branoro.ai.toshiba.R.layout.activity_settings);
      sKeys.put("layout/activity_share_device_0", com.branoro.ai.toshiba.R.layout.activity_share_device);
      sKeys.put("layout/activity_share_devices_0", com.branoro.ai.toshiba.R.layout.activity_share_devices);
      sKeys.put("layout/activity_simple_links_0", com.branoro.ai.toshiba.R.layout.activity_simple_links);
      sKeys.put("layout/activity_support_0", com.branoro.ai.toshiba.R.layout.activity_support);
      sKeys.put("layout/activity_upgrade_0", com.branoro.ai.toshiba.R.layout.activity_upgrade);
      sKeys.put("layout/activity_upgrade_detail_0", com.branoro.ai.toshiba.R.layout.activity_upgrade_detail);
      sKeys.put("layout/activity_upgrade_loading_0", com.branoro.ai.toshiba.R.layout.activity_upgrade_loading);
      sKeys.put("layout/activity_uploader_log_0", com.branoro.ai.toshiba.R.layout.activity_uploader_log);
      sKeys.put("layout/activity_userinfo_0", com.branoro.ai.toshiba.R.layout.activity_userinfo);
      sKeys.put("layout/activity_wxpage_0", com.branoro.ai.toshiba.R.layout.activity_wxpage);
      sKeys.put("layout/content_scan_qr_code_0", com.branoro.ai.toshiba.R.layout.content_scan_qr_code);
      sKeys.put("layout/content_wx_main_0", com.branoro.ai.toshiba.R.layout.content_wx_main);
      sKeys.put("layout/dialog_upgrade_0", com.branoro.ai.toshiba.R.layout.dialog_upgrade);
      // The four change-email steps map to four separate resource ids. Their tags differ only in
      // the final step digit before "_0", so the digit must match the one in the corresponding
      // switch case.
      sKeys.put("layout/fragment_change_email_step1_0", com.branoro.ai.toshiba.R.layout.fragment_change_email_step1);
      sKeys.put("layout/fragment_change_email_step2_0", com.branoro.ai.toshiba.R.layout.fragment_change_email_step2);
      sKeys.put("layout/fragment_change_email_step3_0", com.branoro.ai.toshiba.R.layout.fragment_change_email_step3);
      sKeys.put("layout/fragment_change_email_step4_0", com.branoro.ai.toshiba.R.layout.fragment_change_email_step4);
      sKeys.put("layout/fragment_demodevicelist_0", com.branoro.ai.toshiba.R.layout.fragment_demodevicelist);
      sKeys.put("layout/fragment_devicelist_0", com.branoro.ai.toshiba.R.layout.fragment_devicelist);
      sKeys.put("layout/fragment_guide_wps_content_0", com.branoro.ai.toshiba.R.layout.fragment_guide_wps_content);
      sKeys.put("layout/fragment_registerstep1_0", com.branoro.ai.toshiba.R.layout.fragment_registerstep1);
      sKeys.put("layout/fragment_registerstep2_0", com.branoro.ai.toshiba.R.layout.fragment_registerstep2);
      sKeys.put("layout/fragment_registerstep3_0", com.branoro.ai.toshiba.R.layout.fragment_registerstep3);
      sKeys.put("layout/fragment_retrievestep1_0", com.branoro.ai.toshiba.R.layout.fragment_retrievestep1);
      sKeys.put("layout/fragment_retrievestep2_0", com.branoro.ai.toshiba.R.layout.fragment_retrievestep2);
      sKeys.put("layout/fragment_retrievestep3_0", com.branoro.ai.toshiba.R.layout.fragment_retrievestep3);
      sKeys.put("layout/guide_view1_0", com.branoro.ai.toshiba.R.layout.guide_view1);
      sKeys.put("layout/guide_view2_0", com.branoro.ai.toshiba.R.layout.guide_view2);
      sKeys.put("layout/guide_view3_0", com.branoro.ai.toshiba.R.layout.guide_view3);
      sKeys.put("layout/guide_view4_0", com.branoro.ai.toshiba.R.layout.guide_view4);
      sKeys.put("layout/guide_view5_0", com.branoro.ai.toshiba.R.layout.guide_view5);
      sKeys.put("layout/guide_view6_0", com.branoro.ai.toshiba.R.layout.guide_view6);
      sKeys.put("layout/item_appliance_category_0", com.branoro.ai.toshiba.R.layout.item_appliance_category);
      sKeys.put("layout/item_device_list_0", com.branoro.ai.toshiba.R.layout.item_device_list);
      sKeys.put("layout/item_device_list_convenient_0", com.branoro.ai.toshiba.R.layout.item_device_list_convenient);
      sKeys.put("layout/item_device_list_pickup_recipes_0", com.branoro.ai.toshiba.R.layout.item_device_list_pickup_recipes);
      sKeys.put("layout/item_home_appliance_search_0", com.branoro.ai.toshiba.R.layout.item_home_appliance_search);
      sKeys.put("layout/item_my_devices_0", com.branoro.ai.toshiba.R.layout.item_my_devices);
      sKeys.put("layout/item_search_devices_0", com.branoro.ai.toshiba.R.layout.item_search_devices);
      sKeys.put("layout/item_shared_user_0", com.branoro.ai.toshiba.R.layout.item_shared_user);
      sKeys.put("layout/item_title_0", com.branoro.ai.toshiba.R.layout.item_title);
      sKeys.put("layout/item_title_index_0", com.branoro.ai.toshiba.R.layout.item_title_index);
      // The key "layout/layout_edit_device_0" and the longer layout_edit_device_ keys below are
      // distinct HashMap keys. Hashing compares whole strings, so a shared prefix never causes one
      // to be returned for another.
      sKeys.put("layout/layout_edit_device_0", com.branoro.ai.toshiba.R.layout.layout_edit_device);
      sKeys.put("layout/layout_edit_device_ac_0", com.branoro.ai.toshiba.R.layout.layout_edit_device_ac);
      sKeys.put("layout/layout_edit_device_ac_handle_0", com.branoro.ai.toshiba.R.layout.layout_edit_device_ac_handle);
      sKeys.put("layout/layout_edit_device_d9_0", com.branoro.ai.toshiba.R.layout.layout_edit_device_d9);
      sKeys.put("layout/layout_edit_device_ea_0", com.branoro.ai.toshiba.R.layout.layout_edit_device_ea);
      sKeys.put("layout/layout_input_dialog_0", com.branoro.ai.toshiba.R.layout.layout_input_dialog);
      sKeys.put("layout/layout_logff_success_tip_0", com.branoro.ai.toshiba.R.layout.layout_logff_success_tip);
      sKeys.put("layout/layout_mainframent_container_0", com.branoro.ai.toshiba.R.layout.layout_mainframent_container);
      sKeys.put("layout/layout_mian_menu_0", com.branoro.ai.toshiba.R.layout.layout_mian_menu);
      sKeys.put("layout/layout_privacy_content_0", com.branoro.ai.toshiba.R.layout.layout_privacy_content);
      sKeys.put("layout/layout_transparent_view_0", com.branoro.ai.toshiba.R.layout.layout_transparent_view);
      sKeys.put("layout/pop_children_select_0", com.branoro.ai.toshiba.R.layout.pop_children_select);
      sKeys.put("layout/pop_devices_select_0", com.branoro.ai.toshiba.R.layout.pop_devices_select);
      sKeys.put("layout/pop_house_select_0", com.branoro.ai.toshiba.R.layout.pop_house_select);
      sKeys.put("layout/pop_job_select_0", com.branoro.ai.toshiba.R.layout.pop_job_select);
      sKeys.put("layout/pop_marital_select_0", com.branoro.ai.toshiba.R.layout.pop_marital_select);
      sKeys.put("layout/pop_sex_select_0", com.branoro.ai.toshiba.R.layout.pop_sex_select);
      sKeys.put("layout/toolbar_common_0", com.branoro.ai.toshiba.R.layout.toolbar_common);
      // This is the last of 111 entries, one per layout. HashMap.put replaces the value of an
      // existing key without any warning, so a duplicated tag string here would leave only the
      // later resource id reachable through getLayoutId.
      sKeys.put("layout/view_stup_change_email_0", com.branoro.ai.toshiba.R.layout.view_stup_change_email);
    }
  }
}
