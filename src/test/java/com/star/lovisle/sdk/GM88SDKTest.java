/*
 * Robolectric tests that start UnityPlayerActivity, and with it GameApplication, then drive
 * GM88SDK as Unity would against the GMSDK stub. Results are read back from the log. The Unity tag
 * holds what UnitySendMessage delivered, as "GM88SDK.Method: message", and the GMSDK tag holds
 * what the stub's doEventInfo, doSpot and doPay received. Several tests call GMSDK.initApplication
 * after start, which resets the stub to uninitialised and signed out, so the next login or
 * catalogue request fails.
 */
package com.star.lovisle.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.global.sdk.GMSDK;
import com.star.lovisle.GameApplication;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Each job as Unity drives it, once the app and UnityPlayerActivity have started. */
@RunWith(RobolectricTestRunner.class)
public class GM88SDKTest {
    /**
     * Single-quoted JSON, which org.json accepts; every value here is a string.
     */
    private static final String SPOT = "{'spotType':'levelUp','exRoleName':'Ann','exRoleLevel':'7',"
            + "'exRoleId':'r1','exRoleServer':'s1','exServerName':'East','exVipLevel':'2','exZone':'z1',"
            + "'exZoneName':'Zone 1','exGlobalRoleId':'g1'}";
    /**
     * productPrice is a number here, yet the test expects the string "0.99" to reach doPay.
     */
    private static final String PAY = "{'productId':'gem.small','productName':'Gems','productPrice':0.99,"
            + "'roleId':'r1','roleName':'Ann','serverId':'s1','serverName':'East','extra':'x',"
            + "'notifyUrl':'https://pay.example/notify'}";

    /**
     * setup() runs create, start and resume, so GM88SDK.Init and onResume have both run when this
     * returns.
     */
    private static UnityPlayerActivity start() {
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /** What one tag logged under a prefix: Unity's messages ("GM88SDK.Method") or the SDK's calls. */
    private static List<String> received(String tag, String prefix) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix + ": ")) {
                // Adding 2 skips the colon and space, so "GM88SDK.OnSDKLogin: {...}" yields
                // "{...}".
                messages.add(item.msg.substring(prefix.length() + 2));
            }
        }
        return messages;
    }

    @Test
    public void startSignsInAndTellsUnity() throws Exception {
        start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        // Starting alone must produce exactly one login message, whose uid carries the stub's
        // guest- prefix, without Unity calling Login.
        assertTrue(GM88SDK.getInstance().SDKInitialized());
        List<String> logins = received("Unity", "GM88SDK.OnSDKLogin");
        assertEquals(1, logins.size());
        assertTrue(new JSONObject(logins.get(0)).getString("uid").startsWith("guest-"));
    }

    @Test
    public void refusedLoginReachesUnityEmpty() {
        start();
        // Resetting the stub makes doLogin answer 112, and that refusal reaches Unity as a second,
        // empty login message.
        GMSDK.initApplication(RuntimeEnvironment.getApplication());
        GM88SDK.getInstance().Login();
        List<String> logins = received("Unity", "GM88SDK.OnSDKLogin");
        assertEquals(2, logins.size());
        assertEquals("", logins.get(1));
    }

    @Test
    public void logoutTellsUnityOnlyWhenSignedIn() {
        start();
        GM88SDK.getInstance().Logout();
        // The first call ends the start-up session (stub code 115); the second finds nobody signed
        // in (116) and adds no message, which leaves one empty logout.
        GM88SDK.getInstance().Logout();
        assertEquals(List.of(""), received("Unity", "GM88SDK.OnSDKLogout"));
    }

    @Test
    public void userCenterBindsTheSignedInAccount() {
        start();
        // Still signed in from start, so the stub answers 701 and Unity gets an empty
        // OnSDKBindSuccess.
        GM88SDK.getInstance().ShowUserCenter();
        assertEquals(List.of(""), received("Unity", "GM88SDK.OnSDKBindSuccess"));
    }

    @Test
    public void logEventReachesTheSdk() {
        start();
        GM88SDK.getInstance().LogEvent("tutorial_done");
        // The event name arrives at doEventInfo unchanged.
        assertEquals(List.of("tutorial_done"), received("GMSDK", "doEventInfo"));
    }

    @Test
    public void reportSpotReshapesTheKeysAndSendsNothingWhenOneIsMissing() throws Exception {
        start();
        GM88SDK.getInstance().ReportSpot(SPOT);
        JSONObject incomplete = new JSONObject(SPOT);
        incomplete.remove("exGlobalRoleId");
        // With one key missing, no spot is sent at all, so only the first report shows in the log.
        GM88SDK.getInstance().ReportSpot(incomplete.toString());

        List<String> spots = received("GMSDK", "doSpot");
        assertEquals(1, spots.size());
        JSONObject spot = new JSONObject(spots.get(0));
        assertEquals("levelUp", spot.getString("spotType"));
        // Each key loses its ex prefix and takes a lower-case first letter: exRoleName becomes
        // roleName and exVipLevel becomes vipLevel, with values unchanged.
        assertEquals("{\"roleName\":\"Ann\",\"roleLevel\":\"7\",\"roleId\":\"r1\",\"roleServer\":\"s1\","
                + "\"serverName\":\"East\",\"vipLevel\":\"2\",\"zone\":\"z1\",\"zoneName\":\"Zone 1\","
                + "\"globalRoleId\":\"g1\"}", spot.getJSONObject("extra").toString());
    }

    @Test
    public void queryProductsSendsTheCatalogueAndNothingOnFailure() {
        start();
        GMSDK.addProduct("gem.small", "$0.99");
        GM88SDK.getInstance().QueryProducts();
        // After this reset getPurchaseList fails, so the second query sends nothing to Unity.
        GMSDK.initApplication(RuntimeEnvironment.getApplication());
        GM88SDK.getInstance().QueryProducts();
        // The stub's map {"gem.small":"$0.99"} reaches Unity as a products array of productId and
        // formatPrice pairs.
        assertEquals(List.of("{\"products\":[{\"productId\":\"gem.small\",\"formatPrice\":\"$0.99\"}]}"),
                received("Unity", "GM88SDK.OnSDKProductsUpdate"));
    }

    @Test
    public void payHandsOnNineFieldsAndNothingWhenOneIsMissing() throws Exception {
        start();
        GM88SDK.getInstance().Pay(PAY);
        JSONObject incomplete = new JSONObject(PAY);
        incomplete.remove("notifyUrl");
        // Without notifyUrl, nothing reaches doPay.
        GM88SDK.getInstance().Pay(incomplete.toString());

        List<String> pays = received("GMSDK", "doPay");
        assertEquals(1, pays.size());
        JSONObject pay = new JSONObject(pays.get(0));
        // The nine keys of PAY are all passed on, each as a string.
        assertEquals(9, pay.length());
        assertEquals("0.99", pay.get("productPrice"));
        assertEquals("https://pay.example/notify", pay.get("notifyUrl"));
    }

    @Test
    public void backClosesTheActivity() {
        UnityPlayerActivity activity = start();
        // Back is left wholly to GM88SDK, and the activity must end up finishing.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
