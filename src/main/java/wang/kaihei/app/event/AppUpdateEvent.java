/*
 * Wraps one VersionAppInfo given at construction; the getter returns that object and the setter
 * replaces it, so every holder of this instance sees the change.
 */
package wang.kaihei.app.event;

import wang.kaihei.app.domain.VersionAppInfo;

public class AppUpdateEvent {

    private String versionNumber;
    private VersionAppInfo versionAppInfo;

    public AppUpdateEvent(VersionAppInfo versionAppInfo){

        this.versionAppInfo = versionAppInfo;
    }


    public VersionAppInfo getVersionAppInfo() {
        return versionAppInfo;
    }

    public void setVersionAppInfo(VersionAppInfo versionAppInfo) {
        this.versionAppInfo = versionAppInfo;
    }
}
