/*
 * Fluent contract for a text view that animates a number: set the value and duration, start it,
 * and get an end callback.
 */
package appframe.view;

public interface RiseNumberBase {
    RiseNumberTextView withNumber(int number);
    RiseNumberTextView withNumber(float number);
    RiseNumberTextView withNumber(float number, boolean flag);
    RiseNumberTextView setDuration(long duration);
    void start();
    void setOnEnd(RiseNumberTextView.EndListener callback);
}
