package wang.kaihei.app.domain.easemob;

/**
 * Public fields, one per key listed in the note below.
 */
public class InviteGirlGroupData {
    /*
        "msg" : 用户id
        
        "img" : 用户图片 "
        
        "nickName" : 昵称
        "style" :女神 1，欢迎进群 2，自定义 3
        "location" : 位置"
        
        "userLevel" : 等级 "

        "gotoType" :头像跳转类型
        "gotoType == 1" : 个人信息
        "gotoType == 2 " : 图集 "
        "gotoType == 3" : 视频"
        
        "gotoInfo" : 个人信息 （gotoType == 1）UID; 图集 （gotoType == 2）图集 ID;视频 （gotoType == 3）:（视频ID，视频封面 ）
        "isShow" :是否邀请 ( 0 不显示全部 ， 1 显示全部 ，2 显示右侧)
        
        "avatar" : 头像地址 "
        "sendUid" : 发送者uid
        "remark" : 邀请（权限）
        title: 公会头衔
        letter：入会申请
        "audio" : "录音文件"
    */

    public int msg;
    public String img;
    public String nickName;
    public int style;
    public String location;
    public String userLevel;
    public int gotoType;
    public String gotoInfo;
    public int isShow;
    public String avatar;
    public String sendUid;
    public String audio;
    /**
     * remark nests the title and letter entries in one object.
     */
    public RemarkInfo remark;

    public static class RemarkInfo {
        public String title;
        public String letter;

        /**
         * Both values are stored as given. Either may be null.
         */
        public RemarkInfo (String title, String letter) {
            this.title = title;
            this.letter = letter;
        }
    }

}
