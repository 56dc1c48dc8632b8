package com.obrevo.guest.dialog;

/**
 * Click on an {@link AlertView} button: position is the index in the "others" buttons, or
 * -1 for the cancel button.
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
