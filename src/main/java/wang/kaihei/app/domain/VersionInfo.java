/*
 * Groups version data: an overall long version, app details, system details and an int metadata
 * version. Each is exposed through a plain getter and setter pair.
 */
package wang.kaihei.app.domain;

public class VersionInfo {
    /**
     * Stored as a long, while metaDataVersion and VersionSystemInfo.version are ints.
     */
    private long version;
    private VersionAppInfo app;
    private VersionSystemInfo sys;
    private int metaDataVersion;

    public long getVersion () {
        return version;
    }

    public void setVersion ( long version ) {
        this.version = version;
    }

    public VersionAppInfo getApp () {
        return app;
    }

    public void setApp ( VersionAppInfo app ) {
        this.app = app;
    }

    public VersionSystemInfo getSys () {
        return sys;
    }

    public void setSys ( VersionSystemInfo sys ) {
        this.sys = sys;
    }

    public int getMetaDataVersion () {
        return metaDataVersion;
    }

    public void setMetaDataVersion ( int metaDataVersion ) {
        this.metaDataVersion = metaDataVersion;
    }
}
