/*
 * Serializable model holding an ordered list of cells; each cell carries an integer type, an Attr
 * with height and background color, and a Contents block with text, font and alignment settings.
 */
package wang.kaihei.app.ui.peiwan.bean;

import java.io.Serializable;
import java.util.List;

public class CreditExplainModel implements Serializable {
    public List<CellList> cellList;

    public static class Attr implements Serializable {
        public int height;
        public String bgColor;
    }

    public static class Contents implements Serializable {
        public int fontSize;
        public String fontColor;
        public String text;
        public int align;
        public int alignSpace;
    }

    public static class CellList implements Serializable {
        public int cellType;
        public Attr attr;
        public Contents contents;
    }
}
