package wang.kaihei.app.chat.bean;

public interface MessageType {

    /**
     * This face type is positive, while text and media types are negative.
     */
    int FaceMessageType = 10;//表情

    int TextMessageType = -1;//文本消息

    int ImageMessageType = -2;//图片消息

    int AudioMessageType = -3;//语音消息

    int VideoMessageType = -4;//视频消息

    int FileMessageType = -6;//文件消息

}
