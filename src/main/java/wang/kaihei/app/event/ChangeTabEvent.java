package wang.kaihei.app.event;

/**
 * Asks the filter fragments to rebuild their game tabs; tabIndex is the tab to show.
 */
public class ChangeTabEvent {

    private int tabIndex;

    public ChangeTabEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }
}
