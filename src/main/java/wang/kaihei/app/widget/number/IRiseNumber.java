/*
 * Controls a rising-number display: set the target value, duration and end callback, then start
 * it.
 */
package wang.kaihei.app.widget.number;

import wang.kaihei.app.widget.RiseNumberTextView;

public interface IRiseNumber {
    void start();
    void withNumber( int number );
    void withNumber( float number );
    void setDuration( long duration );
    void setOnEndListener( RiseNumberTextView.EndListener callback );
}
