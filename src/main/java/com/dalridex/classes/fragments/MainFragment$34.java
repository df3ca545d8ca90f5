package com.dalridex.classes.fragments;

import android.widget.Toast;

import com.dalridex.classes.AppClass;
import com.dalridex.classes.R;

class MainFragment$34 implements Runnable{

    final MainFragment this$0;

    MainFragment$34(final MainFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        // Skipped while intOpened is set. getActivity() must still return the activity when this
        // runs.
        if (!AppClass.intOpened){
            Toast.makeText(this$0.getActivity().getApplicationContext(), this$0.ringtoneItemInSingleSoundMode.getRingtoneName() + " "+this$0.getActivity().getApplicationContext().getResources().getString(R.string.set_as_notification), Toast.LENGTH_LONG).show();
        }
    }
}
