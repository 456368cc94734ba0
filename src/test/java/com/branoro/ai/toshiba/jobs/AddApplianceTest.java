/*
 * Drives the add-appliance screens end to end on Robolectric, with taps and typing scripted
 * through AccountTest.walk against the cloud and appliance peers that startPeers brings up once
 * per class. Each test signs a new user in and reaches the category list, then goes by QR label,
 * by hand, or straight to the failure screen. Screens are checked by the top activity's simple
 * class name, and values the flow stores are read back from ResourcesSpUtil. The helpers chain:
 * signedInAtTheCategories comes first, and modelByQrCode and simpleLinkSteps each carry on from
 * where the host was left.
 */
package com.branoro.ai.toshiba.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.DeviceTypeBean;
import com.branoro.ai.toshiba.host.AppHost;
import com.branoro.ai.toshiba.ui.activity.config.result.ConfigureFailedActivity;
import com.branoro.ai.toshiba.util.BindDeviceUtil;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.appliance.ApplianceStandIn;
import standin.cloud.CloudStandIn;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

/** Adding an appliance (category, model by QR label or by hand, name and place, simple link), results and retry. */
@RunWith(RobolectricTestRunner.class)
public class AddApplianceTest {

    /** The air conditioner's QR label: "N", a separator, the model (18), a separator, the production number (8). */
    static final String AC_QR = "N RAS-251NDR        _A1234567";

    /**
     * Brings the peers up once for the whole class, before any test launches the app.
     */
    @BeforeClass
    public static void startPeers() throws IOException {
        AppHost.startPeers();
    }

    /** A test starts as a new install and leaves no stored user behind (see AccountTest). */
    @Before
    @After
    public void forgetStoredUser() {
        // Annotated both @Before and @After, so it runs on each side of every test: a test that
        // fails midway still leaves nothing stored, and the first test starts from an empty store
        // even after another class has run.
        AccountTest.forgetEverything();
    }

    // ------------------------------------------------------------------ helpers

    /** Signs a new user in (AccountTest) and opens the add screens from the device tab's "+". */
    static AppHost signedInAtTheCategories() {
        // The camera is granted before the app starts; the QR paths below tap img_scan and feed a
        // label through the camera.
        AppHost.allow("camera");
        AppHost host = AccountTest.launchAgreed();
        AccountTest.registerAndLogIn(host, AccountTest.newEmail("add"), "Secret123");
        // From the device tab: the add icon, the add button, then the entry whose text is
        // "Register an appliance".
        AccountTest.walk(host, "wait 1; tap iv_add; tap img_btn_add; tap \"Register an appliance\"; wait 1");
        // the categories come from the cloud
        host.waitUntil(10, () -> host.screen().contains("Air conditioner") && host.screen().contains("Washing machine"));
        // The class name is only checked once both categories are on screen, since the list fills
        // in after the cloud answers, up to ten seconds later.
        assertEquals("SelectTypeActivity", screen(host));
        return host;
    }

    /** From the category list: the category, its QR label read by the camera and confirmed. */
    static void modelByQrCode(AppHost host, String category, String qr) {
        // Taps the category by its text, opens the scanner and hands the camera the label string
        // as if it had been read.
        AccountTest.walk(host, "tap \"" + category + "\"; tap img_scan; camera " + qr);
        // the label is checked with the cloud; its answer shows in a dialog
        host.waitUntil(10, () -> host.screen().contains("#button1"));
        // Confirms the dialog's positive button once the cloud's answer is showing; the model
        // screen then carries what the label named.
        AccountTest.walk(host, "tap button1");
    }

    /**
     * A view of another type fails the cast with a ClassCastException; String.valueOf turns null
     * text into "null" instead of throwing.
     */
    static String text(AppHost host, String id) {
        return String.valueOf(((TextView) host.find(id)).getText());
    }

    /**
     * Screens are identified by the top activity's simple class name, for example
     * "SelectTypeActivity".
     */
    static String screen(AppHost host) {
        return host.current().getClass().getSimpleName();
    }

