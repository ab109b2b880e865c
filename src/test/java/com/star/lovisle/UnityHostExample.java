package com.star.lovisle;

import com.global.sdk.GMSDK;
import com.star.lovisle.sdk.GM88SDK;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Start example, not a test: starts the app and UnityPlayerActivity, then calls GM88SDK as Unity's
 * scripts do and prints what Unity and the SDK receive. Run it with mvn -q test -Dtest=UnityHostExample.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        GMSDK.addProduct("gems.small", "$0.99");
        GMSDK.addProduct("gems.large", "$4.99");

        GM88SDK sdk = GM88SDK.getInstance();
        sdk.QueryProducts();
        sdk.ReportSpot("{'spotType':'enterGame','exRoleName':'Ann','exRoleLevel':'7','exRoleId':'r1',"
                + "'exRoleServer':'s1','exServerName':'East','exVipLevel':'0','exZone':'z1',"
                + "'exZoneName':'Zone 1','exGlobalRoleId':'g1'}");
        sdk.Pay("{'productId':'gems.small','productName':'Gems','productPrice':'0.99','roleId':'r1',"
                + "'roleName':'Ann','serverId':'s1','serverName':'East','extra':'order-1',"
                + "'notifyUrl':'https://pay.example/notify'}");
        sdk.LogEvent("tutorial_done");
        sdk.ShowUserCenter();
        sdk.Logout();
    }
}
