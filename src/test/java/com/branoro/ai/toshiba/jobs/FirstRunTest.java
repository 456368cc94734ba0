/*
 * Checks the app's first start: the welcome screen, the introduction, terms that can only be
 * agreed after scrolling, and the entrance. A second launch in the same test must then go to
 * login. Screens are compared by the top activity's simple class name, and the host waits past the
 * welcome screen before each check.
 */
package com.branoro.ai.toshiba.jobs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.branoro.ai.toshiba.host.AppHost;
import com.branoro.iot.msmart.SdkContext;
import com.branoro.iot.sdk.SDKContext;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** The first run (introduction, terms, entrance), the next start, and an app link. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @BeforeClass
    public static void startPeers() throws IOException {
        AppHost.startPeers();
    }

    private static String screen(AppHost host) {
        return host.current().getClass().getSimpleName();
    }

    @Test
    public void aNewInstallShowsTheIntroductionThenTheTermsThenTheEntrance() {
        AppHost host = AppHost.launch(System.out);
        assertEquals("WelcomeActivity", screen(host));
        String cloud = System.getProperty("cloud.url");
        assertEquals("the old SDK asks the cloud the setting names", cloud.substring("http://".length()),
                SDKContext.getInstance().getServerHost());
        assertEquals("so does the msmart SDK", cloud, SdkContext.getInstance().getConfig().serverHost);
        // 1.5 s of host time, then up to 10 s more for the welcome screen to give way.
        host.waitFor(1.5);
        host.waitUntil(10, () -> !screen(host).equals("WelcomeActivity"));
        assertEquals("IntroductionActivity", screen(host));
        host.swipe("vp_introduction_guide");
        host.tap("btn_introduction_dismiss");
        assertEquals("PrivacyAgreeActivity", screen(host));

        host.tap("btn_agree");
        assertEquals("agreeing before reading to the end does nothing", "PrivacyAgreeActivity", screen(host));
        // Scrolling the terms to the end is what lets btn_agree take effect.
        host.scroll("");
        host.tap("btn_agree");
        assertEquals("EntranceActivity", screen(host));
        host.find("tv_entrance_register");
        host.find("\"Log in\"");
        host.find("tv_entrance_login");

        // A second launch in the same test sees the agreement already stored.
        AppHost next = AppHost.launch(System.out);
        next.waitFor(1.5);
        next.waitUntil(10, () -> !screen(next).equals("WelcomeActivity"));
        assertEquals("the next start skips the introduction and the terms", "LoginActivity", screen(next));
    }

    @Test
    public void decliningTheTermsGoesBackToTheIntroduction() {
        AppHost host = AppHost.launch(System.out);
        host.waitFor(1.5);
        host.waitUntil(10, () -> !screen(host).equals("WelcomeActivity"));
        host.tap("btn_introduction_dismiss");
        host.tap("btn_disagree");
        assertEquals("IntroductionActivity", screen(host));
    }

    @Test
    public void swipingToTheLastPageOfTheIntroductionShowsTheTermsToReadAndAgree() {
        AccountTest.forgetEverything(); // a new install
        AppHost host = AppHost.launch(System.out);
        host.waitFor(1.5);
        host.waitUntil(10, () -> !screen(host).equals("WelcomeActivity"));
        // Six swipes, pages 1 through 6, reach the last introduction page, which leads to the
        // terms without tapping dismiss.
        for (int page = 1; page < 7; page++) {
            host.swipe("vp_introduction_guide");
        }
        host.scroll("");
        host.tap("btn_agree");
        assertEquals("EntranceActivity", screen(host));
    }

    @Test
    public void anAppLinkOpensTheWelcomeScreen() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.app.example/open/device"))
                .addCategory(Intent.CATEGORY_BROWSABLE); // the app's link filter takes its own host
        AppHost host = AppHost.launch(link, System.out);
        assertEquals("WelcomeActivity", screen(host));
    }
}
