/*
 * Stand-in for the Umeng update SDK's com.umeng.update.UpdateResponse: the update found by a check.
 * The stand-in never finds one.
 */
package com.umeng.update;

public class UpdateResponse {

    public boolean hasUpdate;
}
