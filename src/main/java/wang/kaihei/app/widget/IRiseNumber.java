/*
 * Contract for a view that counts up to a number, with a settable duration and an end callback.
 */
package wang.kaihei.app.widget;

public interface IRiseNumber {
    void start();

    void withNumber(float number);

    void withNumber(int number, int precision);

    void setDuration(long duration);

    void setOnEndListener(RiseNumberTextView.EndListener callback);

}
