/*
 * Carries system-level settings: an int version, image and chat hosts, and several URLs. The hosts
 * and URLs are unvalidated strings that stay null until set.
 */
package wang.kaihei.app.domain;

public class VersionSystemInfo {
    /**
     * This is an int, unlike the long version in VersionInfo, so copying that value here needs a
     * narrowing cast.
     */
    private int version;
    /**
     * Hosts are stored exactly as given; nothing here adds a scheme, port or path.
     */
    private String imgHost;
    private String chatHost;
    private String logUrl;
    private String imgTar;
    private String bigStateUrl;

    public int getVersion () {
        return version;
    }

    public void setVersion ( int version ) {
        this.version = version;
    }

    public String getImgHost () {
        return imgHost;
    }

    public void setImgHost ( String imgHost ) {
        this.imgHost = imgHost;
    }

    public String getChatHost () {
        return chatHost;
    }

    public void setChatHost ( String chatHost ) {
        this.chatHost = chatHost;
    }

    public String getLogUrl () {
        return logUrl;
    }

    public void setLogUrl ( String logUrl ) {
        this.logUrl = logUrl;
    }

    public String getImgTar () {
        return imgTar;
    }

    public void setImgTar ( String imgTar ) {
        this.imgTar = imgTar;
    }

    public String getBigStateUrl () {
        return bigStateUrl;
    }

    public void setBigStateUrl ( String bigStateUrl ) {
        this.bigStateUrl = bigStateUrl;
    }
}
