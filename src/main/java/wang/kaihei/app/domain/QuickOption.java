package wang.kaihei.app.domain;

import java.util.ArrayList;
import java.util.List;

import wang.kaihei.app.R;

/**
 * A cell of the quick-start dialog. The first option creates a team; the others are not open yet.
 */
public class QuickOption {

    private final int icon;
    private final String label;

    private QuickOption(int icon, String label) {
        this.icon = icon;
        this.label = label;
    }

    public int getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public static List<QuickOption> getOptions() {
        List<QuickOption> options = new ArrayList<>();
        options.add(new QuickOption(R.drawable.ic_quick_option_team, "创建队伍"));
        options.add(new QuickOption(R.drawable.ic_quick_option_sparring, "约陪练"));
        return options;
    }
}
