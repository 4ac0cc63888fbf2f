package wang.kaihei.app.chat;

import wang.kaihei.app.chat.bean.Emojicon;
import wang.kaihei.app.chat.bean.Faceicon;

/**
 * What the user does on the chat keyboard (ChatKeyboard).
 */
public interface OnOperationListener {
    /** Sends the typed text. */
    void send(String content);

    void selectedEmoji(Emojicon emoji);

    /** The delete key of the emoji panel. */
    void selectedBackSpace(Emojicon back);

    void selectedFace(Faceicon content);

    /** Pick a picture from the gallery. */
    void selectedImage();

    void selectedVideo();

    /** Take a picture with the camera. */
    void selectedFile();

    /** A voice message was recorded to this file. */
    void record(String path);
}
