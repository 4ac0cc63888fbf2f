package wang.kaihei.app.reborn.business.bean.sparring.model;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * Carries an ordered map (picture identifier to uploaded picture URL) through an Intent extra.
 */
public class SerializableHashMap implements Serializable {

    private LinkedHashMap<String, String> map;

    public LinkedHashMap<String, String> getMap() {
        return map;
    }

    public void setMap(LinkedHashMap<String, String> map) {
        this.map = map;
    }
}
