package com.dalridex.classes.fragments;

import com.dalridex.classes.AppClass;

/**
 * Clears AppClass.firstTimeNotShowInt when run.
 */
class MainFragment$33 implements Runnable{

    final MainFragment this$0;

    MainFragment$33(final MainFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        AppClass.firstTimeNotShowInt = false;
    }
}
