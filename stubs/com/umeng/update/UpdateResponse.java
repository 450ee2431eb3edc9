// Stand-in for the Umeng update SDK's UpdateResponse (com.umeng.update): the facts of an available
// update. The callers read version and updateLog, and store it as JSON.
package com.umeng.update;

public class UpdateResponse {
    public boolean hasUpdate;
    public String version;
    public String updateLog;
    public String path;
    public String size;

    public UpdateResponse() {
    }
}
