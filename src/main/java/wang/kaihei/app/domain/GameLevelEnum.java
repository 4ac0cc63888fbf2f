/*
 * Maps each rank tier to a server-side id string, a display name and a badge drawable, and finds a
 * tier by name or by id. Constants run in rank order from no rank through five steps each of
 * bronze, silver, gold, platinum and diamond to the top two tiers. Each ordinal therefore equals
 * its numeric id: WUDUANWEI is 0 and "0", ZUIQIANGWANGZHE is 27 and "27". Both lookups return
 * WUDUANWEI rather than null when nothing matches, so callers always get a drawable and a name to
 * show.
 */
package wang.kaihei.app.domain;

import android.text.TextUtils;

import wang.kaihei.app.R;

/**
 * 游戏段位分阶
 *
 */
public enum  GameLevelEnum {

    //段位id与段位等级名称的映射
    WUDUANWEI(R.drawable.dw_wuduanwei,"0","无段位")
    ,QINTONG_1(R.drawable.dw_qingtong1,"1","青铜一")
    ,QINTONG_2(R.drawable.dw_qingtong2,"2","青铜二")
    ,QINTONG_3(R.drawable.dw_qingtong3,"3","青铜三")
    ,QINTONG_4(R.drawable.dw_qingtong4,"4","青铜四")
    ,QINTONG_5(R.drawable.dw_qingtong5,"5","青铜五")
    ,BAIYIN_1(R.drawable.dw_baiyin1,"6","白银一")
    ,BAIYIN_2(R.drawable.dw_baiyin2,"7","白银二")
    ,BAIYIN_3(R.drawable.dw_baiyin3,"8","白银三")
    ,BAIYIN_4(R.drawable.dw_baiyin4,"9","白银四")
    ,BAIYIN_5(R.drawable.dw_baiyin5,"10","白银五")
    ,HUANGJIN_1(R.drawable.dw_huangjin1,"11","黄金一")
    ,HUANGJIN_2(R.drawable.dw_huangjin2,"12","黄金二")
    ,HUANGJIN_3(R.drawable.dw_huangjin3,"13","黄金三")
    ,HUANGJIN_4(R.drawable.dw_huangjin4,"14","黄金四")
    ,HUANGJIN_5(R.drawable.dw_huangjin5,"15","黄金五")
    ,BOJIN_1(R.drawable.dw_bojin1,"16","铂金一")
    ,BOJIN_2(R.drawable.dw_bojin2,"17","铂金二")
    ,BOJIN_3(R.drawable.dw_bojin3,"18","铂金三")
    ,BOJIN_4(R.drawable.dw_bojin4,"19","铂金四")
    ,BOJIN_5(R.drawable.dw_bojin5,"20","铂金五")
    ,ZUANSHI_1(R.drawable.dw_zuanshi1,"21","钻石一")
    ,ZUANSHI_2(R.drawable.dw_zuanshi2,"22","钻石二")
    ,ZUANSHI_3(R.drawable.dw_zuanshi3,"23","钻石三")
    ,ZUANSHI_4(R.drawable.dw_zuanshi4,"24","钻石四")
    ,ZUANSHI_5(R.drawable.dw_zuanshi5,"25","钻石五")
    ,CHAOFANDASHI(R.drawable.dw_chaofandashi,"26","超凡大师")
    ,ZUIQIANGWANGZHE(R.drawable.dw_zuiqiangwangzhe,"27","最强王者");
    private int drawableResId; //段位图片
    private String gameLevelId; //服务端返回的段位id
    private String gameLevelName;//段位分阶名字

    //各个字段的get方法
    public int getDrawableResId() {
        return drawableResId;
    }
    public String getGameLevelId() {
        // Ids are decimal strings "0" to "27", not numbers, which is why findByLevelId compares
        // them with equals.
        return gameLevelId;
    }
    public String getGameLevelName() {
        // Display names are the exact strings findByLevelName accepts, so renaming one changes
        // which inputs it matches.
        return gameLevelName;
    }

    /**
     * Stores the three values from each constant's declaration; no setter exists, so they never
     * change afterwards.
     */
    GameLevelEnum(int drawableResId, String gameLevelId,String gameLevelName){
        this.drawableResId = drawableResId;
        this.gameLevelId = gameLevelId;
        this.gameLevelName = gameLevelName;
    }

