/*
 * Holds an integer filter id with its string value, set through the two-argument constructor or
 * the public fields.
 */
package wang.kaihei.app.reborn.business.bean.sparring;

public class SparringFilterModel {

    public int filterId;
    public String filterValue;

    public SparringFilterModel() {
    }

    public SparringFilterModel(int filterId, String filterValue) {
        this.filterId = filterId;
        this.filterValue = filterValue;
    }
}
