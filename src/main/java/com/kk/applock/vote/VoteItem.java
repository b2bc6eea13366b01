/*
 * One vote option: a display label and a checked flag that always starts false.
 */
package com.kk.applock.vote;

final class VoteItem implements Comparable {
    public String label;
    final VoteActivity owner;
    public boolean checked;

    @Override
    public final int compareTo(Object o) {
        // Every item compares equal, so a stable sort leaves the list order unchanged.
        return 0;
    }

    public VoteItem(VoteActivity activity, String s, boolean flag) {
        super();
        owner = activity;
        label = s;
        checked = false;
    }
}
