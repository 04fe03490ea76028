package android.support.v7.widget;

/**
 * A small replacement of the v7 support library's DefaultItemAnimator: it keeps the durations it is given; the
 * replacement RecyclerView shows changes at once.
 */
public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
