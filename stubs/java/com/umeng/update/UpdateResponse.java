// Stand-in for com.umeng.update.UpdateResponse (update service, not served): the latest version as
// the stand-in update server publishes it (Gson).
package com.umeng.update;

public class UpdateResponse {
    public String version;
    public String updateLog;
    public String path;
}