    /** The guide steps of the simple link for an air conditioner, to the search; the lamp is then on or off. */
    static void simpleLinkSteps(AppHost host) {
        // Walks the guide from the details to the search: action, yes, next, the wireless LAN
        // button method, then next three times with pauses so each screen has started before the
        // next tap.
        AccountTest.walk(host, "tap btn_action; tap img_yes; tap btn_next; tap \"Connect with the wireless LAN button\"; "
                + "tap \"Next\"; wait 1; tap btn_next; wait 1; tap btn_next; wait 1");
        // Callers rely on being left on ProcessStep3Activity, where they choose how the lamp
        // looks.
        assertEquals("ProcessStep3Activity", screen(host));
    }

    // ------------------------------------------------------------------ through the app's start

    @Test
    public void anAirConditionerReadByItsQrLabelIsAddedBySimpleLinkAndListed() throws IOException {
        AppHost host = signedInAtTheCategories();
        // Fails here if the category list lacks the washing machine, before any choice is made.
        host.find("\"Washing machine\"");
        modelByQrCode(host, "Air conditioner", AC_QR);
        // Confirming the label has stored the category's type code, 0xAC for the air conditioner,
        // under applianceType.
        assertEquals("0xAC", ResourcesSpUtil.getInstance().getString("applianceType", ""));
        // The model shows without the label's padding: the 18-character field, "RAS-251NDR"
        // followed by eight spaces, shows as the ten characters alone.
        assertEquals("RAS-251NDR", text(host, "tv_model"));
        // Name and place are typed on the info screen; the show screen that follows repeats them,
        // which the find for the place checks.
        AccountTest.walk(host, "tap img_next; type et_product_name Living AC; type et_product_address_name Living room; tap img_nex");
        assertEquals("EditDeviceInfoShowActivity", screen(host));
        host.find("\"Living room\"");

        simpleLinkSteps(host);
        // Presses the appliance's button through the host, then answers that the lamp is on or
        // off, which starts the search on the LAN.
        AccountTest.walk(host, "appliance button; tap \"The lamp is on or off\"; wait 2");
        // the search lists the appliance it finds on the LAN
        host.waitUntil(10, () -> host.screen().contains("#item_container"));
        assertEquals("SearchDeviceActivity", screen(host));
        // Choosing the found appliance starts the connection; completion shows on
        // ActiveDeviceActivity.
        AccountTest.walk(host, "tap btn_action; wait 2");
        host.waitUntil(10, () -> host.screen().contains("Connection completed"));
        assertEquals("ActiveDeviceActivity", screen(host));
        host.find("\"Connection completed\"");
        // Two action taps leave the completion screen for HomeApplianceActivity; cancel from there
        // lands on the device tab, where the new tile must carry the typed name.
        AccountTest.walk(host, "tap btn_action; tap btn_action; wait 1");
        host.waitUntil(10, () -> screen(host).equals("HomeApplianceActivity"));
        assertEquals("HomeApplianceActivity", screen(host));
        AccountTest.walk(host, "tap btn_cancel; wait 2");
        host.waitUntil(10, () -> screen(host).equals("MainFragmentActivity") && host.screen().contains("Living AC"));
        assertEquals("MainFragmentActivity", screen(host));
        host.find("\"Living AC\"");

        // the model read at the add is the appliance's model: shown on its edit screen, which then takes a rename
        AccountTest.walk(host, "tap ll_setting_menu; tap menu_settingeditor; wait 1; tap \"Living AC\"; wait 1");
        assertEquals("EditDevicesActivity", screen(host));
        host.find("\"RAS-251NDR\"");
        AccountTest.walk(host, "tap tv_appliance_name; type edt_view Bedroom AC; tap btn_confirm; wait 1");
        // The rename is confirmed by the app's modify_success toast, read by resource id so the
        // check follows the string table.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.modify_success), AccountTest.toast());
    }

    // ------------------------------------------------------------------ by hand, mistakes, BLE or Wi-Fi