    /**
     * Finds the tier whose display name equals the argument exactly, testing each tier in rank
     * order. Null, empty, "无段位" and any unmatched name give WUDUANWEI. For example "白银三" returns
     * BAIYIN_3, while "白银 三" or "钻石六" return WUDUANWEI.
     */
    public static GameLevelEnum findByLevelName(String flevelName) {
        GameLevelEnum gameLevel = WUDUANWEI;
        // The no-rank check only skips the chain; the result would be WUDUANWEI either way, since
        // that is the default.
        if (!TextUtils.isEmpty(flevelName) && !"无段位".equals(flevelName)) {
            // Each tier has its own branch, so a new constant is not found by name until a branch
            // for it is added here.
            if(flevelName.equals(QINTONG_1.getGameLevelName())){
                gameLevel = QINTONG_1;
            }else if(flevelName.equals(QINTONG_2.getGameLevelName())){
                gameLevel = QINTONG_2;
            }else if(flevelName.equals(QINTONG_3.getGameLevelName())){
                gameLevel = QINTONG_3;
            }else if(flevelName.equals(QINTONG_4.getGameLevelName())){
                gameLevel = QINTONG_4;
            }else if(flevelName.equals(QINTONG_5.getGameLevelName())){
                gameLevel = QINTONG_5;
            }else if(flevelName.equals(BAIYIN_1.getGameLevelName())){
                gameLevel = BAIYIN_1;
            }else if(flevelName.equals(BAIYIN_2.getGameLevelName())){
                gameLevel = BAIYIN_2;
            }else if(flevelName.equals(BAIYIN_3.getGameLevelName())){
                gameLevel = BAIYIN_3;
            }else if(flevelName.equals(BAIYIN_4.getGameLevelName())){
                gameLevel = BAIYIN_4;
            }else if(flevelName.equals(BAIYIN_5.getGameLevelName())){
                gameLevel = BAIYIN_5;
            }else if(flevelName.equals(HUANGJIN_1.getGameLevelName())){
                gameLevel = HUANGJIN_1;
            }else if(flevelName.equals(HUANGJIN_2.getGameLevelName())){
                gameLevel = HUANGJIN_2;
            }else if(flevelName.equals(HUANGJIN_3.getGameLevelName())){
                gameLevel = HUANGJIN_3;
            }else if(flevelName.equals(HUANGJIN_4.getGameLevelName())){
                gameLevel = HUANGJIN_4;
            }else if(flevelName.equals(HUANGJIN_5.getGameLevelName())){
                gameLevel = HUANGJIN_5;
            }else if(flevelName.equals(BOJIN_1.getGameLevelName())){
                gameLevel = BOJIN_1;
            }else if(flevelName.equals(BOJIN_2.getGameLevelName())){
                gameLevel = BOJIN_2;
            }else if(flevelName.equals(BOJIN_3.getGameLevelName())){
                gameLevel = BOJIN_3;
            }else if(flevelName.equals(BOJIN_4.getGameLevelName())){
                gameLevel = BOJIN_4;
            }else if(flevelName.equals(BOJIN_5.getGameLevelName())){
                gameLevel = BOJIN_5;
            }else if(flevelName.equals(ZUANSHI_1.getGameLevelName())){
                gameLevel = ZUANSHI_1;
            }else if(flevelName.equals(ZUANSHI_2.getGameLevelName())){
                gameLevel = ZUANSHI_2;
            }else if(flevelName.equals(ZUANSHI_3.getGameLevelName())){
                gameLevel = ZUANSHI_3;
            }else if(flevelName.equals(ZUANSHI_4.getGameLevelName())){
                gameLevel = ZUANSHI_4;
            }else if(flevelName.equals(ZUANSHI_5.getGameLevelName())){
                gameLevel = ZUANSHI_5;
            }else if(flevelName.equals(CHAOFANDASHI.getGameLevelName())){
                gameLevel = CHAOFANDASHI;
            }else if(flevelName.equals(ZUIQIANGWANGZHE.getGameLevelName())){
                // Last branch; a name that reaches here without a match keeps the default.
                gameLevel = ZUIQIANGWANGZHE;
            }
        }
        // gameLevel keeps the WUDUANWEI default unless a branch matched.
        return gameLevel;
    }

