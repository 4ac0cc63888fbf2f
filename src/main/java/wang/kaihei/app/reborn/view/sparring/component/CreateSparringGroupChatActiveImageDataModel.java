/*
 * A serializable grid item holding a view-type code and an image path.
 */
package wang.kaihei.app.reborn.view.sparring.component;

import java.io.Serializable;

public class CreateSparringGroupChatActiveImageDataModel implements Serializable {
    public Integer viewType;
    public String path;
}
