package wang.kaihei.app.chat.bean;

import java.io.Serializable;

/**
 * A big picture face of the chat keyboard (not offered yet).
 */
public class Faceicon implements Serializable {
}