    @Test
    public void theModelIsEnteredByHandThroughTheChainedListsAndItsNumberIsChecked() {
        AppHost host = signedInAtTheCategories();
        AccountTest.walk(host, "tap \"Air conditioner\"; tap \"Enter the model by hand\"; wait 1");
        host.waitUntil(10, () -> screen(host).equals("EditDeviceHandleActivity"));
        assertEquals("EditDeviceHandleActivity", screen(host));
        // Each spinner narrows the next: series RAS-, then 251, after which the third list holds
        // only the suffixes for that pair.
        AccountTest.walk(host, "pick spinner RAS-; pick spinner1 251");
        assertEquals(3, ((Spinner) host.find("spinner2")).getCount()); // "choose", NDR, TDR
        AccountTest.walk(host, "pick spinner2 TDR; tap img_next");
        assertEquals("EditDeviceNumberActivity", screen(host));

        // A9912345 brings up the production-number dialog instead of moving on.
        AccountTest.walk(host, "type et_product_model A9912345; tap btn_action");
        host.find("\"" + RuntimeEnvironment.getApplication().getString(R.string.enter_the_production_number_dialog_title) + "\"");
        // After the dialog is dismissed, A2512345 is accepted; the model is assembled from the
        // three lists as RAS- + 251 + TDR = RAS-251TDR, and the number is stored under
        // productModel.
        AccountTest.walk(host, "tap button1; type et_product_model A2512345; tap btn_action; wait 1");
        host.waitUntil(10, () -> screen(host).equals("EditDeviceActivity"));
        assertEquals("EditDeviceActivity", screen(host));
        assertEquals("RAS-251TDR", text(host, "tv_model"));
        assertEquals("A2512345", ResourcesSpUtil.getInstance().getString("productModel", ""));
        AccountTest.walk(host, "tap img_next");
        assertEquals("EditDeviceInfoSetActivity", screen(host));
    }

    @Test
    public void aQrCodeOfAnotherMakerAndAnEmptyNameAreRefused() {
        AppHost host = signedInAtTheCategories();
        // A URL from another maker's label is read as the QR; the app stays on EditDeviceActivity
        // with the wrong-shape message in a dialog.
        AccountTest.walk(host, "tap \"Air conditioner\"; tap img_scan; camera https://example.org/product/KX-1234");
        host.waitUntil(10, () -> host.screen().contains("#button1"));
        assertEquals("EditDeviceActivity", screen(host));
        host.find("\"" + RuntimeEnvironment.getApplication().getString(R.string.wrong_shape_name_or_serial_number) + "\"");
        // After the dialog is dismissed with no model read, Next does nothing.
        AccountTest.walk(host, "tap button1; tap img_next");
        assertEquals("no model yet: Next stays", "EditDeviceActivity", screen(host));

        AccountTest.walk(host, "tap img_scan; camera " + AC_QR);
        host.waitUntil(10, () -> host.screen().contains("#button1"));
        // The name is typed, then retyped as empty, so the place is filled and only the name is
        // missing when img_nex is tapped.
        AccountTest.walk(host, "tap button1; tap img_next; type et_product_name Bedroom AC; type et_product_address_name Bedroom; "
                + "type et_product_name ; tap img_nex");
        assertEquals("an empty name keeps the screen", "EditDeviceInfoSetActivity", screen(host));
        // With the name back, the screen moves on and the name is stored under deviceName.
        AccountTest.walk(host, "type et_product_name Bedroom AC; tap img_nex");
        assertEquals("EditDeviceInfoShowActivity", screen(host));
        assertEquals("Bedroom AC", ResourcesSpUtil.getInstance().getString("deviceName", ""));
    }

    @Test
    public void theDetailsScreenTakesBluetoothForABleModuleAndWifiOtherwise() {
        AppHost host = signedInAtTheCategories();
        // The refrigerator's label leads to a model whose module is Bluetooth, so the details'
        // action button opens the Bluetooth settings.
        modelByQrCode(host, "Refrigerator", "GR-T510FH        _B7654321");
        AccountTest.walk(host, "tap img_next; type et_product_name Fridge; type et_product_address_name Kitchen; tap img_nex; tap btn_action");
        assertEquals("module type 1: Bluetooth", "SettingBleActivity", screen(host));

        // Four backs return to the category list for a second add in the same session.
        AccountTest.walk(host, "back; back; back; back; wait 1");
        assertEquals("SelectTypeActivity", screen(host));
        modelByQrCode(host, "Air conditioner", AC_QR);
        AccountTest.walk(host, "tap img_next; type et_product_name AC; type et_product_address_name Hall; tap img_nex; tap btn_action");
        assertEquals("module type 0: Wi-Fi", "CheckWlanActivity", screen(host));
    }

    // ------------------------------------------------------------------ results and retry

