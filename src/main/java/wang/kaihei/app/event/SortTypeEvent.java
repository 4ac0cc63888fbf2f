/*
 * Carries a category type, a sort type and a name. The constructor always overwrites
 * categoryType's default of 1.
 */
package wang.kaihei.app.event;

public class SortTypeEvent {

    public int categoryType = 1; //0是男神或者女神 1是开黑
    public int type;
    public String name;

    public SortTypeEvent(int categoryType, int type, String name) {
        this.categoryType = categoryType;
        this.type = type;
        this.name = name;

    }

}
