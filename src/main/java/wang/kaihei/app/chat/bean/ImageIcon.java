package wang.kaihei.app.chat.bean;

/**
 * An emoji drawn from a drawable of the app (listed in the emoji JSON asset).
 */
public class ImageIcon extends Emojicon {
}
