/*
 * Holds a greeting text together with a list of reference strings.
 */
package wang.kaihei.app.ui.helper.RecommendHelper.bean;

import java.util.List;

public class GreetContentInfo {


    public String greetContent;

    public List<String> references;
}
