package wang.kaihei.app.domain;

import java.io.Serializable;

import wang.kaihei.app.utils.AppUtil;

/**
 * The latest app release the server announces: version code, its name (versionTxt), the notice
 * (title, txt), the download address and whether the update is forced (force 1).
 */
public class VersionAppInfo implements Serializable {

    private int version;
    private String versionTxt;
    private String title;
    private String txt;
    private String downUrl;
    private int force;
    /** Set when the user dismissed a non-forced update; not part of the server's JSON. */
    private transient boolean updatManualCancel;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getVersionTxt() {
        return versionTxt;
    }

    public void setVersionTxt(String versionTxt) {
        this.versionTxt = versionTxt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public void setUpdatManualCancel(boolean updatManualCancel) {
        this.updatManualCancel = updatManualCancel;
    }

    public boolean needForceUpdate() {
        return force == 1 && version > AppUtil.getVersionCode();
    }

    /**
     * True while this release is newer than the installed one, unless the user already dismissed
     * it (a forced update cannot be dismissed).
     */
    public boolean needUpdate() {
        return version > AppUtil.getVersionCode() && (force == 1 || !updatManualCancel);
    }
}
