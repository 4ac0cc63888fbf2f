/*
 * Holds one image's height, width and url, all as strings in public fields.
 */
package wang.kaihei.app.domain;

import java.io.Serializable;

public class TeamImage implements Serializable {

    public String height;
    public String width;
    public String url;
}
