/*
 * Receives whether all requested permissions were granted and, if not, which ones.
 */
package com.bridedor.shiyu.utils.permission.data;

public abstract class PermissionRequestCallback {

    public abstract void requestResult(boolean allGranted, String notGranted[]);
}
