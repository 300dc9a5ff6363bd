/*
 * Checks the codes of three SDKPermissions groups: Base is 0, CDXY is 1 and SOGOU is 2. It also
 * checks that each group's permission array starts with Base's phone-state and external-storage
 * permissions and then adds its own. assertArrayEquals compares the arrays element by element, so
 * both order and length must match.
 */
package meltavex.utils.sdk.tools.permissionTool.EnumPackage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** J15: the permission groups and their codes. */
public class SDKPermissionsTest {

    @Test
    public void groupsStartWithTheBaseGroup() {
        String phone = "android.permission.READ_PHONE_STATE";
        String storage = "android.permission.WRITE_EXTERNAL_STORAGE";
        assertEquals(0, (int) SDKPermissions.Base.getCode());
        assertEquals(2, (int) SDKPermissions.SOGOU.getCode());
        assertEquals(1, (int) SDKPermissions.CDXY.getCode());
        assertArrayEquals(new String[]{phone, storage}, SDKPermissions.Base.getValue());
        assertArrayEquals(new String[]{phone, storage, "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.RESTART_PACKAGES", "android.permission.CAMERA"}, SDKPermissions.SOGOU.getValue());
        assertArrayEquals(new String[]{phone, storage, "hello_1", "mypermission_1"}, SDKPermissions.CDXY.getValue());
    }
}
