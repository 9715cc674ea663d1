/*
 * Holds the result of a permission request, built only through its two factories. allGranted
 * leaves notGranted null, and notAllGranted stores the given names.
 */
package com.bridedor.shiyu.utils.permission.data;

public class PermissionResponse {

    public final boolean allGranted;
    /**
     * Not final. It stays null for an all-granted response.
     */
    public String[] notGranted;

    private PermissionResponse(boolean allGranted) {
        this.allGranted = allGranted;
    }

    public static PermissionResponse allGranted() {
        return new PermissionResponse(true);
    }

    public static PermissionResponse notAllGranted(String... notGranted) {
        PermissionResponse permissionResponse = new PermissionResponse(false);
        permissionResponse.notGranted = notGranted;
        return permissionResponse;
    }
}
