/*
 * Plain holder of one video's id, title, file path, size and duration.
 */
package wang.kaihei.app.domain.easemob;

public class VideoEntity {
    public int ID;
    public String title;
    public String filePath;
    public int size;
    public int duration;
}
