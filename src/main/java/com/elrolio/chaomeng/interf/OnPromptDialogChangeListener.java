/*
 * Callbacks for the left and right buttons of a prompt dialog.
 */
package com.elrolio.chaomeng.interf;

public interface OnPromptDialogChangeListener {

    void onClickLeft();

    void onClickRight();
}
