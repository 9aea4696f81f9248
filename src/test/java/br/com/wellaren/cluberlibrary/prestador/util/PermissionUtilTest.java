/*
 * Checks PermissionUtil.validate against the permissions Robolectric has granted. With one
 * permission missing, it returns false and requests only that one, with request code 9. Once all
 * are granted, it returns true.
 */
package br.com.wellaren.cluberlibrary.prestador.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {

    @Test
    public void missingPermissionsAreRequestedWithCode9() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        // Only background location is granted, so fine location is the one missing.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);

        assertFalse(PermissionUtil.validate(activity, permissions));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(9, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);

        // Granting the missing permission makes the same check pass.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(PermissionUtil.validate(activity, permissions));
    }
}
