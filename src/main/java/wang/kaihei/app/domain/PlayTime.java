/*
 * Holds an id plus start and end times as strings in public fields.
 */
package wang.kaihei.app.domain;

import java.io.Serializable;

public class PlayTime implements Serializable {
    public String id;
    public String startTime;
    public String endTime;
}
