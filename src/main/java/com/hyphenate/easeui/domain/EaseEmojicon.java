package com.hyphenate.easeui.domain;

/**
 * A big expression of the input menu: picture, display name and the id sent with the message.
 */
public class EaseEmojicon {
    private final int icon;
    private final String name;
    private final String identityCode;

    public EaseEmojicon(int icon, String name, String identityCode) {
        this.icon = icon;
        this.name = name;
        this.identityCode = identityCode;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getIdentityCode() {
        return identityCode;
    }
}