    @Test
    public void withTheApplianceNotAnsweringTheSearchEndsInTryAgainBackToTheRouterCheck() throws IOException {
        AppHost host = signedInAtTheCategories();
        modelByQrCode(host, "Air conditioner", AC_QR);
        AccountTest.walk(host, "tap img_next; type et_product_name AC; type et_product_address_name Hall; tap img_nex");
        simpleLinkSteps(host);
        // startPeers hands back the appliance peer so the test can take it off the LAN; the search
        // then finds nothing.
        ApplianceStandIn appliance = AppHost.startPeers();
        appliance.stop();
        try {
            AccountTest.walk(host, "tap \"The lamp is on or off\"; wait 1");
            assertEquals("SearchDeviceActivity", screen(host));
            // the search gives up after two minutes
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
            host.settle();
            // Prints the screen's dump, so a failing find below shows what was on screen.
            System.out.println(host.screen());
            // The failure step's text, read from resources, must be shown; its action button
            // restarts at the router check.
            host.find("\"" + RuntimeEnvironment.getApplication().getString(R.string.wps_process_fail_step_1) + "\"");
            AccountTest.walk(host, "tap btn_action");
            assertEquals("CheckWlanActivity", screen(host));
        } finally {
            // Restarted in finally so later tests find the appliance; the cloud is pointed again
            // at the TCP port the appliance now listens on.
            appliance.start();
            CloudStandIn.setApplianceAddress("127.0.0.1:" + appliance.getTcpPort());
        }
    }

    /**
     * The failure screen as the AP add opens it (ApConfigureDeviceActivity.goToBindFailed: the same extras plus the
     * error and the step): its retry leads back to the router check for an air conditioner, to the reset guide for a
     * washing machine, to the Bluetooth settings for a BLE refrigerator; home leads to the device tab.
     */
    @Test
    public void theFailureScreenRetriesByTypeAndGoesHome() {
        AppHost.allow("camera");
        AppHost host = AccountTest.launchAgreed();
        AccountTest.registerAndLogIn(host, AccountTest.newEmail("fail"), "Secret123");

        // The retry target is picked by the type passed in: 0xAC without BLE goes to the router
        // check.
        openFailed(host, "0xAC", false);
        AccountTest.walk(host, "tap app_compat_button2");
        assertEquals("CheckWlanActivity", screen(host));

        // 0xDB without BLE opens the reset guide instead, after a second's wait.
        openFailed(host, "0xDB", false);
        AccountTest.walk(host, "tap app_compat_button2; wait 1");
        assertEquals("reset guide", "ProcessRelieveStep1Activity", screen(host));

        // 0xCA with the BLE flag set, in both the bean and the extra, goes to the Bluetooth
        // settings.
        openFailed(host, "0xCA", true);
        AccountTest.walk(host, "tap app_compat_button2");
        assertEquals("SettingBleActivity", screen(host));

        openFailed(host, "0xAC", false);
        // Home, unlike retry, leaves the add for the device tab.
        AccountTest.walk(host, "tap btn_home; wait 1");
        host.waitUntil(10, () -> screen(host).equals("MainFragmentActivity"));
        assertEquals("MainFragmentActivity", screen(host));
    }

    @Test
    public void theStrongestOfTheScannedNetworksHasTheMaxLevel() {
        ScanResult far = new ScanResult();
        far.level = -80;
        ScanResult near = new ScanResult();
        near.level = -40;
        // getMaxLevel picks the entry with the highest level; levels are negative dBm, so -40
        // beats -80.
        assertEquals(-40, BindDeviceUtil.getMaxLevel(Arrays.asList(far, near)).level);
    }

    private static void openFailed(AppHost host, String type, boolean ble) {
        // The type is passed in two places, and the last argument is "1" for BLE and "0"
        // otherwise, matching the is_ble_type extra; the other fields stay empty or fixed.
        DeviceTypeBean bean = new DeviceTypeBean("", "", "1", "", "", type, "Appliance", "", "M", "", "", "1", type,
                "Appliance", "1", "", ble ? "1" : "0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfigureFailedActivity.class);
        intent.putExtra("ui_data", bean);
        intent.putExtra("errorCode", 696969);
        intent.putExtra("configure_step", 2);
        intent.putExtra("is_ble_type", ble);
        // NEW_TASK is required because the activity is started from the application context, not
        // from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        System.out.println("> the add fails (" + type + (ble ? ", BLE" : "") + ")");
        RuntimeEnvironment.getApplication().startActivity(intent);
        // Lets the start run on the looper before the screen is checked.
        host.settle();
        System.out.println(host.screen());
        assertEquals("ConfigureFailedActivity", screen(host));
    }
}
