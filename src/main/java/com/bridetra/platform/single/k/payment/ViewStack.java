/*
 * Wraps a LinkedList of Views with pushes at the front, lookups by tag text, and reads of either
 * end that return null when the list is empty.
 */
package com.bridetra.platform.single.k.payment;

import android.view.View;

import java.util.LinkedList;

public class ViewStack {

    private LinkedList<View> views;

    public ViewStack() {

        views = new LinkedList<View>();
    }

    public View getFirstView() {

        return views.isEmpty() == false ? views.getFirst() : null;
    }

    public View findByTag(String tag) {
        for (int i = 0; i < views.size(); i++) {
            // Tags are compared by toString(), so a non-String tag matches when its text equals
            // tag; Views without a tag are skipped.
            if (views.get(i).getTag() != null && tag.equals(views.get(i).getTag().toString())) {
                return views.get(i);
            }

        }
        return null;
    }

    public boolean removeView(View view) {

        // Returns true whenever the list is non-empty and view is non-null, even if view was not
        // in the list.
        if (views.isEmpty() == false && view != null) {
            views.remove(view);
            return true;
        }

        return false;
    }

    public int indexOf(String tag) {

        // Looks up the View with this tag; the result is its position plus one, or 0 if absent.
        return views.indexOf(findByTag(tag)) + 1;

    }

    public View getLastView() {

        return views.isEmpty() == false ? views.getLast() : null;
    }

    public void addFirst(View view) {
        // Null views are dropped, so size counts only real Views.
        if (view != null) {
            views.addFirst(view);
        }
    }

    public View removeFirst() {

        return views.isEmpty() == false ? views.removeFirst() : null;
    }

    public boolean isEmpty() {

        return views.isEmpty();
    }

    public void clear() {
        views.clear();
    }

    public int size() {
        return views.size();
    }

}
