/*
 * Drives a periodic refresh of one list row while sound plays through the shared static
 * MediaPlayer. StartUpdatingProgressBar records which ListView row to follow, cancels any pending
 * refresh and schedules mUpdateTimeTask. That task looks up the row's current view, writes the
 * playback position into it and reposts itself every 300 ms until StopUpdatingProgressBar removes
 * it. All state is static, so only one row is followed at a time.
 */
package com.dalridex.classes;

import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenredex.EntryData;
import com.helper.util.Utils;

public class MediaPlayerClass {



    public  static MediaPlayer globalniPlayer = new MediaPlayer();

    public static int MediaPlayerlastPlayedR_ID = -1;


    private static Handler mHandler = new Handler();

    public static int positionOfElementInListForUpdating = -1;
    public static ListView listViewForUpdating = null;

    private MediaPlayerClass() {
    }


    /**
     * Reposts itself at the end of every run, so it repeats until its callbacks are removed. A
     * negative row position passes a null view, which SetProgressBarOfView skips.
     */
    private static Runnable mUpdateTimeTask = new Runnable() {
        public void run() {

            View viewForUpdating = null;

            if (positionOfElementInListForUpdating >=0){
                viewForUpdating = Utils.returnListItemView(listViewForUpdating, positionOfElementInListForUpdating);
            }

            SetProgressBarOfView(viewForUpdating);

            mHandler.postDelayed(this, 300);
        }


    };



    public static void StartUpdatingProgressBar(ListView listView, int positionOfElementInList){


        positionOfElementInListForUpdating = positionOfElementInList;
        listViewForUpdating = listView;

        // Removing pending callbacks here keeps a single repeating task. Without it, each start
        // would add another chain of 300 ms updates.
        StopUpdatingProgressBar();

        mHandler.postDelayed(mUpdateTimeTask, 300);//update after 300ms
    }




    /**
     * When the player is not playing, the position stays 0 and the time text stays empty. A
     * non-null tag on the duration label is used as a prefix, so tag "T" with position text "P"
     * shows "T/P".
     */
    public static void SetProgressBarOfView(View v){
        long positionMs = 0;

        String currentPosition = "";



        if (globalniPlayer!=null && globalniPlayer.isPlaying()){
            positionMs = globalniPlayer.getCurrentPosition();

            currentPosition = Utils.FormatTime(positionMs);
        }


        if (v != null) {


            TextView dur_label = v.findViewById(R.id.durration);
            if (dur_label != null){
                if (dur_label.getTag() != null){
                    dur_label.setText(dur_label.getTag().toString() + "/" + currentPosition);
                }else{

                    dur_label.setText(currentPosition);
                }

            }



            if (EntryData.widgePressAnimate){


                ImageView ringtoneItemNumberBg_Active = v.findViewById(R.id.ringtoneItemNumberBg_Active);
                // The view's tag must parse as an int.
                if (positionOfElementInListForUpdating >= 0){
                    Log.e("!!!", "!!!!!!! " + Utils.VratiImeWidgeta_press(Integer.parseInt(ringtoneItemNumberBg_Active.getTag().toString()) + 1));

                    // alternate between the press and press-animate drawable every second
                    if (positionMs/1000 % 2 == 0){
                        // At 2500 ms the quotient 2 is even, so this press drawable shows. At 3200
                        // ms the odd 3 picks the animate drawable below. While nothing plays the
                        // position is 0, so this branch is taken.
                        ringtoneItemNumberBg_Active.setImageResource(AppClass.appContext.getResources().getIdentifier(Utils.VratiImeWidgeta_press(Integer.parseInt(ringtoneItemNumberBg_Active.getTag().toString())), "drawable", AppClass.appContext.getPackageName()));
                    }else{
                        ringtoneItemNumberBg_Active.setImageResource(AppClass.appContext.getResources().getIdentifier(Utils.VratiImeWidgeta_press_animate(Integer.parseInt(ringtoneItemNumberBg_Active.getTag().toString())), "drawable", AppClass.appContext.getPackageName()));
                    }

                }
            }

        }



    }

    public static void ResetProgressBar(View v){
    }

    public static void StopUpdatingProgressBar(){

        mHandler.removeCallbacks(mUpdateTimeTask);

        UpdateSingleSoundItemView();
    }

    public static void UpdateSingleSoundItemView(){
    }
}