    /**
     * Same search by the id string the server sends, compared as text. "11" returns HUANGJIN_1,
     * but "011", " 11" or "28" return WUDUANWEI, as do null, empty and "0".
     */
    public static GameLevelEnum findByLevelId(String flevelId) {
        GameLevelEnum gameLevel = WUDUANWEI;
        // Emptiness is tested before equals, so a null id is never dereferenced.
        if (!TextUtils.isEmpty(flevelId) && !"0".equals(flevelId)) {
            // As in findByLevelName, a new constant needs its own branch here to be found by id.
            if(flevelId.equals(QINTONG_1.getGameLevelId())){
                gameLevel = QINTONG_1;
            }else if(flevelId.equals(QINTONG_2.getGameLevelId())){
                gameLevel = QINTONG_2;
            }else if(flevelId.equals(QINTONG_3.getGameLevelId())){
                gameLevel = QINTONG_3;
            }else if(flevelId.equals(QINTONG_4.getGameLevelId())){
                gameLevel = QINTONG_4;
            }else if(flevelId.equals(QINTONG_5.getGameLevelId())){
                gameLevel = QINTONG_5;
            }else if(flevelId.equals(BAIYIN_1.getGameLevelId())){
                gameLevel = BAIYIN_1;
            }else if(flevelId.equals(BAIYIN_2.getGameLevelId())){
                gameLevel = BAIYIN_2;
            }else if(flevelId.equals(BAIYIN_3.getGameLevelId())){
                gameLevel = BAIYIN_3;
            }else if(flevelId.equals(BAIYIN_4.getGameLevelId())){
                gameLevel = BAIYIN_4;
            }else if(flevelId.equals(BAIYIN_5.getGameLevelId())){
                gameLevel = BAIYIN_5;
            }else if(flevelId.equals(HUANGJIN_1.getGameLevelId())){
                gameLevel = HUANGJIN_1;
            }else if(flevelId.equals(HUANGJIN_2.getGameLevelId())){
                gameLevel = HUANGJIN_2;
            }else if(flevelId.equals(HUANGJIN_3.getGameLevelId())){
                gameLevel = HUANGJIN_3;
            }else if(flevelId.equals(HUANGJIN_4.getGameLevelId())){
                gameLevel = HUANGJIN_4;
            }else if(flevelId.equals(HUANGJIN_5.getGameLevelId())){
                gameLevel = HUANGJIN_5;
            }else if(flevelId.equals(BOJIN_1.getGameLevelId())){
                gameLevel = BOJIN_1;
            }else if(flevelId.equals(BOJIN_2.getGameLevelId())){
                gameLevel = BOJIN_2;
            }else if(flevelId.equals(BOJIN_3.getGameLevelId())){
                gameLevel = BOJIN_3;
            }else if(flevelId.equals(BOJIN_4.getGameLevelId())){
                gameLevel = BOJIN_4;
            }else if(flevelId.equals(BOJIN_5.getGameLevelId())){
                gameLevel = BOJIN_5;
            }else if(flevelId.equals(ZUANSHI_1.getGameLevelId())){
                gameLevel = ZUANSHI_1;
            }else if(flevelId.equals(ZUANSHI_2.getGameLevelId())){
                gameLevel = ZUANSHI_2;
            }else if(flevelId.equals(ZUANSHI_3.getGameLevelId())){
                gameLevel = ZUANSHI_3;
            }else if(flevelId.equals(ZUANSHI_4.getGameLevelId())){
                gameLevel = ZUANSHI_4;
            }else if(flevelId.equals(ZUANSHI_5.getGameLevelId())){
                gameLevel = ZUANSHI_5;
            }else if(flevelId.equals(CHAOFANDASHI.getGameLevelId())){
                gameLevel = CHAOFANDASHI;
            }else if(flevelId.equals(ZUIQIANGWANGZHE.getGameLevelId())){
                gameLevel = ZUIQIANGWANGZHE;
            }
        }
        // Never null: unmatched ids fall through to the default.
        return gameLevel;
    }
}
